/*
 * Caches the root layout and name text of a common grid cell so recycled views skip view lookups.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

class CommonViewHolder{
	RelativeLayout root;
	TextView name;
}
