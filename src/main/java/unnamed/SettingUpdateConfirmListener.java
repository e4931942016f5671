/*
 * Starts downloading the update whose URL came in the check-update response, under a fixed display
 * name, and then closes the update dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.model.response.CheckUpdateResponse;
import com.jalvaza.store.ui.SettingActivity;

public class SettingUpdateConfirmListener implements View.OnClickListener {
	final SettingActivity activity;
	private final CheckUpdateResponse response;
	
	public SettingUpdateConfirmListener(SettingActivity act,CheckUpdateResponse resp){
		activity = act;
		response = resp;
	}
	
	@Override
	public void onClick(View v) {
		try {
			AppDownloader localAppDownloader = new AppDownloader(11,0,this.response.downloadUrl,"3G精灵", SettingActivity.getContext(activity));
			localAppDownloader.startDownload();
			SettingActivity.getUpdateDialog(activity).dismiss();
		} catch (Exception localException) {
			// If the downloader cannot be created or started, the error is only printed and the
			// dialog stays open.
			localException.printStackTrace();
		}
	}
}
