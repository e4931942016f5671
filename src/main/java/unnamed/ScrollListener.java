/*
 * Forwards scroll events to the pull-to-refresh list. When a non-empty list nears its end while
 * the tag is 1, it starts a load-more, setting tag 2 and the loading footer so that further
 * scrolls do not repeat the request until a reply resets the tag.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.jalvaza.store.R;

class ScrollListener implements AbsListView.OnScrollListener {
	final NewsListFragment fragment;

	ScrollListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		fragment.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView v, int scrollState) {
		fragment.listView.onScrollStateChanged(v, scrollState);
		if (fragment.newsList.isEmpty()) {
			return;
		}

		// 接近列表底部时加载更多
		fragment.savedPosition = v.getFirstVisiblePosition();
		// For example, with 30 rows, a last visible position of 25 triggers the load.
		boolean loadMore = v.getLastVisiblePosition() >= v.getCount() - 5;
		int state = TimeUtils.toInt(fragment.listView.getTag());
		if (loadMore && state == 1) {
			fragment.listView.setTag(2);
			fragment.footerText.setText(R.string.load_ing);
			fragment.footerProgress.setVisibility(View.VISIBLE);
			fragment.loadMoreData();
		}
	}
}
