/*
 * Puts the drawable delivered by the image loader into the ImageView captured when this callback
 * was built for a row.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class StoreAppIconCallback implements ImageCallback {
  private final ImageView imageView;
  final StoreAppListAdapter adapter;

  StoreAppIconCallback(StoreAppListAdapter adapter, ImageView imageView) {
    this.adapter = adapter;
    this.imageView = imageView;
  }

  @Override
  public void onImageLoaded(Drawable drawable, String url) {
    imageView.setImageDrawable(drawable);
  }
}
