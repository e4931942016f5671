/*
 * Holds one row's child views. inflateItemView fills it and sets it as the row's tag, so getView
 * can reuse a recycled row without new lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NewsItemHolder {
	public TextView               titleView;
	public ImageView              imageView;
	public ImageView              secondImageView;
	public RelativeLayout         imageRoot;
	public TextView               siteView;
	public TextView               timeView;
}
