package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one cell of the link edit grid (ItemGridAdapter).
 */
public class TabViewHolder {
	public TextView title;
	public ImageView leftIcon;
	public ImageView rightIcon;
	public FrameLayout container;
}
