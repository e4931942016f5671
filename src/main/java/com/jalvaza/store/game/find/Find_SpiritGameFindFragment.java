/*
 * Builds the game discovery screen: four tab labels above a ViewPager of four child fragments, a
 * cursor image under the tabs, and refresh, search and download buttons. onCreateView inflates the
 * layout and must call initTabs before initViewPager, since initViewPager colors the tab texts
 * that initTabs looks up. showClassifyDialog opens a progress dialog and starts
 * SpiritDataLoadThread; handleMessage updates that dialog on message 1010 and closes it on 1011. A
 * RedPointReceiver registered in onCreate shows or hides a red dot by the size of
 * SharedLists.pendingSet.
 */
package com.jalvaza.store.game.find;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.Game_MainActivity;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.ClassifyFragment;
import unnamed.FragmentAdapter;
import unnamed.HandlerHost;
import unnamed.HotGameParentFragment;
import unnamed.NewGameListFragment;
import unnamed.PageChangeListener;
import unnamed.PreferenceHelper;
import unnamed.SharedLists;
import unnamed.SpecialSubjectFragment;
import unnamed.SpiritDataLoadThread;
import unnamed.SpiritDownloadClickListener;
import unnamed.SpiritGameFindHandler;
import unnamed.SpiritRefreshClickListener;
import unnamed.SpiritSearchClickListener;
import unnamed.GameFindTabClickListener;
import unnamed.ToastUtil;

/**
 * 游戏发现界面
 */
