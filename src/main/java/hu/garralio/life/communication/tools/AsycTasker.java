/*
 * Runs one HTTPRequest off the main thread through AsyncTask and records its outcome in fields via
 * the request's listener, then reports it in onPostExecute on the main thread. The registered
 * ITaskResult gets either the body and status code or the error message.
 */
package hu.garralio.life.communication.tools;

import android.os.AsyncTask;

public class AsycTasker extends AsyncTask<HTTPRequest, String, String>{
	
	private ITaskResult mCommandResult;	
	private String error = null;
	private String result;
	private int responseCode;
	
	public AsycTasker(){
		
	}
	
	/**
	 * Only requests[0] is used. request() calls the listener on this thread, so the fields are set
	 * before onPostExecute.
	 */
	@Override
	protected String doInBackground(HTTPRequest... requests) {
		try {
			requests[0].request(new IResponseListener() {

				@Override
				public void onResponseReceived(int code, String data) {
					responseCode = code;
					result = data;
				}

				@Override
				public void onResponseFailed(String message) {				
					error = message;
				}
			});
			
		} catch (Exception e) {
			error = e.toString();
		}
		return null;
	}
	

	@Override
	protected void onPostExecute(String result) {
		// With no receiver set, the outcome is discarded.
		if(mCommandResult != null){
			// An error recorded at any point wins, even if a response was also stored.
			if(error == null)
				mCommandResult.onResultReceived(this.result, responseCode);
			else
				mCommandResult.onResultFailed(error);
		}
	}

	public void setCommandResult(ITaskResult result){
		mCommandResult = result;
	}
	
}
