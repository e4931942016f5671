/*
 * Delivers resource events to a ResourceHolder on the handler's thread. The message code picks
 * progress, state or max, and the Integer in obj is passed along.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HolderHandler extends Handler {

    final ResourceHolder holder;


    HolderHandler(ResourceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // message codes as posted by the progress, state and max size listeners
        switch(msg.what) {
        case 1:
            // msg.obj must be an Integer, or the cast throws.
            holder.onProgressChanged((Integer)msg.obj);
            break;
        case 2:
            holder.onStateChanged((Integer)msg.obj);
            break;
        case 3:
            holder.onMaxChanged((Integer)msg.obj);
            break;
        }
    }
    
}
