/*
 * Handles the buttons of the download activity's update dialog. Action 0 resets
 * AppConstants.exitCount and dismisses the dialog; any other value sets the activity's update
 * request id to 0 and finishes the activity.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.game.hall.Game_DownLoadActivity;

/**
 * 点击事件
 * 
 */
public class DownloadDialogClickListener implements View.OnClickListener
{
	/**
	 * 变量声明以及初始化
	 */
	private final Game_DownLoadActivity activity;

	private final int action;

	public DownloadDialogClickListener(Game_DownLoadActivity paramDownLoadActivity, int paramInt)
	{
		this.activity = paramDownLoadActivity;
		this.action = paramInt;
	}

	@Override
	public void onClick(View paramView)
	{
		if (this.action == 0)
		{
			AppConstants.exitCount = 0;
			Game_DownLoadActivity.getUpdateDialog(this.activity).dismiss();
		}
		else
		{
          Game_DownLoadActivity.setUpdateRequestId(this.activity, 0);
          this.activity.finish();
		}
	}
}
