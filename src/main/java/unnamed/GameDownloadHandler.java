package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.game.hall.Game_DownLoadActivity;

/**
 * Forwards every message to the activity's handleMessage, on the thread whose Looper was
 * current when this handler was created.
 */
public class GameDownloadHandler extends Handler
{
 final Game_DownLoadActivity activity;

  public GameDownloadHandler(Game_DownLoadActivity paramDownLoadActivity)
  {
    super();
    this.activity = paramDownLoadActivity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    this.activity.handleMessage(msg);
  }
}
