/*
 * Callbacks a holder receives for resource state, progress and max-size changes.
 */
package unnamed;

public interface ResourceUpdateCallback
{

    public abstract void onStateChanged(int i);

    public abstract void onProgressChanged(int i);

    void onMaxChanged(int max);

}
