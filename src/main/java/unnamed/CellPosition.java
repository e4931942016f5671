/*
 * Plain holder that pairs a MonthCellDescriptor with an integer position.
 */
package unnamed;

public class CellPosition {
	public CellPosition(MonthCellDescriptor cell, int position) {
		this.cell = cell;
		this.position = position;
	}

	public MonthCellDescriptor cell;
	public int position;
}
