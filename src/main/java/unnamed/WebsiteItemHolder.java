package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the logo, title and clickable root views of one grid cell.
 */
class WebsiteItemHolder {
	ImageView logoView;
	TextView titleView;
	RelativeLayout customRoot;
}
