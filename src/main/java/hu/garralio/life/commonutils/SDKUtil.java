package hu.garralio.life.commonutils;

import android.os.Build;

/**
 * Wraps Build.VERSION.SDK_INT checks. min* means at least that API level; under* means strictly
 * below it.
 */
public class SDKUtil {

	public static boolean minOreo () {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	public static boolean minNougat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	public static boolean underNougat() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
	}

	/**
	 * 23 is the Marshmallow API level; underMarshmallow is its exact complement.
	 */
	public static boolean minMarshmallow() {
		return Build.VERSION.SDK_INT >= 23;
	}

	public static boolean underMarshmallow() {
		return Build.VERSION.SDK_INT < 23;
	}

	/**
	 * 21 is the Lollipop API level.
	 */
	public static boolean minLollipop() {
		return Build.VERSION.SDK_INT >= 21;
	}

	public static boolean underLollipop() {
		return Build.VERSION.SDK_INT < 21;
	}

	/**
	 * 19 is KitKat; minKitkatWatch below uses 20, KITKAT_WATCH.
	 */
	public static boolean minKitkat() {
		return Build.VERSION.SDK_INT >= 19;
	}

	public static boolean minKitkatWatch() {
		return Build.VERSION.SDK_INT >= 20;
	}

	public static boolean underJellyBeanMr1() {
		return Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public static boolean minJellyBean() {
		return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
	}
	/**
	 * Matches level 16 only, not the later Jelly Bean MR1 or MR2 levels.
	 */
	public static boolean isJellyBean() {
		return Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean minHonycomb() {
		return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
	}
}
