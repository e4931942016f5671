/*
 * Floating-menu click listener that opens SettingActivity with the NAVIGATE_VT extra, naming the
 * menu context as the intent's package context, then finishes the menu activity after starting it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.ui.SettingActivity;

public class FloatingSettingsIntentListener implements View.OnClickListener{
	final FloatingSpiritMenuActivity activity;
	public FloatingSettingsIntentListener(FloatingSpiritMenuActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.putExtra("NAVIGATE_VT", "&vt=5");
		intent.setClass(FloatingSpiritMenuActivity.getMenuContext(activity), SettingActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}
	
}
