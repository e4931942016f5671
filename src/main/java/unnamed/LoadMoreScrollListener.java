/*
 * Starts loading the next page of the new-games list when a scroll-state change finds the footer
 * as the last visible row. It first makes the footer visible. Then, with a network and the list
 * tag at 1, it sets the tag to 2 and shows the loading text before calling refreshLoadState.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final NewGameListFragment fragment;

	LoadMoreScrollListener(NewGameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// 如果页脚隐藏
		if (this.fragment.footerView.getVisibility() == View.INVISIBLE) {
			// 显示页脚
			this.fragment.footerView.setVisibility(View.VISIBLE);
		}

		// Any exception from the position lookup leaves scrollEnd false, so nothing loads.
		boolean scrollEnd = false;
		try {
			if (view
					.getPositionForView(this.fragment.footerView) == view
					.getLastVisiblePosition()) {
				scrollEnd = true;
			} else {
				scrollEnd = false;
			}
		} catch (Exception e) {
		}

		// 如果找到尾部
		if (scrollEnd) {

			// 如果有网络
			if (AppConstants.networkState != -1) {

				// 如果找到尾部 并且标签是可加载
				int tag = TimeUtils.toInt(this.fragment.gameListView.getTag());
				if (scrollEnd && tag == 1) {

					// 标记为加载中
					this.fragment.gameListView.setTag(Integer.valueOf(2));

					// 显示加载更多
					this.fragment.footerMoreText
							.setText("正在努力加载，请稍等......");
					this.fragment.footerMoreText.setVisibility(View.VISIBLE);
					this.fragment.footerProgress.setVisibility(View.VISIBLE);

					// 列表显示到最后一个
					this.fragment.listPosition = this.fragment.gameListView.getCount() - 2;

					// 缓存集合已清空时请求下一页
					if (this.fragment.cachedGames != null
							&& this.fragment.cachedGames.isEmpty()) {
						this.fragment.pageNumber++;
					}

					// 加载数据
					this.fragment.refreshLoadState();
				}
			}

			// 无网络
			else {
				ToastUtil.showLongToast(this.fragment.getActivity(),
						"无法连接到网络，请检查网络！");
			}
		}
	}
}
