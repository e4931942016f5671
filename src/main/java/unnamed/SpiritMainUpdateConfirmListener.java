/*
 * On confirm, starts an AppDownloader for the update response's downloadUrl and then dismisses the
 * update dialog. If the downloader cannot be built or started, the exception is printed and the
 * dialog stays open.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.model.response.CheckUpdateResponse;

public class SpiritMainUpdateConfirmListener implements View.OnClickListener {
  //  dependencies
  final App_SpiritMainActivity activity;
  private final CheckUpdateResponse response;

  public SpiritMainUpdateConfirmListener(App_SpiritMainActivity activity, CheckUpdateResponse response) {
    this.activity = activity;
    this.response = response;
  }

  @Override
  public void onClick(View arg0) {
    try {
      AppDownloader updateDownloader = new AppDownloader(
          11, 0,
          response.downloadUrl, "3G精灵", App_SpiritMainActivity.getContext(activity));
      updateDownloader.startDownload();
      App_SpiritMainActivity.getUpdateDialog(activity).dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
