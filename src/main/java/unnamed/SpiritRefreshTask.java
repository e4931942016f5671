/*
 * Calls the main activity's checkLocalApkUpdate on whichever thread runs it.
 */
package unnamed;

import com.jalvaza.store.apps.App_SpiritMainActivity;

public class SpiritRefreshTask implements Runnable{
  //  dependencies
  final App_SpiritMainActivity activity;

  public SpiritRefreshTask(App_SpiritMainActivity activity) {this.activity = activity;}

  @Override
  public void run() {
    activity.checkLocalApkUpdate();
  }
}
