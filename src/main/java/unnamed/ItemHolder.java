/*
 * Holds a cell's title, logo and container; ImageLoadCallback sets logo.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {
    TextView title;
    ImageView logo;
    RelativeLayout container;
}
