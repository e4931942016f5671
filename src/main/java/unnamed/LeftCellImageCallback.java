/*
 * When the left image finishes loading, hides the given badge view and asks the grid adapter to
 * redraw its rows.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class LeftCellImageCallback implements ImageShownCallback {
	final SpecialGridAdapter adapter;
	private final ImageView badgeView;

	LeftCellImageCallback(SpecialGridAdapter adapter, ImageView badgeView) {
		this.adapter = adapter;
		this.badgeView = badgeView;
	}

	@Override
	public void onLoaded() {
		badgeView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}
}
