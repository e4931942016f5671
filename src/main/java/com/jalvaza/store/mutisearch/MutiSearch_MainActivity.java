/*
 * Runs the search home screen: a search box whose engine is chosen from a popup list, a grid of
 * saved site shortcuts, and three tabs hosted in a ViewPager. onCreate runs setup in a fixed
 * order, because later steps read views, lists and screen sizes that earlier steps fill in.
 * Choosing an engine saves it as a preference, restyles the search box, sets the engine code in
 * AppConstants and in the activity, and repaints the middle and big home-screen widgets. A daily
 * update check either installs an already-downloaded package or starts a request, and
 * handleMessage accepts only the reply whose id matches. Much of the state is static and shared
 * with other screens through SearchState, AppConstants and ModeFlags.
 */
package com.jalvaza.store.mutisearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.response.CheckUpdateResponse;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.ui.AboutActivity;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;
import com.jalvaza.store.view.WebsiteGridView;
import com.jalvaza.store.widget.NavigateWidgetBig;
import com.jalvaza.store.widget.NavigateWidgetMiddle;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CityGridAdapter;
import unnamed.HotelSearchFragment;
import unnamed.TravelDataFetcher;
import unnamed.MainActivityHandler;
import unnamed.SearchFocusListener;
import unnamed.MenuClickListener;
import unnamed.FirstRunClickListener;
import unnamed.DismissOrExitListener;
import unnamed.UpdateClickListener;
import unnamed.TabChangeListener;
import unnamed.TouchDismissListener;
import unnamed.SearchClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.MultiSearchTextWatcher;
import unnamed.CaptureClickListener;
import unnamed.SecondCaptureClickListener;
import unnamed.DeliveryListClickListener;
import unnamed.MainTabsAdapter;
import unnamed.TrainTicketFragment;
import unnamed.SearchState;
import unnamed.IndexedLoader;
import unnamed.CustomUrlInfo;
import unnamed.AppPackageUtil;
import unnamed.ConvertUtil;
import unnamed.TimeUtil;
import unnamed.ScreenInfo;
import unnamed.ModeFlags;
import unnamed.PreferenceHelper;
import unnamed.SendRecord;
import unnamed.ToastUtil;
import unnamed.EventReporter;
import unnamed.HandlerHost;
import unnamed.NewsSources;
import unnamed.AppDataCache;
import unnamed.AppConstants;
import unnamed.MultiSearchTicketsFragment;

/**
 * 百搜
 */
