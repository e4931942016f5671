/*
 * Sends one string of click statistics through SpiritClickStatisticsHandler, using the start
 * message and context from BaseLoader.
 */
package unnamed;

import android.content.Context;

public class SearchTaskLauncher extends BaseLoader
{
  public SearchTaskLauncher(Context context, HandlerHost listener, int taskId)
  {
    super(context, listener, taskId);
  }

  public void launchSearch(String s)
  {
    new SpiritClickStatisticsHandler(this.context, this).sendClickStatistics(this.startMsg, s);
  }
}
