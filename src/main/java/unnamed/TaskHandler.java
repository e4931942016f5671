/*
 * Turns numeric messages about a DownloadTask into calls on the task's observer and coordinates
 * completion and restart. Codes 5, 2, 1, 4, 6 and 3 map to start, length, progress, complete,
 * error and retry. Code 1 also recomputes total progress and keeps progress messages going. Code 9
 * checks the worker thread to finish or restart the download.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
    final DownloadTask task;

    TaskHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                this.task.observer.onStart();
                break;
            case 2:
                this.task.observer.onLength((Integer) msg.obj);
                break;
            case 1:
                // Total progress is stored on the task before notifying, so later reads see the
                // same value.
                this.task.totalProgress = this.task.getTotalProgress();
                this.task.observer.onProgress(Integer.valueOf(this.task.totalProgress).intValue());
                // Status 5 stops the progress loop; any other status calls sendProgressMessageFor
                // again.
                if (this.task.resource.appStatus != 5) {
                    DownloadTask.sendProgressMessageFor(this.task, this.task.resource);
                    break;
                }
                break;
            case 4:
                this.task.observer.onComplete(this.task.resource);
                break;
            case 6:
                this.task.observer.onError(String.valueOf(msg.obj));
                break;
            case 3:
                this.task.observer.onRetry((Integer) msg.obj);
                break;
            case 9:
                boolean threadComplete;
                int i2;
                if (!this.task.paused) {
                    threadComplete = true;
                    // Only index 0 is checked, so one worker thread is assumed.
                    for (i2 = 0; i2 < 1; i2++) {
                        if (!threadComplete || !this.task.threads[i2].isFinished()) {
                            threadComplete = false;
                        }
                    }
                    // Setting paused after finishDownload makes a later code 9 skip this block.
                    if (threadComplete) {
                        this.task.finishDownload();
                        this.task.paused = true;
                    }
                }
                synchronized (this) {
                    threadComplete = true;
                    for (i2 = 0; i2 < 1; i2++) {
                        if (!threadComplete || !this.task.threadDone[i2]) {
                            threadComplete = false;
                        }
                    }
                    // If the thread's done flag is still false, the download restarts from the
                    // request URL.
                    if (!threadComplete) {
                        this.task.startFromRequestUrl();
                        break;
                    }
                    break;
                }
            default:
                break;
        }
    }
}
