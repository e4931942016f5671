/*
 * Handler bound to the looper of the thread that creates it; it passes every message unchanged to
 * the hall fragment's handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HallHandler extends Handler {

    final HallFragment hall;

    HallHandler(HallFragment fragment) {
        super();
        this.hall = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        hall.handleMessage(msg);
    }

}
