package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen container of the floating fan menu. The tiles are placed by the leftMargin and
 * topMargin of their FrameLayout.LayoutParams, from the same fan as the disc's hit points
 * (FloatingWindowService.computeHotPoints), which lie half a tile lower and half a tile toward
 * the docked edge: in the disc's menu each tile is moved there, so that its centre is its hit point.
 */
public class SpiritMenuView extends FrameLayout {

	public SpiritMenuView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only the disc's menu (taskId "floating") is picked by dragging onto the hit points; the
		// menus of the app's own screens keep their tiles whole on screen.
		if (!"floating".equals(((Activity) getContext()).getIntent().getStringExtra("taskId"))) {
			return;
		}
		// Docked right, the first tile stands a tile's width left of the edge; docked left, at 0.
		boolean dockedRight = getChildCount() > 0
				&& ((LayoutParams) getChildAt(0).getLayoutParams()).leftMargin > 0;
		for (int i = 0; i < getChildCount(); i++) {
			View tile = getChildAt(i);
			tile.offsetLeftAndRight(dockedRight ? tile.getWidth() / 2 : -tile.getWidth() / 2);
			tile.offsetTopAndBottom(tile.getHeight() / 2);
		}
	}
}
