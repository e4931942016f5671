/*
 * Image callback for ItemGridAdapter that puts the drawable it receives into the held cell's
 * leftIcon, ignoring the url.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class IconLoadCallback implements ImageCallback {
	
    final ItemGridAdapter owner;


	private final TabViewHolder holder;
	
    IconLoadCallback(ItemGridAdapter gridAdapter, TabViewHolder viewHolder) {
		this.owner = gridAdapter;
		this.holder = viewHolder;
	}

    @Override
    public void onImageLoaded(Drawable icon, String url) {
        holder.leftIcon.setImageDrawable(icon);
    }
}
