/*
 * On click, builds an intent for Url_NavigateActivity carrying the NAVIGATE_VT extra, with the
 * menu context as package context, starts it through the floating menu activity and then finishes
 * that activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.url.Url_NavigateActivity;

public class FloatingUrlVariantIntentListener implements View.OnClickListener{
	final FloatingSpiritMenuActivity activity;
	public FloatingUrlVariantIntentListener(FloatingSpiritMenuActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.putExtra("NAVIGATE_VT", "&vt=5");
		intent.setClass(FloatingSpiritMenuActivity.getMenuContext(activity), Url_NavigateActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}
	
}
