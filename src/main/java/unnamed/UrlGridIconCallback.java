/*
 * Receives an image loaded for one grid cell and sets it on that cell's icon view.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class UrlGridIconCallback implements ImageCallback {
        final UrlGridAdapter adapter;

        private final ListItemHolder holder;
        
        UrlGridIconCallback(UrlGridAdapter urlGridAdapter, ListItemHolder holder) {
            this.adapter = urlGridAdapter;
            this.holder = holder;
        }

        @Override
        public void onImageLoaded(Drawable d, String url) {
            // Writes to the holder captured at bind time, so the image lands on that holder's icon
            // view.
            holder.iconView.setImageDrawable(d);
            
        }

    }
