/*
 * Receives a raw response body, its request code and the host to notify.
 */
package unnamed;

interface ResponseCallback {
    void onResponse(HandlerHost handlerHost, String str, int i);
}
