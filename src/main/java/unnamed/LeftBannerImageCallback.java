/*
 * When the left ad image loads, rounds its corners to a 12-pixel radius and caches the result in
 * ImageCache under the URL's file name. It then sets the rounded image as the left container's
 * background and hides the placeholder. The drawable must be a BitmapDrawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class LeftBannerImageCallback implements ImageCallback {
	final BannerFragment fragment;

	LeftBannerImageCallback(BannerFragment paramADFragment)
	{
		this.fragment = paramADFragment;
	}

	@Override
	public void onImageLoaded(Drawable paramDrawable, String paramString)
	{
		if ((this.fragment.leftContainer != null) && (paramDrawable != null))
		{
			Bitmap localBitmap = BannerFragment.roundBitmap(((BitmapDrawable)paramDrawable).getBitmap(), 12);
			String str = FileUtil.getFileName(paramString);
			ImageCache.getInstance(this.fragment.context).putBitmap(str, localBitmap);
			BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
			this.fragment.leftContainer.setBackgroundDrawable(localBitmapDrawable);
			this.fragment.leftImage.setVisibility(View.GONE);
		}
	}
}
