/*
 * Sets an icon that finishes loading later onto the ImageView captured when the row requested it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class DownloadedIconCallback implements ImageCallback {
	final DownloadManageAdapter owner;
	private final ImageView imageView;

	DownloadedIconCallback(DownloadManageAdapter owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable d, String remoteUrl) {
		imageView.setImageDrawable(d);
	}
}
