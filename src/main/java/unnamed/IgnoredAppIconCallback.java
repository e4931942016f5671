/*
 * Puts an icon that DrawableLoader delivers later onto the ImageView given at construction; the
 * URL argument is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class IgnoredAppIconCallback implements ImageCallback {
    final IgnoredAppAdapter adapter;
    private final ImageView imageView;

    IgnoredAppIconCallback(IgnoredAppAdapter appListAdapter2, ImageView iconView) {
        adapter = appListAdapter2;
        imageView = iconView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String iconUrl) {
        imageView.setImageDrawable(drawable);
    }
}
