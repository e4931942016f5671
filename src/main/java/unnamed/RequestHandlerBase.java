/*
 * Stores the context and callback that subclasses use for toasts and result reporting.
 * parseResponse and handleResult are left to the subclasses.
 */
package unnamed;

import android.content.Context;

public abstract class RequestHandlerBase implements RequestHandler {

	public TaskCallback callback;
	public Context context;
	
	public RequestHandlerBase(Context context, TaskCallback callback){
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	public TaskCallback getCallback() {
		return callback;
	}

}
