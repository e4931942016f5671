/*
 * Runs on a new thread and posts message 2100 to the fragment's handler with a 500 ms delay, so
 * the loading toast shows on the handler's thread.
 */
package unnamed;

class DelayedMessageTask implements Runnable {
    final ListScrollListener listener;

    DelayedMessageTask(ListScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {

            listener.fragment.handler.sendEmptyMessageDelayed(
                    2100, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
