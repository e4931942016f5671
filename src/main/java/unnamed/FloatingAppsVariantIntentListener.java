/*
 * On click, builds an intent for App_SpiritMainActivity carrying the NAVIGATE_VT extra, with the
 * menu context as package context, starts it through the floating menu activity and finishes that
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;

public class FloatingAppsVariantIntentListener implements View.OnClickListener{
	final FloatingSpiritMenuActivity activity;
	public FloatingAppsVariantIntentListener(FloatingSpiritMenuActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.putExtra("NAVIGATE_VT", "&vt=5");
		intent.setClass(FloatingSpiritMenuActivity.getMenuContext(activity), App_SpiritMainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}
	
}
