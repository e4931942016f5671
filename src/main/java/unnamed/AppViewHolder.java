/*
 * Holds the name, icon and root views of one AppGridAdapter grid cell.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppViewHolder {
	TextView nameView;
	ImageView logoView;
	RelativeLayout rootView;
}
