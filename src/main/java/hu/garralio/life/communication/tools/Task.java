/*
 * Base for network tasks: a subclass sets mRequest, and a caller registers a receiver before
 * execute, because the receiver is copied at that moment. execute does nothing while mRequest is
 * null.
 */
package hu.garralio.life.communication.tools;

import java.io.IOException;

public abstract class Task<T> {	
	protected HTTPRequest mRequest;	
	protected ITaskResult mCommandResult;
	
	protected AsycTasker tasker;
	
	public void execute(String requestMethod) throws IOException {	
		
		if (mRequest != null) {
			mRequest.requestMethod = requestMethod;
			// An AsyncTask instance runs only once, so each call creates a new tasker.
			tasker = new AsycTasker();			
			tasker.setCommandResult(mCommandResult);
			tasker.execute(mRequest);
		}			
	}
	
	public void registerCommandResultReceiver(ITaskResult receiver) {
		mCommandResult = receiver;
	}				
}
