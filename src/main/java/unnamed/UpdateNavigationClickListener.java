/*
 * On click, starts downloading the file at the update response's downloadUrl, labelled with the
 * activity's str_game_3g_navigation string, and then dismisses the update dialog. Any exception is
 * printed; if starting the download throws, the dialog stays open.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.game.hall.Game_DownLoadActivity;
import com.jalvaza.store.model.response.CheckUpdateResponse;

public class UpdateNavigationClickListener implements View.OnClickListener
{
	final Game_DownLoadActivity activity;

	 private final CheckUpdateResponse response;

	 public UpdateNavigationClickListener(Game_DownLoadActivity paramDownLoadActivity, CheckUpdateResponse paramCheckUpdateResponse)
	  {
	    this.activity = paramDownLoadActivity;
	    this.response = paramCheckUpdateResponse;
	  }

  @Override
  public void onClick(View paramView)
  {
	  try {
          new AppDownloader(11, 0,
                  response.downloadUrl, activity
                          .getString(R.string.str_game_3g_navigation), Game_DownLoadActivity.getContext(activity))
                  .startDownload();
          Game_DownLoadActivity.getUpdateDialog(activity).dismiss();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }
}
