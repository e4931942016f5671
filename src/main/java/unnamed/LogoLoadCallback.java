/*
 * Receives an asynchronously loaded logo and puts it in the icon view of the grid cell holder
 * captured when the load was requested.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class LogoLoadCallback implements ImageCallback {
    
	final UrlAdapter adapter;

	private final GridItemHolder holder;

    LogoLoadCallback(UrlAdapter urlAdapter, GridItemHolder holder) {
        adapter = urlAdapter;
        this.holder = holder;
	}

	@Override
	public void onImageLoaded(Drawable icon, String url) {
		holder.iconView.setImageDrawable(icon);
	}
}
