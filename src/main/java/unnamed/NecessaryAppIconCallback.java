/*
 * Sets the image that arrives through onImageLoaded on the one ImageView given at construction,
 * ignoring the URL.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class NecessaryAppIconCallback implements ImageCallback {
    private final ImageView iconView;
    final AppResourceAdapter adapter;

    NecessaryAppIconCallback(AppResourceAdapter adapter, ImageView iconView) {
        this.adapter = adapter;
        this.iconView = iconView;
    }

    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        iconView.setImageDrawable(imageDrawable);
    }

}
