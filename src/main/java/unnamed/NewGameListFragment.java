/*
 * Shows a paged list of new games for one of three categories picked by tab buttons. onCreate
 * builds the adapter and footer that onCreateView attaches. When the adapter is empty, rows cached
 * under new_<category> are shown first and refreshLoadState starts a fetch. loadGames requests
 * pageNumber after lastGameId under pendingRequestId, NewGameHandler passes the reply to
 * handleMessage, and showGames appends it to gameItems. The list tag (1 ready, 2 loading, 3 all
 * loaded) is shared with LoadMoreScrollListener, which requests each later page.
 */
package unnamed;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.GameNoNetworkShow;

import java.util.LinkedList;

//来自: 游戏新品
public class NewGameListFragment extends Fragment implements HandlerHost {

	/** listView和适配器 */
	ListView gameListView;
	/**
	 * Built over the empty gameItems in onCreate, then replaced by one over cachedGames in
	 * onCreateView and on every tab click.
	 */
	GameListAdapter gameAdapter;

	/** 网络错误提示界面 */
	private GameNoNetworkShow noNetworkView;
	/** 加载等待界面 */
	LinearLayout refreshLayout;
	/** 当前activity和数据库的引用 */
	Activity activity;
	/** 页脚视图 */
	View footerView;
	SQLiteDatabase database;
	/** 页脚文字和进度条 */
	TextView footerMoreText;
	ProgressBar footerProgress;
	private int requestId = -1;
	AppDataCache dataStore;

	/** 旧的数据缓存 */
	LinkedList cachedGames;
	/** 当前分类 "0"/"1"/"2" 对应三个分类按钮 */
	String category = "0";

	Button welcomeButton;
	Button hotButton;
	Button todayButton;

	/**
	 * Holds every network page of the current category in order; its last id becomes lastGameId.
	 */
	LinkedList gameItems = new LinkedList();
	private String keyword = "";
	/** 回滚到顶部标签 */
	private boolean needScrollToTop = false;
	/** 列表滚动位置 */
	int listPosition = 0;
	/** 最后一款游戏的ID */
	private String lastGameId = "";
	/** 下一页请求页数 */
	int pageNumber = 1;
	/** 是否有下一页数据 */
	int hasMorePages = 1;

	/** 网络请求结果处理句柄 */
	public Handler handler = new NewGameHandler(this);

	/** 类别tag点击事件 */
	private View.OnClickListener tabClickListener = new NewGameTabClickListener(
			this);

	/** 正在加载 请求ID */
	private int pendingRequestId = -1;
	private int lastRequestId = -1;

	/**
	 * 刷新加载状态
	 */
	final void refreshLoadState() {

		// 如果已经全部加载完
		if (hasMorePages == 0) {
			// LoadMoreScrollListener loads only at tag 1, so tag 3 stops further requests until
			// something sets the tag back to 1.
			if (gameListView != null) {
				// 列表标签 1:可加载 2:加载中 3:已全部加载
				gameListView.setTag(Integer.valueOf(3));
			}

			footerMoreText.setText(R.string.load_full);
			footerMoreText.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.GONE);
		}

