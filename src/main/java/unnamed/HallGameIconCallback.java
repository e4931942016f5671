/*
 * Paints a finished icon download onto the list row whose ImageView is tagged with that icon URL.
 * Rows since rebound to another URL no longer match and are left alone.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class HallGameIconCallback implements ImageCallback {
    final HallGameListAdapter adapter;

    HallGameIconCallback(HallGameListAdapter gameListAdapter2) {
        this.adapter = gameListAdapter2;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String str) {
        if (this.adapter.owner.listView != null) {
            ImageView imageView = (ImageView) this.adapter.owner.listView.findViewWithTag(str);
            if (imageView != null && drawable != null) {
                imageView.setBackgroundDrawable(drawable);
            }
        }
    }
}
