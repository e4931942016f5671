/*
 * Shows subjects in a two-column grid below an auto-scrolling banner. Both are filled first from
 * the local cache under codes 2200 (banner) and 2201 (subjects), then from GameListLoader replies
 * that reach handleMessage through SpecialSubjectHandler. onCreate must run before onCreateView,
 * because it sets the context, the database handles and the footer views. Paging depends on the
 * list view's tag and loadState: the scroll listener calls updateFooter, and showSubjects appends
 * each reply and sets tag 1 again. A scheduled executor ticks the banner every five seconds;
 * onPause stops it and onResume recreates it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.store.game.GameNoNetworkShow;
import com.jalvaza.store.game.find.Find_ChildViewPager;
import com.jalvaza.store.game.find.Find_SpecialListView;
import com.jalvaza.store.game.hall.Game_DetailActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SpecialSubjectFragment extends Fragment implements View.OnTouchListener, HandlerHost {

	/**
	 * Written by the auto-scroll task on the scheduler thread and by the page listener and handler
	 * on the UI thread.
	 */
	int bannerIndex;// 当前广告index
	/**
	 * Cleared on any touch event except ACTION_UP, so the banner pauses while a finger is down.
	 */
	boolean autoScroll = true;// 是否自动滚动
	private ScheduledExecutorService scheduler;// 循环滚动线程

	// 这部分用来存放缓存数据
	LinkedList cachedSubjects;

	private SpecialGridAdapter gridAdapter;

	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	/**
	 * Set by the scroll listener to the list's row count minus two before each page load.
	 */
	int listOffset = 0;

	int page = 1;
	/**
	 * Copied from each reply's pageState. 0 shows the full-load footer and sets tag 3, and 1
	 * requests the next page; any other value makes updateFooter do nothing.
	 */
	private int loadState = 1;

	private LinearLayout refreshLayout;
	private GameNoNetworkShow noNetworkView;

	Context context;
	Activity activity;
	Find_SpecialListView listView;

	ImageViewLoader imageLoader;
	private BannerPagerAdapter bannerAdapter;
	List bannerItems; // 轮播数据
	ImageView pointIndicator;
	Find_ChildViewPager bannerPager;
	private ViewPager pager;
	List bannerViews;

	/**
	 * Every subject page received so far; the grid shows this list once the first reply arrives.
	 */
	private List subjectItems;

	private AppDataCache databaseManager;

	private SQLiteDatabase database;

	/**
	 * 无参数构造
	 */
	public SpecialSubjectFragment() {}

	public SpecialSubjectFragment(ViewPager pager) {
		this.pager = pager;
	}

	/**
	 * Called from onCreateView and from the scroll listener. With loadState 1 it starts a request,
	 * and with 0 it marks the list as complete with tag 3.
	 */
	final void updateFooter() {
		if (loadState == 0) {
			if (listView != null) {
				listView.setTag(3);
			}
			footerView.setVisibility(View.VISIBLE);
			footerText.setText(com.jalvaza.store.R.string.load_full);
			footerText.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.GONE);
		} else if (loadState == 1) {
			footerView.setVisibility(View.VISIBLE);
			loadPage();
		}
	}

	/**
	 * 请求加载
	 */
	private void loadPage() {
		// With networkState -1 no request is sent. A list already on screen gets its footer reset
		// and tag 1 through showError; otherwise the no-network view replaces the refresh view.
		if (AppConstants.networkState != -1) {
			noNetworkView.setVisibility(View.GONE);
			if (listView.getVisibility() == View.GONE) {
				refreshLayout.setVisibility(View.VISIBLE);
			}
			final long now = System.currentTimeMillis();
			// The cast keeps only the low 32 bits of the millisecond time. lastId and page select
			// the next page.
			new GameListLoader(context, this, 2201).request((int) now, lastId, page);
		} else {
			if (refreshLayout.getVisibility() == View.GONE && listView.getVisibility() == View.VISIBLE) {
				footerText.setText("更多");
				footerText.setVisibility(View.VISIBLE);
				showError(null);
			} else {
				noNetworkView.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Draws number dots side by side into one bitmap, taking the dot at curIndex from resId1 and
	 * the others from resId0. Each cell is size units wide, scaled by screen density: 3 dots at
	 * size 13 and density 2 give a 78 by 26 pixel bitmap, with dots at x 0, 26 and 52. A curIndex
	 * outside 0..number-1 leaves every dot unselected. Because of the casts, mContext must be an
	 * Activity and both resources must be BitmapDrawables.
	 */
	public static Bitmap createPointIndicator(int number, int curIndex, Context mContext, int resId0, int resId1,
			int size) {
		Bitmap b0 = ((BitmapDrawable) mContext.getResources().getDrawable(resId0)).getBitmap();
		Bitmap b1 = ((BitmapDrawable) mContext.getResources().getDrawable(resId1)).getBitmap();
		Bitmap bitMap = Bitmap.createBitmap((int) (getDisplayMetrics((Activity) mContext).density * (size * number)),
				(int) (getDisplayMetrics((Activity) mContext).density * size), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitMap);
		int x = 0;
		for (int i = 0; i < number; i++) {
			if (i == curIndex) {
				canvas.drawBitmap(b1, getDisplayMetrics((Activity) mContext).density * x, 0, null);
			} else {
				canvas.drawBitmap(b0, getDisplayMetrics((Activity) mContext).density * x, 0, null);
			}
			x += size;
		}

		return bitMap;
	}

	/**
	 * Fills a new DisplayMetrics from the activity's default display on each call.
	 */
	public static DisplayMetrics getDisplayMetrics(Activity mContext) {
		DisplayMetrics metrics = null;
		if (metrics == null) {
			metrics = new DisplayMetrics();
		}
		mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer, Bundle bundle) {
		// Reset so that a rebuilt view starts again from the first page.
		page = 1;
		loadState = 1;
		if (cachedSubjects != null) {
			cachedSubjects.clear();
		}
		bannerViews = new ArrayList<View>();
		bannerItems = new ArrayList<View>();
		subjectItems = new ArrayList<View>();
		imageLoader = new ImageViewLoader(context);
		int type = (int) System.currentTimeMillis();
		// Banner request 2200. Its reply arrives in handleMessage.
		new GameListLoader(context, this, 2200).request(type);

		View view = mInflater.inflate(com.jalvaza.store.R.layout.game_find_special_subject, mContainer, false);

		refreshLayout = (LinearLayout) view.findViewById(com.jalvaza.store.R.id.today_refresh);
		noNetworkView = (GameNoNetworkShow) view.findViewById(com.jalvaza.store.R.id.today_nonetwork);
		noNetworkView.findViewById(com.jalvaza.store.R.id.setnonetbutton).setVisibility(View.GONE);

		listView = (Find_SpecialListView) view.findViewById(com.jalvaza.store.R.id.listview);

		// footerView, the database fields and context come from onCreate(bundle), which must run before
		// this.
		listView.addFooterView(footerView);

		View vw = mInflater.inflate(com.jalvaza.store.R.layout.game_find_special_subject_header, null);

		listView.addHeaderView(vw);

		// The grid starts on the cached subjects; showSubjects later switches it to subjectItems.
		cachedSubjects = databaseManager.loadSpecialItems(database, 2201);
		gridAdapter = new SpecialGridAdapter(this, cachedSubjects);
		listView.setAdapter(gridAdapter);

		pointIndicator = (ImageView) vw.findViewById(com.jalvaza.store.R.id.ad_point);
		bannerPager = (Find_ChildViewPager) vw.findViewById(com.jalvaza.store.R.id.childviewpager);
		Find_ChildViewPager.parentPager = pager;
		// Cached banner items replace the empty list made above, and the refresh view is hidden
		// when the cache holds any.
		bannerItems = databaseManager.loadSpecialItems(database, 2200);

		if (bannerItems != null && bannerItems.size() > 0) {
			refreshLayout.setVisibility(View.GONE);
		}

		bannerAdapter = new BannerPagerAdapter(this, bannerItems);

		if (bannerItems != null && bannerItems.size() > 0) {
			if (context != null) {
				pointIndicator.setImageBitmap(createPointIndicator(bannerItems.size(), 0, context,
						com.jalvaza.store.R.drawable.game_point0, com.jalvaza.store.R.drawable.game_point1, 13));
			}
		}
		bannerPager.setAdapter(bannerAdapter);

		bannerPager.setOnPageChangeListener(new SpecialBannerPageListener(this));

		// A new executor each time the view is built. onPause() shuts it down.
		scheduler = Executors.newSingleThreadScheduledExecutor();

		// The first tick comes after 3 seconds and then one every 5 seconds.
		scheduler.scheduleAtFixedRate(new BannerAutoScrollTask(this), 3, 5, TimeUnit.SECONDS);
		// The fragment's onTouch pauses auto-scroll while the banner is being touched.
		bannerPager.setOnTouchListener(this);
		// The pager receives the same handler that treats message 123 as a banner reset.
		bannerPager.setHandler(handler);

		listView.setOnScrollListener(new SpecialListScrollListener(this));
		// Sends the first subject page request, since loadState was just reset to 1.
		updateFooter();
		return view;
	}

	@Override
	public void onConnected() {}

	@Override
	public void handleMessage(Message msg) {
		// String replies are dropped, and so are replies that arrive while context is null.
		if (msg.obj instanceof String) return;
		if (context == null) return;

		SubjectListResponse subjectListResponse = (SubjectListResponse) msg.obj;
		if (subjectListResponse == null) return;
		SubjectListData data = subjectListResponse.getData();
		if (data == null) return;
		// 2200 replaces the banner, 2201 appends a page of subjects, and other codes are ignored.
		// A banner reply without items keeps the banner shown.
		if (data.requestCode == 2200 && data.items != null) {
			bannerItems = data.items;
			// A new adapter is set, so the pager rebuilds all of its pages from the new list.
			bannerPager.setAdapter(new BannerPagerAdapter(this, bannerItems));
			if (bannerItems != null && bannerItems.size() > 0) {
				// Restarts auto-scroll from the first page so that the index fits the new list.
				bannerIndex = 0;
				if (context != null) {
					pointIndicator.setImageBitmap(createPointIndicator(bannerItems.size(), 0, context,
							com.jalvaza.store.R.drawable.game_point0, com.jalvaza.store.R.drawable.game_point1, 13));
				}
			}
		} else if (data.requestCode == 2201) {
			refreshLayout.setVisibility(View.GONE);
			showSubjects(data);
		}

	}

	/**
	 * The id of the last subject received, sent with the next page request. It stays empty until
	 * the first reply.
	 */
	String lastId = "";

	// 显示错误
	public void showError(String msg) {
		PlaceholderChecks.checkPermission("ly", "请求排行列表返回错误消息" + msg);
		// Stops the footer spinner and sets tag 1 so the next scroll to the bottom tries again,
		// then jumps to the top of the list.
		footerProgress.setVisibility(View.GONE);
		if (listView != null) {
			listView.setTag(1);
			listView.setSelection(0);
		}
	}

	public void openDetail(String id, String from, String name, String append) {
		// Does nothing while context is still null, that is, before onCreate(bundle) has run.
		if (context != null) {
			Intent i = new Intent(context, Game_DetailActivity.class);
			i.putExtra("id", id);
			i.putExtra("from", from);
			i.putExtra("name", name);
			i.putExtra("append", append);
			// search is set to the string true on every call.
			i.putExtra("search", "true");
			startActivity(i);
		}
	}

	// 显示主数据
	public void showSubjects(SubjectListData subjectInfo) {
		// A reply without items changes nothing.
		if (subjectInfo != null && subjectInfo.items != null) {
			if (cachedSubjects != null) {
				// Empties the cache list, which the grid may still hold; setItems below moves the
				// grid onto subjectItems.
				cachedSubjects.clear();
			}
			footerText.setVisibility(View.GONE);
			this.loadState = subjectInfo.pageState;

			refreshLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			// Pages accumulate: two replies of 10 items leave 20 in subjectItems, and lastId
			// becomes the id of the 20th item.
			subjectItems.addAll(subjectInfo.items);
			if (subjectItems.size() > 0) {
				lastId = ((SubjectItem) subjectItems.get(subjectItems.size() - 1)).id + "";
			}
			subjectInfo.items = subjectItems;
			// When nothing at all has been received, the footer shows the empty-list text.
			if (subjectItems.size() == 0) {
				listView.setTag(4);
				footerText.setVisibility(View.VISIBLE);
				footerText.setText(com.jalvaza.store.R.string.load_empty);
			}
			// 隐藏进度数据
			footerProgress.setVisibility(View.GONE);
			// 重置状态
			if (listView != null) {
				gridAdapter.setItems(subjectItems);
				gridAdapter.refresh();
				// Tag 1 lets the next scroll to the bottom load another page.
				listView.setTag(1);
			}
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Created with the fragment. SpecialSubjectHandler handles message 123 itself and passes every
	 * other message to handleMessage.
	 */
	public Handler handler = new SpecialSubjectHandler(this);

	@Override
	public void onDisconnected() {}

	@Override
	public void onCreate(Bundle bundle) {
		// Views and database handles built here are used by onCreateView(). context is cast to
		// Activity, so getActivity() must return one.
		context = getActivity();
		activity = (Activity) context;
		databaseManager = AppDataCache.getInstance(activity);
		database = AppDataCache.getInstance(activity).getDatabase(1);

		// The footer is inflated before any view exists so that onCreateView can add it to the
		// list.
		footerView = activity.getLayoutInflater().inflate(com.jalvaza.store.R.layout.game_find_listview_footer, null);
		footerText = (TextView) footerView.findViewById(com.jalvaza.store.R.id.listview_foot_more);
		footerText.setTextColor(Color.WHITE);
		footerProgress = (ProgressBar) footerView.findViewById(com.jalvaza.store.R.id.listview_foot_progress);

		super.onCreate(bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppConstants.networkEnabled = false;
		// Only a scheduler that onPause shut down is replaced; on the first resume, onCreateView
		// has just created a running one.
		if (scheduler != null && scheduler.isShutdown()) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new BannerAutoScrollTask(this), 3, 5, TimeUnit.SECONDS);
		}
	}

	@Override
	public void onPause() {
		// Stops further auto-scroll runs. onResume() or onCreateView() creates a new scheduler
		// afterwards.
		scheduler.shutdown();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// With the scheduler set to null, onResume no longer recreates it.
		scheduler = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only ACTION_UP resumes auto-scroll; every other action, including a cancel, keeps it
		// paused. Returning false leaves the event to the pager.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			autoScroll = true;
		} else {
			autoScroll = false;
		}

		return false;
	}

}
