/*
 * When the right image finishes loading, hides that row's right badge view and asks the grid
 * adapter to redraw.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class RightCellImageCallback implements ImageShownCallback {
	final SpecialGridAdapter adapter;
	private final ImageView badgeView2;

	RightCellImageCallback(SpecialGridAdapter adapter, ImageView badgeView2) {
		this.adapter = adapter;
		this.badgeView2 = badgeView2;
	}

	@Override
	public void onLoaded() {
		badgeView2.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}
}
