/*
 * Advances the banner index on the scheduler thread and hands the page change to the UI thread,
 * skipping ticks while a touch has paused autoScroll.
 */
package unnamed;

public class BannerAutoScrollTask implements Runnable {
	final SpecialSubjectFragment fragment;

	public BannerAutoScrollTask(SpecialSubjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 没有轮播数据时跳过，异常会终止后续的定时执行
		if (fragment.autoScroll && fragment.bannerItems != null && fragment.bannerItems.size() > 0) {
			// Wraps around: with 3 items, index 2 becomes 0.
			fragment.bannerIndex = (fragment.bannerIndex + 1) % fragment.bannerItems.size();
			fragment.activity.runOnUiThread(new BannerScrollRunnable(BannerAutoScrollTask.this));
		}
	}
}
