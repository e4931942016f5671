/*
 * Relays Handler messages for one DownloadTask to its static notification helpers, passing the
 * whole Message along.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final DownloadTask task;

    CallbackHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 0 updates the task's notification and code 1 cancels it; any other code is dropped.
        switch (msg.what) {
            case 0:
                DownloadTask.updateNotificationFor(this.task, msg);
                break;
            case 1:
                DownloadTask.cancelNotificationFor(this.task, msg);
                break;
            default:
                break;
        }
    }
}
