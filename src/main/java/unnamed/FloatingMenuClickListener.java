/*
 * Opens FloatingSpiritMenuActivity with x set to 0 and a y placed half the floating size above the
 * top of the floating button on screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;

public class FloatingMenuClickListener implements View.OnClickListener {

	private final SpiritTodayNewsActivity2 activity;

	public FloatingMenuClickListener(SpiritTodayNewsActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FloatingSpiritMenuActivity.class);
		int location[] = new int[2];
		SpiritTodayNewsActivity2.getFloatingButton(activity).getLocationOnScreen(location);
		intent.putExtra("x", 0);
		// For example, a button top at 800 with a floating size of 120 gives y 740.
		intent.putExtra("y",
				location[1] - SpiritTodayNewsActivity2.getFloatingSize(activity) / 2);
		activity.startActivity(intent);
	}

}
