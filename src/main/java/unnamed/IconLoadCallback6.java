package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts the loaded drawable on the image view that was captured when the load was requested.
 */
class IconLoadCallback6 implements ImageCallback {
    final ResourceListAdapter3 adapter;
    private final ImageView iconView;

    IconLoadCallback6(ResourceListAdapter3 adapter, ImageView iconView) {
        this.adapter = adapter;
        this.iconView = iconView;
    }

    public void onImageLoaded(Drawable drawable, String url) {
        iconView.setImageDrawable(drawable);
    }
}
