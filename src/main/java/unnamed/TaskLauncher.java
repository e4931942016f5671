/*
 * Sends statistics through OtherStatisticsHandler, using the start message and context inherited
 * from BaseLoader.
 */
package unnamed;

import android.content.Context;

public class TaskLauncher extends BaseLoader
{
  public TaskLauncher(Context context, HandlerHost listener, int taskId)
  {
    super(context, listener, taskId);
  }

  public void launch()
  {
    new OtherStatisticsHandler(this.context, this).sendStatistics(this.startMsg);
  }
}
