/*
 * Contract for a network request's handler: parseResponse turns a reply body into an object,
 * handleResult receives a result, and getCallback exposes the owner's callback.
 */
package unnamed;

public interface RequestHandler {

	public Object parseResponse(String json);
	
	public void handleResult(Object result);
	
	public TaskCallback getCallback();
}
