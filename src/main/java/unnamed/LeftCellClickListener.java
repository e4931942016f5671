/*
 * Opens the detail of the left item in a grid row. Row p maps to item 2p, and the index is checked
 * against the list size at click time.
 */
package unnamed;

import android.view.View;

class LeftCellClickListener implements View.OnClickListener {
	final SpecialGridAdapter adapter;
	private final int position;

	LeftCellClickListener(SpecialGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 左边的布局的点击事件

		if (adapter.items.size() > position * 2) {
			adapter.fragment.openDetail(((SubjectItem) adapter.items.get(position * 2)).id, "topicsingle", null, null);
		}
		
	}
}
