/*
 * Runs a search-input screen with a text box, a popup for choosing a search engine, and a two-page
 * ViewPager whose pages are child activities started through a LocalActivityManager. Choosing an
 * engine in the popup updates the home-screen widgets and stores the choice under
 * "sys_parameter"/"search_engine". It also sets the engine icon, the hint and the engine code,
 * which is shared through AppConstants.channelCode. Installed apps and contacts are loaded into
 * parallel SearchState lists, and searchApps and searchContacts filter those lists with a
 * case-insensitive pattern and send the matches to MutiSearch_SubInput_page2. onCreate must bind
 * views before the listeners and the engine setup touch them, and static accessors give other
 * classes access to the private fields.
 */
package com.jalvaza.store.mutisearch.commsearch;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.widget.NavigateWidgetBig;
import com.jalvaza.store.widget.NavigateWidgetMiddle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SearchState;
import unnamed.AppInfoItem;
import unnamed.ContactItem;
import unnamed.SearchInputTouchDismissListener;
import unnamed.SearchInputClickListener;
import unnamed.EditorActionListener;
import unnamed.FocusListener;
import unnamed.SearchInputTextWatcher;
import unnamed.ClearTextClickListener;
import unnamed.TabClickListener;
import unnamed.TabPageChangeListener;
import unnamed.ViewPagerAdapter;
import unnamed.InitThread;
import unnamed.ScreenInfo;
import unnamed.PreferenceHelper;
import unnamed.HandlerHost;
import unnamed.AppConstants;
import unnamed.NewsSources;
import unnamed.AppDataCache;

/**
 * Acts as the click listener for every engine entry in the popup and for the engine icon and its
 * layout; its onKey and onTouch callbacks return false, so those events are not consumed here.
 */
public class MutiSearch_SubInput_Main extends Activity implements OnClickListener,OnKeyListener, OnTouchListener,HandlerHost{
	public Context context = null;
	LocalActivityManager activityManager = null;
	private ViewPager viewPager = null;
	public static	ViewPager getViewPager(MutiSearch_SubInput_Main m){return m.viewPager;}
	/**
	 * Static, like searchEdit, so hideKeyboard and getSearchEdit work without an instance; both
	 * hold whatever the most recent onCreate assigned and must not be used before that.
	 */
	private static InputMethodManager inputMethodManager;
	private ViewGroup popupContent;
	/**
	 * Toggled on each tap of the engine icon and reset to false by dismissPopup; onClick reads it
	 * together with popupWindow.isShowing() to decide whether to open the popup or bring back the
	 * keyboard.
	 */
	private boolean popupShowing = false;
	private static EditText searchEdit;
	private Button searchButton;
	private LinearLayout searchIconLayout;
	private ImageView engineIcon,cancelButton;
	private FrameLayout cursorLayout;
	public static FrameLayout getCursorLayout(MutiSearch_SubInput_Main m){
		return m.cursorLayout;
	}
	
	private PopupWindow popupWindow;
	private Drawable popupBackground;
	private TextView localTabView, internetTabView;
	public static TextView getLocalTabView(MutiSearch_SubInput_Main m){return m.localTabView;}
	public static TextView getInternetTabView(MutiSearch_SubInput_Main m){return m.internetTabView;}

	private TextView baiduView, googleView, sogouView,jalvazaView,easouView, yichaView,
	zh360View, bingView, taobaoView;
	public static PopupWindow getPopupWindow(MutiSearch_SubInput_Main m){
		return m.popupWindow;
	}
	private TextView dangdangView, yamaxunView,jingdongView,yingyongbaoView,yingyong360View,baiduZbView,tubaView,googleZbView,baiduTpView,
	googleTpView,sogouTpView,bingTpView;
	public static Button getSearchButton(MutiSearch_SubInput_Main m){
		return m.searchButton;
	}
	/**
	 * Set in initCursor from the cursor view and screen width; other classes read both values
	 * through getCursorWidth and getCursorOffset.
	 */
	private int cursorWidth;
	private int cursorOffset = 0;
	/**
	 * Both are fetched from AppDataCache in onCreate, index 1 for localDb and index 0 for
	 * historyDb; onResume reads search history from historyDb.
	 */
	private SQLiteDatabase localDb, historyDb; // 数据库对象
	private ImageView cursorView;
	public static ImageView getSearchIcon(MutiSearch_SubInput_Main m){
		return m.cancelButton;
	}
	public static int getCursorWidth(MutiSearch_SubInput_Main m){
		return m.cursorWidth;
	}
	public static int getCursorOffset(MutiSearch_SubInput_Main m){
		return m.cursorOffset;
	}

	public static void setPageIndex(MutiSearch_SubInput_Main m,int index){
		m.pageIndex = index;
	}
	public static int getPageIndex(MutiSearch_SubInput_Main m){return m.pageIndex;}


	/**
	 * Starts at 0 to match viewPager.setCurrentItem(0); outside classes change it only through
	 * setPageIndex.
	 */
	private int pageIndex = 0;
	/**
	 * Refilled on every onResume; getHistory hands out this same list object, so callers see each
	 * refill.
	 */
	private ArrayList<String> historyList = new ArrayList<String>();
	public static ArrayList<String> getHistory(MutiSearch_SubInput_Main m){
		return m.historyList;
	}
	public static SQLiteDatabase getHistoryDatabase(MutiSearch_SubInput_Main m){return m.historyDb;}
	public static void loadContacts(MutiSearch_SubInput_Main m){
		m.loadContacts();
	}
	public static void loadInstalledApps(MutiSearch_SubInput_Main m){
		m.loadInstalledApps();
	}
	/**
	 * Holds the ApplicationInfo list from the last loadInstalledApps call; it is raw-typed, so
	 * each element is cast back to ApplicationInfo.
	 */
	List installedApps; 

