package unnamed;

/**
 * Posts an empty 2100 message to the weekly fragment's handler after 500 ms, so handleMessage()
 * shows the busy toast; the scroll listener runs it on its own thread.
 */
class WeeklyRetryRunnable implements Runnable{
	final WeeklyScrollListener outer;

	WeeklyRetryRunnable(WeeklyScrollListener outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		try {
			outer.outer.handler
			.sendEmptyMessageDelayed(2100, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
