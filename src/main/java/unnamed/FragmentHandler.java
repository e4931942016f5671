/*
 * Passes every message it receives to HotAppsFragment.handleMessage, after the base Handler
 * handling, on the thread whose looper it was created with.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
    final HotAppsFragment fragment;

    FragmentHandler(HotAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.handleMessage(msg);
    }

}