	/**
	 * Both result lists are reused across searches and cleared at the start of each one, so the
	 * page receives only the latest matches.
	 */
	private ArrayList contactResults = new ArrayList<ContactItem>();
	private ArrayList appResults = new ArrayList<AppInfoItem>();
	private String selectedEngine = null;

	/**
	 * Starts as "bd", the same code that applySearchEngine assigns for NewsSources.BAIDU, so
	 * getEngineCode agrees with the default engine before any selection.
	 */
	private String engineCode = "bd";
	public static String getEngineCode(MutiSearch_SubInput_Main m){
		return m.engineCode;
	}

	public static EditText getSearchEdit(){
		return searchEdit;
	}

	/**
	 * Hides the soft keyboard through the static manager and edit box, which therefore must
	 * already have been assigned by onCreate; flag 0 means no special hide behaviour.
	 */
	public static void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				0); // 强制隐藏键盘
	}

	/**
	 * Tab 0 and tab 1 pass the same indexes that setupViewPager uses for its pages, so a tab tap
	 * and a page swipe refer to the same position.
	 */
	private void bindTabViews() {
		localTabView = (TextView) findViewById(R.id.text1);
		internetTabView = (TextView) findViewById(R.id.text2);
		localTabView.setOnClickListener(new TabClickListener(this, 0));
		internetTabView.setOnClickListener(new TabClickListener(this, 1));
	}

	/**
	 * Builds the pager from two child activities whose decor views become the pages; page changes
	 * are handed to TabPageChangeListener.
	 */
	private void setupViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		ArrayList<View> movieList = new ArrayList<View>();
		// Order sets the page index: "local" (page1) is index 0 and "internet" (page2) is index 1,
		// matching the tab indexes in bindTabViews.
		movieList.add(startPageView("local",
				new Intent(context, MutiSearch_SubInput_page1.class)));
		movieList.add(startPageView("internet",
				new Intent(context, MutiSearch_SubInput_page2.class)));
		viewPager.setAdapter(new ViewPagerAdapter(this, movieList));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));

	}

	/**
	 * Sizes the tab-indicator strip to half the screen and centres the cursor within it. For
	 * example, a 1080-pixel-wide screen with a 100-pixel cursor gives cursorOffset = (540 - 100) /
	 * 2 = 220.
	 */
	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.cursor);
		cursorLayout = (FrameLayout) findViewById(R.id.cursor_FL);
		cursorWidth = cursorView.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		cursorOffset = (screenW / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		ViewGroup.LayoutParams para;
		para = cursorLayout.getLayoutParams();
		// One tab fills each half of the screen, so the cursor layout is exactly one tab wide.
		para.width = screenW / 2;
		cursorLayout.setLayoutParams(para);
	}

	/**
	 * Starts, or reuses, the child activity registered under pageID in activityManager and returns
	 * its window's root view, so the page runs as a real activity inside this one.
	 */
	private View startPageView(String pageID, Intent it) {
		return activityManager.startActivity(pageID, it).getDecorView();
	}

	/**
	 * Must run after setContentView. It binds the edit box, buttons and every popup entry, creates
	 * the popup, then reads the stored engine (default NewsSources.BAIDU) and applies it, which
	 * needs engineIcon and searchEdit already bound.
	 */
	private void bindViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setFocusable(true);
		// Focus is requested here and requested again in onResume, so the edit box owns input
		// focus when the keyboard is shown.
		searchEdit.requestFocus();
		searchEdit.setFocusableInTouchMode(true);
		searchButton = (Button) findViewById(R.id.btn_search);
		engineIcon = (ImageView) findViewById(R.id.search_icon);
		searchIconLayout = (LinearLayout) findViewById(R.id.search_icon1);
		cancelButton = (ImageView) findViewById(R.id.cancel_btn);
		// The popup content is inflated once here and reused as the popup's content view each time
		// showSwitchPopup runs.
		popupContent = (ViewGroup) ((LayoutInflater) getSystemService("layout_inflater"))
				.inflate(R.layout.search_switch, null);
		baiduView = (TextView) popupContent.findViewById(R.id.baidu_TV);
		baiduTpView = (TextView) popupContent.findViewById(R.id.baidu_tp_TV);
		googleTpView = (TextView) popupContent.findViewById(R.id.google_tp_TV);
		sogouTpView = (TextView) popupContent.findViewById(R.id.sogou_tp_TV);
		bingTpView = (TextView) popupContent.findViewById(R.id.bing_tp_TV);
		googleView = (TextView) popupContent.findViewById(R.id.google_TV);
		sogouView = (TextView) popupContent.findViewById(R.id.sogou_TV);
		easouView = (TextView) popupContent.findViewById(R.id.easou_TV);
		yichaView = (TextView) popupContent.findViewById(R.id.yicha_TV);
		zh360View = (TextView) popupContent.findViewById(R.id.zh_360_TV);
		bingView = (TextView) popupContent.findViewById(R.id.bing_TV);
		taobaoView = (TextView) popupContent.findViewById(R.id.taobao_TV);
		dangdangView = (TextView) popupContent.findViewById(R.id.dangdang_TV);
		yamaxunView = (TextView) popupContent.findViewById(R.id.yamaxun_TV);
		jingdongView = (TextView) popupContent.findViewById(R.id.jingdong_TV);
		jalvazaView = (TextView) popupContent.findViewById(R.id.jalvaza_TV);
		yingyongbaoView = (TextView) popupContent.findViewById(R.id.yingyongbao_TV);
		yingyong360View = (TextView) popupContent.findViewById(R.id.yingyong360_TV);
		baiduZbView	=(TextView) popupContent.findViewById(R.id.baidu_zb_TV);
		tubaView	= (TextView) popupContent.findViewById(R.id.tuba_TV);
		googleZbView = (TextView) popupContent.findViewById(R.id.google_zb_TV);

		popupWindow = new PopupWindow(this);
		// The touch interceptor gets this activity so that it can act on the popup and its state.
		popupWindow.setTouchInterceptor(new SearchInputTouchDismissListener(this));
		selectedEngine = (String) PreferenceHelper.getPreference(this, "sys_parameter", "search_engine",
		 NewsSources.BAIDU);
		applySearchEngine(selectedEngine);
	}

	/**
	 * Rebuilds SearchState.contactList and contactNumbers as parallel lists: index i of the first
	 * holds a name and index i of the second holds that contact's kept number. Both are cleared
	 * first, so a repeat call replaces the data instead of adding to it.
	 */
	private void loadContacts() {
		SearchState.contactList.clear();
		SearchState.contactNumbers.clear();
		Cursor cursor = null;
		try {
			// Selection, arguments and sort order are null, so every contact row is read in the
			// provider's default order.
			cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			if (cursor.moveToFirst()) {
				int idIndex = cursor.getColumnIndex("_id");
				int nameIndex = cursor.getColumnIndex("display_name");
				do {
					String contactId = cursor.getString(idIndex);
					String name = cursor.getString(nameIndex);
					String number = "";
					// The per-contact phone query runs only for contacts flagged with a phone
					// number, which saves a second query for the others.
					if (cursor.getInt(cursor.getColumnIndex("has_phone_number")) > 0) {
						// Looks up the phone rows of this one contact by its id; each inner cursor
						// is closed in its own finally block before the outer loop moves on.
						Cursor phones = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								"contact_id = ?", new String[] { contactId }, null);
						try {
							if (phones.moveToFirst()) {
								int numberIndex = phones.getColumnIndex("data1");
								do {
									String phoneNumber = phones.getString(numberIndex);
									// 只保留第一个以 1 或 + 开头的号码
									if ((phoneNumber.subSequence(0, 1).equals("1")
											|| phoneNumber.subSequence(0, 1).equals("+"))
											&& number.equals("")) {
										// number is still empty only until the first qualifying
										// number is found, so later numbers cannot replace it. For
										// example, numbers "0211234" and "1390000" keep "1390000",
										// and a contact with only "0211234" keeps nothing.
										number = phoneNumber;
									}
								} while (phones.moveToNext());
							}
						} finally {
							phones.close();
						}
					}
					// Contacts with no name or no qualifying number are skipped, which keeps both
					// lists the same length.
					if (!name.equals("") && !number.equals("")) {
						SearchState.contactList.add(name);
						SearchState.contactNumbers.add(number);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Fills SearchState.appList, appPackages and appIcons as parallel lists from every installed
	 * application. The label, icon and package name for one app are added together, so index i
	 * refers to the same app in all three lists.
	 */
	private void loadInstalledApps() {
		SearchState.appList.clear();
		SearchState.appPackages.clear();
		SearchState.appIcons.clear();
		// Flags 0 asks the package manager for all installed applications with no extra metadata.
		installedApps = getPackageManager().getInstalledApplications(0);
		int size = installedApps.size();
		for (int i = 0; i < size; i++) {
			String label = getPackageManager().getApplicationLabel(
					(ApplicationInfo) installedApps.get(i)).toString();
			Drawable icon = getPackageManager().getApplicationIcon(
					(ApplicationInfo) installedApps.get(i));
			if (icon == null) {
				icon = Drawable.createFromPath("@drawable/app_icon");
			}
			// An app whose label is null is left out of all three lists, so they stay aligned.
			if (label != null) {
				SearchState.appList.add(label);
				SearchState.appIcons.add(icon);
				SearchState.appPackages.add(((ApplicationInfo) installedApps.get(i)).packageName);
			}
		}
	}

	/**
	 * Compiles the key as a case-insensitive regular expression and uses find(), so it matches
	 * anywhere in the name; for example, "cal" matches "Calendar". The method returns the number
	 * of matches. A rejected key, such as "a+b" or "", clears the results, still sends the empty
	 * list to page2 and returns 0.
	 */
	public int searchApps(String key) {
		// 含有正则特殊字符或为空时不做匹配
		if (!key.contains("*") && !key.contains("/") && !key.contains("\\") && !key.contains("[")
				&& !key.contains("]") && !key.contains("^") && !key.contains("+") && !key.contains("(")
				&& !key.contains(")") && !key.contains("{") && !key.contains("}") && !key.equals("")) {
			appResults.clear();
			Pattern pattern = Pattern.compile(key, Pattern.CASE_INSENSITIVE);
			new AppInfoItem();
			// Walks the parallel SearchState lists by index, so the title, package and icon of
			// each match come from the same position.
			for (int i = 0; i < SearchState.appList.size(); i++) {
				String name = (String) SearchState.appList.get(i);
				if (pattern.matcher(name).find()) {
					AppInfoItem item = new AppInfoItem();
					item.title = name;
					item.subtitle = (String) SearchState.appPackages.get(i);
					item.icon = (Drawable) SearchState.appIcons.get(i);
					appResults.add(item);
				}
			}
			// Page2 always receives the result list, including when it is empty, so its list
			// matches the current query.
			MutiSearch_SubInput_page2.updateAppList(appResults);
			return appResults.size();
		}
		appResults.clear();
		MutiSearch_SubInput_page2.updateAppList(appResults);
		return 0;
	}

	/**
	 * Same filtering as searchApps, applied to contact names, with each match carrying its phone
	 * number from the parallel contactNumbers list. It returns the number of distinct results, or
	 * 0 after clearing when the key is rejected.
	 */
	public int searchContacts(String key) {
		// 含有正则特殊字符或为空时不做匹配
		if (!key.contains("*") && !key.contains("/") && !key.contains("\\") && !key.contains("[")
				&& !key.contains("]") && !key.contains("^") && !key.contains("+") && !key.contains("(")
				&& !key.contains(")") && !key.contains("{") && !key.contains("}") && !key.equals("")) {
			contactResults.clear();
			Pattern pattern = Pattern.compile(key, Pattern.CASE_INSENSITIVE);
			new ContactItem();
			for (int i = 0; i < SearchState.contactList.size(); i++) {
				String name = (String) SearchState.contactList.get(i);
				if (pattern.matcher(name).find()) {
					ContactItem item = new ContactItem();
					item.setName(name);
					item.setPhone((String) SearchState.contactNumbers.get(i));
					// An item that contains() reports as already present is not added again, so
					// the returned count counts distinct results only.
					if (contactResults.contains(item)) {
						new ContactItem();
					} else {
						contactResults.add(item);
					}
				}
			}
			MutiSearch_SubInput_page2.updateContactList(contactResults);
			return contactResults.size();
		}
		contactResults.clear();
		MutiSearch_SubInput_page2.updateContactList(contactResults);
		return 0;
	}

	/**
	 * Maps an engine drawable id to its hint string, then sets that icon and hint on every placed
	 * NavigateWidgetMiddle. Any id not listed, including R.drawable.baidu, keeps the default
	 * R.string.baidu_search. For example, R.drawable.bing gives R.string.bing_search_hint.
	 */
	public void updateMiddleWidget(int engine) {
		int hintId = R.string.baidu_search;
		switch (engine) {
		case R.drawable.taobao:
			hintId = R.string.taobao_search_hint;
			break;
		case R.drawable.google:
			hintId = R.string.google_search_hint;
			break;
		case R.drawable.sogou:
			hintId = R.string.sogou_search_hint;
			break;
		case R.drawable.jalvaza:
			hintId = R.string.jalvaza_search_hint;
			break;
		case R.drawable.easou:
			hintId = R.string.easou_search_hint;
			break;
		case R.drawable.yicha:
			hintId = R.string.yicha_search_hint;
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
		case R.drawable.so360:
			hintId = R.string.zh360_search_hint;
			break;
		case R.drawable.bing:
			hintId = R.string.bing_search_hint;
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
		case R.drawable.baidumap:
			hintId = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.googlemap:
			hintId = R.string.zb_google_search_hint;
			break;
		case R.drawable.tuba:
			hintId = R.string.zb_tuba_search_hint;
			break;
		case R.drawable.yingyongbao:
			hintId = R.string.yingyongbao_search_hint;
			break;
		case R.drawable.app360:
			hintId = R.string.app360_search_hint;
			break;
		}
		// Below API level 11, where partiallyUpdateAppWidget is missing, the widget is left
		// unchanged. partiallyUpdateAppWidget changes only the icon and hint of every
		// NavigateWidgetMiddle, keeping its click actions.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			// Only the search icon's background and the edit field's hint are set, through
			// reflective setInt calls on the widget_middle layout.
			RemoteViews remoteViews = new RemoteViews(this.getPackageName(),
					R.layout.widget_middle);
			remoteViews.setInt(R.id.widgetmiddle_search_icon,
					"setBackgroundResource", engine);
			remoteViews.setInt(R.id.widgetmiddle_search_edit_m, "setHint",
					hintId);
			ComponentName componentName = new ComponentName(this,
					NavigateWidgetMiddle.class);
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(this);
			// When no middle widgets are placed, getAppWidgetIds returns an empty array and
			// nothing is updated.
			appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
		}
	}

	/**
	 * Uses the same drawable-to-hint mapping as updateMiddleWidget but targets the widget_big_new
	 * layout and every placed NavigateWidgetBig. onClick passes the plain engine drawable here for
	 * the four "_tp" entries, so this widget shows the plain engine's icon and hint for them.
	 */
	public void updateBigWidget(int engine) {
		int hintId = R.string.baidu_search;
		switch (engine) {
		case R.drawable.taobao:
			hintId = R.string.taobao_search_hint;
			break;
		case R.drawable.google:
			hintId = R.string.google_search_hint;
			break;
		case R.drawable.sogou:
			hintId = R.string.sogou_search_hint;
			break;
		case R.drawable.jalvaza:
			hintId = R.string.jalvaza_search_hint;
			break;
		case R.drawable.easou:
			hintId = R.string.easou_search_hint;
			break;
		case R.drawable.yicha:
			hintId = R.string.yicha_search_hint;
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
		case R.drawable.so360:
			hintId = R.string.zh360_search_hint;
			break;
		case R.drawable.bing:
			hintId = R.string.bing_search_hint;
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
		case R.drawable.baidumap:
			hintId = R.string.zb_baidu_search_hint;
			break;
		case R.drawable.googlemap:
			hintId = R.string.zb_google_search_hint;
			break;
		case R.drawable.tuba:
			hintId = R.string.zb_tuba_search_hint;
			break;
		case R.drawable.yingyongbao:
			hintId = R.string.yingyongbao_search_hint;
			break;
		case R.drawable.app360:
			hintId = R.string.app360_search_hint;
			break;
		}
		// Uses the same API-level guard as updateMiddleWidget, because partiallyUpdateAppWidget is
		// not available below level 11.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			RemoteViews remoteViews = new RemoteViews(this.getPackageName(),
					R.layout.widget_big_new);
			remoteViews.setInt(R.id.big_search_icon1, "setBackgroundResource",
					engine);
			remoteViews.setInt(R.id.widgetbig_search_edit, "setHint", hintId);
			ComponentName componentName = new ComponentName(this,
					NavigateWidgetBig.class);
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(this);
			appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
		}
	}
	
	/**
	 * Must run after bindViews, because it attaches listeners to the views bound there. The search
	 * button, edit box and cancel icon get separate listener objects that are each handed this
	 * activity, while all popup entries and the engine icon use this.onClick.
	 */
	private void bindListeners() {
		searchButton.setOnClickListener(new SearchInputClickListener(this));
		searchEdit.setOnEditorActionListener(new EditorActionListener(this));
		searchEdit.setOnFocusChangeListener(new FocusListener(this));
		searchEdit.addTextChangedListener(new SearchInputTextWatcher(this));
		cancelButton.setOnClickListener(new ClearTextClickListener(this));
		//设置各个选项的监听
		baiduView.setOnClickListener(this);
		googleView.setOnClickListener(this);
		sogouView.setOnClickListener(this);
		easouView.setOnClickListener(this);
		yichaView.setOnClickListener(this);
		zh360View.setOnClickListener(this);
		bingView.setOnClickListener(this);
		taobaoView.setOnClickListener(this);
		dangdangView.setOnClickListener(this);
		yamaxunView.setOnClickListener(this);
		jingdongView.setOnClickListener(this);
		jalvazaView.setOnClickListener(this);
		yingyongbaoView.setOnClickListener(this);
		yingyong360View.setOnClickListener(this);
		baiduZbView.setOnClickListener(this);
		tubaView.setOnClickListener(this);
		googleZbView.setOnClickListener(this);
		baiduTpView.setOnClickListener(this);
		googleTpView.setOnClickListener(this);
		sogouTpView.setOnClickListener(this);
		bingTpView.setOnClickListener(this);
		engineIcon.setOnClickListener(this);
		searchIconLayout.setOnClickListener(this);
	}

	/**
	 * Opens the engine popup just below the anchor view, with its left edge at one eighth of the
	 * anchor's right screen coordinate. For example, an anchor ending at x = 400 with bottom y =
	 * 180 gives xPos = 400 >> 3 = 50 and yPos = 180.
	 */
	private void showSwitchPopup(View anchor) {
		int[] location = new int[2];
		Rect anchorRect;
		anchor.getLocationOnScreen(location);
		anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());
		int xPos = anchorRect.right >> 3;
		int yPos = anchorRect.bottom;
		// A background drawable is always set, because on older platform versions a PopupWindow
		// only dismisses on outside touches when it has a background.
		if (popupBackground == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(popupBackground);
		}
		// Size comes from ScreenInfo. For example, a 1080 x 1920 screen gives a 1055-pixel-wide,
		// 1440-pixel-tall popup.
		popupWindow.setWidth(ScreenInfo.screenWidth - 25);
		popupWindow.setHeight(ScreenInfo.screenHeight * 3 / 4);
		popupWindow.setTouchable(true);
		// INPUT_METHOD_NOT_NEEDED lets the popup ignore the soft keyboard; onClick hides the
		// keyboard separately right after showing the popup.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(popupContent);
		popupWindow.setAnimationStyle(R.style.mypopwindow_shelf_anim_style);
		// Gravity 0 makes xPos and yPos absolute window coordinates measured from the top-left.
		popupWindow.showAtLocation(anchor, 0, xPos, yPos);
		popupWindow.update();
	}

	/**
	 * Every popup dismissal in this activity goes through here, so the toggle flag used by the
	 * engine-icon tap is reset as well.
	 */
	private void dismissPopup() {
		popupWindow.dismiss();
		popupShowing = false;
	}

	/**
	 * Stores the engine under "sys_parameter"/"search_engine", then sets the matching icon, the
	 * hint and the engine code. For example, NewsSources.BING sets R.drawable.bing,
	 * R.string.bing_search_hint and the code "ms". A null engine does nothing at all. An engine
	 * that matches no branch is still stored, but the icon, hint and codes stay as they were.
	 */
	private void applySearchEngine(String engine) {
		if (engine != null) {
			// The value is stored on every non-null call, including the call from bindViews that
			// writes back the value it just read.
			PreferenceHelper.putPreference(this, "sys_parameter",
					"search_engine", engine);
			if (engine.equals(NewsSources.BAIDU)) {
				engineIcon.setBackgroundResource(R.drawable.baidu);
				searchEdit.setHint(getResources().getString(
						R.string.baidu_search_hint));
				// AppConstants.channelCode and this.engineCode are always set together, so static
				// readers and getEngineCode agree.
				AppConstants.channelCode = "bd";
				this.engineCode = "bd";
			} else if (engine.equals(NewsSources.TAOBAO)) {
				engineIcon.setBackgroundResource(R.drawable.taobao);
				searchEdit.setHint(getResources().getString(
						R.string.taobao_search_hint));
				AppConstants.channelCode = "tb";
				this.engineCode = "tb";
			} else if (engine.equals(NewsSources.GOOGLE)) {
				engineIcon.setBackgroundResource(R.drawable.google);
				searchEdit.setHint(getResources().getString(
						R.string.google_search_hint));
				AppConstants.channelCode = "gg";
				this.engineCode = "gg";
			} else if (engine.equals(NewsSources.SOGOU)) {
				engineIcon.setBackgroundResource(R.drawable.sogou);
				searchEdit.setHint(getResources().getString(
						R.string.sogou_search_hint));
				AppConstants.channelCode = "sg";
				this.engineCode = "sg";
			} else if (engine.equals(NewsSources.JALVAZA)) {
				engineIcon.setBackgroundResource(R.drawable.jalvaza);
				searchEdit.setHint(getResources().getString(
						R.string.jalvaza_search_hint));
				AppConstants.channelCode = "br";
				this.engineCode = "br";
			} else if (engine.equals(NewsSources.EASOU)) {
				engineIcon.setBackgroundResource(R.drawable.easou);
				searchEdit.setHint(getResources().getString(
						R.string.easou_search_hint));
				AppConstants.channelCode = "ys";
				this.engineCode = "ys";
			} else if (engine.equals(NewsSources.YICHA)) {
				engineIcon.setBackgroundResource(R.drawable.yicha);
				searchEdit.setHint(getResources().getString(
						R.string.yicha_search_hint));
				AppConstants.channelCode = "yc";
				this.engineCode = "yc";
			} else if (engine.equals(NewsSources.DANGDANG)) {
				engineIcon.setBackgroundResource(R.drawable.dangdang);
				searchEdit.setHint(getResources().getString(
						R.string.dangdang_search_hint));
				AppConstants.channelCode = "dd";
				this.engineCode = "dd";
			} else if (engine.equals(NewsSources.YAMAXUN)) {
				engineIcon.setBackgroundResource(R.drawable.yamaxun);
				searchEdit.setHint(getResources().getString(
						R.string.yamaxun_search_hint));
				AppConstants.channelCode = "az";
				this.engineCode = "az";
			} else if (engine.equals(NewsSources.JINGDONG)) {
				engineIcon.setBackgroundResource(R.drawable.jingdong);
				searchEdit.setHint(getResources().getString(
						R.string.jingdong_search_hint));
				AppConstants.channelCode = "jd";
				this.engineCode = "jd";
			} else if (engine.equals(NewsSources.ZH360)) {
				engineIcon.setBackgroundResource(R.drawable.so360);
				searchEdit.setHint(getResources().getString(
						R.string.zh360_search_hint));
				AppConstants.channelCode = "qh";
				this.engineCode = "qh";
			} else if (engine.equals(NewsSources.BING)) {
				engineIcon.setBackgroundResource(R.drawable.bing);
				searchEdit.setHint(getResources().getString(
						R.string.bing_search_hint));
				AppConstants.channelCode = "ms";
				this.engineCode = "ms";
			} else if (engine.equals(NewsSources.TP_BAIDU)) {
				engineIcon.setBackgroundResource(R.drawable.baidu_tp);
				searchEdit.setHint(getResources().getString(
						R.string.tp_baidu_search_hint));
				AppConstants.channelCode = "ibd";
				this.engineCode = "ibd";
			} else if (engine.equals(NewsSources.TP_GOOGLE)) {
				engineIcon.setBackgroundResource(R.drawable.google_tp);
				searchEdit.setHint(getResources().getString(
						R.string.tp_google_search_hint));
				AppConstants.channelCode = "igg";
				this.engineCode = "igg";
			} else if (engine.equals(NewsSources.TP_SOGOU)) {
				engineIcon.setBackgroundResource(R.drawable.sogou_tp);
				searchEdit.setHint(getResources().getString(
						R.string.tp_sogou_search_hint));
				AppConstants.channelCode = "isg";
				this.engineCode = "isg";
			} else if (engine.equals(NewsSources.TP_BING)) {
				engineIcon.setBackgroundResource(R.drawable.bing_tp);
				searchEdit.setHint(getResources().getString(
						R.string.tp_bing_search_hint));
				AppConstants.channelCode = "ims";
				this.engineCode = "ims";
			} else if (engine.equals(NewsSources.ZB_BAIDU)) {
				engineIcon.setBackgroundResource(R.drawable.baidumap);
				searchEdit.setHint(getResources().getString(
						R.string.zb_baidu_search_hint));
				AppConstants.channelCode = "zbd";
				this.engineCode = "zbd";
			} else if (engine.equals(NewsSources.ZB_TUPA)) {
				engineIcon.setBackgroundResource(R.drawable.tuba);
				searchEdit.setHint(getResources().getString(
						R.string.zb_tuba_search_hint));
				AppConstants.channelCode = "zmb";
				this.engineCode = "zmb";
			} else if (engine.equals(NewsSources.ZB_GOOGLE)) {
				engineIcon.setBackgroundResource(R.drawable.googlemap);
				searchEdit.setHint(getResources().getString(
						R.string.zb_google_search_hint));
				AppConstants.channelCode = "zgg";
				this.engineCode = "zgg";
			} else if (engine.equals(NewsSources.YINGYONGBAO)) {
				engineIcon.setBackgroundResource(R.drawable.yingyongbao);
				searchEdit.setHint(getResources().getString(
						R.string.yingyongbao_search_hint));
				AppConstants.channelCode = "aqq";
				this.engineCode = "aqq";
			} else if (engine.equals(NewsSources.APP360)) {
				engineIcon.setBackgroundResource(R.drawable.app360);
				searchEdit.setHint(getResources().getString(
						R.string.app360_search_hint));
				AppConstants.channelCode = "aqh";
				this.engineCode = "aqh";
			}
		}
	}

	/**
	 * The HandlerHost callbacks do nothing in this activity, and getHandler returns null, so
	 * callers receive no handler from it.
	 */
	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void handleMessage(Message message) {
	}

	@Override
	public Handler getHandler() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn2:
			// The text is trimmed first, so input made only of spaces starts no activity.
			String editText = searchEdit.getText().toString().trim();
			if (null != editText && !"".equals(editText)) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri data = null;
				try {
					Matcher matchUrl = domainPattern.matcher(editText);
					if (matchUrl.find()) {
						String url = matchUrl.group();
						if (url.startsWith("http://")
								|| url.startsWith("https://")) {
							data = Uri.parse(url);
						} else {
							data = Uri.parse("http://" + url);
						}
					} else {
						// The query is URL-encoded as UTF-8 and appended to
						// AppConstants.searchApiUrl; for example, "a b" becomes "a+b".
						data = Uri.parse(AppConstants.searchApiUrl
								+ URLEncoder.encode(editText, "UTF-8"));
					}
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				intent.setData(data);
				// The implicit VIEW intent lets the system pick a handler for the built URI.
				startActivity(intent);
			}
			break;
		case R.id.search_icon:
		case R.id.search_icon1:
			// Either signal counts as showing. Trace: the first tap, with nothing showing, opens
			// the popup, hides the keyboard and sets the flag to true. The next tap sees the flag
			// and shows the keyboard again, and the flip below sets the flag back to false.
			if (popupShowing || popupWindow.isShowing()) {
				inputMethodManager.showSoftInput(searchEdit,
						InputMethodManager.SHOW_IMPLICIT); // 打开键盘
			} else {
				showSwitchPopup(v);
				inputMethodManager.hideSoftInputFromWindow(
						searchEdit.getWindowToken(), 0); // 强制隐藏键盘
			}
			System.out.println("popupWindow.isShowing() = "
					+ popupWindow.isShowing());
			popupShowing = !popupShowing;
			break;
		// Each engine entry follows the same order: remember the choice, update both widget kinds,
		// apply the engine in this screen (which also stores it), then close the popup.
		case R.id.baidu_TV:
			selectedEngine = NewsSources.BAIDU;
			updateMiddleWidget(R.drawable.baidu);
			updateBigWidget(R.drawable.baidu);
			applySearchEngine(NewsSources.BAIDU);
			dismissPopup();
			break;
		case R.id.google_TV:
			selectedEngine = NewsSources.GOOGLE;
			updateMiddleWidget(R.drawable.google);
			updateBigWidget(R.drawable.google);
			applySearchEngine(NewsSources.GOOGLE);
			dismissPopup();
			break;
		case R.id.sogou_TV:
			selectedEngine = NewsSources.SOGOU;
			updateMiddleWidget(R.drawable.sogou);
			updateBigWidget(R.drawable.sogou);
			applySearchEngine(NewsSources.SOGOU);
			dismissPopup();
			break;
		case R.id.easou_TV:
			selectedEngine = NewsSources.EASOU;
			updateMiddleWidget(R.drawable.easou);
			updateBigWidget(R.drawable.easou);
			applySearchEngine(NewsSources.EASOU);
			dismissPopup();
			break;
		case R.id.yicha_TV:
			selectedEngine = NewsSources.YICHA;
			updateMiddleWidget(R.drawable.yicha);
			updateBigWidget(R.drawable.yicha);
			applySearchEngine(NewsSources.YICHA);
			dismissPopup();
			break;
		case R.id.zh_360_TV:
			selectedEngine = NewsSources.ZH360;
			updateMiddleWidget(R.drawable.so360);
			updateBigWidget(R.drawable.so360);
			applySearchEngine(NewsSources.ZH360);
			dismissPopup();
			break;
		case R.id.bing_TV:
			selectedEngine = NewsSources.BING;
			updateMiddleWidget(R.drawable.bing);
			updateBigWidget(R.drawable.bing);
			applySearchEngine(NewsSources.BING);
			dismissPopup();
			break;
		case R.id.taobao_TV:
			selectedEngine = NewsSources.TAOBAO;
			updateMiddleWidget(R.drawable.taobao);
			updateBigWidget(R.drawable.taobao);
			applySearchEngine(NewsSources.TAOBAO);
			dismissPopup();
			break;
		case R.id.dangdang_TV:
			selectedEngine = NewsSources.DANGDANG;
			updateMiddleWidget(R.drawable.dangdang);
			updateBigWidget(R.drawable.dangdang);
			applySearchEngine(NewsSources.DANGDANG);
			dismissPopup();
			break;
		case R.id.yamaxun_TV:
			selectedEngine = NewsSources.YAMAXUN;
			updateMiddleWidget(R.drawable.yamaxun);
			updateBigWidget(R.drawable.yamaxun);
			applySearchEngine(NewsSources.YAMAXUN);
			dismissPopup();
			break;
		case R.id.jingdong_TV:
			selectedEngine = NewsSources.JINGDONG;
			updateMiddleWidget(R.drawable.jingdong);
			updateBigWidget(R.drawable.jingdong);
			applySearchEngine(NewsSources.JINGDONG);
			dismissPopup();
			break;
		case R.id.jalvaza_TV:
			selectedEngine = NewsSources.JALVAZA;
			updateMiddleWidget(R.drawable.jalvaza);
			updateBigWidget(R.drawable.jalvaza);
			applySearchEngine(NewsSources.JALVAZA);
			dismissPopup();
			break;
		case R.id.yingyongbao_TV:
			selectedEngine = NewsSources.YINGYONGBAO;
			updateMiddleWidget(R.drawable.yingyongbao);
			updateBigWidget(R.drawable.yingyongbao);
			applySearchEngine(NewsSources.YINGYONGBAO);
			dismissPopup();
			break;
		case R.id.yingyong360_TV:
			selectedEngine = NewsSources.APP360;
			updateMiddleWidget(R.drawable.app360);
			updateBigWidget(R.drawable.app360);
			applySearchEngine(NewsSources.APP360);
			dismissPopup();
			break;
		case R.id.baidu_zb_TV:
			selectedEngine = NewsSources.ZB_BAIDU;
			updateMiddleWidget(R.drawable.baidumap);
			updateBigWidget(R.drawable.baidumap);
			applySearchEngine(NewsSources.ZB_BAIDU);
			dismissPopup();
			break;
		case R.id.tuba_TV:
			selectedEngine = NewsSources.ZB_TUPA;
			updateMiddleWidget(R.drawable.tuba);
			updateBigWidget(R.drawable.tuba);
			applySearchEngine(NewsSources.ZB_TUPA);
			dismissPopup();
			break;
		case R.id.google_zb_TV:
			selectedEngine = NewsSources.ZB_GOOGLE;
			updateMiddleWidget(R.drawable.googlemap);
			updateBigWidget(R.drawable.googlemap);
			applySearchEngine(NewsSources.ZB_GOOGLE);
			dismissPopup();
			break;
		case R.id.baidu_tp_TV:
			selectedEngine = NewsSources.TP_BAIDU;
			// The middle widget gets the "_tp" drawable and its hint, while the big widget gets
			// the plain engine's drawable and hint; the same split holds for the other three "_tp"
			// entries.
			updateMiddleWidget(R.drawable.baidu_tp);
			updateBigWidget(R.drawable.baidu);
			applySearchEngine(NewsSources.TP_BAIDU);
			dismissPopup();
			break;
		case R.id.google_tp_TV:
			selectedEngine = NewsSources.TP_GOOGLE;
			updateMiddleWidget(R.drawable.google_tp);
			updateBigWidget(R.drawable.google);
			applySearchEngine(NewsSources.TP_GOOGLE);
			dismissPopup();
			break;
		case R.id.sogou_tp_TV:
			selectedEngine = NewsSources.TP_SOGOU;
			updateMiddleWidget(R.drawable.sogou_tp);
			updateBigWidget(R.drawable.sogou);
			applySearchEngine(NewsSources.TP_SOGOU);
			dismissPopup();
			break;
		case R.id.bing_tp_TV:
			selectedEngine = NewsSources.TP_BING;
			updateMiddleWidget(R.drawable.bing_tp);
			updateBigWidget(R.drawable.bing);
			applySearchEngine(NewsSources.TP_BING);
			dismissPopup();
			break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// InitThread is started before super.onCreate and setContentView, so it runs alongside the
		// rest of this method.
		Thread initThread = new InitThread(this);
		initThread.start();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutisearchinput_main);
		context = this;
		// dispatchCreate must come before setupViewPager, which starts the child activities
		// through this manager.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		localDb = AppDataCache.getInstance(this).getDatabase(1);
		historyDb = AppDataCache.getInstance(this).getDatabase(0);
		// Clears any leftover search results kept in SearchState before the pages are built.
		SearchState.searchResults.clear();
		// The order matters: bindViews creates the views and applies the stored engine,
		// bindListeners attaches to those views, and initCursor and the tab and pager setup
		// follow.
		bindViews(); // 绑定组件
		bindListeners(); // 绑定监听

		initCursor(); // 初始化viewpage的切换样式
		bindTabViews();
		setupViewPager();
		// Assigned only after the listeners are attached; onResume and the click handler rely on
		// it being set by the time they run.
		inputMethodManager = (InputMethodManager) getSystemService("input_method"); // 产生打开关闭软键盘的对象
		// Runs after bindViews, which has already applied the stored preference. A non-null
		// SearchState.engineType, handed over by the screen that opened this one, overrides it
		// and is itself persisted; it is used once.
		applySearchEngine(SearchState.engineType);
		// Reset to null right away, so a later onCreate falls back to the stored preference.
		SearchState.engineType = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Sets the shared AppConstants.networkEnabled flag to false when the screen is destroyed;
	 * onResume sets the same flag to false.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConstants.networkEnabled = false;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Back first closes an open popup and consumes the key. With no popup showing, it finishes the
	 * activity and still passes the key to super. Other keys go straight to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != popupWindow && popupWindow.isShowing()) {
				dismissPopup();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reloads the search history every time the screen comes to the front, publishes it in reverse
	 * order to SearchState.recentSearches, then clears the edit box and forces the keyboard open.
	 */
	protected void onResume() {
		super.onResume();
		this.historyList.clear();
		this.historyList.addAll(AppDataCache.getInstance(this).getMsHisData(this.historyDb));
		if (this.historyList.size() > 0) {
			SearchState.recentSearches.clear();
			// Copies the list from last to first. For example, history [a, b, c] becomes [c, b,
			// a], followed by the clear-history entry.
			for (int i = this.historyList.size(); i > 0; i--) {
				SearchState.recentSearches.add(this.historyList.get(i - 1));
			}
			// The clear-history entry is added only when there is history. With empty history,
			// recentSearches is not cleared here and keeps its earlier contents.
			SearchState.recentSearches.add("清除历史数据");
		}
		// Page1's adapters are told about the change after the lists are rebuilt.
		MutiSearch_SubInput_page1.notifyAdapters();
		AppConstants.networkEnabled = false;
		searchEdit.setText("");
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		searchEdit.setFocusableInTouchMode(true);
		// SHOW_FORCED opens the keyboard even though no touch on the edit box asked for it.
		inputMethodManager.showSoftInput(searchEdit,
				InputMethodManager.SHOW_FORCED);
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Returns true for every touch that reaches the activity, so those events count as handled;
	 * the switch has no cases.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		}
		return true;
	}

	String domainRegex = "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	String urlRegex = "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)";
	Pattern domainPattern = Pattern.compile(domainRegex,
			Pattern.CASE_INSENSITIVE);

}
