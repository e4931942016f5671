/*
 * Click listener for the floating menu that opens App_SpiritMainActivity with the NAVIGATE_VT
 * extra, naming the menu context as the intent's package context, and then finishes the menu
 * activity after starting it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;

public class FloatingAppsIntentListener implements View.OnClickListener{
	final FloatingSpiritMenuActivity activity;
	public FloatingAppsIntentListener(FloatingSpiritMenuActivity activity) {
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
