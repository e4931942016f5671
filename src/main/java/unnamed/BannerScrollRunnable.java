/*
 * Runs on the UI thread and moves the banner pager to the index the auto-scroll task just
 * computed, if the pager exists.
 */
package unnamed;

class BannerScrollRunnable implements Runnable {
	final BannerAutoScrollTask task;

	BannerScrollRunnable(BannerAutoScrollTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.fragment.bannerPager != null) {
			task.fragment.bannerPager.setCurrentItem(task.fragment.bannerIndex);
		}
	}
}
