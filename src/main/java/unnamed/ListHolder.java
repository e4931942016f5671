/*
 * Mutable holder for a single public, untyped list, which starts as null.
 */
package unnamed;

import java.util.List;

public class ListHolder {
	public List items;
}
