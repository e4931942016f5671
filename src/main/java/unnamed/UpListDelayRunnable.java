/*
 * Run on a new thread, this posts an empty message 2100 to the up list fragment's handler after a
 * 500 ms delay.
 */
package unnamed;

class UpListDelayRunnable implements Runnable {
	final UpListScrollListener listener;

	UpListDelayRunnable(UpListScrollListener upListScrollListener) {
		this.listener = upListScrollListener;
	}

	@Override
	public void run() {
		try {
			listener.fragment.handler.sendEmptyMessageDelayed(2100, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
