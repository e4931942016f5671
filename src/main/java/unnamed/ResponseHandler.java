/*
 * Callbacks a request task exposes: creating the model, parsing raw bytes and delivering the
 * parsed result.
 */
package unnamed;

public interface ResponseHandler {
    public Object parseResponse(byte[] result);

    public void deliverResult(Object result);

    public void createResponse();
}
