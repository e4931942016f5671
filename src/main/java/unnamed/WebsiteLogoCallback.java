/*
 * Sets a loaded logo drawable on the logo view of the holder given at construction; the url
 * argument is not used.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class WebsiteLogoCallback implements ImageCallback {
	final WebsiteGridAdapter adapter;
	private final WebsiteItemHolder holder;
	WebsiteLogoCallback(WebsiteGridAdapter adapter, WebsiteItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		holder.logoView.setImageDrawable(imageDrawable);
	}
}
