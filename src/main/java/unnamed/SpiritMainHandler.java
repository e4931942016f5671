/*
 * Relays each message to the main activity's handleMessage after Handler's own handling. The
 * no-argument constructor binds it to the constructing thread's Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.apps.App_SpiritMainActivity;

public class SpiritMainHandler extends Handler {
  //  dependencies
  final App_SpiritMainActivity activity;

  public SpiritMainHandler(App_SpiritMainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    activity.handleMessage(msg);
  }
}
