/*
 * Starts downloading the update from the download URL in the check-update response, then dismisses
 * the dialog popup. An exception from either step is printed, and if the download start throws,
 * the popup stays open.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.model.response.CheckUpdateResponse;
import com.jalvaza.store.url.Url_NavigateActivity;

public class UpdateDownloadListener implements View.OnClickListener {
	
	final Url_NavigateActivity activity;
	private final CheckUpdateResponse response;

	public UpdateDownloadListener(Url_NavigateActivity url_NavigateActivity, CheckUpdateResponse response) {
		this.activity = url_NavigateActivity;
		this.response = response;
	}

	@Override
	public void onClick(View arg0) {
		try {
			new AppDownloader(11, 0, response.downloadUrl, "3G精灵", Url_NavigateActivity.getActivityContext(activity))
					.startDownload();
			Url_NavigateActivity.getDialogPopup(activity).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
