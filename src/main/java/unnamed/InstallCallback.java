/*
 * Adds no methods to EventCallback; it only gives such callbacks their own type.
 */
package unnamed;

public interface InstallCallback extends EventCallback {
}
