package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Full-screen container of the floating fan menu. The tiles are placed by the leftMargin and
 * topMargin of their FrameLayout.LayoutParams.
 */
public class SpiritMenuView extends FrameLayout {

	public SpiritMenuView(Context context) {
		super(context);
	}
}
