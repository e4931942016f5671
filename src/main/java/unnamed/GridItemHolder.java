/*
 * Holds the container, icon, badge and title views of one grid cell.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {
	FrameLayout container;
	ImageView iconView;
	ImageView badgeView;
	TextView titleView;
}
