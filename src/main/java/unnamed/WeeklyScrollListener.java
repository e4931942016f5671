/*
 * Drives paging for the weekly list. When scrolling stops with the last row in view, it shows the
 * footer and then does one of three things: toasts that there is no network, requests the next 20
 * entries under code 205, or, while LoadState.loading is set, starts a thread that runs
 * WeeklyRetryRunnable. It reads and writes WeeklyFragment's fields directly, so it only works once
 * onCreateView() has set listView.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class WeeklyScrollListener implements AbsListView.OnScrollListener{
	final WeeklyFragment outer;
	WeeklyScrollListener(WeeklyFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// outer.loading turns true only when the bottom is visible and it was false; any other
		// call, including the next one at the bottom, sets it back to false.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)	&& !outer.loading) {
			/** 正在加载数据 */
			outer.loading = true;
		} else {
			outer.loading = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// getCount() includes the footer row, so this test passes when the footer (the last
			// row) is on screen.
			if (outer.listView.getLastVisiblePosition() == (outer.listView.getCount() - 1)) {
				if (outer.listView.getCount() > 2) {
					outer.footerView.setVisibility(View.VISIBLE);
				}
				if (AppConstants.networkState == -1) {
					ToastUtil.showShortToast(outer.activity, "亲,无网哦!");
				} else {
					// LoadState.loading is static and is set right after each request below, so no
					// second request starts while it is set.
					if (!LoadState.loading) {
						// With 0 items, 0 % 20 == 0, so the check falls through and page 1 is
						// requested; with 35 items the remainder is 15, so it stops here.
						if (outer.adapter.getCount() % 20 != 0) {
							// The last page held fewer than 20 items, so there are no further pages.
							outer.footerView.setVisibility(View.GONE);
							break;
						}
						// Integer division: 40 items gives page 40/20 + 1 = 3.
						outer.page = (outer.adapter.getCount() / 20) + 1;
						outer.requestTime = (int) System.currentTimeMillis();
						new MultiParamLoader(outer.activity, outer, 205,
								outer.requestTime).load(outer.page, 20);
						LoadState.loading = true;
					} else {

						// The delayed 2100 message reaches handleMessage() about 500 ms later and
						// shows a short toast.
						new Thread(new WeeklyRetryRunnable(this)).start();

					}
				}
			}
			break;
		}
	}

}
