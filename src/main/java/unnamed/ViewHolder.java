/*
 * Holds a row's text view, click container and image string so QuickLinkAdapter can rebind
 * recycled rows without looking the views up again.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder
{
	TextView text;
	LinearLayout container;
	String img ="";
}
