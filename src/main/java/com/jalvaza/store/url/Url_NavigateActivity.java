/*
 * Runs the link-navigation home screen: a search box with a selectable engine, a grid of frequent
 * links, category sections, a paged pager of custom links with a dot indicator, rotating ad titles
 * and a self-update check. onCreate opens two databases from AppDataCache and builds the views. On
 * first launch it queues a startup runnable; saveNavigateData fills the tables from bundled JSON
 * and sends 1016, which handleMessage answers with refreshData. Async loaders get this activity
 * and a request code, and handleMessage switches on codes 11 and 1022 that match them. Helper
 * listeners and handlers built with this activity reach its private state through the static
 * accessors at the end. Static flags in AppConstants and ModeFlags are shared with other screens.
 */
package com.jalvaza.store.url;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.response.CheckUpdateResponse;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.ui.AboutActivity;
import com.jalvaza.store.ui.BaseActivity;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.view.AutoTextView;
import com.jalvaza.store.view.WebsiteGridView;
import com.jalvaza.store.widget.NavigateWidgetBig;
import com.jalvaza.store.widget.NavigateWidgetMiddle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppModelResponse;
import unnamed.AppPackageUtil;
import unnamed.UrlNavigateHandler;
import unnamed.CustomUrlInfo;
import unnamed.AppDataCache;
import unnamed.ScreenInfo;
import unnamed.DismissTouchListener;
import unnamed.DialogButtonListener;
import unnamed.UrlNavigateEditorActionListener;
import unnamed.EventReporter;
import unnamed.FocusTouchListener;
import unnamed.GoClickListener;
import unnamed.IndexedLoader;
import unnamed.ItemTagClickListener;
import unnamed.ModeFlags;
import unnamed.NavFlipHandler;
import unnamed.NavigateUrlItem;
import unnamed.NewsSources;
import unnamed.UrlNavigateLinkClickListener;
import unnamed.PagePageChangeListener;
import unnamed.PreferenceHelper;
import unnamed.PrevClickListener;
import unnamed.QuickLinkAdapter;
import unnamed.RawJsonReader;
import unnamed.RefreshThread;
import unnamed.ScanClickListener;
import unnamed.UrlNavigateSearchFocusListener;
import unnamed.SearchState;
import unnamed.SendRecord;
import unnamed.ToastUtil;
import unnamed.TimeUtil;
import unnamed.UpdateDownloadListener;
import unnamed.UrlCategory;
import unnamed.UrlListTask;
import unnamed.UrlLoadTask;
import unnamed.UrlPagerAdapter;
import unnamed.UrlTextWatcher;
import unnamed.ConvertUtil;

/**
 * Acts as click listener for the floating button, the search icon and every engine option in the
 * popup. handleMessage overrides the BaseActivity callback.
 */
