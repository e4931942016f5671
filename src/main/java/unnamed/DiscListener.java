/*
 * Callbacks for a disc's owner: onItemChosen receives the picked DiscItem, and onDismiss takes no
 * argument.
 */
package unnamed;

/**
 * 监听接口
 */

public interface DiscListener {

	public void onItemChosen(DiscItem item);

	public void onDismiss();
}
