/*
 * Image callback bound to one ImageView: when the icon arrives, it sets the drawable on that view,
 * whichever item the view shows by then.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ShelfAppIconCallback implements ImageCallback {
	final AppListAdapter adapter;
	private final ImageView iconView;

	ShelfAppIconCallback(AppListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.iconView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		iconView.setImageDrawable(drawable);
	}
}