public class Find_SpiritGameFindFragment extends Fragment implements
		HandlerHost {

	private View rootView;
	private ImageButton searchButton;
	private ImageButton synchroButton;
	private ImageButton downloadButton;
	private ImageView cursor;
	private ViewPager viewPager;
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private TextView tabText4;
	/**
	 * Left margin that centers the cursor image inside one quarter of the screen width; set by
	 * initCursor.
	 */
	private int cursorOffset = 0;
	private int cursorWidth;
	/**
	 * Starts at 1 to match the page chosen by setCurrentItem(1) in initViewPager.
	 */
	private int currentIndex = 1;

	private RelativeLayout titleRoot = null;

	private SQLiteDatabase database;

	int screenWidth = 0;
	/**
	 * Counts cursor placements in onResume so the shift runs only on the first resume.
	 */
	int animated = 0;

	private RedPointReceiver receiver;

	private ArrayList fragments;

	private Context appContext;

	public Find_SpiritGameFindFragment() {
		super();
	}

	private Handler handler = new SpiritGameFindHandler(this);

	/**
	 * Created on first use in showClassifyDialog and reused afterwards; setCancelable(false) stops
	 * the back key from closing it.
	 */
	private AlertDialog progressDialog = null;

	/**
	 * Needs the buttons found in onCreateView, so it can only run after they are set.
	 */
	public void setButtonListeners() {
		synchroButton.setOnClickListener(new SpiritRefreshClickListener(this));
		searchButton.setOnClickListener(new SpiritSearchClickListener(this));
		downloadButton
				.setOnClickListener(new SpiritDownloadClickListener(this));
	}

	/**
	 * While the dialog is showing, a call does nothing, so repeated taps start no second classify
	 * thread.
	 */
	public void showClassifyDialog() {
		if (progressDialog == null) {
			progressDialog = new AlertDialog.Builder(getActivity()).create();
			progressDialog.setCancelable(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setTitle("\u6e38\u620f\u667a\u80fd\u5206\u7c7b");
			progressDialog.setMessage("\u6b63\u5728\u5bf9\u672c\u673a\u6e38\u620f\u667a\u80fd\u5206\u7c7b\u8bf7\u7a0d\u5019...0%");
			progressDialog.show();

			// 智能分类开启新线程
			new SpiritDataLoadThread(this).start();
		}
	}

	ImageView redPoint;

	/**
	 * reset() and setFillBefore(true) make each call replay the shake from its start.
	 */
	public void playRedPointAnimation() {
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.down_shake_anim);
		animation.reset();
		animation.setFillBefore(true);
		redPoint.startAnimation(animation);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.game_find, container, false);
		redPoint = (ImageView) rootView.findViewById(R.id.red_point);
		searchButton = (ImageButton) rootView
				.findViewById(R.id.game_btn_search);
		synchroButton = (ImageButton) rootView
				.findViewById(R.id.game_btn_synchro);
		downloadButton = (ImageButton) rootView
				.findViewById(R.id.game_btn_download);

		titleRoot = (RelativeLayout) rootView
				.findViewById(R.id.game_tittle_root);
		titleRoot.setTag("download");

		// 设置游戏发现界面上面按钮监听
		setButtonListeners();

		initCursor();
		initTabs();
		initViewPager();

		return rootView;
	}

	/**
	 * 初始化游戏列表相关控件
	 */
	private void initViewPager() {
		viewPager = (ViewPager) rootView.findViewById(R.id.vPager);
		fragments = new ArrayList();
		// The list order fixes the page indices 0 to 3 that GameFindTabClickListener and the tab texts
		// refer to.
		fragments.add(new SpecialSubjectFragment(viewPager));
		fragments.add(new NewGameListFragment());
		fragments.add(new HotGameParentFragment());
		fragments.add(new ClassifyFragment());
		viewPager.setAdapter(new FragmentAdapter(this, this
				.getChildFragmentManager(), fragments));
		// Page 1, the new-games list, opens first, so tab 2 is white and the other tabs use the
		// normal color.
		viewPager.setCurrentItem(1);
		tabText1.setTextColor(getResources().getColor(
				R.drawable.title_text_normal));
		tabText2.setTextColor(getResources().getColor(R.color.white));
		tabText3.setTextColor(getResources().getColor(
				R.drawable.title_text_normal));
		tabText4.setTextColor(getResources().getColor(
				R.drawable.title_text_normal));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * 初始化控件
	 */
	private void initTabs() {
		tabText1 = (TextView) rootView.findViewById(R.id.text1);
		tabText2 = (TextView) rootView.findViewById(R.id.text2);
		tabText3 = (TextView) rootView.findViewById(R.id.text3);
		tabText4 = (TextView) rootView.findViewById(R.id.text4);
		tabText1.setOnClickListener(new GameFindTabClickListener(this, 0));
		tabText2.setOnClickListener(new GameFindTabClickListener(this, 1));
		tabText3.setOnClickListener(new GameFindTabClickListener(this, 2));
		tabText4.setOnClickListener(new GameFindTabClickListener(this, 3));
	}

	/**
	 * 初始化动画效果
	 */
	private void initCursor() {
		// The cursor is widened to a quarter of the screen so it spans one tab, and its image is
		// shifted by cursorOffset inside that width.
		cursor = (ImageView) rootView.findViewById(R.id.cursor);
		cursorWidth = cursor.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// The view is not laid out yet during onCreateView, so getWidth() returns 0 and the offset
		// becomes screenWidth / 8; a 1080 px screen gives (270 - 0) / 2 = 135.
		cursorOffset = (screenWidth / 4 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
		ViewGroup.LayoutParams params = cursor.getLayoutParams();
		params.width = screenWidth / 4;
		cursor.setLayoutParams(params);
	}

	public static void setCurrentIndex(Find_SpiritGameFindFragment fragment, int currentIndex) {
		fragment.currentIndex = currentIndex;
	}

	public static Handler getHandler(Find_SpiritGameFindFragment fragment) {
		return fragment.handler;
	}

	/**
	 * Message 1010 carries progress in arg1, appended to the R.string.autoCapacity text, so arg1
	 * 40 gives that text plus "40%". Both cases touch the dialog only while it shows and
	 * Game_MainActivity.currentActivity is not finishing. Other codes are ignored.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1010:
			if (progressDialog != null) {
				if (progressDialog.isShowing() && !Game_MainActivity.currentActivity.isFinishing()) {
					progressDialog.setMessage(this.getResources().getString(
							R.string.autoCapacity)
							+ msg.arg1 + "%");
					AppConstants.networkEnabled = false;
				}
			}
			break;
		case 1011:
			if (progressDialog != null) {
				if (progressDialog.isShowing() && !Game_MainActivity.currentActivity.isFinishing()) {
					progressDialog.dismiss();
				}
			}
			// appContext is set only in onCreate(). Before that, both the toast and the preference write
			// are skipped.
			if (appContext != null) {
				if (!Game_MainActivity.currentActivity.isFinishing()) {
					ToastUtil.showShortToast(appContext, "\u6e38\u620f\u667a\u80fd\u6574\u7406\u5b8c\u6210\uff0c\u6b22\u8fce\u4f7f\u7528~");
				}
				// This write runs even when the activity is finishing; only the toast depends on
				// that check.
				PreferenceHelper.putPreference(appContext,
						"sys_parameter",
						"isShowAutoClassified", false);
			}
			// Both cases clear the shared networkEnabled flag, as onResume does.
			AppConstants.networkEnabled = false;
			break;
		default:
			break;
		}
	}

	public static SQLiteDatabase getDatabase(Find_SpiritGameFindFragment fragment) {
		return fragment.database;
	}

	public static TextView getTabText1(Find_SpiritGameFindFragment fragment) {
		return fragment.tabText1;
	}

	public static TextView getTabText2(Find_SpiritGameFindFragment fragment) {
		return fragment.tabText2;
	}

	public static TextView getTabText3(Find_SpiritGameFindFragment fragment) {
		return fragment.tabText3;
	}

	public static TextView getTabText4(Find_SpiritGameFindFragment fragment) {
		return fragment.tabText4;
	}

	public static ViewPager getViewPager(Find_SpiritGameFindFragment fragment) {
		return fragment.viewPager;
	}

	public static int getCursorOffset(Find_SpiritGameFindFragment fragment) {
		return fragment.cursorOffset;
	}

	public static int getCursorWidth(Find_SpiritGameFindFragment fragment) {
		return fragment.cursorWidth;
	}

	public static int getCurrentIndex(Find_SpiritGameFindFragment fragment) {
		return fragment.currentIndex;
	}

	public static ImageView getCursor(Find_SpiritGameFindFragment fragment) {
		return fragment.cursor;
	}

	public static Context getAppContext(Find_SpiritGameFindFragment fragment) {
		return fragment.appContext;
	}

	/**
	 * As an inner class it reaches the fragment's redPoint, and it acts only on the
	 * "com.jalvaza.store.redpoint" action it was registered for.
	 */
	public class RedPointReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.jalvaza.store.redpoint")) {
				// A non-empty pending set shows the dot and plays the shake; an empty one hides it
				// without animation.
				if (SharedLists.pendingSet.size() > 0) {
					redPoint.setVisibility(View.VISIBLE);
					playRedPointAnimation();
				} else {
					redPoint.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Database 0 from AppDataCache, kept for getDatabase(); the detail activity reads database
		// 1.
		database = AppDataCache.getInstance(getActivity()).getDatabase(0);
		IntentFilter filter = new IntentFilter("com.jalvaza.store.redpoint");
		receiver = new RedPointReceiver();
		// Registered here, and unregistered in onDestroy() only if it exists.
		getActivity().registerReceiver(receiver, filter);
		// handleMessage uses this application context, not the activity, for its toast and
		// preference write.
		appContext = getActivity().getApplicationContext();
	}

	@Override
	public void onResume() {
		// On the first resume, a zero-length TranslateAnimation with fillAfter moves the cursor
		// right by a quarter of the screen, under tab 2 to match page 1; on a 1080 px screen that
		// is 270 px.
		if (animated == 0) {
			animated++;
			TranslateAnimation alphaAnimation = new TranslateAnimation(0,
					screenWidth / 4, 0, 0);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setDuration(0);
			cursor.startAnimation(alphaAnimation);
		}
		super.onResume();
		// The dot is resynced from pendingSet on every resume, without the shake.
		if (SharedLists.pendingSet.size() > 0) {
			redPoint.setVisibility(View.VISIBLE);
		} else {
			redPoint.setVisibility(View.GONE);
		}
		AppConstants.networkEnabled = false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// receiver is set in onCreate, so this check only matters for a destroy that comes before
		// that.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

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
}
