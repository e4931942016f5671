/*
 * Puts an asynchronously loaded icon on the ImageView it was built for; AppUpdateAdapter.loadIcon
 * creates one on each icon load.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class IconCallback implements ImageCallback
{
	private final ImageView imageView;
	final AppUpdateAdapter adapter;
	IconCallback(AppUpdateAdapter adapter, ImageView imageView)
	{
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url)
	{
		imageView.setImageDrawable(drawable);
	}
	
}
