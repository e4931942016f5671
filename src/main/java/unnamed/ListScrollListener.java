/*
 * Watches the fragment's list and, when scrolling stops on the last row, requests the next page or
 * shows why it cannot. It reads and writes the fragment's fields directly and guards requests with
 * the shared LoadState.loading flag.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final HotAppsFragment fragment;

    ListScrollListener(HotAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 判断是否滚动到底部
        if ((firstVisibleItem + visibleItemCount == totalItemCount)
                && fragment.isAtBottom == false) {
            fragment.isAtBottom = true;
        } else {
            fragment.isAtBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_IDLE:
                // 滚动到最后一项时加载下一页
                if (fragment.listView.getLastVisiblePosition() == (fragment.listView
                        .getCount() - 1)) {
                    if (fragment.listView.getCount() > 2) {
                        fragment.footerView.setVisibility(View.VISIBLE);
                    }
                    if (AppConstants.networkState == -1) {
                        ToastUtil.showShortToast(fragment.activity, "亲,无网哦!");
                    } else {
                        // While a request is in flight no other is sent; a background task instead
                        // posts message 2100 to show the loading toast.
                        if (LoadState.loading == false) {
                            if (fragment.listAdapter.getCount() % 20 != 0) {
                                // The last page held fewer than 20 items, so there are no further
                                // pages.
                                fragment.footerView.setVisibility(View.GONE);
                                break;
                            }
                            // Next page from the loaded count at 20 per page: 40 items give page
                            // 3.
                            fragment.page = fragment.listAdapter.getCount() / 20 + 1;
                            fragment.requestId = (int) System.currentTimeMillis();
                            new MultiParamLoader(fragment.activity,
                                    fragment,
                                    202,
                                    fragment.requestId).load(fragment.page, 20);
                            // Set right after the request so that another idle stop at the bottom
                            // does not send a duplicate.
                            LoadState.loading = true;
                        } else {
                            new Thread(new DelayedMessageTask(this)).start();
                        }

                    }

                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }
}
