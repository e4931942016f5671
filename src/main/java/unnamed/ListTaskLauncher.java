/*
 * Sends a list of app click records through AppClickStatisticsHandler, using the start message and
 * context inherited from BaseLoader.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class ListTaskLauncher extends BaseLoader
{
  public ListTaskLauncher(Context context, HandlerHost listener, int taskId)
  {
    super(context, listener, taskId);
  }

  public void launchList(ArrayList arraylist)
  {
    new AppClickStatisticsHandler(this.context, this).sendAppClicks(this.startMsg, arraylist);
  }
}
