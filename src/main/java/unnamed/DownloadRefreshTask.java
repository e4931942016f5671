/*
 * Wraps the download activity's checkUpdate in a Runnable, so the check runs on whichever thread
 * runs this task.
 */
package unnamed;

import com.jalvaza.store.game.hall.Game_DownLoadActivity;

public class DownloadRefreshTask implements Runnable
{
	final Game_DownLoadActivity activity;

	public DownloadRefreshTask(Game_DownLoadActivity paramDownLoadActivity)
	{
		this.activity = paramDownLoadActivity;
	}

	@Override
	public void run()
	{
		this.activity.checkUpdate();
	}
}
