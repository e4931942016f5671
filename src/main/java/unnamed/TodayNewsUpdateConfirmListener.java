/*
 * Confirm button for the update dialog: starts an AppDownloader for the response's downloadUrl,
 * then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.model.response.CheckUpdateResponse;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;

public class TodayNewsUpdateConfirmListener implements View.OnClickListener {

	private final CheckUpdateResponse response;
	private final SpiritTodayNewsActivity2 activity;

	public TodayNewsUpdateConfirmListener(SpiritTodayNewsActivity2 activity,
			CheckUpdateResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onClick(View v) {
		try {
			new AppDownloader(11,
					0, response.downloadUrl, "3G精灵",
					SpiritTodayNewsActivity2.getContext(activity)).startDownload();
			// Reached only if the download starts without throwing; on an exception the stack
			// trace is printed and the dialog stays open.
			SpiritTodayNewsActivity2.getUpdateDialog(activity).dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
