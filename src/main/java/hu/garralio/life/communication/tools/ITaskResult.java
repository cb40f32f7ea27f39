/*
 * Receives an AsycTasker outcome on the main thread, either the body with its status code or an
 * error message.
 */
package hu.garralio.life.communication.tools;

public interface ITaskResult {
	
	void onResultReceived(String result, int responseCode);
	
	void onResultFailed(String message);
}
