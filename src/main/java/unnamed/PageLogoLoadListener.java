/*
 * Callback given to the drawable loader for one grid cell: when an image arrives it sets it on
 * that cell's logo view, ignoring the url argument.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class PageLogoLoadListener  implements  ImageCallback{
	
	final PageGridAdapter adapter;
	private final PageViewHolder holder;
	PageLogoLoadListener(PageGridAdapter adapter, PageViewHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		holder.logo.setImageDrawable(drawable);
	}

}
