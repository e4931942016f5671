/*
 * Floating-menu click listener that opens MutiSearch_MainActivity with the NAVIGATE_VT extra,
 * naming the menu context as the intent's package context, then finishes the menu activity after
 * starting it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class FloatingSearchIntentListener implements View.OnClickListener{
	final FloatingSpiritMenuActivity activity;
	public FloatingSearchIntentListener(FloatingSpiritMenuActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.putExtra("NAVIGATE_VT", "&vt=5");
		intent.setClass(FloatingSpiritMenuActivity.getMenuContext(activity), MutiSearch_MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}
	
}
