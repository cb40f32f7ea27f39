/*
 * Callback for HTTPRequest.request, receiving either a status code with body or a failure message.
 */
package hu.garralio.life.communication.tools;

public interface IResponseListener {
	
	void onResponseReceived(int responseCode, String data);
	
	void onResponseFailed(String message);
}