		// 还有下一页
		else if (hasMorePages == 1) {
			// Values of hasMorePages other than 0 and 1 change nothing.
			loadGames();
		}
	}

	/**
	 * 请求新数据
	 */
	private void loadGames() {

		// 如果有网络
		if (AppConstants.networkState != -1) {

			// 隐藏网络错误界面
			noNetworkView.setVisibility(View.GONE);

			// 如果游戏显示列表隐藏状态
			if (gameListView.getVisibility() == View.GONE) {

				// 显示加载等待界面
				refreshLayout.setVisibility(View.VISIBLE);
			}

			// The cast keeps only the low 32 bits of the clock, so the id can be negative. A newer
			// request changes it, and handleMessage then ignores earlier replies; 2202 is the
			// msg.what it checks.
			pendingRequestId = (int)System.currentTimeMillis();
			// 请求数据
			new GameListLoader(getActivity(), this,
					2202)
			.request(pendingRequestId,
					lastGameId+ ""/* 最后一款游戏ID */, pageNumber/* 第多少页 */,
					category, "");

		}

		// 无网络
		else {
			// 如果游戏列表可见，并且正在加载进度框不可见
			if (refreshLayout.getVisibility() == View.GONE
					&& gameListView.getVisibility() == View.VISIBLE) {

				// 更多显示出来
				footerMoreText.setVisibility(View.VISIBLE);
				// The list is already on screen, so only the footer returns to its idle text and
				// showError sets the tag back to ready.
				footerMoreText.setText("更多");
				footerProgress.setVisibility(View.GONE);

				// 显示错误
				showError(null);
			} else {

				// 清空页脚文字
				footerMoreText.setText("");
				// Nothing is listed yet, so the footer is blanked and the no-network view replaces
				// the loading view.
				footerMoreText.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.GONE);

				// 显示无网络界面
				noNetworkView.setVisibility(View.VISIBLE);

				// 隐藏列表及数据加载状态
				refreshLayout.setVisibility(View.GONE);

				// 隐藏列表及数据加载状态
				refreshLayout.setVisibility(View.GONE);

			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 得到xml
		View findNewView = inflater.inflate(R.layout.game_find_new, container,
				false);

		// 得到游戏类别界面
		welcomeButton = ((Button) findNewView.findViewById(R.id.btn_welcome));
		hotButton = ((Button) findNewView.findViewById(R.id.btn_hot));
		todayButton = ((Button) findNewView.findViewById(R.id.btn_today));

		// 给游戏类别界面增加监听器
		welcomeButton.setOnClickListener(tabClickListener);
		hotButton.setOnClickListener(tabClickListener);
		todayButton.setOnClickListener(tabClickListener);
		welcomeButton
				.setBackgroundResource(R.drawable.app_middle_focus);
		welcomeButton.setTextColor(this.getResources().getColor(R.color.white));

		// 得到等待加载的刷新框
		refreshLayout = (LinearLayout) findNewView
				.findViewById(R.id.today_refresh);

		// 得到没网络的提示
		noNetworkView = (GameNoNetworkShow) findNewView
				.findViewById(R.id.today_nonetwork);
		noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(
				View.GONE);

		// 得到游戏列表
		gameListView = (ListView) findNewView.findViewById(R.id.lv_hot);
		// 去掉线
		gameListView.setDivider(null);
		// 增加页脚
		gameListView.addFooterView(footerView);
		// 隐藏到看不见
		footerView.setVisibility(View.INVISIBLE);

		// The footer from onCreate was added above before setAdapter, as older ListView versions
		// require, and stays INVISIBLE until the first scroll event.
		gameListView.setAdapter(gameAdapter);

		gameListView.setOnItemClickListener(new GameItemClickListener(this));

		gameListView.setOnScrollListener(new LoadMoreScrollListener(this));

		// 如果适配器没数据
		if (gameAdapter.getCount() == 0) {

			// 旧的数据缓存
			cachedGames = dataStore.getGameFindByType(database, "new_"
					+ category);

			// 如果旧的缓存没数据
			if (cachedGames.size() == 0) {
				// 显示刷新
				refreshLayout.setVisibility(View.VISIBLE);
				footerMoreText.setVisibility(View.GONE);
				// 有数据
			} else {
				// 隐藏刷新
				refreshLayout.setVisibility(View.GONE);
			}

			// 用缓存数据建立适配器
			gameAdapter = new GameListAdapter(activity, cachedGames, category);

			// 加载数据
			refreshLoadState();

			// 数据配置器
			gameListView.setAdapter(gameAdapter);
		}

		return findNewView;
	}

	@Override
	public void onConnected() {
	}

	/**
	 * Called through NewGameHandler; the loading view is hidden first, whatever the message holds.
	 */
	@Override
	public void handleMessage(Message msg) {
		refreshLayout.setVisibility(View.GONE);

		// 如果无数据
		if (msg.obj == null) {

			ToastUtil.showLongToast(getActivity(), "加载数据有误，请重新再试！");
		}
		// 如果有数据
		else {
			// 如果网路请求处理
			if (msg.what == 2202) {
				// 有异常包
				if (msg.obj instanceof String) {
					// 显示异常
					showError((String) msg.obj);
					// 有数据包情况
				} else {
					// 游戏列表
					GameListPage page = ((GameListResponse) msg.obj)
							.getPage();

					if (page != null && gameListView != null) {
						// hasMorePages is taken only from the reply matching pendingRequestId,
						// which is the only one displayed.
						if(pendingRequestId==msg.arg1) {
							// continueFlag 0 makes the next refreshLoadState set tag 3; 1 lets the
							// next scroll fetch again.
							hasMorePages = page.continueFlag;
							showGames(page);
						}
					} else
						showError((String) null);
				}
			}
		}
	}

	/**
	 * Stops the footer spinner and resets the tag to 1 so the next scroll to the footer retries;
	 * the text is only logged.
	 */
	public void showError(String error) {
		Logger.logError("ly", "请求新闻列表返回错误消息"+error);
		footerProgress.setVisibility(View.GONE);
		if (gameListView != null) {
			gameListView.setTag(Integer.valueOf(1));
			gameListView.setSelection(0);
		}
	}

	/**
	 * Appends the page to gameItems and gives the adapter the whole list: a second page of 10
	 * after a first of 10 hands it 20 games.
	 */
	public void showGames(GameListPage page) {
		if (page == null || page.games == null) {
			return;
		}

		if (cachedGames != null) {
			// An empty cache marks that network data has taken over; LoadMoreScrollListener
			// advances pageNumber only when this list is empty.
			cachedGames.clear();
		}

		refreshLayout.setVisibility(View.GONE);
		gameListView.setVisibility(View.VISIBLE);
		gameItems.addAll(page.games);
		lastGameId = ((GameInfo) gameItems.getLast()).id+"";
		page.games = gameItems;
		// When the adapter currently has no rows, the footer switches to its load-more text before
		// the update.
		if (gameAdapter.getCount() == 0) {
			// 标记为可加载
			gameListView.setTag(Integer.valueOf(1));
			footerMoreText.setText(R.string.load_more);
			footerMoreText.setVisibility(View.VISIBLE);
		}
		footerProgress.setVisibility(View.GONE);
		if (gameListView != null) {
			// 更新数据
			gameAdapter.updateItems(page);
			// 标记为可加载
			gameListView.setTag(Integer.valueOf(1));
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * Creates the adapter, footer and footer widgets that onCreateView needs, so it must run
	 * before the view is built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 得到当前的activity
		activity = getActivity();
		dataStore = AppDataCache.getInstance(activity);

		database = AppDataCache.getInstance(activity).getDatabase(1);
		// 用空的集合建立适配器
		gameAdapter = new GameListAdapter(activity, gameItems, category);

		// 解析列表底部布局
		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.game_find_listview_footer, null);

		footerMoreText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerMoreText.setTextColor(Color.WHITE);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);

		super.onCreate(savedInstanceState);
	}

	/**
	 * needScrollToTop is set only in onDestroyView, so the jump to the top happens once per
	 * rebuilt view.
	 */
	@Override
	public void onResume() {
		// 视图重建后滚动到顶部一次
		if (needScrollToTop) {
			gameListView.setSelection(0);
			needScrollToTop = false;
		}
		gameAdapter.notifyDataSetChanged();

		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Resets paging so the next onCreateView starts from page 1 with no last id; the adapter is
	 * emptied and gameItems gets a new list.
	 */
	@Override
	public void onDestroyView() {
		// 适配器去清数据
		if (gameAdapter != null) {
			gameAdapter.clearItems();
			gameItems = new LinkedList();
		}
		lastGameId = "";
		pageNumber = 1;
		hasMorePages = 1;
		needScrollToTop = true;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
