/*
 * Adds no members; it only gives EventCallback a separate type name.
 */
package unnamed;

public interface FileMaxSizeCallback extends EventCallback {
}
