/*
 * Caches a page-group cell's root layout, logo and name so recycled views skip view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PageViewHolder{
	RelativeLayout root;
	ImageView logo;
	TextView name;
}
