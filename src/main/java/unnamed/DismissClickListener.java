/*
 * Click handler that closes the setting screen's download dialog; that dialog field must already
 * be set when a click arrives.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.ui.SettingActivity;

public class DismissClickListener implements View.OnClickListener {
	final SettingActivity activity;

	public DismissClickListener(SettingActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.downloadDialog.dismiss();
	}
}
