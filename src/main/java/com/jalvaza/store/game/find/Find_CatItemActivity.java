/*
 * Shows one category's game list as a paged ListView with year, month and week tabs and a footer
 * that reports loading. On create it fills the list from the local cache. Then, while loadState is
 * 1, updateFooterState asks GameListLoader for a page. Replies come back to handleMessage with
 * what 2205, and showResult appends their games to dataList and hands the whole list to the
 * adapter. Each request is built from lastId, pageNumber, categoryKey and categoryId, and
 * requestId keeps older replies from being shown.
 */
package com.jalvaza.store.game.find;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.GameNoNetworkShow;

import java.util.LinkedList;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.CatItemClickListener;
import unnamed.CatItemHandler;
import unnamed.CatItemScrollListener;
import unnamed.CatSecondAdapter;
import unnamed.CategoryTabClickListener;
import unnamed.CloseClickListener;
import unnamed.GameInfo;
import unnamed.GameListLoader;
import unnamed.GameListPage;
import unnamed.GameListResponse;
import unnamed.HandlerHost;
import unnamed.Logger;
import unnamed.ToastUtil;

public class Find_CatItemActivity extends Activity implements
		HandlerHost {

	private Context context = this;

	private ListView listView;

	private CatSecondAdapter adapter;

	private View footerView;

	private TextView footerMoreText;

	private ProgressBar footerProgress;

	/**
	 * Holds every game received so far; showResult appends each page to it, and its last element's
	 * id becomes lastId.
	 */
	private LinkedList<GameInfo> dataList = new LinkedList<GameInfo>();

	private AppDataCache dataManager;

	private SQLiteDatabase database;

	private LinearLayout refreshLayout;

	private GameNoNetworkShow noNetworkView;

	/**
	 * Set only by the int constructor and used for onPause logging and getIndex; it stays -1 when
	 * the no-argument constructor is used.
	 */
	private int index = -1;
	/**
	 * Set in onDestroy and checked in onResume, where it scrolls the list back to the top once and
	 * is then reset.
	 */
	private boolean destroyed = false;

	/**
	 * The cached list read from the database in onCreate; showResult empties it once fresh data
	 * arrives.
	 */
	private LinkedList items;

	private TextView titleText;

	private int pageIndex = 0;

	/**
	 * Id of the last game shown, sent with the next request as the paging cursor; it is empty
	 * before the first page.
	 */
	private String lastId = "";

	private int categoryId = 0;

	/**
	 * Sent with each request and passed to the adapter; it starts as "0", the value the cache key
	 * in onCreate is built with.
	 */
	private String categoryKey = "0";

	private String categoryName = "";

	private Button yearButton;

	private Button monthButton;

	private Button weekButton;

	private RelativeLayout backLayout;

	private int pageNumber = 1;

	/**
	 * 1 allows another page request and 0 marks the list as complete; after a reply it is copied
	 * from page.continueFlag.
	 */
	private int loadState = 1;

	public Handler handler = new CatItemHandler(this);

	public Find_CatItemActivity(int index) {
		this.index = index;
	}

	public Find_CatItemActivity() {

	}

	private View.OnClickListener clickListener = new CategoryTabClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cache and database 1 are fetched before super.onCreate; the cached category list in
		// onCreate is read from that database.
		dataManager = AppDataCache.getInstance(this);
		database = AppDataCache.getInstance(this)
				.getDatabase(1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_find_cat_item_activity);
		categoryId = getIntent().getIntExtra("categoryId", 0);
		categoryName = getIntent().getStringExtra(
				"tv_name");
		this.titleText = (TextView) findViewById(R.id.txt_game_leibie);
		this.titleText.setText(categoryName);
		yearButton = (Button) findViewById(R.id.btn_year);
		monthButton = (Button) findViewById(R.id.btn_month);
		weekButton = (Button) findViewById(R.id.btn_week);
		yearButton.setOnClickListener(clickListener);
		monthButton.setOnClickListener(clickListener);
		weekButton.setOnClickListener(clickListener);
		// The year tab starts highlighted; the month and week buttons keep their layout styling.
		yearButton.setBackgroundResource(R.drawable.app_left_focus);
		yearButton.setTextColor(getResources().getColor(R.color.white));
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(new CloseClickListener(this));
		adapter = new CatSecondAdapter(context, dataList, this.categoryKey);
		footerView = getLayoutInflater().inflate(
				R.layout.game_find_listview_footer, null);
		this.footerMoreText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerMoreText.setTextColor(Color.WHITE);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);

		this.refreshLayout = (LinearLayout) findViewById(R.id.today_refresh);
		this.noNetworkView = (GameNoNetworkShow) findViewById(R.id.today_nonetwork);
		// On this screen the no-network view's own button is hidden.
		this.noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(
				View.GONE);
		listView = (ListView) findViewById(R.id.lv_hot);
		listView.setDivider(null);
		// The footer is added before setAdapter, which older ListView versions require, and it
		// starts invisible.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.INVISIBLE);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CatItemClickListener(this));
		listView.setOnScrollListener(new CatItemScrollListener(this));
		// dataList is still empty here, so this branch always runs on create. The cache key uses
		// the category and the initial categoryKey "0", e.g. "catitem_7_0", as
		// ClassifyGameListProvider stores it. The new adapter is backed by items, not dataList.
		if (this.adapter.getCount() == 0) {
			// show the cached list first, then request fresh data
			items = dataManager.getGameFindByType(database,
					"catitem_" + this.categoryId + "_" + this.categoryKey);
			if (items.size() == 0) {
				refreshLayout.setVisibility(View.VISIBLE);
				this.footerMoreText.setVisibility(View.GONE);
			} else {
				refreshLayout.setVisibility(View.GONE);
			}
			adapter = new CatSecondAdapter(this, items, this.categoryKey);
			// loadState is still 1 here, so this starts the first network request right after the
			// cached list is shown.
			updateFooterState();
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onDestroy() {
		if (adapter != null) {
			adapter.clear();
			// dataList is replaced with a new empty list instead of being cleared in place.
			dataList = new LinkedList<GameInfo>();
		}
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Logger.log("ly", "onPause" + index);
		super.onPause();
	}

	@Override
	public void onResume() {
		if (destroyed) {
			listView.setSelection(0);
			destroyed = false;
		}
		// This global flag is reset on every resume.
		AppConstants.networkEnabled = false;
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	private void updateFooterState() {
		// Other loadState values do nothing here, so no request is made and the footer is left
		// unchanged.
		if (this.loadState == 0) {
			if (listView != null) {
				listView.setTag(Integer.valueOf(3));
			}
			this.footerMoreText.setText(R.string.load_full);
			this.footerMoreText.setVisibility(View.VISIBLE);
			this.footerProgress.setVisibility(View.GONE);
		} else if (this.loadState == 1) {
			requestData();
		}
	}

	private void requestData() {
		// -1 means no network connection
		if (AppConstants.networkState != -1) {
			this.noNetworkView.setVisibility(View.GONE);
			if (this.listView.getVisibility() == View.GONE) {
				this.refreshLayout.setVisibility(View.VISIBLE);
			}
			// The current time, cast to int, tags this request; handleMessage compares it with
			// msg.arg1 and drops replies to earlier requests.
			this.requestId = (int) (System.currentTimeMillis());
			// 2205 is the message code the reply comes back with, matched in handleMessage.
			new GameListLoader(context, this, 2205)
					.request(requestId, this.lastId + "", this.pageNumber,
							this.categoryKey, this.categoryId + "");
		} else {
			// With no network and a list already showing, only the footer changes and showError
			// resets the list; otherwise the no-network view replaces the refresh spinner.
			if (this.refreshLayout.getVisibility() == View.GONE
					&& this.listView.getVisibility() == View.VISIBLE) {
				this.footerMoreText.setVisibility(View.VISIBLE);
				this.footerMoreText.setText("更多");
				this.footerProgress.setVisibility(View.GONE);
				showError(null);
			} else {
				this.footerMoreText.setText("");
				this.footerMoreText.setVisibility(View.VISIBLE);
				this.footerProgress.setVisibility(View.GONE);
				this.noNetworkView.setVisibility(View.VISIBLE);
				this.refreshLayout.setVisibility(View.GONE);
			}
		}
	}

	private int requestId = -1;

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void handleMessage(Message msg) {
		// A null obj means a failed load whatever the message code, and it only shows a toast.
		if (msg.obj != null) {
			if (msg.what == 2205) {
				if (msg.obj instanceof String) {
					showError((String) msg.obj);
				} else {
					this.refreshLayout.setVisibility(View.GONE);
					GameListResponse gameListResponse = (GameListResponse) msg.obj;
					GameListPage page = gameListResponse.getPage();
					// A reply without a page is treated like an error, even though the refresh
					// spinner is already hidden.
					if (page == null || listView == null) {
						showError(null);
					} else {
						// continueFlag is stored only for the latest request's reply.
						// A reply for an older request does not set whether more pages exist.
						// only the latest request is shown
						if (requestId == msg.arg1) {
							loadState = page.continueFlag;
							showResult(page);
						}
					}
				}
			}
			// For code 2206 only string errors are handled; any other object is ignored.
			if (msg.what == 2206) {
				if (msg.obj instanceof String) {
					showError((String) msg.obj);
				}
			}
		} else {
			ToastUtil.showLongToast(context, "加载数据有误，请重新再试！");
		}
	}

	/**
	 * The error text is only logged; the user sees the progress hidden and the list marked with
	 * tag 1 and scrolled to the top.
	 */
	public void showError(String error) {
		Logger.log("ly", "请求分类二级列表返回错误消息" + error);
		this.footerProgress.setVisibility(View.GONE);
		if (listView != null) {
			listView.setTag(Integer.valueOf(1));
			listView.setSelection(0);
		}
	}

	public void showResult(GameListPage page) {
		if (page != null && page.games != null) {
			if (items != null) {
				// The cached entries are dropped once real data arrives, so the cache-backed
				// adapter no longer shows them.
				items.clear();
			}
			this.refreshLayout.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
			dataList.addAll(page.games);
			// Example: if the pages so far end with a game of id 42, lastId becomes "42" and the
			// next request continues after it.
			lastId = dataList.getLast().id + "";
			// The page now carries the whole accumulated list, so updateData receives every game
			// loaded so far, not just this page.
			page.games = dataList;
			// While the adapter is still empty, the footer text is set to load-more but kept
			// hidden.
			if (adapter.getCount() == 0) {
				listView.setTag(Integer.valueOf(1));
				footerMoreText.setText(R.string.load_more);
				footerMoreText.setVisibility(View.GONE);
			}
			footerProgress.setVisibility(View.GONE);
			if (listView != null) {
				adapter.updateData(page);
				listView.setTag(Integer.valueOf(1));
			}
		}
	}

	/**
	 * Each static accessor below takes the activity explicitly and exposes one private field, or
	 * updateFooterState, to code outside the class.
	 */
	public static Button getYearButton(Find_CatItemActivity activity) {
		return activity.yearButton;
	}

	public static void setPageIndex(Find_CatItemActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
	}

	public static void setCategoryKey(Find_CatItemActivity activity, String categoryKey) {
		activity.categoryKey = categoryKey;
	}

	public static void setItems(Find_CatItemActivity activity, LinkedList items) {
		activity.items = items;
	}

	public static void setAdapter(Find_CatItemActivity activity, CatSecondAdapter adapter) {
		activity.adapter = adapter;
	}

	public static Button getMonthButton(Find_CatItemActivity activity) {
		return activity.monthButton;
	}

	public static void setLoadState(Find_CatItemActivity activity, int loadState) {
		activity.loadState = loadState;
	}

	public static Button getWeekButton(Find_CatItemActivity activity) {
		return activity.weekButton;
	}

	public static void setPageNumber(Find_CatItemActivity activity, int pageNumber) {
		activity.pageNumber = pageNumber;
	}

	public static LinkedList getItems(Find_CatItemActivity activity) {
		return activity.items;
	}

	public static AppDataCache getDataManager(Find_CatItemActivity activity) {
		return activity.dataManager;
	}

	public static SQLiteDatabase getDatabase(Find_CatItemActivity activity) {
		return activity.database;
	}

	public static String getCategoryKey(Find_CatItemActivity activity) {
		return activity.categoryKey;
	}

	public static LinearLayout getRefreshLayout(Find_CatItemActivity activity) {
		return activity.refreshLayout;
	}

	public static View getFooterView(Find_CatItemActivity activity) {
		return activity.footerView;
	}

	public static ListView getListView(Find_CatItemActivity activity) {
		return activity.listView;
	}

	public static CatSecondAdapter getAdapter(Find_CatItemActivity activity) {
		return activity.adapter;
	}

	public static LinkedList<GameInfo> getDataList(Find_CatItemActivity activity) {
		return activity.dataList;
	}

	/**
	 * Lets outside code trigger the next page load; it only requests when loadState is 1.
	 */
	public static void requestUpdateFooterState(Find_CatItemActivity activity) {
		activity.updateFooterState();
	}

	public static int getCategoryId(Find_CatItemActivity activity) {
		return activity.categoryId;
	}

	public static int getIndex(Find_CatItemActivity activity) {
		return activity.index;
	}

	public static TextView getFooterMoreText(Find_CatItemActivity activity) {
		return activity.footerMoreText;
	}

	public static ProgressBar getFooterProgress(Find_CatItemActivity activity) {
		return activity.footerProgress;
	}

	public static int getPageNumber(Find_CatItemActivity activity) {
		return activity.pageNumber;
	}

}
