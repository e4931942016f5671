/*
 * Adds no methods to EventCallback; implementers such as ResourceProgressListener receive events
 * through onEvent.
 */
package unnamed;

public interface ProgressCallback extends EventCallback {
}
