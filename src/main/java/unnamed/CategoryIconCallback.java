/*
 * Receives a loaded category icon and sets it on the ImageView captured when the row was built,
 * replacing the placeholder that CategoryAdapter showed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class CategoryIconCallback implements ImageCallback {
	final CategoryAdapter adapter;
	private final ImageView imageView;

	CategoryIconCallback(CategoryAdapter categoryAdapter, ImageView imageView) {
		this.adapter = categoryAdapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		imageView.setImageDrawable(drawable);
	}
}
