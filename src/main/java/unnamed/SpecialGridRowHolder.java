/*
 * Caches one grid row's views so that recycled rows skip findViewById. For both the left and right
 * cell it holds the title, image, badge and clickable layout.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SpecialGridRowHolder {
	final SpecialGridAdapter adapter;

	SpecialGridRowHolder(SpecialGridAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView leftImage;
	TextView leftName;
	ImageView leftBadge;
	// 右边
	TextView rightName;
	ImageView rightImage;
	ImageView rightBadge;
	RelativeLayout rightLayout, leftLayout;
}
