/*
 * Applies view holder messages on the handler's thread: code 1 passes the Integer payload to
 * setProgress, code 2 to handleState, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ViewHolderHandler extends Handler {
    final IgnoredAppViewHolder holder;

    ViewHolderHandler(IgnoredAppViewHolder holder2) {
        holder = holder2;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // The payload must be an Integer, or the cast throws ClassCastException.
                holder.setProgress(((Integer) msg.obj).intValue());
                break;
            case 2:
                holder.handleState(((Integer) msg.obj).intValue());
                break;
            default:
                break;
        }
    }
}
