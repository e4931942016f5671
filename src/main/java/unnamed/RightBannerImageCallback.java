/*
 * Fills the right half of a banner page once its ad image arrives. It rounds the corners to a
 * 12-pixel radius and sets the result as the right container's background, hiding the placeholder.
 * A null drawable or a null right container leaves the placeholder in place.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class RightBannerImageCallback implements ImageCallback {
	final BannerFragment fragment;

	RightBannerImageCallback(BannerFragment paramADFragment)
	{
		this.fragment = paramADFragment;
	}

	@Override
	public void onImageLoaded(Drawable paramDrawable, String paramString)
	{
		if ((this.fragment.rightContainer != null) && (paramDrawable != null))
		{
			Bitmap localBitmap = BannerFragment.roundBitmap(((BitmapDrawable)paramDrawable).getBitmap(), 12);
			String str = FileUtil.getFileName(paramString);
			// Caches the rounded bitmap through putBitmapToMemory, then sets the rounded bitmap
			// as the background.
			ImageCache.getInstance(this.fragment.context).putBitmapToMemory(str, localBitmap);
			this.fragment.rightContainer.setBackgroundDrawable(new BitmapDrawable(localBitmap));
			this.fragment.rightImage.setVisibility(View.GONE);
		}
	}
}
