package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class IgnoredAppIconCallback implements ImageCallback {
    final AppListAdapter2 adapter;
    private final ImageView imageView;

    IgnoredAppIconCallback(AppListAdapter2 appListAdapter2, ImageView iconView) {
        adapter = appListAdapter2;
        imageView = iconView;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String iconUrl) {
        imageView.setImageDrawable(drawable);
    }
}
