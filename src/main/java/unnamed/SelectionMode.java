/*
 * Calendar selection modes; SINGLE rejects selecting several dates at once.
 */
package unnamed;

public enum SelectionMode {
	SINGLE,
	MULTIPLE,
	RANGE,
}
