/*
 * Image callback for CityGridAdapter that sets the drawable it receives as the held ItemHolder's
 * logo, without looking at the url.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class ImageLoadCallback implements ImageCallback {
    
	final CityGridAdapter owner;

	private final ItemHolder holder;
	
    ImageLoadCallback(CityGridAdapter cityGridAdapter, ItemHolder viewHolder) {
		this.owner = cityGridAdapter;
		this.holder = viewHolder;
	}

    @Override
    public void onImageLoaded(Drawable icon, String url) {
        holder.logo.setImageDrawable(icon);
    }
}
