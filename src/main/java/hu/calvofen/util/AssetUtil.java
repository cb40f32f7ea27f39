/*
 * Helpers over AssetManager.list. One does a linear, case-sensitive search for a file name in an
 * asset directory; the other returns that directory's entries sorted.
 */
package hu.calvofen.util;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;

public class AssetUtil {
	public static boolean exists(String filename, String dir, AssetManager assetManager) throws IOException {
		String[] files = assetManager.list(dir);
		for(String file : files) {
			if(file.equals(filename)) return true;
		}
		return false;
	}

	public static String[] list(String dir, AssetManager assetManager) throws IOException {
		String[] files = assetManager.list(dir);
		// Sorts in place by String natural order, so "b10" comes before "b2".
		Arrays.sort(files);
		return files;
	}
}
