/*
 * Opens the detail of the right item in a grid row. Row 3 maps to item 7, and nothing happens if
 * the list has fewer items than that.
 */
package unnamed;

import android.view.View;

class RightCellClickListener implements View.OnClickListener {
	final SpecialGridAdapter adapter;
	private final int position;

	RightCellClickListener(SpecialGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.items.size() > position * 2 + 1) {
			adapter.fragment.openDetail(((SubjectItem) adapter.items.get(position * 2 + 1)).id, "topicsingle", null, null);
		}
		
	}
}
