/*
 * Shows one news category in a pull-to-refresh list. onCreate reads the category and builds the
 * footer and adapter, onCreateView wires up the list and fills it from the cache or the network,
 * and replies come back through handler into handleMessage. Refreshes send newestId and load-more
 * requests send oldestId; each reply is shown only if its arg1 matches the id of the latest
 * request of its kind. The list view's tag holds the paging state that ScrollListener reads: 1
 * ready for more, 2 loading, 3 no more, 4 empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.news.TodayNewsContentActivity;
import com.jalvaza.store.news.listview.PullToRefreshListView;
import com.jalvaza.store.view.NoNetworkShow;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsListFragment extends Fragment implements HandlerHost {

	/**
	 * -1 until set through newInstance, which stores it as "category" in the arguments; onCreate
	 * reads it back when the system recreates the fragment. 0 is the category that shows a header
	 * item.
	 */
	int category = -1;
	PullToRefreshListView listView;
	TextView footerText;
	ProgressBar footerProgress;
	View footerView;
	/**
	 * Rows handed to the adapter; the list is replaced when a full page arrives or the view is
	 * destroyed, and whether it is empty decides if onCreateView loads data and if ScrollListener
	 * pages.
	 */
	LinkedList newsList = new LinkedList();
	private LinearLayout refreshLayout;
	private NoNetworkShow noNetworkView;
	private Activity hostActivity;
	private AppDataCache newsDao;
	private SQLiteDatabase database;
	private NewsListAdapter adapter;
	/**
	 * Cursors kept as text: oldestId becomes the last shown item's ts minus 1 and newestId the
	 * first item's ts plus 1; both stay "0" until a page is shown.
	 */
	private String oldestId = "0";
	private String newestId = "0";
	private boolean scrollToTop = false;
	/**
	 * Ids of the latest refresh and load-more requests; each is -1 until one is sent, and a reply
	 * carrying any other arg1 is ignored.
	 */
	private int refreshRequestId = -1;
	private int moreRequestId = -1;

	/**
	 * First visible row: updated while scrolling, restored in onResume and stored per category in
	 * onDestroy.
	 */
	int savedPosition = 0;

	public NewsListFragment() {
	}

	public NewsListFragment(int category) {
		this.category = category;
		Bundle bundle = new Bundle();
		bundle.putInt("category", category);
		setArguments(bundle);
	}

	/**
	 * Shows the cached list only when it is non-empty and a header image item is also cached, for
	 * any category; otherwise it requests a fresh page from the network.
	 */
	private void loadCachedData() {

		List cachedList = newsDao.loadNewsList(database, category + "");
		NewsItem headerItem = newsDao.loadNewsImageCache(database);
		if (cachedList == null || cachedList.size() <= 0 || headerItem == null) {
			refreshData();
		} else {
			NewsPageData newsPage = new NewsPageData();
			newsPage.items = (LinkedList) cachedList;
			newsPage.header = headerItem;
			showPageData(newsPage);
		}
	}

	final void refreshData() {
		// A networkState of -1 is treated as offline.
		if (AppConstants.networkState != -1) {
			noNetworkView.setVisibility(View.GONE);
			if (listView.getVisibility() == View.GONE) {
				refreshLayout.setVisibility(View.VISIBLE);
			}
			// The millisecond clock cut to int serves as the request id; a newer refresh
			// overwrites it, so an older reply fails the arg1 check in handleMessage.
			refreshRequestId = (int) System.currentTimeMillis();
			// Nothing is requested unless the host is a SpiritTodayNewsActivity2.
			if (hostActivity instanceof SpiritTodayNewsActivity2) {
				new NewsListTask(hostActivity, this, 20001).loadList(refreshRequestId,
						category + "", newestId);
			}
		} else {
			// Offline with rows already on screen, a toast plus showError ends the pull-refresh;
			// offline before any rows are shown, the no-network view replaces the spinner.
			if (refreshLayout.getVisibility() == View.GONE
					&& listView.getVisibility() == View.VISIBLE) {
				ToastUtil.showLongToast(getActivity(), "无法连接到网络，请检查网络！");
				showError(null);
			} else {
				noNetworkView.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		}
	}

	final void loadMoreData() {
		if (AppConstants.networkState != -1) {
			// Uses the same id scheme as refreshData, and the load starts at oldestId, one below
			// the oldest timestamp shown.
			moreRequestId = (int) System.currentTimeMillis();
			if (hostActivity instanceof SpiritTodayNewsActivity2) {
				new NewsPageLoader(hostActivity, this, 20002).load(
						moreRequestId, category + "", oldestId);
			}
		} else {
			ToastUtil.showLongToast(getActivity(), "无法连接到网络，请检查网络！");
			// Puts the tag back to 1 so the next scroll near the bottom tries again.
			showLoadMoreHint(null);
		}

	}

	public static NewsListFragment newInstance(int category) {
		NewsListFragment newsListFragment = new NewsListFragment(category);
		return newsListFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.today_listview, viewGroup, false);

		refreshLayout = (LinearLayout) rootView.findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow) rootView.findViewById(R.id.today_nonetwork);
		noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.zixun_listview);
		listView.setDivider(null);
		// footerView must already exist, so onCreate() has to run before this view is built.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		adapter.setListView(listView);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));

		// Loads only for an empty list, so a rebuilt view keeps its rows.
		if (newsList.isEmpty()) {
			loadCachedData();
		}

		return rootView;

	}

	@Override
	public void onConnected() {
	}

	/**
	 * Handles a load-more page. A page shorter than DEFAULT_ROWS marks the list as full (tag 3),
	 * an exact page keeps paging open (tag 1), and a longer page leaves the tag and footer text as
	 * they were. Rows are appended and the saved position restored only when the adapter already
	 * holds more than one row.
	 */
	public void showNewsList(NewsListData newsList) {

		LinkedList list = (LinkedList) newsList.items;
		int DEFAULT_ROWS = Integer.parseInt(NewsListRequest.DEFAULT_ROWS);
		if (list.size() < DEFAULT_ROWS) {
			if (listView != null) {
				listView.setTag(3);
			}
			footerText.setText(R.string.load_full);
		} else if (list.size() == DEFAULT_ROWS) {
			if (listView != null) {
				listView.setTag(1);
			}
			footerText.setText(R.string.load_more);
		}
		footerProgress.setVisibility(View.GONE);
		// Moves the cursor past this page's last item even when nothing gets appended.
		updateOldestId(list);

		if (listView != null && adapter != null && adapter.getCount() > 1) {
			adapter.appendNews(list);
			listView.setSelection(savedPosition);
		}

	}

	/**
	 * Shows a refresh or cached page. Taking DEFAULT_ROWS as 20, a page of 5 items goes to
	 * prependNews, newsList becomes the list it returns, and only newestId moves; a page of 20 or
	 * more replaces the rows and resets both cursors. An empty or null page sets tag 4 and the
	 * empty footer text. Every path hides the spinners and stamps the refresh time.
	 */
	public void showPageData(NewsPageData pageData) {
		refreshLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// The header item is bound only for category 0.
		if (pageData.header != null && category == 0) {
			adapter.bindFirstItem(pageData.header);
		}
		// Reopens paging before the size checks; the empty branch below overrides it with tag 4.
		listView.setTag(1);
		if (pageData.items != null && pageData.items.size() != 0) {
			if (pageData.items.size() > 0
					&& pageData.items.size() < Integer.parseInt(NewsListRequest.DEFAULT_ROWS)) {
				newsList = adapter.prependNews(pageData);
				updateNewestId(newsList);
			} else if (pageData.items.size() >= Integer.parseInt(NewsListRequest.DEFAULT_ROWS)) {
				newsList = (LinkedList) pageData.items;
				adapter.setNews(pageData);
				updateOldestId(newsList);
				updateNewestId(newsList);
			}
		} else {
			listView.setTag(4);
			footerText.setText(R.string.load_empty);
		}
		footerProgress.setVisibility(View.GONE);
		listView.getHeadProgressBar().setVisibility(View.GONE);
		listView.completeRefreshWithTime("最近更新:" + TimeUtils.formatDate(new Date()));
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			if (msg.what == 20001) {
				if (msg.obj instanceof String) {
					showError((String) msg.obj);
				} else {
					// Non-string replies are taken as NewsListResponse for 20001 and as
					// DataResponse for 20002.
					NewsPageData data = ((NewsListResponse) msg.obj).getData();
					if (data != null && listView != null) {
						// A stale reply is dropped silently, while missing data calls showError
						// whatever its arg1.
						if (refreshRequestId == msg.arg1) {
							showPageData(data);
						}
					} else {
						showError(null);
					}
				}
			}
			if (msg.what == 20002) {
				if (msg.obj instanceof String) {
					showError((String) msg.obj);
				} else {
					NewsListData data = ((DataResponse) msg.obj).getData();
					if (data != null && listView != null) {
						if (moreRequestId == msg.arg1) {
							showNewsList(data);
						}
					} else {
						showError(null);
					}
				}
			}
		} else {
			// A reply with a null obj only shows a toast and leaves the spinners and tag
			// untouched.
			ToastUtil.showLongToast(getActivity(), "加载数据有误，请重新再试！");
		}

	}

	/**
	 * Ends any pending refresh or load-more display: it hides both progress bars, sets the tag
	 * back to 1 so paging can retry, stamps the refresh time and jumps to the top.
	 */
	public void showError(String error) {
		footerProgress.setVisibility(View.GONE);
		if (listView != null) {
			listView.getHeadProgressBar().setVisibility(View.GONE);
			listView.setTag(1);
			listView.completeRefreshWithTime("最近更新:" + TimeUtils.formatDate(new Date()));
			listView.setSelection(0);
		}
	}

	public void openNewsDetail(String nid, String category) {
		PlaceholderChecks.checkPermission("ly", "打开新闻详情页：nid--->" + nid);
		Intent it = new Intent(hostActivity, TodayNewsContentActivity.class);
		it.putExtra("nid", nid);
		it.putExtra("category", category);
		startActivity(it);
	}

	/**
	 * 更新oldestId
	 */
	public void updateOldestId(List list) {

		if (list.size() > 0) {
			// For example, a last item ts of "1000" gives oldestId "999"; a ts that does not parse
			// as a long is kept unchanged.
			oldestId = ((NewsItem) list.get(list.size() - 1)).ts;
			try {
				long id = Long.parseLong(oldestId) - 1;
				oldestId = id + "";
			} catch (Exception e) {
			}
		}

	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Built in a field initializer, so it takes the looper of the thread that constructs the
	 * fragment.
	 */
	public Handler handler = new NewsHandler(this);

	@Override
	public void onDisconnected() {
	}

	public void showLoadMoreHint(String hint) {
		if (listView != null) {
			listView.setTag(1);
		}
		footerText.setText(R.string.load_more);
		footerProgress.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.hostActivity = getActivity();
		if (getArguments() != null)
			category = getArguments().getInt("category", -1);
		footerView = getActivity().getLayoutInflater().inflate(R.layout.today_listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		newsDao = AppDataCache.getInstance(hostActivity);
		database = AppDataCache.getInstance(hostActivity).getDatabase(1);
		// The adapter wraps the current newsList, and the flag is true only for category 0, the
		// category that shows a header item.
		adapter = new NewsListAdapter(hostActivity, newsList, category == 0);

		// For example, category 3 reads key "news_save_site3" from sys_parameter and defaults to
		// row 0.
		String key = "news_save_site" + category;
		String value = "0";
		savedPosition = Integer.parseInt((String) PreferenceHelper.getPreference(hostActivity,
				"sys_parameter", key, value));
		super.onCreate(savedInstanceState);
	}

	public void openNewsDetailWithDatu(String nid, String category) {
		PlaceholderChecks.checkPermission("ly", "打开新闻详情页：nid--->" + nid);
		Intent it = new Intent(hostActivity, TodayNewsContentActivity.class);
		it.putExtra("nid", nid);
		it.putExtra("category", category);
		// Same as openNewsDetail plus a "datu" extra of "1"; it is used for the header row.
		it.putExtra("datu", "1");
		startActivity(it);
	}

	/**
	 * 更新newestId
	 */
	public void updateNewestId(List list) {

		if (list.size() > 0) {
			// For example, a first item ts of "1000" gives newestId "1001"; a non-numeric ts is
			// kept as is.
			newestId = ((NewsItem) list.get(0)).ts;
			try {
				long id = Long.parseLong(newestId) + 1;
				newestId = id + "";
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void onResume() {
		// scrollToTop is set by onDestroyView, so a rebuilt view first jumps to row 1, and the
		// saved position then overrides that whenever the adapter has at least that many rows.
		if (scrollToTop) {
			listView.setSelection(1);
			scrollToTop = false;
		}
		if (listView != null && adapter != null && adapter.getCount() >= savedPosition) {
			listView.setSelection(savedPosition);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Empties the adapter and swaps in a fresh empty newsList, so the next onCreateView finds
		// it empty and loads again.
		if (adapter != null) {
			adapter.clear();
			if (newsList != null) {
				newsList = null;
			}
			newsList = new LinkedList();
			listView.setAdapter(null);
			System.gc();
		}
		// Makes the next onResume() call jump to row 1.
		scrollToTop = true;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		String key = "news_save_site" + category;
		String value = savedPosition + "";
		// Stores the position as text, read back in onCreate().
		PreferenceHelper.putPreference(hostActivity, "sys_parameter", key, value);
		super.onDestroy();
	}

}
