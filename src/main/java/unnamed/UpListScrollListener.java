/*
 * Drives paging for the up list. When scrolling stops with the last row visible, it shows the
 * footer, then takes one of three paths: it warns when there is no network, requests the next
 * page, or, while a load is running, starts a thread that posts message 2100. A short final page
 * ends paging. The shared LoadState.loading flag is set here once a request is sent.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * 可供上拉的监听器
 */
class UpListScrollListener implements AbsListView.OnScrollListener {
	final UpListFragment fragment;

	UpListScrollListener(UpListFragment upListFragment) {
		this.fragment = upListFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemcount, int totalItemcount) {
		// While the end of the list is visible, atListEnd flips on each call; anywhere else it is
		// cleared.
		if (firstVisibleItem + visibleItemcount == totalItemcount
				&& !fragment.atListEnd) {
			fragment.atListEnd = true;
		} else {
			fragment.atListEnd = false;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 正在滚动
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 停止滚动
			if (fragment.listView.getLastVisiblePosition() == fragment.listView
					.getCount() - 1) { // listView滚动到了最后
				// getCount includes the footer, so the footer is shown only when the list has more
				// than two entries in all.
				if (fragment.listView.getCount() > 2)
					fragment.footerView.setVisibility(View.VISIBLE);

				// 最后一项
				if (AppConstants.networkState == -1)
					ToastUtil.showShortToast(fragment.context, "亲,无网哦!");
				else if (!LoadState.loading) {
					// A row count that is not a multiple of 20 means the last reply was short; 25
					// rows leave a remainder of 5, so no request is sent.
					if (fragment.adapter.getCount() % 20 != 0) {
						// The last page held fewer than 20 items, so there are no further pages.
						fragment.footerView.setVisibility(View.GONE);
						break;
					}
					// The 20 here must match pageSize. Example: 40 rows give page 40/20+1 = 3.
					fragment.pageIndex = fragment.adapter.getCount() / 20 + 1;
					// A new request id makes handleMessage ignore any reply still pending from an
					// earlier request.
					fragment.requestTime = (int) System
							.currentTimeMillis();
					new MultiParamLoader(fragment.context,
							fragment, 211,
							fragment.requestTime).load("uplist",
							fragment.catalogId, fragment.pageIndex,
							fragment.pageSize);
					// While this stays true, later stops at the end only start the delayed-message
					// thread instead of sending another request.
					LoadState.loading = true;
				} else {
					// The runnable only posts a delayed message, so the thread it starts finishes
					// at once.
					new Thread(new UpListDelayRunnable(this))
							.start();
				}
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触摸滚动
			break;
		}
	}
}
