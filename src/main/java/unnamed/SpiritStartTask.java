/*
 * Runs checkAutoClassify, waits ten seconds, then runs checkAppVersions. An interrupt is only
 * printed and the version check still runs; the sleep blocks the running thread.
 */
package unnamed;

import com.jalvaza.store.apps.App_SpiritMainActivity;

public class SpiritStartTask implements Runnable {
  //  dependencies
  final App_SpiritMainActivity activity;

  public SpiritStartTask(App_SpiritMainActivity activity) {this.activity = activity;}

  @Override
  public void run() {
    App_SpiritMainActivity.checkAutoClassify(activity);
    try {
      Thread.sleep(10000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    App_SpiritMainActivity.checkAppVersions(activity);
  }
}
