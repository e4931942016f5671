/*
 * Image-load callback that puts the loaded drawable into the ImageView it was built for, ignoring
 * the URL.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class DownloadingIconCallback implements ImageCallback {
    final DownloadingListAdapter adapter;
    private final ImageView iconView;

    DownloadingIconCallback(DownloadingListAdapter adapter, ImageView iconView) {
        this.adapter = adapter;
        this.iconView = iconView;
    }

    public void onImageLoaded(Drawable drawable, String url) {
        iconView.setImageDrawable(drawable);
    }
}
