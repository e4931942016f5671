/*
 * Values for MonthCellDescriptor's mutable range state: NONE, FIRST, MIDDLE or LAST.
 */
package unnamed;

public enum RangeState {
NONE,

FIRST,

MIDDLE,

LAST
}