public class MutiSearch_MainActivity extends FragmentActivity implements
		View.OnClickListener, View.OnLongClickListener, HandlerHost {
	
	/**
	 * Static handle to the running activity. onCreate sets it.
	 */
	public static Activity instance = null;
	private TabHost tabHost;
	private ViewPager viewPager;
	private Button searchButton;
	private EditText searchEdit;
	private TextView dateView;
	private ImageView searchIcon, scanButton;
	private WebsiteGridView websiteGridView;
	private CityGridAdapter queryAdapter;
	private LinearLayout searchIconContainer;
	private InputMethodManager inputMethodManager;
	private Button buttonTxm, buttonKd;
	private Context context;
	private MainTabsAdapter tabManager;
	private Drawable popupBackground;
	private PopupWindow popupWindow;
	private ViewGroup switchLayout;
	private TextView baiduTextView, googleTextView, sogouTextView,
			easouTextView, yichaTextView, bingTextView, taobaoTextView,
			dangdangTextView, yamaxunTextView, jingdongTextView,
			jalvazaTextView, yingyongbaoTextView, yingyong360TextView,
			zh360TextView, baiduMapTextView, tubaTextView, googleMapTextView,
			baiduTpTextView, googleTpTextView, sogouTpTextView, bingTpTextView;
	private ImageView floatingButton;
	private SQLiteDatabase primaryDatabase, secondaryDatabase;
	/**
	 * Case-insensitive pattern used by the search button to tell a typed domain from a query. The
	 * character class excludes '/', so a match stops before any slash and ends at the first listed
	 * suffix.
	 */
	String domainRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	String urlRegex = "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	Pattern domainPattern = Pattern.compile(domainRegex, Pattern.CASE_INSENSITIVE);
	/**
	 * Name of the engine last chosen. It is read from preferences at startup and replaced on each
	 * popup click.
	 */
	private String selectedEngine = null;
	private WindowManager windowManager;
	/**
	 * Set by initIntentExtras only when the launch intent carries taskId 2004 or 2005. For any
	 * other value it stays null.
	 */
	private RemoteViews remoteViews = null;
	private int taskId;
	/** 判断网页自己是否在主界面 */
	private boolean leavingApp = false;
	/** 记录手动检查的标志位 */
	private boolean manualUpdateCheck = false;
	/** 记录是否有更新检测子线程 */
	private boolean updateInProgress = false;
	/** 检查更新请求id */
	private int updateRequestId = -1;
	/**
	 * Side length of the floating button in pixels. bindListeners sets it from 48 dp and
	 * getIconSize exposes it.
	 */
	private int iconSize;
	/**
	 * Starts as "bd", the code applySearchEngine gives to NewsSources.BAIDU, which is also the
	 * preference default. The two stay consistent before any engine is applied.
	 */
	private String currentEngineCode="bd";

	/**
	 * Static accessors below take the activity and return or set its private fields, so code
	 * outside the class can reach them without widening field access.
	 */
	public static InputMethodManager getInputMethodManager(MutiSearch_MainActivity intent){
		return intent.inputMethodManager;
	}
	
	public static void styleTabsFor(MutiSearch_MainActivity intent, TabHost tabHost){
		intent.styleTabs(tabHost);
	}

	/**
	 * Opens the engine list (switchLayout) below the tapped view. It reuses the single PopupWindow
	 * created in initViews, so initViews must run first.
	 */
	private void showSearchPopup(View v) {
		int[] location = new int[2];
		// 获取popwindow显示的位置
		v.getLocationOnScreen(location);
		// Builds the anchor rectangle in screen coordinates. The popup's x is right >> 3, an
		// eighth of the right edge: a right edge of 720 px gives x = 90. Its y is the anchor's
		// bottom, so the list opens just under it.
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ v.getWidth(), location[1] + v.getHeight());

		// 创建popupWindow
		int xPos = anchorRect.right >> 3;
		int yPos = anchorRect.bottom;
		// Falls back to an empty BitmapDrawable so the window always has a background. Without
		// one, a PopupWindow may not react to outside touches or Back as the settings below
		// intend.
		if (popupBackground == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(popupBackground);
		}
		// 点返回键或者外面可以消失
		popupWindow.setWidth(ScreenInfo.screenWidth-25);
		// Size follows ScreenInfo rather than the anchor. On a 720 x 1280 display the popup is 695
		// px wide and 1280 * 3 / 4 = 960 px tall.
		popupWindow.setHeight(ScreenInfo.screenHeight*3/4);
		popupWindow.setTouchable(true);
		popupWindow
				.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupWindow.setOutsideTouchable(true);
		// 导入布局
		popupWindow.setContentView(switchLayout);
		// 显示动画AnimationStyle
		popupWindow.setAnimationStyle(R.style.mypopwindow_shelf_anim_style);
		// 显示弹出框
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xPos, yPos);
		// Applies the settings above to the window that is now showing.
		popupWindow.update();
	}

	/**
	 * Styles every tab indicator and marks the current one. The static styleTabsFor wrapper lets
	 * code outside the class rerun this after the selection changes.
	 */
	private void styleTabs(TabHost tabHost) {
		TabWidget widget = tabHost.getTabWidget();
		for (int i = 0; i < widget.getChildCount(); i++) {
			RelativeLayout tabLayout = (RelativeLayout) tabHost.getTabWidget()
					.getChildAt(i);
			TextView tv = (TextView) widget.getChildAt(i).findViewById(
					android.R.id.title);
			tv.setTextSize(16);
			// Converts 45 dp to pixels, rounding to the nearest pixel. At density 1.5 this gives
			// 67.5 + 0.5, cast to 68 px. At density 2.0 it gives 90 px. SearchState.density must
			// already be set by initDisplayMetrics.
			final int height = (int) (45 * SearchState.density + 0.5f);  
			widget.getChildAt(i).getLayoutParams().height = height;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv
					.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.FILL_PARENT;
			params.height = RelativeLayout.LayoutParams.FILL_PARENT;
			tv.setLayoutParams(params);
			tv.setGravity(Gravity.CENTER);

			// Only the tab whose index equals getCurrentTab gets the selected background and blue
			// text. Every other tab is reset to the normal background and gray, so calling this
			// again clears a stale highlight.
			if (tabHost.getCurrentTab() == i) {
				tabLayout
						.setBackgroundResource(R.drawable.bg_tab_selected);
				tv.setTextColor((getResources()
						.getColorStateList(R.color.blue_text_color)));
			} else {
				tabLayout
						.setBackgroundResource(R.drawable.bg_tab_normal);
				tv.setTextColor((getResources()
						.getColorStateList(R.color.spirit_gray_color)));
			}
		}

	}

	/**
	 * 设置窗口小部件的搜索引擎图标
	 * 
	 * @param resId
	 *            需要设置的搜索引擎图标ID
	 */
	public void setWidgetIconBackground(int resId) {
		// An unlisted resId keeps this default hint; TP_BAIDU passes R.drawable.baidu_tp.
		int hintId = R.string.baidu_search;

		// Maps the engine icon to its hint string. setBigWidgetIconBackground repeats this
		// mapping, so a new engine needs a case in both switches and a branch in
		// applySearchEngine.
		switch (resId) {
		case R.drawable.bing:
			hintId = R.string.bing_search_hint;
			break;
		case R.drawable.google:
			hintId = R.string.google_search_hint;
			break;
		case R.drawable.easou:
			hintId = R.string.easou_search_hint;
			break;
		case R.drawable.sogou:
			hintId = R.string.sogou_search_hint;
			break;
		case R.drawable.yicha:
			hintId = R.string.yicha_search_hint;
			break;
		case R.drawable.taobao:
			hintId = R.string.taobao_search_hint;
			break;
		case R.drawable.dangdang:
			hintId = R.string.dangdang_search_hint;
			break;
		case R.drawable.yamaxun:
			hintId = R.string.yamaxun_search_hint;
			break;
		case R.drawable.jingdong:
			hintId = R.string.jingdong_search_hint;
			break;
		case R.drawable.jalvaza:
			hintId = R.string.jalvaza_search_hint;
			break;
		case R.drawable.yingyongbao:
			hintId = R.string.yingyongbao_search_hint;
			break;
		case R.drawable.baidumap:
			hintId = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.googlemap:
			hintId = R.string.zb_google_search_hint;
			break;
		case R.drawable.tuba:
			hintId = R.string.zb_tuba_search_hint;
			break;
		case R.drawable.baidu_tp:
			hintId = R.string.tp_baidu_search_hint;
			break;
		case R.drawable.google_tp:
			hintId = R.string.tp_google_search_hint;
			break;
		case R.drawable.sogou_tp:
			hintId = R.string.tp_sogou_search_hint;
			break;
		case R.drawable.bing_tp:
			hintId = R.string.tp_bing_search_hint;
			break;
		case R.drawable.app360:
			hintId = R.string.app360_search_hint;
			break;
		case R.drawable.so360:
			hintId = R.string.zh360_search_hint;
			break;
		default:
			break;
		}

		// Widgets are updated only on API level 11 and above, where partiallyUpdateAppWidget
		// exists. It keeps each placed instance's click actions and changes only the icon and hint.
		if (Build.VERSION.SDK_INT >= 11) {
			// 设置窗口小部件背景图片和搜索关键字
			RemoteViews views = new RemoteViews(getPackageName(),
					R.layout.widget_middle);
			views.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource",
					resId);
			views.setInt(R.id.widgetmiddle_search_edit_m, "setHint",
					hintId);

			AppWidgetManager widgetManager = AppWidgetManager
					.getInstance(MutiSearch_MainActivity.this);
			ComponentName widget = new ComponentName(MutiSearch_MainActivity.this,
					NavigateWidgetMiddle.class);
			// Updates every placed instance of NavigateWidgetMiddle at once. If none is placed,
			// getAppWidgetIds returns an empty array and nothing changes.
			widgetManager.partiallyUpdateAppWidget(widgetManager.getAppWidgetIds(widget), views);
		}
	}

	/**
	 * Does for NavigateWidgetBig what setWidgetIconBackground does for the middle widget, using
	 * the widget_big_new layout and its own view ids. The hint is chosen the same way, and an
	 * unlisted icon keeps R.string.baidu_search.
	 */
	public void setBigWidgetIconBackground(int resId) {
		int hintId = R.string.baidu_search;

		switch (resId) {
		case R.drawable.bing:
			hintId = R.string.bing_search_hint;
			break;
		case R.drawable.google:
			hintId = R.string.google_search_hint;
			break;
		case R.drawable.easou:
			hintId = R.string.easou_search_hint;
			break;
		case R.drawable.sogou:
			hintId = R.string.sogou_search_hint;
			break;
		case R.drawable.yicha:
			hintId = R.string.yicha_search_hint;
			break;
		case R.drawable.taobao:
			hintId = R.string.taobao_search_hint;
			break;
		case R.drawable.dangdang:
			hintId = R.string.dangdang_search_hint;
			break;
		case R.drawable.yamaxun:
			hintId = R.string.yamaxun_search_hint;
			break;
		case R.drawable.jingdong:
			hintId = R.string.jingdong_search_hint;
			break;
		case R.drawable.jalvaza:
			hintId = R.string.jalvaza_search_hint;
			break;
		case R.drawable.yingyongbao:
			hintId = R.string.yingyongbao_search_hint;
			break;
		case R.drawable.baidumap:
			hintId = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.googlemap:
			hintId = R.string.zb_google_search_hint;
			break;
		case R.drawable.tuba:
			hintId = R.string.zb_tuba_search_hint;
			break;

		case R.drawable.baidu_tp:
			hintId = R.string.tp_baidu_search_hint;
			break;
		case R.drawable.google_tp:
			hintId = R.string.tp_google_search_hint;
			break;
		case R.drawable.sogou_tp:
			hintId = R.string.tp_sogou_search_hint;
			break;
		case R.drawable.bing_tp:
			hintId = R.string.tp_bing_search_hint;
			break;
		case R.drawable.app360:
			hintId = R.string.app360_search_hint;
			break;
		case R.drawable.so360:
			hintId = R.string.zh360_search_hint;
			break;
		default:
			break;
		}
		// Same level-11 gate as the middle widget, so on older devices the big widget keeps its
		// previous icon and hint.
		if (Build.VERSION.SDK_INT >= 11) {
			// 设置窗口小部件背景图片和搜索关键字
			RemoteViews views = new RemoteViews(getPackageName(),
					R.layout.widget_big_new);
			// These ids belong to widget_big_new, not widget_middle. Changing either layout means
			// changing the matching setInt calls.
			views.setInt(R.id.big_search_icon1, "setBackgroundResource", resId);
			views.setInt(R.id.widgetbig_search_edit, "setHint", hintId);

			AppWidgetManager widgetManager = AppWidgetManager
					.getInstance(MutiSearch_MainActivity.this);
			ComponentName widget = new ComponentName(MutiSearch_MainActivity.this,
					NavigateWidgetBig.class);
			widgetManager.partiallyUpdateAppWidget(widgetManager.getAppWidgetIds(widget), views);
		}

	}

	/**
	 * 根据选中的搜索引擎设置搜索框背景
	 * 
	 * @param engine
	 *            搜索引擎的名称
	 */
	private void applySearchEngine(String engine) {
		// A null engine returns before the preference write, so nothing is stored or changed.
		if (engine == null) {
			return;
		}

		// 保存选中的搜索引擎到xml配置文件
		PreferenceHelper.putPreference(this, "sys_parameter", "search_engine",
				engine);
		// Each branch sets the icon, the hint, and the same code in both AppConstants.channelCode
		// and currentEngineCode. A name that matches no branch is still saved as a preference, but
		// the UI and both codes keep their previous values.
		if (engine.equals(NewsSources.BAIDU)) {
			searchIcon.setBackgroundResource(R.drawable.baidu);
			searchEdit.setHint(getResources().getString(
					R.string.baidu_search_hint));
			// AppConstants.channelCode is global, and currentEngineCode is the per-activity copy
			// exposed by getCurrentEngineCode. Both must be set together.
			AppConstants.channelCode = "bd";
			currentEngineCode = "bd";
		} else if (engine.equals(NewsSources.TAOBAO)) {
			searchIcon.setBackgroundResource(R.drawable.taobao);
			searchEdit.setHint(getResources().getString(
					R.string.taobao_search_hint));
			AppConstants.channelCode = "tb";
			currentEngineCode = "tb";
		} else if (engine.equals(NewsSources.GOOGLE)) {
			searchIcon.setBackgroundResource(R.drawable.google);
			searchEdit.setHint(getResources().getString(
					R.string.google_search_hint));
			AppConstants.channelCode = "gg";
			currentEngineCode = "gg";
		} else if (engine.equals(NewsSources.SOGOU)) {
			searchIcon.setBackgroundResource(R.drawable.sogou);
			searchEdit.setHint(getResources().getString(
					R.string.sogou_search_hint));
			AppConstants.channelCode = "sg";
			currentEngineCode = "sg";
		} else if (engine.equals(NewsSources.JALVAZA)) {
			searchIcon.setBackgroundResource(R.drawable.jalvaza);
			searchEdit.setHint(getResources().getString(
					R.string.jalvaza_search_hint));
			AppConstants.channelCode = "br";
			currentEngineCode = "br";
		} else if (engine.equals(NewsSources.EASOU)) {
			searchIcon.setBackgroundResource(R.drawable.easou);
			searchEdit.setHint(getResources().getString(
					R.string.easou_search_hint));
			AppConstants.channelCode = "ys";
			currentEngineCode = "ys";
		} else if (engine.equals(NewsSources.YICHA)) {
			searchIcon.setBackgroundResource(R.drawable.yicha);
			searchEdit.setHint(getResources().getString(
					R.string.yicha_search_hint));
			AppConstants.channelCode = "yc";
			currentEngineCode = "yc";
		} else if (engine.equals(NewsSources.DANGDANG)) {
			searchIcon.setBackgroundResource(R.drawable.dangdang);
			searchEdit.setHint(getResources().getString(
					R.string.dangdang_search_hint));
			AppConstants.channelCode = "dd";
			currentEngineCode = "dd";
		} else if (engine.equals(NewsSources.YAMAXUN)) {
			searchIcon.setBackgroundResource(R.drawable.yamaxun);
			searchEdit.setHint(getResources().getString(
					R.string.yamaxun_search_hint));
			AppConstants.channelCode = "az";
			currentEngineCode = "az";
		} else if (engine.equals(NewsSources.JINGDONG)) {
			searchIcon.setBackgroundResource(R.drawable.jingdong);
			searchEdit.setHint(getResources().getString(
					R.string.jingdong_search_hint));
			AppConstants.channelCode = "jd";
			currentEngineCode = "jd";
		} else if (engine.equals(NewsSources.ZH360)) {
			searchIcon.setBackgroundResource(R.drawable.so360);
			searchEdit.setHint(getResources().getString(
					R.string.zh360_search_hint));
			AppConstants.channelCode = "qh";
			currentEngineCode = "qh";
		} else if (engine.equals(NewsSources.BING)) {
			searchIcon.setBackgroundResource(R.drawable.bing);
			searchEdit.setHint(getResources()
					.getString(R.string.bing_search_hint));
			AppConstants.channelCode = "ms";
			currentEngineCode = "ms";
		} else if (engine.equals(NewsSources.TP_BAIDU)) {
			searchIcon.setBackgroundResource(R.drawable.baidu_tp);
			searchEdit.setHint(getResources().getString(
					R.string.tp_baidu_search_hint));
			AppConstants.channelCode = "ibd";
			currentEngineCode = "ibd";
		} else if (engine.equals(NewsSources.TP_GOOGLE)) {
			searchIcon.setBackgroundResource(R.drawable.google_tp);
			searchEdit.setHint(getResources().getString(
					R.string.tp_google_search_hint));
			AppConstants.channelCode = "igg";
			currentEngineCode = "igg";
		} else if (engine.equals(NewsSources.TP_SOGOU)) {
			searchIcon.setBackgroundResource(R.drawable.sogou_tp);
			searchEdit.setHint(getResources().getString(
					R.string.tp_sogou_search_hint));
			AppConstants.channelCode = "isg";
			currentEngineCode = "isg";
		} else if (engine.equals(NewsSources.TP_BING)) {
			searchIcon.setBackgroundResource(R.drawable.bing_tp);
			searchEdit.setHint(getResources().getString(
					R.string.tp_bing_search_hint));
			AppConstants.channelCode = "ims";
			currentEngineCode = "ims";
		} else if (engine.equals(NewsSources.ZB_BAIDU)) {
			searchIcon.setBackgroundResource(R.drawable.baidumap);
			searchEdit.setHint(getResources().getString(
					R.string.zb_baidu_search_hint));
			AppConstants.channelCode = "zbd";
			currentEngineCode = "zbd";
		} else if (engine.equals(NewsSources.ZB_TUPA)) {
			searchIcon.setBackgroundResource(R.drawable.tuba);
			searchEdit.setHint(getResources().getString(
					R.string.zb_tuba_search_hint));
			AppConstants.channelCode = "zmb";
			currentEngineCode = "zmb";
		} else if (engine.equals(NewsSources.ZB_GOOGLE)) {
			searchIcon.setBackgroundResource(R.drawable.googlemap);
			searchEdit.setHint(getResources().getString(
					R.string.zb_google_search_hint));
			AppConstants.channelCode = "zgg";
			currentEngineCode = "zgg";
		} else if (engine.equals(NewsSources.YINGYONGBAO)) {
			searchIcon.setBackgroundResource(R.drawable.yingyongbao);
			searchEdit.setHint(getResources().getString(
					R.string.yingyongbao_search_hint));
			AppConstants.channelCode="aqq";
			currentEngineCode = "aqq";
		} else if (engine.equals(NewsSources.APP360)) {
			searchIcon.setBackgroundResource(R.drawable.app360);
			searchEdit.setHint(getResources().getString(
					R.string.app360_search_hint));
			AppConstants.channelCode="aqh";
			currentEngineCode = "aqh";
		}

	}

	/**
	 * 初始化搜索引擎设置
	 */
	private void initSearchEngines() {
		// With no stored preference this falls back to NewsSources.BAIDU. The cast assumes the
		// stored value is a String.
		Object names = PreferenceHelper.getPreference(this, "sys_parameter",
				"search_engine", NewsSources.BAIDU);
		selectedEngine = (String) names;
		applySearchEngine(selectedEngine);
	}

	public static TabHost getTabHost(MutiSearch_MainActivity intent) {
		return intent.tabHost;
	}

	public static void setUpdateRequestId(MutiSearch_MainActivity intent, int i) {
		intent.updateRequestId=i;
	}
	
	public static void setLeavingApp(MutiSearch_MainActivity intent, boolean z) {
		intent.leavingApp=z;
	}

	public static EditText getSearchEdit(MutiSearch_MainActivity intent) {
		return intent.searchEdit;
	}

	public static ViewPager getViewPager(MutiSearch_MainActivity intent) {
		return intent.viewPager;
	}
	public static PopupWindow getPopupWindow(MutiSearch_MainActivity intent) {
		return intent.popupWindow;
	}
	
	public static Context getContext(MutiSearch_MainActivity intent) {
		return intent.context;
	}
	public static String getCurrentEngineCode(MutiSearch_MainActivity intent) {
		return intent.currentEngineCode;
	}

	public static int getIconSize(MutiSearch_MainActivity intent) {
		return intent.iconSize;
	}

	public static AlertDialog getUpdateDialog(MutiSearch_MainActivity intent) {
		return intent.updateDialog;
	}

	private void initIntentExtras() {
		// The input method manager is fetched here rather than in initViews. onClick, and the
		// static getInputMethodManager accessor, use it later.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 判断是否为桌面快捷方式进入
		Intent intent = getIntent();
		if (intent != null) {
			// 桌面窗口小部件传入参数，用于区分大窗口小部件和中窗口小部件
			taskId = intent.getIntExtra("taskId", 0);
			// taskId defaults to 0 when the extra is absent, so a normal launch builds no
			// RemoteViews. 2004 selects the widget_middle layout and 2005 selects widget_big_new.
			if (taskId == 2004) {
				remoteViews = new RemoteViews(getPackageName(),
						R.layout.widget_middle);
			} else if (taskId == 2005) {
				remoteViews = new RemoteViews(getPackageName(),
						R.layout.widget_big_new);
			}
		}
	}

	public static Button getSearchButton(MutiSearch_MainActivity intent){
		return intent.searchButton;
	}
	
	/**
	 * Fills the static screen-size fields before initTabs, whose styleTabs call reads
	 * SearchState.density, and before any popup, which reads ScreenInfo.
	 */
	private void initDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size is kept both in SearchState and in ScreenInfo. The popup reads ScreenInfo,
		// and the tab styling reads SearchState.density.
		SearchState.screenWidth = dm.widthPixels;
		SearchState.screenHeight = dm.heightPixels;

		// Density comes from the resources' metrics, for example 2.0 on a 320 dpi screen. It is
		// the scale used to turn dp into pixels for the tab height.
		SearchState.density = getBaseContext().getResources()
				.getDisplayMetrics().density;
		
		
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
			Display display = windowManager.getDefaultDisplay();
		// Display.getWidth and getHeight are deprecated APIs. They report the same size as the
		// metrics read above and keep ScreenInfo filled for the popup.
		ScreenInfo.screenWidth=	display.getWidth();
		ScreenInfo.screenHeight = display.getHeight();

	}
	
	public static  ImageView getScanButton(MutiSearch_MainActivity intent){
		return intent.scanButton;
	}

	/**
	 * Sets up the ViewPager-backed tabs through MainTabsAdapter. It runs after initViews and
	 * bindListeners in onCreate.
	 */
	private void initTabs() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		LayoutInflater.from(this).inflate(
				R.layout.baidusearchdialog, tabHost.getTabContentView(), true);
		// TabHost.setup() must come before any addTab when the host is found by id rather than
		// through a TabActivity.
		tabHost.setup();
		tabManager = new MainTabsAdapter(this, this, tabHost, viewPager);

		// Tabs are added in the order Air, Hotel, Train, so their indexes are 0, 1 and 2, and
		// styleTabs walks them in that order.
		tabManager.addTab(tabHost.newTabSpec("Air")
				.setIndicator("机票"), MultiSearchTicketsFragment.class, null);
		tabManager.addTab(tabHost.newTabSpec("Hotel")
				.setIndicator("酒店"), HotelSearchFragment.class, null);
		tabManager
				.addTab(tabHost.newTabSpec("Train")
						.setIndicator("火车"), TrainTicketFragment.class, null);

		// Styling runs only after all three tabs exist, so each indicator child is present. The
		// change listener is attached last, so this first styling does not go through it.
		styleTabs(tabHost);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}
	
	public static ImageView getFloatingButton(MutiSearch_MainActivity intent){
		return intent.floatingButton;
	}
	/** 每天首次联网发送数据,同时检测导航更新包 */
	private void recordActiveUser() {// 先把是否是活动用户置于true,再进行其他操作
		
		// The default is the long -1l, so the value is a Long and matches the (Long) cast when the
		// key has never been written.
		long time = (Long) PreferenceHelper.getPreference(this, "send_record",
				"send_active_user_time", -1l);
		// Marks the user active when no send time is stored (-1) or when TimeUtil.isWithinDay
		// reports false for the stored time. User records are sent right after, whether or not the
		// flag changed.
		if (time == -1 || !TimeUtil.isWithinDay(time)) {
			PreferenceHelper.putPreference(this, "send_record", "isActiveUser",
					true);
		}
		// 发送用户记录
		SendRecord.sendUserRecords(this, this);
		// Uses the same test on a separate timestamp, so the update check runs at most as often as
		// isWithinDay allows. Within the shown code, only the install branch of
		// checkNavigateUpdate writes this timestamp.
		long updateTime = (Long) PreferenceHelper.getPreference(this,
				"send_record", "send_navigate_update_time", -1l);
		if (updateTime == -1 || !TimeUtil.isWithinDay(updateTime)) {
			// 检查更新
			checkNavigateUpdate();
		}
	}

	/**
	 * 加载首页类型为自定义的网站栏数据
	 */
	private void loadNavigateSites() {
		// The shared list is emptied first, so the entries below replace rather than add to what
		// an earlier screen loaded.
		SearchState.historyList.clear();

		// 从缓存数据库获取自定义网站类目
		{
			// Reads from secondaryDatabase, which onCreate took as getDatabase(0).
			// refreshSearchHistory reads from primaryDatabase instead.
			List<CustomUrlInfo> datas = AppDataCache.getInstance(this)
					.getMsCustomQueries(secondaryDatabase);

			if (datas != null && datas.size() > 0) {
				for (int i = 0; i < datas.size(); i++) {
					// Entries found by one of seven fixed names get a fixed classId, URL and
					// custom flag, and an empty image. Four of them are also renamed. A renamed
					// entry no longer matches on a later run, but an entry that keeps its name is
					// rewritten with the same values every time.
					if (datas.get(i).name.equals("百事通")) {
						datas.get(i).className = "";
						datas.get(i).classId = "6647";
						datas.get(i).name = "百事通";
						datas.get(i).url = "http://3gdh.cn/go/6647";
						datas.get(i).img = "";
						datas.get(i).status = 0;
						datas.get(i).isCustom = true;
					}
					if (datas.get(i).name.equals("百度周边")) {
						datas.get(i).className = "";
						datas.get(i).classId = "6649";
						datas.get(i).name = "百度周边";
						datas.get(i).url = "http://3gdh.cn/go/6649";
						datas.get(i).img = "";
						datas.get(i).isCustom = true;
					}
					if (datas.get(i).name.equals("大众点评")) {
						datas.get(i).className = "";
						datas.get(i).classId = "5031";
						datas.get(i).name = "大众点评";
						datas.get(i).url = "http://3gdh.cn/go/5031";
						datas.get(i).img = "";
						datas.get(i).isCustom = true;
					}
					if (datas.get(i).name.equals("交通违章")) {
						datas.get(i).className = "";
						datas.get(i).classId = "5749";
						datas.get(i).name = "违章查询";
						datas.get(i).url = "http://3gdh.cn/go/5749";
						datas.get(i).img = "";
						datas.get(i).isCustom = true;
					}
					if (datas.get(i).name.equals("公交车")) {
						datas.get(i).className = "";
						datas.get(i).classId = "464";
						datas.get(i).name = "公交换乘";
						datas.get(i).url = "http://3gdh.cn/go/464";
						datas.get(i).img = "";
						datas.get(i).isCustom = true;
					}
					if (datas.get(i).name.equals("电影")) {
						datas.get(i).className = "";
						datas.get(i).classId = "457";
						datas.get(i).name = "影讯查询";
						datas.get(i).url = "http://3gdh.cn/go/457";
						datas.get(i).img = "";
						datas.get(i).isCustom = true;
					}
					if (datas.get(i).name.equals("黄历")) {
						datas.get(i).className = "5529";
						datas.get(i).classId = "";
						datas.get(i).name = "黄历查询";
						datas.get(i).url = "http://3gdh.cn/go/5529";
						datas.get(i).img = "";
						datas.get(i).isCustom = true;
					}
				}

				// The possibly rewritten rows are copied into the shared list before datas is
				// cleared. The list, not datas, is what gets written back.
				SearchState.historyList.addAll(datas);
				datas.clear();
				// The stored rows are cleared and the whole list is inserted again, so the
				// database ends up holding exactly the rewritten entries.
				AppDataCache.getInstance(MutiSearch_MainActivity.this).clearMsCustomQuery(secondaryDatabase);
				AppDataCache.getInstance(MutiSearch_MainActivity.this)
						.getMsCustomQueries(secondaryDatabase);

				AppDataCache.getInstance(MutiSearch_MainActivity.this)
						.insertMsCustomQueries(secondaryDatabase,
								SearchState.historyList);
			} else {
				// 获取默认数据
				if (SearchState.pendingLoad) {
					// With an empty table, default links are fetched only while
					// SearchState.pendingLoad is true. They are stored so that later runs take the
					// branch above instead.
					TravelDataFetcher fetcher = new TravelDataFetcher();
					List<CustomUrlInfo> response = fetcher.getDefaultServiceLinks();
					SearchState.historyList.addAll(response);

					AppDataCache.getInstance(MutiSearch_MainActivity.this)
							.insertMsCustomQueries(secondaryDatabase,
									SearchState.historyList);
				}
			}
		}
		// Cleared on both paths, so the default links are fetched at most once per process unless
		// something outside this class sets the flag again.
		SearchState.pendingLoad = false;
		ModeFlags.searchActive = true;
	}

	private void initViews() {
		// The adapter is given SearchState.historyList itself, so loadNavigateSites must have
		// filled that list before this runs.
		queryAdapter = new CityGridAdapter(
				this,
				MutiSearch_MainActivity.this,
				R.layout.mutisearchaddquery_custom_item,
				SearchState.historyList, false);
		queryAdapter.setLongClickListener(this);
		websiteGridView = (WebsiteGridView) findViewById(R.id.url_custom_gridview);
		websiteGridView.setAdapter(queryAdapter);
		dateView = (TextView) findViewById(R.id.textView_date);

		buttonTxm = (Button) findViewById(R.id.button_txm);
		buttonKd = (Button) findViewById(R.id.button_kd);
		searchEdit = (EditText) findViewById(R.id.search_edit2);
		searchEdit.setOnLongClickListener(this);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIconContainer = (LinearLayout) findViewById(R.id.search_icon1);
		searchButton = (Button) findViewById(R.id.search_btn2);
		scanButton = (ImageView) findViewById(R.id.scaning_btn);
		LayoutInflater inflaterDl = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The engine list is inflated with no parent. The popup takes it later as its content
		// view, and its rows are looked up by id below.
		switchLayout = (ViewGroup) inflaterDl.inflate(R.layout.search_switch,
				null);

		baiduTextView = (TextView) switchLayout.findViewById(R.id.baidu_TV);
		googleTextView = (TextView) switchLayout.findViewById(R.id.google_TV);
		sogouTextView = (TextView) switchLayout.findViewById(R.id.sogou_TV);
		easouTextView = (TextView) switchLayout.findViewById(R.id.easou_TV);
		yichaTextView = (TextView) switchLayout.findViewById(R.id.yicha_TV);
		zh360TextView = (TextView) switchLayout.findViewById(R.id.zh_360_TV);
		bingTextView = (TextView) switchLayout.findViewById(R.id.bing_TV);
		taobaoTextView = (TextView) switchLayout.findViewById(R.id.taobao_TV);
		dangdangTextView = (TextView) switchLayout
				.findViewById(R.id.dangdang_TV);
		yamaxunTextView = (TextView) switchLayout
				.findViewById(R.id.yamaxun_TV);
		jingdongTextView = (TextView) switchLayout
				.findViewById(R.id.jingdong_TV);
		jalvazaTextView = (TextView) switchLayout.findViewById(R.id.jalvaza_TV);
		yingyongbaoTextView = (TextView) switchLayout
				.findViewById(R.id.yingyongbao_TV);
		yingyong360TextView = (TextView) switchLayout
				.findViewById(R.id.yingyong360_TV);

		baiduMapTextView = (TextView) switchLayout
				.findViewById(R.id.baidu_zb_TV);
		tubaTextView = (TextView) switchLayout.findViewById(R.id.tuba_TV);
		googleMapTextView = (TextView) switchLayout
				.findViewById(R.id.google_zb_TV);
		baiduTpTextView = (TextView) switchLayout.findViewById(R.id.baidu_tp_TV);
		googleTpTextView = (TextView) switchLayout
				.findViewById(R.id.google_tp_TV);
		sogouTpTextView = (TextView) switchLayout.findViewById(R.id.sogou_tp_TV);
		bingTpTextView = (TextView) switchLayout.findViewById(R.id.bing_tp_TV);

		// The popup is created once here and reused by showSearchPopup. The touch interceptor is
		// attached before it is ever shown.
		popupWindow = new PopupWindow(this);
		popupWindow.setTouchInterceptor(new TouchDismissListener(this));

		// Must come after searchIcon and searchEdit are found above, because applySearchEngine
		// writes to both views.
		initSearchEngines();
		
		Intent intent = getIntent();
		// A NAVIGATE_VT extra replaces the global AppConstants.vtSuffix. Without the extra, the
		// previous value stays.
		String vt = intent.getStringExtra("NAVIGATE_VT");
		if (vt != null)
			AppConstants.vtSuffix = vt;
	}

	/**
	 * Rebuilds the grid on each resume from primaryDatabase, which onCreate took as
	 * getDatabase(1). The adapter then receives the same shared list.
	 */
	private void refreshSearchHistory() {
		SearchState.historyList.clear();

		List<CustomUrlInfo> datas = AppDataCache.getInstance(
				MutiSearch_MainActivity.this).getMsCustomQueries(primaryDatabase);

		if (datas != null && datas.size() > 0) {
			SearchState.historyList.addAll(datas);
		}

		// Hands the refilled list back to the adapter. An empty table leaves the grid with no
		// items.
		queryAdapter.setItems(SearchState.historyList);
	}

	private void bindListeners()

	{
		// Every view used here was found in initViews, so this must run after it. The floating
		// button is the one view looked up here.
		searchButton.setOnClickListener(new SearchClickListener(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new MultiSearchTextWatcher(this));
		scanButton.setOnClickListener(new CaptureClickListener(this));
		buttonTxm.setOnClickListener(new SecondCaptureClickListener(this));
		buttonKd.setOnClickListener(new DeliveryListClickListener(this));
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));

		floatingButton = (ImageView) findViewById(R.id.floating);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		iconSize = ConvertUtil.dpToPx(this, 48.0F);
		params.height = iconSize;
		params.width = iconSize;
		floatingButton.setLayoutParams(params);

		// Each engine row and both search icons route to this class's onClick, which dispatches on
		// the view id.
		floatingButton.setOnClickListener(new MenuClickListener(this));
		baiduTextView.setOnClickListener(this);
		googleTextView.setOnClickListener(this);
		sogouTextView.setOnClickListener(this);
		easouTextView.setOnClickListener(this);
		yichaTextView.setOnClickListener(this);
		zh360TextView.setOnClickListener(this);
		bingTextView.setOnClickListener(this);
		taobaoTextView.setOnClickListener(this);
		dangdangTextView.setOnClickListener(this);
		yamaxunTextView.setOnClickListener(this);
		jingdongTextView.setOnClickListener(this);
		jalvazaTextView.setOnClickListener(this);
		yingyongbaoTextView.setOnClickListener(this);
		yingyong360TextView.setOnClickListener(this);
		baiduMapTextView.setOnClickListener(this);
		tubaTextView.setOnClickListener(this);
		googleMapTextView.setOnClickListener(this);
		baiduTpTextView.setOnClickListener(this);
		googleTpTextView.setOnClickListener(this);
		sogouTpTextView.setOnClickListener(this);
		bingTpTextView.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		searchIconContainer.setOnClickListener(this);

	}

	/**
	 * 隐藏弹出菜单
	 */
	private void dismissPopup() {
		// Called from onKeyDown when Back is pressed while the engine list is open.
		popupWindow.dismiss();
	}

	/** 显示第一次加载软件之后的提示 */
	private void showFirstRunTip() {

		// The tip is added as a full-screen overlay on the FrameLayout that holds R.id.lv. If that
		// view is missing or its parent is another kind of layout, nothing is shown.
		View lv = getWindow().getDecorView().findViewById(R.id.lv);
		if (null != lv) {
			final ViewParent vp = lv.getParent();
			if (vp instanceof FrameLayout) {
				FrameLayout frame = (FrameLayout) vp;
				final RelativeLayout linear = (RelativeLayout) LayoutInflater
						.from(context).inflate(
								R.layout.baidusearchtishi, null);
				linear.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				linear.setClickable(true);
				linear.setOnClickListener(new FirstRunClickListener(this,frame,linear));
				frame.addView(linear);

				// isFirstIn is set to false only after the overlay is added. A launch that could
				// not show the tip leaves the flag true, and the tip is tried again next time.
				SharedPreferences preferences = context.getSharedPreferences(
						"BaiduSearchActivity", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("isFirstIn", false);
				editor.commit();
			}
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Created while the fields are initialized and handed this activity. getHandler returns it,
	 * and onWindowFocusChanged posts 10001 to it.
	 */
	private Handler handler = new MainActivityHandler(
			this);
	

	/**
	 * Returns true only when the archive parses, is signed, has this app's package name, and has
	 * the same signatures as the installed app. A missing own package also gives false.
	 */
	private boolean isSignedAsSelf(String archivePath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath,
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo self = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the arrays element by element in order. Both must hold the
			// same signatures in the same order.
			return self.signatures != null
					&& Arrays.equals(self.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Picks one of three paths: install a newer signed package already on external storage, start
	 * a network request, or show a toast explaining why neither happened. hasStartUpdate tracks
	 * whether the check is finished here, and if so updateInProgress is cleared at the end.
	 */
	private void checkNavigateUpdate() {
		// 根据网络状况和sd卡的状态考虑是否可以检查更新，sd卡挂载，有网络，联网下载
		boolean hasStartUpdate = false;
		// Only a mounted card allows any of it. Otherwise the code skips to the toast that asks
		// the user to check the SD card.
		if (AppConstants.sdCardState == AppConstants.sdCardMounted) {
			// 如果sd卡挂载，判断是否有已经下载的安装包，如果有，判断版本号，先安装
			File file = null;
			try {
				file = new File(Environment.getExternalStorageDirectory()
						+ "/jalvaza_download/3GNavigate/apk_updage//3G精灵.apk");
			} catch (Exception e) {
				updateInProgress = false;
				throw new RuntimeException(e);
			}

			// An existing file is installed only when all three checks below pass. Any other
			// result falls through to the same network request used when no file exists.
			if (file.exists()) {
				PackageInfo packageInfo = AppPackageUtil.getArchiveInfo(
						MutiSearch_MainActivity.this, file.getAbsolutePath());
				try {
					// The package must parse, carry this app's signatures, and have a versionCode
					// above the running one. For example, a file at version 24 with the app at 24
					// is not installed and a download is requested instead.
					if (packageInfo != null
							&& isSignedAsSelf(file.getAbsolutePath())
							&& packageInfo.versionCode > AppPackageUtil
									.getSelfVersionCode(MutiSearch_MainActivity.this)) {
						hasStartUpdate = true;
						// 先安装
						Intent installIntent = AppPackageUtil
								.createInstallIntent(file);
						// NEW_TASK lets the installer start in its own task. The update timestamp
						// is written at once, so today's check counts as done.
						installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(installIntent);
						// 记录本次更新检查的时间
						PreferenceHelper.putPreference(MutiSearch_MainActivity.this,
								"send_record", "send_navigate_update_time",
								System.currentTimeMillis());
					} else {
						// 触发联网下载
						if (AppConstants.networkState != -1) {
							// A request starts only when AppConstants.exitCount is 0. A value of 2
							// shows the "updating" toast, and any other nonzero value shows the
							// "requesting data" toast. handleMessage sets the counter back to 0.
							if (AppConstants.exitCount == 0) {
								// The cast keeps the low 32 bits of the millisecond clock, so the
								// id may be negative. It only has to equal the arg1 that
								// handleMessage compares it with.
								updateRequestId = (int) System
										.currentTimeMillis();
								IndexedLoader updateLoader = new IndexedLoader(
										context,
										MutiSearch_MainActivity.this,
										11);

								updateLoader.setIndexAndLoad(updateRequestId);
								// After a request starts, whether the check counts as finished
								// follows updateInProgress.
								hasStartUpdate = updateInProgress;
							} else {
								hasStartUpdate = true;
								if (AppConstants.exitCount == 2) {
									ToastUtil.showShortToast(context,
											"应用程序正在更新请稍候...");
								} else {
									ToastUtil.showShortToast(context,
											"正在请求下载数据请稍候...");
								}

							}
						} else if (!updateInProgress) {
							// No network and no update running: the user gets a toast and the
							// check ends.
							hasStartUpdate = true;
							ToastUtil.showShortToast(context, "当前无网络请检查");
						} else {
							hasStartUpdate = true;
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					updateInProgress = false;
					e.printStackTrace();
					hasStartUpdate = true;
				}
			} else {
				// 触发联网下载
				if (AppConstants.networkState != -1) {
					// Same network handling as when the file exists but is not installable.
					if (AppConstants.exitCount == 0) {
						updateRequestId = (int) System.currentTimeMillis();
						IndexedLoader updateLoader = new IndexedLoader(
								context,
								MutiSearch_MainActivity.this,
								11);

						updateLoader.setIndexAndLoad(updateRequestId);
						hasStartUpdate = updateInProgress;
					} else {
						hasStartUpdate = true;
						if (AppConstants.exitCount == 2) {
							ToastUtil.showShortToast(context, "应用程序正在更新请稍候...");
						} else {
							ToastUtil.showShortToast(context, "正在请求下载数据请稍候...");
						}

					}
				} else if (!updateInProgress) {
					hasStartUpdate = true;
					ToastUtil.showShortToast(context, "当前无网络请检查");
				} else {
					hasStartUpdate = true;
				}
			}
		} else {
			// An unmounted card ends the check with a toast and never reaches the network.
			ToastUtil.showShortToast(context, "sd卡不可用请检查");
			hasStartUpdate = true;
		}
		// A finished check clears updateInProgress. A check still waiting for a reply leaves it
		// for handleMessage to clear.
		if (hasStartUpdate) {
			updateInProgress = false;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what == 11, the update reply, is handled. Any other message, such as the 10001
		// posted on focus change, does nothing here.
		switch (msg.what) {
		case 11:
			CheckUpdateResponse v = (CheckUpdateResponse) msg.obj;
			// The counter is reset before the id check, so any reply on what 11, even a stale or
			// empty one, lets checkNavigateUpdate start a new request.
			AppConstants.exitCount=0;
			// A reply is used only if it is non-null and its arg1 equals the latest
			// updateRequestId. Replies to earlier requests are dropped.
			if (v != null && updateRequestId == msg.arg1) {
				if (AppConstants.networkState != -1) {
					int forceUpdate = 0;
					// A null or empty isForce means an optional update (0). Otherwise the text is
					// parsed as an integer, and 1 selects the forced dialog labels.
					if (v.isForce != null && !"".equals(v.isForce)) {
						// 强制升级
						forceUpdate = Integer.parseInt(v.isForce);
					}
					// The server version is compared with ScreenInfo.versionCode. For example,
					// "25" against 24 stores the flag 1 and the download URL and shows the dialog.
					// "24" against 24 stores 0.
					int newestVersion = 0;
					if (!"".equals(v.currentVersion)) {
						newestVersion = Integer.parseInt(v.currentVersion);
					}

					// 如果有新版本弹出对话框
					if (newestVersion > ScreenInfo.versionCode) {
						// 检测到新版本
						PreferenceHelper.putPreference(context, "sys_parameter",
								"navigate_new_version", 1);
						PreferenceHelper.putPreference(context, "sys_parameter",
								"newversion_downloadurl", v.downloadUrl);
						// 显示更新对话框
						showUpdateDialog(v, forceUpdate);
					} else {
						PreferenceHelper.putPreference(context, "sys_parameter",
								"navigate_new_version", 0);
						// The "no new version" toast appears only after the menu item has set
						// manualUpdateCheck.
						if (manualUpdateCheck) {
							ToastUtil.showShortToast(context, "未检测到新版本");
						}
					}
				} else if (!updateInProgress) {
					ToastUtil.showShortToast(context, "当前无网络请检查");
				}
			}
			// Cleared on every reply to what 11, matched or not.
			updateInProgress = false;
			break;
		}
	}

	/**
	 * One dialog per activity. It is built on first use, reused afterwards, and dismissed in
	 * onDestroy.
	 */
	private AlertDialog updateDialog = null;

	/**
	 * 显示更新提示对话框
	 * 
	 * @param response
	 */
	public void showUpdateDialog(final CheckUpdateResponse response,
			int forceUpdate) {

		String cancel = null;
		String confirm = null;
		// forceUpdate 1 gives an exit-the-app cancel label. Any other value gives an optional
		// "later" label. DismissOrExitListener receives the same value.
		if (forceUpdate == 1) {
			cancel = "退出应用";
			confirm = "确定";
		} else {
			confirm = "马上升级";
			cancel = "下次再说";
		}
		// The dialog is shown before the custom layout is set, because AlertDialog installs its
		// own layout when it is first shown, which would replace content set earlier.
		if (updateDialog == null) {
			// 提示是否显示更新，当有更新时客户有选择升级，暂不升级
			updateDialog = new AlertDialog.Builder(context).create();
			updateDialog.show();

			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.getWindow().setContentView(
					R.layout.checkupversion_dialog);
		}
		updateDialog.setTitle("更新提示");

		// The three views are looked up on every call, so a reused dialog gets the new
		// description, labels and listeners.
		TextView text1 = (TextView) updateDialog.getWindow().findViewById(
				R.id.download_appname);
		TextView buttonDown = (TextView) updateDialog.getWindow().findViewById(
				R.id.download_confirm);
		TextView buttonCancel = (TextView) updateDialog.getWindow()
				.findViewById(R.id.download_cancel);

		text1.setText(response.description);
		buttonCancel.setText(cancel);
		buttonCancel.setOnClickListener(new DismissOrExitListener(this,forceUpdate));
		buttonDown.setText(confirm);
		buttonDown.setOnClickListener(new UpdateClickListener(this,response));

		// A reused dialog that the user dismissed earlier is shown again here. On the first call
		// the show above already happened.
		if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Clears focus and resets the shared SearchState before finishing, as onDestroy also does.
		searchEdit.clearFocus();
		// 重置活动状态
		SearchState.resetState();
		finish();
	};

	@Override
	public void onClick(View v) {

		Intent intent;
		// Handles the search button and, since bindListeners registers this for them, each engine
		// row and both search icons.
		switch (v.getId()) {
		case R.id.search_btn2:
			// Input is trimmed, so text of only spaces opens nothing.
			String txt = searchEdit.getText().toString().trim();
			if (txt != null && !"".equals(txt)) {
				Intent viewIntent = new Intent();
				viewIntent.setAction(Intent.ACTION_VIEW);
				Uri url=null;
				
				try {
					Matcher matcher = domainPattern.matcher(txt);
					if (matcher.find()) {
						String domain=matcher.group();
						if (!(domain.startsWith("http://") || domain.startsWith("https://"))) {
							url = Uri.parse("http://" + domain);
						}else{
							url = Uri.parse(domain);
						}
					}else{
						// Input with no listed suffix becomes a search. UTF-8 encoding turns "a b"
						// into "a+b", which is appended to AppConstants.searchApiUrl.
						url = Uri.parse(AppConstants.searchApiUrl
								+ URLEncoder.encode(txt, "UTF-8"));	
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				viewIntent.setData(url);
				startActivity(viewIntent);
			}
			break;
		case R.id.search_icon1:
		case R.id.search_icon:
			// Opens the engine list. The two input-method calls that follow leave the keyboard
			// hidden while the list is up.
			showSearchPopup(v);
			inputMethodManager.showSoftInput(searchEdit,
					InputMethodManager.SHOW_IMPLICIT);
			inputMethodManager.hideSoftInputFromWindow(
					searchEdit.getWindowToken(), 0);
			break;
		// Every engine case follows the same steps: remember the choice, repaint both widgets,
		// apply and persist the engine, close the list, set SearchState.searchEngine, then open
		// MutiSearch_SubInput_Main. The engine is set before the new screen starts.
		case R.id.baidu_TV:
			selectedEngine = NewsSources.BAIDU;
			// R.drawable.baidu has no case in either widget switch, so both widgets fall back to
			// the R.string.baidu_search hint.
			setWidgetIconBackground(R.drawable.baidu);
			setBigWidgetIconBackground(R.drawable.baidu);
			applySearchEngine(NewsSources.BAIDU);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.BAIDU;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.google_TV:
			selectedEngine = NewsSources.GOOGLE;
			setWidgetIconBackground(R.drawable.google);
			setBigWidgetIconBackground(R.drawable.google);
			applySearchEngine(NewsSources.GOOGLE);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.GOOGLE;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.sogou_TV:
			selectedEngine = NewsSources.SOGOU;
			setWidgetIconBackground(R.drawable.sogou);
			setBigWidgetIconBackground(R.drawable.sogou);
			applySearchEngine(NewsSources.SOGOU);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.SOGOU;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.easou_TV:
			selectedEngine = NewsSources.EASOU;
			setWidgetIconBackground(R.drawable.easou);
			setBigWidgetIconBackground(R.drawable.easou);
			applySearchEngine(NewsSources.EASOU);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.EASOU;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yicha_TV:
			selectedEngine = NewsSources.YICHA;
			setWidgetIconBackground(R.drawable.yicha);
			setBigWidgetIconBackground(R.drawable.yicha);
			applySearchEngine(NewsSources.YICHA);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.YICHA;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.zh_360_TV:
			selectedEngine = NewsSources.ZH360;
			setWidgetIconBackground(R.drawable.so360);
			setBigWidgetIconBackground(R.drawable.so360);
			applySearchEngine(NewsSources.ZH360);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.ZH360;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.bing_TV:
			selectedEngine = NewsSources.BING;
			setWidgetIconBackground(R.drawable.bing);
			setBigWidgetIconBackground(R.drawable.bing);
			applySearchEngine(NewsSources.BING);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.BING;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.taobao_TV:
			selectedEngine = NewsSources.TAOBAO;
			setWidgetIconBackground(R.drawable.taobao);
			setBigWidgetIconBackground(R.drawable.taobao);
			applySearchEngine(NewsSources.TAOBAO);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.TAOBAO;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.dangdang_TV:
			selectedEngine = NewsSources.DANGDANG;
			setWidgetIconBackground(R.drawable.dangdang);
			setBigWidgetIconBackground(R.drawable.dangdang);
			applySearchEngine(NewsSources.DANGDANG);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.DANGDANG;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yamaxun_TV:
			selectedEngine = NewsSources.YAMAXUN;
			setWidgetIconBackground(R.drawable.yamaxun);
			setBigWidgetIconBackground(R.drawable.yamaxun);
			applySearchEngine(NewsSources.YAMAXUN);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.YAMAXUN;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.jingdong_TV:
			selectedEngine = NewsSources.JINGDONG;
			setWidgetIconBackground(R.drawable.jingdong);
			setBigWidgetIconBackground(R.drawable.jingdong);
			applySearchEngine(NewsSources.JINGDONG);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.JINGDONG;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.jalvaza_TV:
			selectedEngine = NewsSources.JALVAZA;
			setWidgetIconBackground(R.drawable.jalvaza);
			setBigWidgetIconBackground(R.drawable.jalvaza);
			applySearchEngine(NewsSources.JALVAZA);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.JALVAZA;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yingyongbao_TV:
			selectedEngine = NewsSources.YINGYONGBAO;
			setWidgetIconBackground(R.drawable.yingyongbao);
			setBigWidgetIconBackground(R.drawable.yingyongbao);
			applySearchEngine(NewsSources.YINGYONGBAO);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.YINGYONGBAO;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.yingyong360_TV:
			selectedEngine = NewsSources.APP360;
			setWidgetIconBackground(R.drawable.app360);
			setBigWidgetIconBackground(R.drawable.app360);
			applySearchEngine(NewsSources.APP360);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.APP360;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;

		case R.id.baidu_zb_TV:
			selectedEngine = NewsSources.ZB_BAIDU;
			setWidgetIconBackground(R.drawable.baidumap);
			setBigWidgetIconBackground(R.drawable.baidumap);
			applySearchEngine(NewsSources.ZB_BAIDU);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.ZB_BAIDU;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.tuba_TV:
			selectedEngine = NewsSources.ZB_TUPA;
			setWidgetIconBackground(R.drawable.tuba);
			setBigWidgetIconBackground(R.drawable.tuba);
			applySearchEngine(NewsSources.ZB_TUPA);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.ZB_TUPA;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.google_zb_TV:
			selectedEngine = NewsSources.ZB_GOOGLE;
			setWidgetIconBackground(R.drawable.googlemap);
			setBigWidgetIconBackground(R.drawable.googlemap);
			applySearchEngine(NewsSources.ZB_GOOGLE);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.ZB_GOOGLE;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;

		case R.id.baidu_tp_TV:
			selectedEngine = NewsSources.TP_BAIDU;
			setWidgetIconBackground(R.drawable.baidu_tp);
			setBigWidgetIconBackground(R.drawable.baidu_tp);
			applySearchEngine(NewsSources.TP_BAIDU);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.TP_BAIDU;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.google_tp_TV:
			selectedEngine = NewsSources.TP_GOOGLE;
			setWidgetIconBackground(R.drawable.google_tp);
			// The big widget receives R.drawable.google here rather than google_tp, so its hint
			// resolves to google_search_hint. The sogou_tp and bing_tp cases below do the same
			// with their plain icons.
			setBigWidgetIconBackground(R.drawable.google);
			applySearchEngine(NewsSources.TP_GOOGLE);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.TP_GOOGLE;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.sogou_tp_TV:
			selectedEngine = NewsSources.TP_SOGOU;
			setWidgetIconBackground(R.drawable.sogou_tp);
			setBigWidgetIconBackground(R.drawable.sogou);
			applySearchEngine(NewsSources.TP_SOGOU);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.TP_SOGOU;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;
		case R.id.bing_tp_TV:
			selectedEngine = NewsSources.TP_BING;
			setWidgetIconBackground(R.drawable.bing_tp);
			setBigWidgetIconBackground(R.drawable.bing);
			applySearchEngine(NewsSources.TP_BING);
			popupWindow.dismiss();
			SearchState.searchEngine = NewsSources.TP_BING;
			intent = new Intent(this, MutiSearch_SubInput_Main.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order matters. Screen metrics come before the tabs. Extras come before views, so
		// the input method manager exists. Site data comes before the adapter is built. Views come
		// before listeners, tabs and the date text.
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baidusearchdialog);
		context = this;
		instance=this;
		// Two handles from the same cache: index 1 for refreshSearchHistory and index 0 for the
		// shortcut rewrite in loadNavigateSites.
		primaryDatabase = AppDataCache.getInstance(context).getDatabase(1);
		secondaryDatabase = AppDataCache.getInstance(context).getDatabase(0);
		
		

		// 屏幕宽度
		initDisplayMetrics();
		// Runs before any view is found, so every toast in the update path uses context, which is
		// set just above.
		recordActiveUser();
		// 获取桌面窗口小部件传入的参数
		initIntentExtras();
		// 加载自定义网站栏
		loadNavigateSites();
		initViews();
		bindListeners();
		// Implements the tab interface
		initTabs();

		// 日期文本框
		updateDateText();
		// A missing key reads as true, so the first-run tip shows until showFirstRunTip manages to
		// store false.
		Boolean isFirstIn = false;
		SharedPreferences preferences = context.getSharedPreferences(
				"BaiduSearchActivity", Context.MODE_PRIVATE);

		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		// 如果是第一次运行则显示提示
		if (isFirstIn)
			showFirstRunTip();

		// Reselects a tab by the tag string saved under the key "Air" when the activity is
		// recreated.
		if (savedInstanceState != null)
			tabHost.setCurrentTabByTag(savedInstanceState.getString("Air"));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.navigate_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing is dismissed here, so its window does not outlive the activity.
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
		// 重置活动状态
		SearchState.resetState();
		// onResume clears AppConstants.networkEnabled. It is set back to true on stop or destroy
		// unless leavingApp was set through setLeavingApp.
		if (!leavingApp)
			AppConstants.networkEnabled = true;
		ModeFlags.searchActive = false;

		// Records "search" as the last main site every time this screen is destroyed.
		PreferenceHelper.putPreference(context, "main_save_site",
				"main_save_site", "search");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean result = true;

		// Back first closes the engine list if it is open. Otherwise it runs the
		// press-twice-to-exit check. The key is always consumed, and other keys go to the default
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			searchEdit.clearFocus();
			if (popupWindow != null && popupWindow.isShowing()) {
				this.dismissPopup();
			} else {
				// A second press within 2000 ms finishes the activity. If the first press was at t
				// = 0, a press at 1500 exits, while a press at 2500 shows the toast again and
				// restarts the window.
				if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
					ToastUtil.showShortToast(this, "再按一次退出程序");
					lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
				}
			}

		} else {
			result = super.onKeyDown(keyCode, msg);
		}

		return result;

	}

	/**
	 * Time of the last Back press that showed the exit toast. 0 means none yet, so the first press
	 * always shows the toast.
	 */
	long lastBackPressTime = 0;

	@Override
	public boolean onLongClick(View v) {
		// Long press on the search box is consumed here, so it neither opens the editor nor falls
		// through to the default handling.
		if (v.getId() == R.id.search_edit2) {
			return true;
		}
		Intent intent = new Intent(this, MutiSearch_AddQueryEdit.class);
		Bundle bundle = new Bundle();
		// The shared list is passed under "editurl". The cast needs the runtime list to be
		// Serializable, or it throws ClassCastException.
		bundle.putSerializable("editurl", (Serializable) SearchState.historyList);
		intent.putExtras(bundle);
		startActivity(intent);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_setting:

			Intent intent = new Intent(this,SettingActivity.class);
			intent.putExtra("isSecond", "true");
			intent.putExtra("NAVIGATE_VT", "&vt=2");
			startActivity(intent);
			break;
		case R.id.menu_refreshversion:
			// The flag is set after the check starts. Nothing in this class sets it back to false,
			// so the "no new version" toast keeps appearing for later replies too.
			checkNavigateUpdate();
			manualUpdateCheck = true;
			break;
		case R.id.menu_about:
			Intent about = new Intent(MutiSearch_MainActivity.this,
					AboutActivity.class);
			startActivity(about);
			break;
		case R.id.menu_exit:
			
			finish();

			break;
		}
		// The item is handled above and the superclass result is still returned, whether or not it
		// consumed the item.
		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the EventReporter.onResume call, so each visible period is reported from
		// resume to pause.
		EventReporter.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventReporter.onResume(this);
		// Marks this screen as foreground: leavingApp is cleared, AppConstants.networkEnabled is
		// turned off and ModeFlags.searchActive is set. onStop and onDestroy undo the last two.
		leavingApp = false;
		AppConstants.networkEnabled = false;
		ModeFlags.searchActive = true;
		searchEdit.clearFocus();
		floatingButton.setVisibility(View.VISIBLE);

		// The grid is rebuilt on every resume, so edits made in MutiSearch_AddQueryEdit show when
		// the user returns.
		refreshSearchHistory();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Same rule as in onDestroy: networkEnabled goes back to true unless setLeavingApp marked
		// the stop as leaving.
		if (!leavingApp)
			AppConstants.networkEnabled = true;
		ModeFlags.searchActive = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event that reaches the activity is consumed, with nothing done on
		// ACTION_DOWN.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			break;
		}
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Posts 10001 on every focus change, both gained and lost. handleMessage here ignores that
		// value.
		handler.sendEmptyMessage(10001);
		// At most one other screen is finished, the first flagged in the order app, game, news,
		// navigate. The flag must be set only while that screen's static instance field is
		// non-null.
		if (ModeFlags.appActive) {
			App_SpiritMainActivity.instance.finish();
		} else if (ModeFlags.gameActive) {
			Game_MainActivity.currentActivity.finish();
		} else if (ModeFlags.newsActive) {
			SpiritTodayNewsActivity2.instance.finish();
		} else if (ModeFlags.navigateActive) {
			Url_NavigateActivity.activityInstance.finish();
		}
	}

	// ---- HandlerHost implementations ----
	@Override
	public void onConnected() { }
	/**
	 * The HandlerHost connection callbacks are implemented with empty bodies.
	 */
	@Override
	public void onDisconnected() { }

	/** 更新日期 */
	public void updateDateText() {
		// Builds text such as "03月07日 星期六" from today's date. The Date getters are deprecated but
		// still work, and getMonth is zero-based, hence the + 1.
		Calendar c = Calendar.getInstance();
		@SuppressWarnings("deprecation")
		int month = c.getTime().getMonth() + 1;

		@SuppressWarnings("deprecation")
		int day = c.getTime().getDate();

		String text = "";
		// Month and day are padded to two digits. March 7 gives "03" and "07", and December 25 is
		// left as "12" and "25".
		if (month < 10) {

			text = ("0" + month) + "月";

		} else {
			text = Integer.toString(month) + "月";
		}

		if (day < 10) {
			text += "0" + day + "日";
		} else {
			text += Integer.toString(day) + "日";
		}

		// Calendar numbers weekdays from 1 for Sunday to 7 for Saturday. Exactly one of these
		// tests matches and appends its weekday label.
		if (c.get(Calendar.DAY_OF_WEEK) == 1)
			text += " 星期日";
		if (c.get(Calendar.DAY_OF_WEEK) == 2)
			text += " 星期一";
		if (c.get(Calendar.DAY_OF_WEEK) == 3)
			text += " 星期二";
		if (c.get(Calendar.DAY_OF_WEEK) == 4)
			text += " 星期三";
		if (c.get(Calendar.DAY_OF_WEEK) == 5)
			text += " 星期四";
		if (c.get(Calendar.DAY_OF_WEEK) == 6)
			text += " 星期五";
		if (c.get(Calendar.DAY_OF_WEEK) == 7)
			text += " 星期六";

		dateView.setText(text);
	}
	
	  

}
