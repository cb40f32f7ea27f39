package hu.calvofen.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import hu.calvofen.IAdapterItemController;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads and decodes a bitmap for one list row in the background. The result goes to the
 * request object on the UI thread only if the row's controller still reports the position the task
 * was created for. The constructor builds the URL by appending a width parameter. doInBackground
 * keeps the first request argument and decodes the stream. onPostExecute compares positions before
 * delivering.
 */
public class GetImageTask extends AsyncTask<IGetImageRequest, Void, Bitmap> {
	private String url;
	private int position;
	private IAdapterItemController controller;
	private IGetImageRequest request;
	
	private void init(String serviceUrl, int position, IAdapterItemController controller, Integer width) {
		if(width==null) width = 320;
		// Appends "&width=N" without adding a "?", so serviceUrl must already carry a query
		// string; a null width gives "...&width=320".
		this.url = serviceUrl + String.format("&width=%d", width.intValue());
		this.position = position;
		this.controller = controller;
	}

	public GetImageTask(String serviceUrl, int position, IAdapterItemController controller) {
		init(serviceUrl, position, controller, null);
	}

	public GetImageTask(String serviceUrl, int position, IAdapterItemController controller, Integer width) {
		init(serviceUrl, position, controller, width);
	}
	
	@Override
	protected Bitmap doInBackground(IGetImageRequest... requests) {
		// execute must be given at least one request; only the first is kept, for onPostExecute.
		request = requests[0];
		Bitmap bitmap = null; 
		
		try {
			InputStream inputStream = (InputStream) new URL(url).getContent();
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			// On any failure the bitmap stays null, and that null is still delivered if the
			// position matches.
			Log.d(this.getClass().getSimpleName(), String.format("Failed to get %s, error: %s", url, e.getMessage()));
		}
		
		return bitmap;
	}
	
    @Override
    protected void onPostExecute(Bitmap result) {
    	// only update the image when the position is still the same
    	int controllerPosition = this.controller.getPosition();
    	// For example, a recycled row that now shows position 7 ignores the image fetched for
    	// position 3.
    	if(controllerPosition == this.position) 
    		this.request.setImage(result, this.position);
    	
        super.onPostExecute(result);
    }
}
