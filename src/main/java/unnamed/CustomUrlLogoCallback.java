/*
 * Puts an asynchronously loaded icon into the logo view of the grid cell it was created for; the
 * image URL argument is not used.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class CustomUrlLogoCallback implements ImageCallback {
	
	private final AppViewHolder holder;
	final AppGridAdapter adapter;

	CustomUrlLogoCallback(AppGridAdapter apg,AppViewHolder avh) {
		adapter = apg;
		holder = avh;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		holder.logoView.setImageDrawable(drawable);
	}
}
