package com.jalvaza.store.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * One tile of the floating fan menu. ShelfAnimator shows or hides a tile with id 2 by keepVisible
 * instead of animating it.
 */
public class SpiritImage extends ImageView {
	public boolean keepVisible = false;

	public SpiritImage(Context context) {
		super(context);
	}
}
