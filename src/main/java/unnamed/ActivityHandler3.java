/*
 * Dispatches messages for a FragmentActivity: what 1 calls doReallyStop(false) only while mStopped
 * is set, what 2 resumes fragments and then runs pending fragment actions, and any other code goes
 * to Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class ActivityHandler3 extends Handler {
  final FragmentActivity activity;

  public ActivityHandler3(FragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch(msg.what){
      case 1 :
        if(activity.mStopped)
          activity.doReallyStop(false);
        break;
      case 2 :
        activity.onResumeFragments();
        activity.mFragments.execPendingActions();
        break;
      default :
        super.handleMessage(msg);
    }
  }

}
