/*
 * Holds the arrow, title, icon and container views of one list row.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
	ImageView arrowView;
	TextView titleView;
	ImageView iconView;
	FrameLayout container;
}