public class Url_NavigateActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private AutoTextView switcher;

	private  String searchEngineCode="bd";
	private  WebsiteGridView oftenGridView;
	private UrlPagerAdapter customAdapter;
	private QuickLinkAdapter oftenAdapter;
	private LinearLayout sortLayout;
	private LinearLayout moreSortLayout;
	private RelativeLayout bigLayout;
	private LinearLayout adLayout;
	/**
	 * Number of ad items found by loadLocalData; read by helpers through getAdCount.
	 */
	private int sortCount;
	private int adIndex=0;//当前显示的广告
	/**
	 * Written only through setFinishState.
	 */
	private int finishState;
	/**
	 * Database index 1 from AppDataCache; refreshData and loadLocalData read from it.
	 */
	private SQLiteDatabase mainDb;
	/**
	 * Database index 0 from AppDataCache; saveNavigateData writes all bundled link data into it.
	 */
	private SQLiteDatabase navigateDb;
	/**
	 * Ad items read from mainDb by loadLocalData; exposed through getAdItems.
	 */
	private List sortList;
	/**
	 * Popup content holding the engine TextViews; inflated with no parent so it can be handed to
	 * searchPopup.
	 */
	private ViewGroup searchSwitchView;
	private PopupWindow searchPopup;
	private EditText searchEdit;
	private ImageView searchIcon;
	private LinearLayout searchIconLayout;
	private ImageView searchBtn;
	private ImageView scanBtn;
	private InputMethodManager inputManager;
	private ImageView floatingButton;

	private  TextView baiduTv;
	private  TextView googleTv;
	private  TextView sogouTv;
	private  TextView jalvazaTv;
	private  TextView easouTv;
	private  TextView yichaTv;
	private  TextView zh360Tv;
	private  TextView bingTv;
	private  TextView taobaoTv;
	private  TextView dangdangTv;
	private  TextView yamaxunTv;
	private  TextView jingdongTv;
	private  TextView yingyongbaoTv;
	private  TextView yingyong360Tv;
	private  TextView baiduZbTv;
	private  TextView tubaTv;
	private  TextView googleZbTv;
	private  TextView baiduTpTv;
	private  TextView googleTpTv;
	private  TextView sogouTpTv;
	private  TextView bingTpTv;
	private QuickLinkAdapter moreAdapter;
	private QuickLinkAdapter chaAdapter;

	/**
	 * Side of the square floating button in pixels (48dp converted); onClick also uses it to
	 * offset the menu's y position.
	 */
	private int floatingSize;
	/**
	 * Short channel code of the chosen engine, set by setSearchEngine together with
	 * AppConstants.channelCode and read through getEngineCode.
	 */
	private String searchEngine="bd";
	/**
	 * Engine name as stored in the "search_engine" preference; loaded in initViews and reassigned
	 * on each engine click.
	 */
	private String currentEngine=null;
	/**
	 * Set by the "check update" menu item so that the async answer in case 11 shows a toast when
	 * no newer version exists.
	 */
	private boolean checkVersionManually=false;
	/**
	 * Static reference to the most recent instance, assigned in onCreate.
	 */
	public static Activity activityInstance;
	/**
	 * Receives message 10001 from loadLocalData once ad items are available.
	 */
	private Handler uiHandler=new NavFlipHandler(this);
	private AlertDialog update_dialog=null;
	/**
	 * Each loader start overwrites it with the low 32 bits of the current time, so it only ever
	 * holds the id of the latest request.
	 */
	private int requestId=0;//请求ID
	private TextView dateText;
	/**
	 * Time of the last Back press that showed the exit toast; drives the double-press exit in
	 * onKeyDown.
	 */
	long lastBackTime=0;

	/**
	 * Runs the startup runnable and receives 1016 from saveNavigateData.
	 */
	public  Handler navigateHandler=new UrlNavigateHandler(this);
	/**
	 * Cleared whenever checkNewVersion ends without starting a network request, and always cleared
	 * by case 11 of handleMessage.
	 */
	private boolean updateChecking=false;//标记是否在更新检测中
	private Context context;
	/**
	 * Selected pager page, set through setPageIndex; buildPageDots draws the active dot at this
	 * index.
	 */
	private int currentPage=0;
	/**
	 * Left and right margin, in pixels, of every indicator dot.
	 */
	private int dotMargin=5;
	private LinearLayout dotsLayout;
	private ViewPager customViewPager;
	private int pageIndex=0;
	/**
	 * Set through setScanPending; while true, onStop and onDestroy leave
	 * AppConstants.networkEnabled unchanged. onResume resets it to false.
	 */
	private boolean keepAlive=false;//再本Activity内打开其他Activity时

	/**
	 * showSearchPopup falls back to an empty BitmapDrawable while this is null.
	 */
	private Drawable popupBackground;
	/**
	 * Kept so onDestroy can remove it from navigateHandler if it has not run yet.
	 */
	private RefreshThread startupRunnable;

	/**
     * onCreate
     * @param savedInstanceState
     */
	protected void onCreate(Bundle savedInstanceState) {
    	// The zoom transition replaces the default animation for this screen's entry.
    	super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		setContentView(R.layout.spirit_url);
		//获取VT信息
		String vt=getIntent().getStringExtra("NAVIGATE_VT");
		if(vt!=null){
			AppConstants.vtSuffix=vt;
		}
		context=this;
		mainDb=AppDataCache.getInstance(this).getDatabase(1);
		navigateDb=AppDataCache.getInstance(this).getDatabase(0);
		//初始化数据加载器
		boolean isInitMainData=(Boolean) PreferenceHelper.getPreference(this,"sys_parameter", "isInitURLData", true);
		if(isInitMainData){
			// The runnable is posted rather than run inline, so it executes only after onCreate
			// has built the adapters and views it may need.
			startupRunnable=new RefreshThread(this);
			navigateHandler.post(startupRunnable);			
		}
		activityInstance=this;
		// initAdapters must come before initViews, which attaches oftenAdapter to the grid.
		// initViews must come before setListeners and updateDate, which use the view fields it
		// fills.
		initAdapters();
		//初始化界面控件
		initViews();
   		//设置事件监听器
		setListeners();
		//更新日期
		updateDate();
		// When the data is already in the database the screen is filled right away; on first
		// launch the 1016 message from saveNavigateData triggers the fill instead.
		if(!isInitMainData){//如果没有初始化数据，则直接刷新界面
			refreshData();
		}
		// networkState -1 means no connection. With a connection the ads are loaded after the 1022
		// answer; without one they come straight from the local database.
		if(AppConstants.networkState!=-1){//如果网络状态正常
   		requestUrlData();
		}else{
	   		loadLocalData();//加载本地数据
		}
   		// Fetched after the views are set up; onClick uses it to hide the keyboard when the engine
   		// popup opens.
   		inputManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		//发送用户记录
		SendRecord.sendUserRecords(this,this);
		searchEdit.setOnFocusChangeListener(new UrlNavigateSearchFocusListener(this));
		
		//检查版本更新
   		checkUpdateTimes();
		// Marks this screen as shown; onStop and onDestroy clear the flag and onResume sets it
		// again.
		ModeFlags.navigateActive=true;
    }

	/**
     * 检查更新
     */
	private void checkUpdateTimes(){
		//检查3G精灵更新
		long lastUpdateSelfTime=(Long) PreferenceHelper.getPreference(this,"send_record", "send_navigate_update_time", -1l);
        // A stored time of -1 means no self-update check has been recorded; otherwise
        // TimeUtil.isRecent decides whether the last check is stale.
        if(lastUpdateSelfTime==-1||! TimeUtil.isRecent(lastUpdateSelfTime)){
        	checkNewVersion();
        }
		// Both data refreshes need the network. A missing timestamp falls back to 1, and
		// TimeUtil.isRecent rules on that value as on any other.
		if(AppConstants.networkState!=-1){//如果网络状态正常	
			//检测编码数据是否过期
			boolean isUpdateUrlTime =TimeUtil.isRecent((Long) PreferenceHelper.getPreference(this,"sys_parameter","lastUpdateUrlTime", 1l));	
			if(!isUpdateUrlTime){
				// Each loader gets a fresh id; when both refreshes run, the field keeps only the
				// second id.
				requestId=(int) System.currentTimeMillis();
				new UrlLoadTask(this,this ,5,requestId).execute();
			}
			//检测情商数据是否过期
			boolean isUpdateCustomTime =TimeUtil.isRecent((Long) PreferenceHelper.getPreference(this,"sys_parameter","lastupdatecustomurltime", 1l));		
			if(!isUpdateCustomTime){
				requestId=(int) System.currentTimeMillis();
				new UrlLoadTask(this,this ,39,requestId).execute();
			}
		
		}
	}

	/**
	 * Starts the link list request with code 1022; case 1022 of handleMessage then reloads ads
	 * from the local database.
	 */
	private void requestUrlData(){
		requestId=(int) System.currentTimeMillis();
		new UrlListTask(this,this,1022).setPage(requestId);
	}

	/**
	 * Items come from mainDb. The ad bar is shown and message 10001 sent only when at least one
	 * item exists; null or empty hides the bar.
	 */
	private void loadLocalData(){
		 sortList= AppDataCache.getInstance(this).getUrlAds(mainDb);
		if(sortList!=null&&sortList.size()>0){
			sortCount=sortList.size();
			uiHandler.sendEmptyMessage(10001);
			adLayout.setVisibility(View.VISIBLE);
		}else{
			adLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开链接
	 *  @param url
	 */
     public void openUrl(String url){
    	 if(url != null&&!"".equals(url)){
    			 Intent intent =new Intent();
    			 intent.setAction(Intent.ACTION_VIEW);
    			 if(url.indexOf("?")==-1){
        	    	 intent.setData(Uri.parse(url+"?"+AppConstants.commonParams+AppConstants.vtSuffix));
    			 }else{
        	    	 intent.setData(Uri.parse(url+"&"+AppConstants.commonParams+AppConstants.vtSuffix));
    			 }
    			 // NEW_TASK puts the browser in a task of its own.
    			 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			 startActivity(intent);
    	 }
	}

	/**
	 * The frequent-links adapter uses its own item layout; the "more categories" and "useful
	 * queries" adapters share url_more_item.
	 */
	private void initAdapters(){
		oftenAdapter=new QuickLinkAdapter(this,R.layout.url_offen_item);
		moreAdapter=new QuickLinkAdapter(this,R.layout.url_more_item);
		chaAdapter=new QuickLinkAdapter(this,R.layout.url_more_item);
	}

	private void initViews(){
		oftenGridView =(WebsiteGridView)findViewById(R.id.gridView_often);
		sortLayout =(LinearLayout) findViewById(R.id.gridView_sort_layout);
		oftenGridView.setAdapter(oftenAdapter);
		moreSortLayout=(LinearLayout) findViewById(R.id.more_sort_layout);
		bigLayout=(RelativeLayout) findViewById(R.id.relatibig);
		searchEdit=(EditText) findViewById(R.id.search_edit);
		searchIcon=(ImageView) findViewById(R.id.search_icon);
		searchIconLayout=(LinearLayout) findViewById(R.id.search_icon1);
		searchBtn=(ImageView) findViewById(R.id.search_btn);
		// The search button starts hidden.
		searchBtn.setVisibility(View.GONE);
		scanBtn=(ImageView) findViewById(R.id.widget_scaning_btn);
		dateText=(TextView) findViewById(R.id.textView_date);
		//设置焦点切换监听器
		bigLayout.setOnTouchListener(new FocusTouchListener(this));
		switcher=(AutoTextView) findViewById(R.id.switcher);
		switcher.setOnClickListener(new PrevClickListener(this));
		adLayout=(LinearLayout) findViewById(R.id.ad_layout);
		LayoutInflater layoutInflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every engine TextView below is looked up in this inflated popup view, not in the
		// activity layout, so the lookups work before the popup is ever shown.
		searchSwitchView=(ViewGroup)layoutInflater.inflate(R.layout.search_switch, null);
		baiduTv=(TextView)searchSwitchView.findViewById(R.id.baidu_TV);
		googleTv=(TextView)searchSwitchView.findViewById(R.id.google_TV);
		sogouTv=(TextView)searchSwitchView.findViewById(R.id.sogou_TV);
		easouTv=(TextView)searchSwitchView.findViewById(R.id.easou_TV);
		yichaTv=(TextView)searchSwitchView.findViewById(R.id.yicha_TV);
		zh360Tv=(TextView)searchSwitchView.findViewById(R.id.zh_360_TV);
		bingTv=(TextView)searchSwitchView.findViewById(R.id.bing_TV);
		taobaoTv=(TextView)searchSwitchView.findViewById(R.id.taobao_TV);
		dangdangTv=(TextView)searchSwitchView.findViewById(R.id.dangdang_TV);
		yamaxunTv=(TextView)searchSwitchView.findViewById(R.id.yamaxun_TV);
		jingdongTv=(TextView)searchSwitchView.findViewById(R.id.jingdong_TV);
		jalvazaTv=(TextView)searchSwitchView.findViewById(R.id.jalvaza_TV);
		yingyongbaoTv=(TextView)searchSwitchView.findViewById(R.id.yingyongbao_TV);
		yingyong360Tv=(TextView)searchSwitchView.findViewById(R.id.yingyong360_TV);
		baiduZbTv=(TextView)searchSwitchView.findViewById(R.id.baidu_zb_TV);
		tubaTv=(TextView)searchSwitchView.findViewById(R.id.tuba_TV);
		googleZbTv=(TextView)searchSwitchView.findViewById(R.id.google_zb_TV);
		baiduTpTv=(TextView)searchSwitchView.findViewById(R.id.baidu_tp_TV);
		googleTpTv=(TextView)searchSwitchView.findViewById(R.id.google_tp_TV);
		sogouTpTv=(TextView)searchSwitchView.findViewById(R.id.sogou_tp_TV);
		bingTpTv=(TextView)searchSwitchView.findViewById(R.id.bing_tp_TV);

		floatingButton=(ImageView)findViewById(R.id.floating);
		// The FrameLayout params assume the button's parent is a FrameLayout; width and height are
		// both forced to 48dp.
		FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		floatingSize= ConvertUtil.dpToPx(this, 48f);
		layoutParams.height=floatingSize;
		layoutParams.width=floatingSize;
		floatingButton.setLayoutParams(layoutParams);
		floatingButton.setOnClickListener(this);


		// The popup is built once here and reused; showSearchPopup only configures and shows it.
		searchPopup=new PopupWindow(this);
		searchPopup.setTouchInterceptor(new DismissTouchListener(this));
		// Defaults to Baidu when nothing is saved. setSearchEngine writes the name back, so the
		// preference is always present after this call.
		currentEngine=(String) PreferenceHelper.getPreference(this, "sys_parameter", "search_engine", NewsSources.BAIDU);
		setSearchEngine(currentEngine);

   		customViewPager = (ViewPager) this.findViewById(R.id.url_custom_viewpager);
		dotsLayout=(LinearLayout) findViewById(R.id.dots1);
		// The adapter also gets the pager, and the pager is read from the layout before the
		// adapter is attached.
		customAdapter=new UrlPagerAdapter(this,this, R.layout.url_custom_gridview_list,customViewPager);
		customViewPager.setAdapter(customAdapter);

	}
	
	
  /**
   * 设置各个控件的事件监听器
   */
	private void setListeners(){
		// The text watcher and the editor action listener get the activity and reach the search
		// box and engine code through the static accessors.
		searchBtn.setOnClickListener(new GoClickListener(this));
		searchEdit.setOnEditorActionListener(new UrlNavigateEditorActionListener(this));
		searchEdit.addTextChangedListener(new UrlTextWatcher(this));
		scanBtn.setOnClickListener(new ScanClickListener(this));
		
		// All engine options share the activity's onClick, which tells them apart by view id.
		baiduTv.setOnClickListener(this);
		googleTv.setOnClickListener(this);
		sogouTv.setOnClickListener(this);
		easouTv.setOnClickListener(this);
		yichaTv.setOnClickListener(this);
		zh360Tv.setOnClickListener(this);
		bingTv.setOnClickListener(this);
		taobaoTv.setOnClickListener(this);
		dangdangTv.setOnClickListener(this);
		yamaxunTv.setOnClickListener(this);
		jingdongTv.setOnClickListener(this);
		jalvazaTv.setOnClickListener(this);
		yingyongbaoTv.setOnClickListener(this);
		yingyong360Tv.setOnClickListener(this);
		baiduZbTv.setOnClickListener(this);
		tubaTv.setOnClickListener(this);
		googleZbTv.setOnClickListener(this);
		baiduTpTv.setOnClickListener(this);
		googleTpTv.setOnClickListener(this);
		sogouTpTv.setOnClickListener(this);
		bingTpTv.setOnClickListener(this);

		// Both the icon and its surrounding layout open the engine popup.
		searchIcon.setOnClickListener(this);
		searchIconLayout.setOnClickListener(this);
		//添加一个页面改变的监听器
		customViewPager.setOnPageChangeListener(new PagePageChangeListener(this));
	}
	
	
	//显示搜索引擎选择菜单
	private void showSearchPopup(View v){
		// The popup is placed from the anchor's screen bounds: x is the right edge shifted right
		// by 3 bits (one eighth), y is the bottom edge. For an anchor whose right edge is at 720
		// and bottom at 200, it appears at (90, 200).
		int[] location=new int[2];
		v.getLocationOnScreen(location);
		Rect anchorRect=new Rect(location[0], location[1], location[0]+v.getWidth(), location[1]+v.getHeight());
		int xPos = anchorRect.right >>3;//设置popMenu横坐标显示位置
		int yPos = anchorRect.bottom;
		// PopupWindow needs a background drawable for outside touches to dismiss it on older
		// platform versions, so an empty BitmapDrawable is used when no background is set.
		if(popupBackground==null){
			searchPopup.setBackgroundDrawable(new BitmapDrawable());
		}else{
			searchPopup.setBackgroundDrawable(popupBackground);
		}
		// Width is the screen width less 25 pixels and height three quarters of the screen; with a
		// 1280-pixel-high screen the height is 960.
		searchPopup.setWidth(ScreenInfo.screenWidth-25);
		searchPopup.setHeight(ScreenInfo.screenHeight*3/4);
		searchPopup.setTouchable(true);
		searchPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		searchPopup.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
		//设置动画及属性//
		searchPopup.setContentView(searchSwitchView);
		searchPopup.setAnimationStyle(R.style.mypopwindow_shelf_anim_style);
		searchPopup.showAtLocation(v,Gravity.NO_GRAVITY, xPos, yPos);
		searchPopup.update();
	}
	
	/**
	 * 设置搜索引擎
	 * @param engineName
	 */
	private void setSearchEngine(String engineName){
		// A null name changes nothing. Any other name is saved first; a name that matches no
		// branch is saved but leaves the icon, hint and both codes unchanged.
		if(engineName!=null){
			//保存对应的搜索引擎
			PreferenceHelper.putPreference(this,"sys_parameter", "search_engine", engineName);
			if(engineName.equals(NewsSources.BAIDU)){
				searchIcon.setBackgroundResource(R.drawable.baidu);
				searchEdit.setHint(getResources().getString(R.string.baidu_search_hint));
				// Each branch sets the global AppConstants.channelCode and the local searchEngine
				// to the same short code.
				AppConstants.channelCode="bd";
				searchEngine="bd";
			}else if(engineName.equals(NewsSources.TAOBAO)){
				searchIcon.setBackgroundResource(R.drawable.taobao);
				searchEdit.setHint(getResources().getString(R.string.taobao_search_hint));
				AppConstants.channelCode="tb";
				searchEngine="tb";
			}else if(engineName.equals(NewsSources.GOOGLE)){
				searchIcon.setBackgroundResource(R.drawable.google);
				searchEdit.setHint(getResources().getString(R.string.google_search_hint));
				AppConstants.channelCode="gg";
				searchEngine="gg";
			}else if(engineName.equals(NewsSources.SOGOU)){
				searchIcon.setBackgroundResource(R.drawable.sogou);
				searchEdit.setHint(getResources().getString(R.string.sogou_search_hint));
				AppConstants.channelCode="sg";
				searchEngine="sg";
			}else if(engineName.equals(NewsSources.JALVAZA)){
				searchIcon.setBackgroundResource(R.drawable.jalvaza);
				searchEdit.setHint(getResources().getString(R.string.jalvaza_search_hint));
				AppConstants.channelCode="br";
				searchEngine="br";
			}else if(engineName.equals(NewsSources.EASOU)){
				searchIcon.setBackgroundResource(R.drawable.easou);
				searchEdit.setHint(getResources().getString(R.string.easou_search_hint));
				AppConstants.channelCode="ys";
				searchEngine="ys";
			}else if(engineName.equals(NewsSources.YICHA)){
				searchIcon.setBackgroundResource(R.drawable.yicha);
				searchEdit.setHint(getResources().getString(R.string.yicha_search_hint));
				AppConstants.channelCode="yc";
				searchEngine="yc";
			}else if(engineName.equals(NewsSources.DANGDANG)){
				searchIcon.setBackgroundResource(R.drawable.dangdang);
				searchEdit.setHint(getResources().getString(R.string.dangdang_search_hint));
				AppConstants.channelCode="dd";
				searchEngine="dd";
			}else if(engineName.equals(NewsSources.YAMAXUN)){
				searchIcon.setBackgroundResource(R.drawable.yamaxun);
				searchEdit.setHint(getResources().getString(R.string.yamaxun_search_hint));
				AppConstants.channelCode="az";
				searchEngine="az";
			}else if(engineName.equals(NewsSources.JINGDONG)){
				searchIcon.setBackgroundResource(R.drawable.jingdong);
				searchEdit.setHint(getResources().getString(R.string.jingdong_search_hint));
				AppConstants.channelCode="jd";
				searchEngine="jd";
			}else if(engineName.equals(NewsSources.ZH360)){
				searchIcon.setBackgroundResource(R.drawable.so360);
				searchEdit.setHint(getResources().getString(R.string.zh360_search_hint));
				AppConstants.channelCode="qh";
				searchEngine="qh";
			} else if(engineName.equals(NewsSources.BING)){
				searchIcon.setBackgroundResource(R.drawable.bing);
				searchEdit.setHint(getResources().getString(R.string.bing_search_hint));
				AppConstants.channelCode="ms";
				searchEngine="ms";
			}else if(engineName.equals(NewsSources.TP_BAIDU)){
				// The image-search Baidu variant reuses the plain Baidu icon but has its own hint
				// and the code "ibd".
				searchIcon.setBackgroundResource(R.drawable.baidu);
				searchEdit.setHint(getResources().getString(R.string.tp_baidu_search_hint));
				AppConstants.channelCode="ibd";
				searchEngine="ibd";
			}else if(engineName.equals(NewsSources.TP_GOOGLE)){
				searchIcon.setBackgroundResource(R.drawable.google_tp);
				searchEdit.setHint(getResources().getString(R.string.tp_google_search_hint));
				AppConstants.channelCode="igg";
				searchEngine="igg";
			}else if(engineName.equals(NewsSources.TP_SOGOU)){
				searchIcon.setBackgroundResource(R.drawable.sogou_tp);
				searchEdit.setHint(getResources().getString(R.string.tp_sogou_search_hint));
				AppConstants.channelCode="isg";
				searchEngine="isg";
			}else if(engineName.equals(NewsSources.TP_BING)){
				searchIcon.setBackgroundResource(R.drawable.bing_tp);
				searchEdit.setHint(getResources().getString(R.string.tp_bing_search_hint));
				AppConstants.channelCode="ims";
				searchEngine="ims";
			}else if(engineName.equals(NewsSources.ZB_BAIDU)){
				searchIcon.setBackgroundResource(R.drawable.baidumap);
				searchEdit.setHint(getResources().getString(R.string.zb_baidu_search_hint));
				AppConstants.channelCode="zbd";
				searchEngine="zbd";
			}else if(engineName.equals(NewsSources.ZB_TUPA)){
				searchIcon.setBackgroundResource(R.drawable.tuba);
				searchEdit.setHint(getResources().getString(R.string.zb_tuba_search_hint));
				AppConstants.channelCode="zmb";
				searchEngine="zmb";
			}else if(engineName.equals(NewsSources.ZB_GOOGLE)){
				searchIcon.setBackgroundResource(R.drawable.googlemap);
				searchEdit.setHint(getResources().getString(R.string.zb_google_search_hint));
				AppConstants.channelCode="zgg";
				searchEngine="zgg";
			}else if(engineName.equals(NewsSources.YINGYONGBAO)){
				searchIcon.setBackgroundResource(R.drawable.yingyongbao);
				searchEdit.setHint(getResources().getString(R.string.yingyongbao_search_hint));
				AppConstants.channelCode="aqq";
				searchEngine="aqq";
			}else if(engineName.equals(NewsSources.APP360)){
				searchIcon.setBackgroundResource(R.drawable.app360);
				searchEdit.setHint(getResources().getString(R.string.app360_search_hint));
				AppConstants.channelCode="aqh";
				searchEngine="aqh";
			}
		}
	}
	
	
	//隐藏提示菜单
	private void dismissSearchPopup(){
		// Called from onKeyDown when Back is pressed while the popup shows.
		searchPopup.dismiss();
	}


    //检查应用程序是否需要升级
	private void checkNewVersion(){
		// canJumpOut stays true unless an IndexedLoader request is started; only then is
		// updateChecking left set, to be cleared by case 11 of handleMessage. With no SD card
		// mounted nothing is checked and the flag is simply cleared.
		boolean canJumpOut=true;
		if(AppConstants.sdCardState==AppConstants.sdCardMounted){//sd卡存在
			File apkFile=null;
			try{
				// The installer package is looked for at a fixed path under external storage.
				String apkPath=Environment.getExternalStorageDirectory()+"/jalvaza_download/3GNavigate/apk_updage//3G精灵.apk";
				apkFile=new File(apkPath);
			}catch(Exception e){
				// The flag is cleared before rethrowing so a failed check does not leave it set.
				updateChecking=false;
				throw new RuntimeException(e);
			}
			if(apkFile.exists()){//应用程序文件已经存在
				 PackageInfo packageInfo=AppPackageUtil.getArchiveInfo(this, apkFile.getAbsolutePath());
				
				try {
					// The stored package is installed only if it can be parsed, matches this app's
					// package name and signature, and has a higher versionCode than the running
					// app. The time is recorded only on this path.
					if(packageInfo!=null&&isOwnUpdatePackage(packageInfo, apkFile)&&packageInfo.versionCode>AppPackageUtil.getSelfVersionCode(this)){
						Intent intent=AppPackageUtil.createInstallIntent(apkFile);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.startActivity(intent);
						PreferenceHelper.putPreference(this,"send_record", "send_navigate_update_time", System.currentTimeMillis());
					}else{//下载好的安装包版本小于当前版本
						// Any other stored package, like a missing one, falls back to asking the
						// server (code 11), but only with a network and while
						// AppConstants.exitCount is 0.
						if(AppConstants.networkState!=-1){
							if(AppConstants.exitCount==0){
								canJumpOut=false;
								requestId=(int) System.currentTimeMillis();
								new IndexedLoader(this,this,11).setIndexAndLoad(requestId);
							}
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					// Thrown by the self version lookup; the flag is cleared and no request is
					// made.
					updateChecking=false;
					e.printStackTrace();
				}
				
			}else{
				if(AppConstants.networkState!=-1){
					if(AppConstants.exitCount==0){
						canJumpOut=false;
						requestId=(int) System.currentTimeMillis();
						new IndexedLoader(this,this,11).setIndexAndLoad(requestId);
					}
				}
			}
		}
		if(canJumpOut){//没有锁定请求
			updateChecking=false;
		}
	}

	//安装包须为本应用且与当前签名一致
	private boolean isOwnUpdatePackage(PackageInfo info, File apkFile){
		// A package with another name is rejected. Signatures of the stored file and of the
		// installed app are compared as arrays, element by element in order.
		if(info==null||!getPackageName().equals(info.packageName)){
			return false;
		}
		try{
			PackageManager pm=getPackageManager();
			PackageInfo archive=pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo self=pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if(archive==null||archive.signatures==null||archive.signatures.length==0){
				return true;//无法读取签名时由系统安装器校验同包名签名
			}
			return Arrays.equals(archive.signatures, self.signatures);
		}catch(PackageManager.NameNotFoundException e){
			// The installed app not being found counts as no match.
			return false;
		}
	}

	
	/**
	   *异步加载数据的回调
	   *加载数据
	   */
		@Override
		public void handleMessage(Message message){
			// Dispatches async results by message.what: 11 for the update check, 1022 for the link
			// list, 1016 for the refresh after saveNavigateData.
			switch(message.what){
			case 11://检查更新回调
				  CheckUpdateResponse checkUpdateResponse=(CheckUpdateResponse) message.obj;
				  // exitCount goes back to 0 on every update answer, which lets checkNewVersion
				  // start a new request later.
				  AppConstants.exitCount=0;
				  if(checkUpdateResponse!=null){
					  // A null or empty force flag counts as "0" (optional update) and an empty
					  // version as "0". Example: force "1" with version "25" against a running
					  // versionCode of 20 stores the flag and URL and shows the forced dialog.
					  String isForceStr="0";
				  		if(checkUpdateResponse.isForce!=null&&!checkUpdateResponse.isForce.equals("")){
				  	 	  isForceStr=checkUpdateResponse.isForce;
				  		}
				  	//获取网络版本
				  	String newVersionStr="0";	
					if(!"".equals(checkUpdateResponse.currentVersion)){
					newVersionStr= checkUpdateResponse.currentVersion;
					}
				
					if(AppConstants.networkState!= -1 ){//连接网路
						   int isForce=Integer.parseInt(isForceStr);
						   int newVersionCode= Integer.parseInt(newVersionStr);
							// The server version is compared with ScreenInfo.versionCode. A newer
							// one saves flag 1 and the download URL in "sys_parameter"; otherwise
							// the flag is 0 and a toast appears only after a manual check.
							if(newVersionCode> ScreenInfo.versionCode){//新版本
								PreferenceHelper.putPreference(context,"sys_parameter", "navigate_new_version", 1);
								PreferenceHelper.putPreference(context,"sys_parameter", "newversion_downloadurl", checkUpdateResponse.downloadUrl);
								 showUpdateDialog(checkUpdateResponse,isForce);
							}else{
								PreferenceHelper.putPreference(context,"sys_parameter", "navigate_new_version", 0);
								if(checkVersionManually){
									 ToastUtil.showShortToast(context, "未检测到新版本");
								}
							}
					}else{
						 // Without a network the warning toast appears only when no check is
						 // marked as running.
						 if(!updateChecking){
							 ToastUtil.showShortToast(context, "当前无网络请检查");
						 }
					}
				  }
				  // Cleared on every answer, including a null response.
				  updateChecking=false;
				break;
			case 1022://网络数据加载完毕
				//判断网络数据是否加载成功
				Object object= message.obj;
				// The result itself is not read here. Any AppModelResponse just triggers
				// loadLocalData, which reads the ads from mainDb again.
				if(object!=null&&object instanceof AppModelResponse){
					loadLocalData();//加载本地数据
				}
				break;
            case 1016:
                refreshData();
				break;
		 	}
		}
		


	/**
	 * A force value of 1 gives the "confirm / quit app" labels; every other value gives the
	 * "upgrade now / later" labels.
	 */
	public void showUpdateDialog(final CheckUpdateResponse checkUpdateResponse,int isForce){
 	  String okHintText=null;
	  String cancelHintText=null;
		switch(isForce){
		case 1:
			okHintText="确定";
			cancelHintText="退出应用";
			break;
		default:
			okHintText="马上升级";
			cancelHintText="下次再说";
			break;
		}
	  // The dialog is created and shown once, then reused. Its custom layout is set after show(),
	  // because the window content of an AlertDialog is only final once it has been shown.
	  if(update_dialog==null){
		  update_dialog=new AlertDialog.Builder(context).create();
		  update_dialog.show();
		  update_dialog.setCanceledOnTouchOutside(false);// 在对话框外不可点击
	  	  update_dialog.getWindow().setContentView(R.layout.checkupversion_dialog);	
	  }
  	update_dialog.setTitle("更新提示");
	TextView descriptionView=(TextView)update_dialog.getWindow().findViewById(R.id.download_appname);
	TextView okView=(TextView)update_dialog.getWindow().findViewById(R.id.download_confirm);
	TextView cancelView=(TextView)update_dialog.getWindow().findViewById(R.id.download_cancel);
	descriptionView.setText(checkUpdateResponse.description);
	cancelView.setText(cancelHintText);
	// Listeners are rebound on every call so the buttons act on the latest force value and
	// response.
	cancelView.setOnClickListener(new DialogButtonListener(this,isForce));
	okView.setText(okHintText);
	okView.setOnClickListener(new UpdateDownloadListener(this,checkUpdateResponse));
	// Shows again a reused dialog that has been dismissed.
	if(!update_dialog.isShowing()){
		update_dialog.show();
	}
}

   /**
	 * 添加分类
	 * @param items
	 */
	public void addSortSection(List items,int type){
		// Type 0 fills the shared "more categories" adapter and type 1 the "useful queries"
		// adapter. Any other type adds a section with an empty title and a grid without an
		// adapter. moreSortLayout is not cleared, so each call appends one more section.
		LayoutInflater inflater=LayoutInflater.from(this);
		View view=inflater.inflate(R.layout.url_add_sort_item, null);
		TextView classNameTv=(TextView)view.findViewById(R.id.add_class_name);
		WebsiteGridView moreGridView=(WebsiteGridView) view.findViewById(R.id.add_url_sort_gridview);
		String className="";
		switch (type){
		case 0:
			className="更多分类";
			moreAdapter.setItems(items);
			moreGridView.setAdapter(moreAdapter);
			break;
		case 1:
			className="实用查询";
			chaAdapter.setItems(items);
			moreGridView.setAdapter(chaAdapter);
			break;
		}
		classNameTv.setText(className);
		//添加到自定义分类布局中
		moreSortLayout.addView(view);
	}

	/**
	 * 更新中号桌面小部件的搜索图标和提示
	 */
	
public void updateMiddleWidget(int id){		
	    // Maps the chosen icon drawable to its hint string. Ids not listed, including the plain
	    // Baidu icon, keep the default R.string.baidu_search.
	    int hint=R.string.baidu_search;
		switch (id){
		case R.drawable.baidu_tp:
			hint=R.string.tp_baidu_search_hint;
			break;
		case R.drawable.tuba:
			hint=R.string.zb_tuba_search_hint;
			break;
		case  R.drawable.taobao:
			hint=R.string.taobao_search_hint;
			break;
		case  R.drawable.google:
			hint=R.string.google_search_hint;
			break;
		case R.drawable.sogou:
			hint=R.string.sogou_search_hint;
			break;	
		case R.drawable.jalvaza:
			hint=R.string.jalvaza_search_hint;
			break;	
		case R.drawable.easou:
			hint=R.string.easou_search_hint;
			break;
		case R.drawable.yicha:
			hint=R.string.yicha_search_hint;
			break;	
		case R.drawable.dangdang:
			hint=R.string.dangdang_search_hint;
			break;
		case R.drawable.yamaxun:
			hint=R.string.yamaxun_search_hint;
			break;
		case R.drawable.jingdong:
			hint=R.string.jingdong_search_hint;
			break;
		case R.drawable.so360:
			hint=R.string.zh360_search_hint;
			break;
		case R.drawable.bing:
			hint=R.string.bing_search_hint;
			break;
		case R.drawable.baidumap:
			hint=R.string.zb_baidu_search_hint;
			break;
		case R.drawable.googlemap:
			hint=R.string.zb_google_search_hint;
			break;
		case R.drawable.yingyongbao:
			hint=R.string.yingyongbao_search_hint;
			break;
		case R.drawable.app360:
			hint=R.string.app360_search_hint;
			break;
		case R.drawable.google_tp:
			hint=R.string.tp_google_search_hint;
			break;
		case R.drawable.sogou_tp:
			hint=R.string.tp_sogou_search_hint;
			break;
		case R.drawable.bing_tp:
			hint=R.string.tp_bing_search_hint;
			break;
	}
		// partiallyUpdateAppWidget exists from API level 11, so older devices skip the widget
		// update.
		if(Build.VERSION.SDK_INT>=11){
           RemoteViews middleViews=new RemoteViews(this.getPackageName(), R.layout.widget_middle);
           // Only the icon background and the hint are changed, by method name, on every placed
           // instance of the middle widget; with none placed the id array is empty.
           middleViews.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource", id);
           middleViews.setInt(R.id.widgetmiddle_search_edit_m, "setHint", hint);
           AppWidgetManager appWidgetManager=AppWidgetManager.getInstance(this);
           ComponentName namewidget=new ComponentName(this,NavigateWidgetMiddle.class);
           appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(namewidget), middleViews);
		}
	}

	/**
	 * 更新大号桌面小部件的搜索图标和提示
	 */
	public void updateBigWidget(int id){		
	    // Same mapping as updateMiddleWidget, with an unlisted id keeping R.string.baidu_search;
	    // onClick passes the plain icon here for the image-search engines.
	    int hint=R.string.baidu_search;
		switch (id){
		case R.drawable.baidu_tp:
			hint=R.string.tp_baidu_search_hint;
			break;
		case R.drawable.tuba:
			hint=R.string.zb_tuba_search_hint;
			break;
		case  R.drawable.taobao:
			hint=R.string.taobao_search_hint;
			break;
		case  R.drawable.google:
			hint=R.string.google_search_hint;
			break;
		case R.drawable.sogou:
			hint=R.string.sogou_search_hint;
			break;	
		case R.drawable.jalvaza:
			hint=R.string.jalvaza_search_hint;
			break;	
		case R.drawable.easou:
			hint=R.string.easou_search_hint;
			break;	
		case R.drawable.yicha:
			hint=R.string.yicha_search_hint;
			break;	
		case R.drawable.dangdang:
			hint=R.string.dangdang_search_hint;
			break;
		case R.drawable.yamaxun:
			hint=R.string.yamaxun_search_hint;
			break;
		case R.drawable.jingdong:
			hint=R.string.jingdong_search_hint;
			break;
		case R.drawable.so360:
			hint=R.string.zh360_search_hint;
			break;
		case R.drawable.bing:
			hint=R.string.bing_search_hint;
			break;
		case R.drawable.baidumap:
			hint=R.string.zb_baidu_search_hint;
			break;
		case R.drawable.googlemap:
			hint=R.string.zb_google_search_hint;
			break;
		case R.drawable.yingyongbao:
			hint=R.string.yingyongbao_search_hint;
			break;
		case R.drawable.app360:
			hint=R.string.app360_search_hint;
			break;
		case R.drawable.google_tp:
			hint=R.string.tp_google_search_hint;
			break;
		case R.drawable.sogou_tp:
			hint=R.string.tp_sogou_search_hint;
			break;
		case R.drawable.bing_tp:
			hint=R.string.tp_bing_search_hint;
			break;
		}
		
		if(Build.VERSION.SDK_INT>=11){
           RemoteViews bigViews=new RemoteViews(this.getPackageName(), R.layout.widget_big_new);
           // Changes only the icon and the hint on every placed instance of the big widget.
           bigViews.setInt(R.id.big_search_icon1, "setBackgroundResource", id);
           bigViews.setInt(R.id.widgetbig_search_edit, "setHint", hint);
           AppWidgetManager appWidgetManager=AppWidgetManager.getInstance(this);
           ComponentName namewidget=new ComponentName(this,NavigateWidgetBig.class);
           appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(namewidget), bigViews);
		}
	}

	/**
	 * 刷新数据
	 * */
 public void refreshData(){
	 // The pager refreshes first in every case. The other sections are rebuilt only when the
	 // frequent-links query returns items, so an empty table leaves them unchanged.
	 if(customAdapter!=null){
		 customAdapter.refresh();
	 }
		// The class ids "homeFamousData", "homeLinksData", "moreClassData" and "chaLinksData" are
		// the same ones saveNavigateData stores.
		List list= AppDataCache.getInstance(this).loadFamousUrls(mainDb, "homeFamousData", 12);
		if(list!=null&&list.size()>0){
			oftenAdapter.setItems(list);
			List subSortList= AppDataCache.getInstance(this).getNavigateSortsByClassId(mainDb, "homeLinksData");
			 // sortLayout and moreSortLayout are not cleared first, so each call with data adds
			 // the views again.
			 buildSortViews(subSortList);
			//加载更多分类和实用查询
			  List moreUrlList= AppDataCache.getInstance(this).loadFamousUrls(mainDb, "moreClassData", 0);
			  addSortSection(moreUrlList, 0);
			  List chaUrlList= AppDataCache.getInstance(this).loadFamousUrls(mainDb,"chaLinksData", 0);
			  addSortSection(chaUrlList, 1);
		}
 }

	/**
	 * 构建排序后的视图
	 * @param items
	 */
	private void buildSortViews(List items){
		// items must not be null, and each category's subClasses and each item's links must be
		// lists. Every category adds a header, then one row per sub-category.
		LayoutInflater inflater=LayoutInflater.from(this);
		int len=items.size();
		for(int i=0;i<len;i++){
			UrlCategory tempGroup=(UrlCategory) items.get(i);
			//添加分类名称
			View groupnameView=inflater.inflate(R.layout.url_navigate_class_item, null);
			TextView groupnameTv=(TextView)groupnameView.findViewById(R.id.url_classify_name);
			groupnameTv.setText(tempGroup.className);
			sortLayout.addView(groupnameView);
			int sublen=tempGroup.subClasses.size();
			for(int j=0;j<sublen;j++){
				NavigateUrlItem subGroup=(NavigateUrlItem) tempGroup.subClasses.get(j);
				List urlItems=subGroup.links;
				View childsortView=inflater.inflate(R.layout.url_childsort_item, null);
				TextView childgroupTitleTv=(TextView)childsortView.findViewById(R.id.sort_title);
				childgroupTitleTv.setText(subGroup.className);
				// Clicking the row title goes to ItemTagClickListener with the sub-category.
				childgroupTitleTv.setOnClickListener(new ItemTagClickListener(this,subGroup));
				int[] sortItemIds={R.id.sort_tv_1,R.id.sort_tv_2,R.id.sort_tv_3,R.id.sort_tv_4};
				// At most four links fill a row, limited by both the four ids and the list size.
				// With 6 links only the first 4 appear; with 2, the third and fourth TextViews
				// keep their layout text and have no click listener.
				for(int k=0;k<sortItemIds.length&&k<urlItems.size();k++){
					CustomUrlInfo urlInfo=(CustomUrlInfo) urlItems.get(k);
					TextView sortItemTv=(TextView)childsortView.findViewById(sortItemIds[k]);
					sortItemTv.setText(urlInfo.name);
					sortItemTv.setOnClickListener(new UrlNavigateLinkClickListener(this,urlInfo.url));
				}
				sortLayout.addView(childsortView);
			}
		}
	}

	/**
	 *打开分类页面
	 * @param view
	 */
	public void openSortPage(View view){
		// The sub-category is read from the view tag; a view without a tag does nothing.
		NavigateUrlItem subGroup=(NavigateUrlItem) view.getTag();
		if(subGroup!=null){
			Intent intent=new Intent(this,Url_SecondWebViewActivity.class);
			intent.putExtra("id", subGroup.subClassId);
			intent.putExtra("name", subGroup.className);
			intent.putExtra("vt", AppConstants.vtSuffix);
			startActivity(intent);
		}
	}
	
	/**
	 * 配置分页按钮界面样式
	 * @param recordSum
	 */
	public void buildPageDots(int recordSum){
		// Pages are the ceiling of recordSum / 12: 25 records give 3 pages, 24 give 2, 0 give 0.
		int pageSize=0;
		if(recordSum%12>0){
			pageSize=(recordSum/12+1);
		}else{
			pageSize=(recordSum/12);
		}
		// Old dots are always removed, so a single page or none leaves the indicator empty.
		dotsLayout.removeAllViews();
		if(pageSize>1){
			// Dots are laid out as currentPage dim dots, one active dot, then dim dots up to
			// pageSize. With currentPage 1 and 3 pages this gives dim, active, dim. currentPage
			// must stay below pageSize, or the trailing loop adds nothing and the count is wrong.
			for(int i=0;i<this.currentPage;i++){
				 LinearLayout.LayoutParams linearLayoutParams;
               ImageView pointView=new ImageView(context);
               linearLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
               linearLayoutParams.leftMargin=dotMargin;
               linearLayoutParams.rightMargin=dotMargin;
               pointView.setLayoutParams(linearLayoutParams);
               pointView.setImageResource(R.drawable.pagecontrol_dim);
               dotsLayout.addView(pointView);
			}
			ImageView pointView=new ImageView(context);
			pointView.setScaleType(ImageView.ScaleType.MATRIX);
			LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayoutParams.leftMargin=dotMargin;
			linearLayoutParams.rightMargin=dotMargin;
			pointView.setLayoutParams(linearLayoutParams);
			pointView.setImageResource(R.drawable.pagecontrol_active);
			dotsLayout.addView(pointView);
			for(int i=(currentPage+1);i<pageSize;i++){
				LinearLayout.LayoutParams linearLayoutParams1;
               ImageView pointView1=new ImageView(context);
               linearLayoutParams1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
               linearLayoutParams1.leftMargin=dotMargin;
               linearLayoutParams1.rightMargin=dotMargin;
               pointView1.setLayoutParams(linearLayoutParams1);
               pointView1.setImageResource(R.drawable.pagecontrol_dim);
               dotsLayout.addView(pointView1);
				
			}
			
		}
	}
	
	/**
	 * 保存Navigate配置数据
	 */
	public void saveNavigateData(){
		// Any parse or database exception stops the remaining steps in the try block. The flag
		// update and the 1016 message below run anyway, so the startup import is never retried.
		try {
		//获取情商服务数据
		String customUrlStr=RawJsonReader.readRawJson(this,4);
		JSONArray customUrlArray=new JSONArray(customUrlStr);
		int len=customUrlArray.length();
		List services=new ArrayList();
		for(int i=0;i<len;i++){
			JSONObject serviceObj=customUrlArray.getJSONObject(i);
			CustomUrlInfo serviceItem=new CustomUrlInfo();
			serviceItem.className="";
			serviceItem.classId=serviceObj.getString("appid");
			serviceItem.name=serviceObj.getString("name");
			serviceItem.url=serviceObj.getString("url");
			serviceItem.img=serviceObj.getString("img");
			serviceItem.status=0;
			serviceItem.isCustom=false;
			services.add(serviceItem);
		}
		//清空情商的所有URL数据
		AppDataCache.getInstance(this).clearCustomUrlFromService(navigateDb);
		//添加到数据库
		AppDataCache.getInstance(this).insertCustomUrls(navigateDb, services);
		//查询被删除的服务
		List deletedServices=AppDataCache.getInstance(this).getDeletedUrls(navigateDb);
		if(deletedServices!=null&&deletedServices.size()>0){//有删除的情商数据
			Iterator sit=deletedServices.iterator();
			while(sit.hasNext()){
				CustomUrlInfo urlItem=(CustomUrlInfo)sit.next();
				// The class id is parsed as an int; a non-numeric "appid" throws and ends the
				// import.
				AppDataCache.getInstance(this).deleteCustomUrlByClass(navigateDb, Integer.parseInt(urlItem.classId));
			}
		}
		
		
		//获取书签数据
		String famousUrlStr=RawJsonReader.readRawJson(this,2);
		JSONObject famousUrlObj=new JSONObject(famousUrlStr);
		//获取经典数据
		JSONArray homeFamousUrlArray=famousUrlObj.getJSONArray("homeFamousData");
		 len=homeFamousUrlArray.length();
		List famousUrls=new ArrayList();
		for(int i=0;i<len;i++){
			JSONObject urlObj=homeFamousUrlArray.getJSONObject(i);
			CustomUrlInfo urlItem=new CustomUrlInfo();
			urlItem.className="";
			urlItem.classId="homeFamousData";
			urlItem.name=urlObj.getString("name");
			urlItem.url=urlObj.getString("url");
			urlItem.img=urlObj.getString("img");
			urlItem.type=urlObj.getString("type");
			famousUrls.add(urlItem);
		}
		// The famous-link rows are cleared only once here, before the home, "more" and "cha" lists
		// are inserted in turn.
		AppDataCache.getInstance(this).clearFamousUrl(navigateDb);
		 AppDataCache.getInstance(this).insertFamousUrls(navigateDb, famousUrls);
		 //获取更多分类数据
		 
			JSONArray moreClassArray=famousUrlObj.getJSONArray("moreClassData");
			len=moreClassArray.length();
			List moreFamousUrls=new ArrayList();
			for(int i=0;i<len;i++){
				JSONObject urlObj=moreClassArray.getJSONObject(i);
				CustomUrlInfo urlItem=new CustomUrlInfo();
				urlItem.className="";
				urlItem.classId="moreClassData";
				urlItem.name=urlObj.getString("class_name");
				urlItem.url=urlObj.getString("url");
				urlItem.subClassId=urlObj.getString("sub_class_id");
				moreFamousUrls.add(urlItem);
			}
			AppDataCache.getInstance(this).insertFamousUrls(navigateDb, moreFamousUrls);
		 //获取查查
			JSONArray chaArray=famousUrlObj.getJSONArray("chaLinksData");
			len=chaArray.length();
			List chaurls=new ArrayList();
			for(int i=0;i<len;i++){
				JSONObject urlObj=chaArray.getJSONObject(i);
				CustomUrlInfo urlItem=new CustomUrlInfo();
				urlItem.className="";
				urlItem.classId="chaLinksData";
				urlItem.name=urlObj.getString("name");
				urlItem.url=urlObj.getString("url");
				chaurls.add(urlItem);
			}
			AppDataCache.getInstance(this).insertFamousUrls(navigateDb, chaurls);
		 //获取子分类数据
			 JSONArray urlGroupArray=famousUrlObj.getJSONArray("homeLinksData");
			 len=urlGroupArray.length();
			 List groups=new ArrayList();
			 for(int i=0;i<len;i++){
				 UrlCategory urlGroup=new UrlCategory();
				 JSONObject groupObj=urlGroupArray.getJSONObject(i);
				 urlGroup.classId="homeLinksData";
				 urlGroup.className=groupObj.getString("class_name");
				 JSONArray sublinksArray=groupObj.getJSONArray("sub_class");
				 int sublen=sublinksArray.length();
				 urlGroup.subClasses=new ArrayList();
				 for(int j=0;j<sublen;j++){
					 JSONObject subObj=sublinksArray.getJSONObject(j);
					 NavigateUrlItem subItem=new NavigateUrlItem();
					 subItem.classId="";
					 subItem.subClassId=subObj.getString("sub_class_id");
					 subItem.parentName=urlGroup.className;
					 subItem.className=subObj.getString("sub_class_name");
					 //解析子分类链接数据
					 JSONArray linksArray=subObj.getJSONArray("links");
					 int linklen=linksArray.length();
					 subItem.links=new ArrayList();
					 for(int k=0;k<linklen;k++){
						 //解析单个链接数据
						 JSONObject linkObject=linksArray.getJSONObject(k);
						 CustomUrlInfo linkInfo=new CustomUrlInfo();
						 linkInfo.className=subItem.className;
						linkInfo.name=linkObject.getString("name");
						linkInfo.url=linkObject.getString("url");
						linkInfo.classId="";
						subItem.links.add(linkInfo);
					 }
					 
					 urlGroup.subClasses.add(subItem);
				 }
				 groups.add(urlGroup);
			 }
			 //先删除数据库中的所有内容
			 AppDataCache.getInstance(this).clearNavigateUrlSort(navigateDb);
			 AppDataCache.getInstance(this).insertSubSortGroups(navigateDb, groups);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PreferenceHelper.putPreference(this, "sys_parameter", "isInitURLData",false);
		// Sent through navigateHandler so refreshData runs from the handler's queue and not inside
		// this method.
		navigateHandler.sendEmptyMessage(1016);
	}
	
	/**
	 * 更新日期
	 */
	public void updateDate(){
		// Builds "MM月DD日 星期X" with both numbers zero-padded. For a Tuesday, March 5 it gives
		// "03月05日 星期二". Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		Calendar c = Calendar.getInstance();
		int month = c.getTime().getMonth() + 1;
		int days = c.getTime().getDate();
		String showMonth = "";
		String showDays = "";
		if(month<10){
			showMonth = "0" + month+"月";
		}else{
			showMonth = Integer.toString(month)+"月";
		}
		if(days < 10){
			showDays = showMonth + "0" + days+"日";
		}else{
			showDays = showMonth + Integer.toString(days)+"日";
		}
		if(c.get(Calendar.DAY_OF_WEEK)==1){//显示周
			showDays = showDays+" 星期日";
		}
		if(c.get(Calendar.DAY_OF_WEEK)==2){//显示周
			showDays = showDays+" 星期一";
		}
		if(c.get(Calendar.DAY_OF_WEEK)==3){//显示周
			showDays = showDays+" 星期二";
		}
		if(c.get(Calendar.DAY_OF_WEEK)==4){//显示周
			showDays = showDays+" 星期三";
		}
		if(c.get(Calendar.DAY_OF_WEEK)==5){//显示周
			showDays = showDays+" 星期四";
		}
		if(c.get(Calendar.DAY_OF_WEEK)==6){//显示周
			showDays = showDays+" 星期五";
		}
		if(c.get(Calendar.DAY_OF_WEEK)==7){//显示周
			showDays = showDays+" 星期六";
		}
		dateText.setText(showDays);
	}

	/**
	   *处理菜单项的点击
	   */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Returns the super result for every item, including the ones handled here.
		switch (item.getItemId()) {
		case R.id.menu_exit://退出程序
			finish();
			break;
        case R.id.menu_refreshversion://检测更新
			// The flag is cleared so checkNewVersion starts fresh. checkVersionManually is set
			// after the call because the network answer arrives later through case 11.
			updateChecking=false;
			checkNewVersion();
			checkVersionManually=true;
			break;
        case R.id.menu_setting:
			Intent settingIntent=new Intent(Url_NavigateActivity.this,SettingActivity.class);
			//添加数据
			settingIntent.putExtra("isSecond", "true");
			settingIntent.putExtra("NAVIGATE_VT", "&vt=2");
			startActivity(settingIntent);
			break;
		case R.id.menu_about:
			Intent aboutIntent=new Intent(Url_NavigateActivity.this,AboutActivity.class);
			startActivity(aboutIntent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	  * 获取菜单资源文件
	  */
	public boolean onCreateOptionsMenu(Menu menu){
		// Returning true makes the menu from navigate_menu show.
		getMenuInflater().inflate(R.menu.navigate_menu, menu);
		return true;
	}
	
	@Override 
    protected void onStart() {
      super.onStart();

    }
	
	/**
	  * onStop
	  */
	@Override
	protected void onStop(){
		// Unless keepAlive is set, the global network flag that onResume cleared is set back to
		// true.
		super.onStop();
		if(!keepAlive){
			AppConstants.networkEnabled=true;
		}
		ModeFlags.navigateActive=false;
	}

	/**
	  * onPause
	  */
	@Override
	protected void onPause(){
		// Ends the page-time record that onResume starts with EventReporter.pageStart.
		super.onPause();
		EventReporter.pageEnd(this);
	}

	/**
	 * onResume
	 */
	protected void onResume(){
          // Adapters are refreshed on every return, so links changed on other screens show up.
          // AppConstants.networkEnabled stays false while this screen is in front.
          super.onResume();
		EventReporter.pageStart(this);
          oftenAdapter.notifyDataSetChanged();
  		customAdapter.refresh();
  		AppConstants.networkEnabled=false;
  		keepAlive=false;
  		ModeFlags.navigateActive=true;
	      floatingButton.setVisibility(View.VISIBLE);
	}




	//创建选项菜单前调用
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		return super.onPrepareOptionsMenu(menu);
	}

	// 回退事件
  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back is always consumed. It closes the engine popup if it is showing; otherwise two
		// presses within 2000 ms exit. Example: a press at 10000 ms shows the toast; another at
		// 11500 (1500 apart) finishes, while one at 12500 (2500 apart) shows the toast again.
		boolean res=true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Focus leaves the search box before the popup or exit check.
			searchEdit.clearFocus();
			if (searchPopup != null&& searchPopup.isShowing()) {//搜索引擎选择窗体显示时关闭
				dismissSearchPopup();// 退出菜单
			}else {
				if(System.currentTimeMillis()-lastBackTime>2000){
					ToastUtil.showShortToast(this, "再按一次退出程序");
					lastBackTime=System.currentTimeMillis();
				}else{
					finish();
				}
			}
			break;
		default:
			res=super.onKeyDown(keyCode, event);
			break;
		}
		return res;
	}

  /**
   * On each focus change, finishes at most one other top-level screen whose ModeFlags flag is set,
   * tested in the order news, game, apps, search. Each flag relies on that screen's static
   * instance being non-null.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus){
    super.onWindowFocusChanged(hasFocus);
  	if (ModeFlags.newsActive) {
  		SpiritTodayNewsActivity2.instance.finish();
  	}else if (ModeFlags.gameActive) {
  		Game_MainActivity.currentActivity.finish();
  	}else if (ModeFlags.appActive) {
  		App_SpiritMainActivity.instance.finish();
  	}else if (ModeFlags.searchActive) {
  		MutiSearch_MainActivity.instance.finish();
  	}
  }
  
  /**
   * The pending startup runnable is removed before teardown so it cannot run on a destroyed
   * activity.
   */
  @Override
	protected void onDestroy() {
	  if(startupRunnable!=null){
		  navigateHandler.removeCallbacks(startupRunnable);
	  }
		super.onDestroy();
		// A dialog still showing is dismissed so its window is not left attached to the finished
		// activity.
		if(update_dialog!=null&&update_dialog.isShowing()){
			update_dialog.dismiss();
		}
		if(!keepAlive){
			AppConstants.networkEnabled=true;
		}
		ModeFlags.navigateActive=false;
		// Saves "url" as the last screen used.
		PreferenceHelper.putPreference(this, "main_save_site", "main_save_site", "url");
	}



	/**
	 * The floating case opens the menu at x 0, with y moved up by half the button size: a button
	 * at window y 800 with a size of 144 gives 728.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.floating:
				intent = new Intent(this,FloatingSpiritMenuActivity.class);
				int[] location = new int[2];
				floatingButton.getLocationInWindow(location);
				floatingButton.getWidth();
				System.out.println("imageView_floating.getWidth() = " + floatingButton.getWidth());
				intent.putExtra("x",0);
				intent.putExtra("y",location[1]-floatingSize/2);
				startActivity(intent);
				break;
			case R.id.search_icon1:
			case R.id.search_icon:
				showSearchPopup(v);
				// The input method is shown and then hidden at once, so the keyboard ends up
				// hidden while the popup is open.
				inputManager.showSoftInput(searchEdit, 1);// 显示输入法
				inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); //强制隐藏键盘
				break;
			case R.id.baidu_TV:
				// Every engine case does the same steps in the same order: remember the engine,
				// update both widgets, persist it through setSearchEngine, close the popup, set
				// SearchState.engineType and open the search input screen.
				currentEngine=NewsSources.BAIDU;
				updateMiddleWidget(R.drawable.baidu);
				updateBigWidget(R.drawable.baidu);
				setSearchEngine(NewsSources.BAIDU);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.BAIDU;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.google_TV:
				currentEngine=NewsSources.GOOGLE;
				updateMiddleWidget(R.drawable.google);
				updateBigWidget(R.drawable.google);
				setSearchEngine(NewsSources.GOOGLE);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.GOOGLE;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.sogou_TV:
				currentEngine=NewsSources.SOGOU;
				updateMiddleWidget(R.drawable.sogou);
				updateBigWidget(R.drawable.sogou);
				setSearchEngine(NewsSources.SOGOU);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.SOGOU;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.easou_TV:
				currentEngine=NewsSources.EASOU;
				updateMiddleWidget(R.drawable.easou);
				updateBigWidget(R.drawable.easou);
				setSearchEngine(NewsSources.EASOU);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.EASOU;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.yicha_TV:
				currentEngine=NewsSources.YICHA;
				updateMiddleWidget(R.drawable.yicha);
				updateBigWidget(R.drawable.yicha);
				setSearchEngine(NewsSources.YICHA);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.YICHA;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.zh_360_TV:
				currentEngine=NewsSources.ZH360;
				updateMiddleWidget(R.drawable.so360);
				updateBigWidget(R.drawable.so360);
				setSearchEngine(NewsSources.ZH360);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.ZH360;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.bing_TV:
				currentEngine=NewsSources.BING;
				updateMiddleWidget(R.drawable.bing);
				updateBigWidget(R.drawable.bing);
				setSearchEngine(NewsSources.BING);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.BING;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.taobao_TV:
				currentEngine=NewsSources.TAOBAO;
				updateMiddleWidget(R.drawable.taobao);
				updateBigWidget(R.drawable.taobao);
				setSearchEngine(NewsSources.TAOBAO);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.TAOBAO;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.dangdang_TV:
				currentEngine=NewsSources.DANGDANG;
				updateMiddleWidget(R.drawable.dangdang);
				updateBigWidget(R.drawable.dangdang);
				setSearchEngine(NewsSources.DANGDANG);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.DANGDANG;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.yamaxun_TV:
				currentEngine=NewsSources.YAMAXUN;
				updateMiddleWidget(R.drawable.yamaxun);
				updateBigWidget(R.drawable.yamaxun);
				setSearchEngine(NewsSources.YAMAXUN);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.YAMAXUN;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.jingdong_TV:
				currentEngine=NewsSources.JINGDONG;
				updateMiddleWidget(R.drawable.jingdong);
				updateBigWidget(R.drawable.jingdong);
				setSearchEngine(NewsSources.JINGDONG);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.JINGDONG;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.jalvaza_TV:
				currentEngine=NewsSources.JALVAZA;
				updateMiddleWidget(R.drawable.jalvaza);
				updateBigWidget(R.drawable.jalvaza);
				setSearchEngine(NewsSources.JALVAZA);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.JALVAZA;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.yingyongbao_TV:
				currentEngine=NewsSources.YINGYONGBAO;
				updateMiddleWidget(R.drawable.yingyongbao);
				updateBigWidget(R.drawable.yingyongbao);
				setSearchEngine(NewsSources.YINGYONGBAO);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.YINGYONGBAO;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.yingyong360_TV:
				currentEngine=NewsSources.APP360;
				updateMiddleWidget(R.drawable.app360);
				updateBigWidget(R.drawable.app360);
				setSearchEngine(NewsSources.APP360);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.APP360;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.baidu_zb_TV:
				currentEngine=NewsSources.ZB_BAIDU;
				updateMiddleWidget(R.drawable.baidumap);
				updateBigWidget(R.drawable.baidumap);
				setSearchEngine(NewsSources.ZB_BAIDU);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.ZB_BAIDU;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.tuba_TV:
				currentEngine=NewsSources.ZB_TUPA;
				updateMiddleWidget(R.drawable.tuba);
				updateBigWidget(R.drawable.tuba);
				setSearchEngine(NewsSources.ZB_TUPA);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.ZB_TUPA;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.google_zb_TV:
				currentEngine=NewsSources.ZB_GOOGLE;
				updateMiddleWidget(R.drawable.googlemap);
				updateBigWidget(R.drawable.googlemap);
				setSearchEngine(NewsSources.ZB_GOOGLE);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.ZB_GOOGLE;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.baidu_tp_TV:
				currentEngine=NewsSources.TP_BAIDU;
				// For the image-search engines the middle widget gets the dedicated icon, while
				// the big widget gets the plain engine icon.
				updateMiddleWidget(R.drawable.baidu_tp);
				updateBigWidget(R.drawable.baidu);
				setSearchEngine(NewsSources.TP_BAIDU);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.TP_BAIDU;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.google_tp_TV:
				currentEngine=NewsSources.TP_GOOGLE;
				updateMiddleWidget(R.drawable.google_tp);
				updateBigWidget(R.drawable.google);
				setSearchEngine(NewsSources.TP_GOOGLE);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.TP_GOOGLE;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.sogou_tp_TV:
				currentEngine=NewsSources.TP_SOGOU;
				updateMiddleWidget(R.drawable.sogou_tp);
				updateBigWidget(R.drawable.sogou);
				setSearchEngine(NewsSources.TP_SOGOU);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.TP_SOGOU;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
			case R.id.bing_tp_TV:
				currentEngine=NewsSources.TP_BING;
				updateMiddleWidget(R.drawable.bing_tp);
				updateBigWidget(R.drawable.bing);
				setSearchEngine(NewsSources.TP_BING);
				searchPopup.dismiss();
				SearchState.engineType=NewsSources.TP_BING;
				startActivity(new Intent(this,MutiSearch_SubInput_Main.class));
				break;
		}
	}

	/**
	 * Item clicks are accepted but do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * The static accessors below give helper classes built with this activity access to its
	 * private fields. This one returns the Context saved in onCreate.
	 */
	public static Context getActivityContext(Url_NavigateActivity activity) {
		return activity.context;
	}

	/**
	 * The ad list, its size and the current ad index together make up the ad-rotation state read
	 * through these accessors.
	 */
	public static List getAdItems(Url_NavigateActivity activity) {
		return activity.sortList;
	}

	public static int getAdCount(Url_NavigateActivity activity) {
		return activity.sortCount;
	}

	public static AutoTextView getAdTitleView(Url_NavigateActivity activity) {
		return activity.switcher;
	}

	public static int getCurrentIndex(Url_NavigateActivity activity) {
		return activity.adIndex;
	}

	/**
	 * Writes the ad index, so the next reads of getCurrentIndex see the new position.
	 */
	public static void setCurrentIndex(Url_NavigateActivity activity, int index) {
		activity.adIndex=index;
	}

	public static Handler getFlipHandler(Url_NavigateActivity activity) {
		return activity.uiHandler;
	}

	public static View getFocusTarget(Url_NavigateActivity activity) {
		return activity.bigLayout;
	}

	public static PopupWindow getDropdownPopup(Url_NavigateActivity activity) {
		return activity.searchPopup;
	}

	public static AlertDialog getDialogPopup(Url_NavigateActivity activity) {
		return activity.update_dialog;
	}

	/**
	 * The only writer of finishState in this class.
	 */
	public static void setFinishState(Url_NavigateActivity activity, int state) {
		activity.finishState=state;
	}

	public static EditText getSearchEdit(Url_NavigateActivity activity) {
		return activity.searchEdit;
	}

	/**
	 * Returns the short code, such as "bd" or "ibd", last set by setSearchEngine.
	 */
	public static String getEngineCode(Url_NavigateActivity activity) {
		return activity.searchEngine;
	}

	/**
	 * Returns searchBtn, the search button hidden in initViews.
	 */
	public static View getClearButton(Url_NavigateActivity activity) {
		return activity.searchBtn;
	}

	public static View getScanButton(Url_NavigateActivity activity) {
		return activity.scanBtn;
	}

	/**
	 * Sets keepAlive, which keeps onStop and onDestroy from setting AppConstants.networkEnabled
	 * back to true; onResume clears it.
	 */
	public static void setScanPending(Url_NavigateActivity activity, boolean pending) {
		activity.keepAlive=pending;
	}

	public static LinearLayout getPageIndicator(Url_NavigateActivity activity) {
		return activity.dotsLayout;
	}

	/**
	 * Stores the page that buildPageDots marks as active; callers must keep it below the page
	 * count.
	 */
	public static void setPageIndex(Url_NavigateActivity activity, int index) {
		activity.currentPage=index;
	}
}
