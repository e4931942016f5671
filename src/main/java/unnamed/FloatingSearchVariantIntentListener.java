/*
 * On click, builds an intent for MutiSearch_MainActivity carrying the NAVIGATE_VT extra, with the
 * menu context as package context, starts it through the floating menu activity and then finishes
 * that activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class FloatingSearchVariantIntentListener implements View.OnClickListener{
	final FloatingSpiritMenuActivity activity;
	public FloatingSearchVariantIntentListener(FloatingSpiritMenuActivity activity) {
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
