/*
 * Receives a bitmap with the row position it was fetched for. The bitmap is null when download or
 * decoding failed.
 */
package hu.calvofen.tasks;

import android.graphics.Bitmap;

public interface IGetImageRequest {
	void setImage(Bitmap bitmap, int position);
}
