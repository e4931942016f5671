/*
 * Splash and first-run activity. onCreate schedules repeating refresh alarms once per app version
 * and records or reports a main-icon click count. It then either shows a two-page intro pager on
 * first start or opens App_SpiritMainActivity and finishes. A splash message handled after 100 ms
 * chooses between those paths, and handler messages 1010 and 1011 report a background
 * classification thread's progress and completion. Launcher shortcuts are requested when a
 * preference allows it and no favorite with the app label exists.
 */
package com.jalvaza.store.ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.BaseFragmentActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.receiver.AutoWebsitUrlReceiver;
import com.jalvaza.store.service.AutoRefreshInfoService;
import com.jalvaza.store.url.Url_NavigateActivity;

import unnamed.SearchTaskLauncher;
import unnamed.IntroPagerAdapter;
import unnamed.ScreenInfo;
import unnamed.PreferenceHelper;
import unnamed.SendRecord;
import unnamed.CategoryConstants;
import unnamed.HandlerHost;
import unnamed.AppConstants;
import unnamed.LoadState;
import unnamed.AppDataCache;
import unnamed.ToastUtil;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import unnamed.FileMigrationUtil;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener,HandlerHost{

	RelativeLayout startLayout;

	SharedPreferences preferences;
	/**
	 * Set on the first pass_btn click so repeated taps cannot start the next activity twice.
	 */
	private boolean passClicked;
	FrameLayout frameLayout;
	String targetPage = null;

	private ViewPager viewPager;
	/**
	 * Handler codes: splashMessage picks the start path, and jumpMessage reveals the intro pager.
	 */
	private final int splashMessage = 123;
	private final int jumpMessage = 234;
	LinearLayout bottomButtonLayout;
	ImageView dot1, dot2;
	Context context;
	SQLiteDatabase database;
	/**
	 * Handler messages 1010 and 1011 touch it only while it is non-null and showing.
	 */
	AlertDialog capacityDialog=null;

	/**
	 * Needs context set and the layout inflated first, because it reads preferences through
	 * context and calls findViewById.
	 */
	private void initData() {
		preferences = context.getSharedPreferences("first", Context.MODE_PRIVATE);
		
		database = AppDataCache.getInstance(context).getDatabase(0);

		// When networkState is not -1, the stored count plus one is sent with the search task, so
		// a stored "4" sends "5" and a null count sends "1". A non-numeric stored count makes
		// parseInt throw. Otherwise the count is only updated in the database.
		if (AppConstants.networkState != -1) {
		    String countStr = AppDataCache.getInstance(this).getMainIconClickCount(database);
		    int clickCount = 0;
		    if(countStr!=null){
                clickCount=Integer.parseInt(countStr);
		    }
		    clickCount++;
			new SearchTaskLauncher(MainActivity.this, MainActivity.this, 36).launchSearch(String.valueOf(clickCount));
			SendRecord.sendUserRecords(context,this);
		} else {
		    AppDataCache.getInstance(this).updateMainIconClickCount(database);
		}

		// 是第一次启动
		if (preferences.getBoolean("isfirstStart", true)) {
			bindViews();
			setPageListener();
			initAdapter();
		} else {
			startLayout = (RelativeLayout) findViewById(R.id.start_layout);
		}

		// The 100 ms delay lets onCreate return before the handler picks the path.
		handler.sendEmptyMessageDelayed(splashMessage, 100);

	}

	private void initAdapter() {
		IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		startLayout = (RelativeLayout) findViewById(R.id.start_layout);
		frameLayout = (FrameLayout) findViewById(R.id.frame);
		bottomButtonLayout = (LinearLayout) findViewById(R.id.layout_bottombtn);
		viewPager = (ViewPager) findViewById(R.id.pager);
		dot1 = (ImageView) findViewById(R.id.dots1);
		dot2 = (ImageView) findViewById(R.id.dots2);
		((ImageView) findViewById(R.id.howtoadd_btn)).setOnClickListener(this);
		((ImageView) findViewById(R.id.pass_btn)).setOnClickListener(this);
	}

	/**
	 * 显示隐藏底部按钮
	 */
	private void setPageListener() {
		// Page 0 hides the bottom buttons and highlights the first dot; page 1 shows the buttons
		// and highlights the second dot. Any other index changes nothing.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (arg0 == 0) {
					bottomButtonLayout.setVisibility(View.GONE);
					dot1.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.guide_dot_blue));
					dot2.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.guide_dot_black));
				} else if (arg0 == 1) {
					bottomButtonLayout.setVisibility(View.VISIBLE);
					dot1.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.guide_dot_black));
					dot2.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.guide_dot_blue));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	private void scheduleRefresh(){
		// Runs only when the stored init_clock_time differs from ScreenInfo.versionCode, and
		// stores that code at the end, so the alarms are set once per installed version. The
		// default of 0 differs on a first run unless versionCode is 0.
		if((Integer) PreferenceHelper.getPreference(context, "config", "init_clock_time", 0)!= ScreenInfo.versionCode){
			String autoRefreshTime = (String) PreferenceHelper.getPreference(context, "refresh_setting", "auto_refresh_time", "3");
			// Copies the saved refresh setting, default "3", into the shared CategoryConstants
			// field.
			CategoryConstants.autoRefreshTime = autoRefreshTime;
			
			// 48 hours in milliseconds: 1000*60*60*48 = 172,800,000, which fits in an int before
			// widening to long.
			long interval = 1000 * 60 * 60 * 48;
			AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			//每48小时刷新一次
			Intent intentImg = new Intent(getApplicationContext(), AutoWebsitUrlReceiver.class);
			// FLAG_UPDATE_CURRENT with the fixed request code 1 updates an existing matching
			// PendingIntent instead of creating another.
			PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), 1, intentImg, PendingIntent.FLAG_UPDATE_CURRENT);
			// Fires one interval from now on the elapsed-realtime clock, waking the device, then
			// repeats every 48 hours.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+interval, interval, pi);
			
			//每小时刷新一次
			interval = 1000 * 60 * 60;
			Intent intent = new Intent(getApplicationContext(), AutoRefreshInfoService.class);
			// The same id serves as the request code and as the taskId extra. The interval is now
			// 3,600,000 ms, which is one hour.
			int autoRefreshId=1007;
			intent.putExtra("taskId", autoRefreshId);				
			PendingIntent sender=PendingIntent.getService(getApplicationContext(), autoRefreshId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+interval, interval, sender);
			
			
			PreferenceHelper.putPreference(this,"config","init_clock_time",ScreenInfo.versionCode);
		}
		
		
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case splashMessage:
				// First start waits another 800 ms before revealing the intro; later starts
				// navigate directly.
				if (preferences.getBoolean("isfirstStart", true)) {
					handler.sendEmptyMessageDelayed(jumpMessage, 800);
				} else {
					// targetPage is set to "app" just before the checks, so the
					// App_SpiritMainActivity branch is the one taken.
					targetPage = "app";
					if (targetPage.equals("url")) {
						Intent i = new Intent(MainActivity.this, Url_NavigateActivity.class);
						startActivity(i);
					} else if (targetPage.equals("news")) {
						Intent i = new Intent(MainActivity.this, SpiritTodayNewsActivity2.class);
						startActivity(i);
					} else if (targetPage.equals("app")) {
						Intent i = new Intent(MainActivity.this, App_SpiritMainActivity.class);
						startActivity(i);
					} else if (targetPage.equals("game")) {
						Intent i = new Intent(MainActivity.this, Game_MainActivity.class);
						startActivity(i);
					} else if (targetPage.equals("search")){
						Intent i = new Intent(MainActivity.this, MutiSearch_MainActivity.class);
						startActivity(i);
					}
					// finish is called from a new thread after a 10 ms sleep, once startActivity
					// has already been issued.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(10);
								finish();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
				break;

			case jumpMessage:
				// Uses views bound only by bindViews, which matches jumpMessage being sent only on
				// the first-start path.
				startLayout.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);
				break;
			// arg1 carries the progress percent appended to the autoCapacity text, so arg1 40 ends
			// the message with "40%".
			case 1010:
				if(capacityDialog!=null&&capacityDialog.isShowing()){
					capacityDialog.setMessage(getResources().getString(R.string.autoCapacity)+msg.arg1+"%");
				}
				break;
			// Closes the dialog if it is showing and always shows the completion toast.
			case 1011:
				if(capacityDialog!=null&&capacityDialog.isShowing()){
					capacityDialog.dismiss();
				}
				ToastUtil.showShortToast(getApplicationContext(), "智能整理完成，欢迎使用~");
				break;
			}
		}
	};
	

	
	/**
	 * Broadcasts the launcher install request for this package's launch intent, labelled with the
	 * app label. It sets isAddShortcut to false so onCreate does not ask again. If the label
	 * lookup throws, the name extra is null.
	 */
	public void addAppShortcut(){
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		Intent shortcutIntent=getPackageManager().getLaunchIntentForPackage(getPackageName());			
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		String title = null;
		try {
			final PackageManager pm = getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			title = pm.getApplicationLabel(ai).toString();
		} catch (Exception e) {
		}		
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);  
		// duplicate=false asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		PreferenceHelper.putPreference(this, "sys_parameter", "isAddShortcut", false);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,  R.drawable.launcher_icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);	             
		sendBroadcast(shortcut); 
	}
	
	/**
	 * Same broadcast as addAppShortcut, but it targets WidgetGuideActivity as a MAIN/LAUNCHER
	 * entry with its own name and icon, and it leaves isAddShortcut unchanged.
	 */
	public void addWidgetShortcut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		Intent mIntentStart = new Intent(this.getApplicationContext(),
				WidgetGuideActivity.class);
		mIntentStart.setAction("android.intent.action.MAIN");
		mIntentStart.addCategory("android.intent.category.LAUNCHER");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mIntentStart);
		String name = context.getResources().getString(
				R.string.widget_shortcut_name);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra("duplicate", false);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
				R.drawable.widget_shortcut_icon);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		sendBroadcast(shortcut);
	}

	/**
	 * Queries the launcher favorites provider for rows whose title equals the app label, and any
	 * matching row means true. A failed label lookup leaves title null for the query, and a null
	 * cursor yields false.
	 */
	public boolean hasShortcut() {
		boolean isInstallShortcut = false;
		String title = null;
		try {
			final PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			title = pm.getApplicationLabel(ai).toString();
		} catch (Exception e) {
		}

		// API levels below 8 use the launcher authority; later levels use launcher2.
		String mUri = Build.VERSION.SDK_INT < 8 ? "content://com.android.launcher.settings/favorites?notify=true" : "content://com.android.launcher2.settings/favorites?notify=true";
		final Uri CONTENT_URI = Uri.parse(mUri);
		final Cursor c = context.getContentResolver().query(CONTENT_URI, null,
				"title=?",
				new String[] { title }, null);
		if (c != null && c.getCount() > 0) {
			isInstallShortcut = true;
		}
		// The cursor is closed whenever it is non-null, after its count has been read.
		if (c != null) {
			c.close();
		}
		return isInstallShortcut;
	}
	
	/**
	 * Runs the classification off the calling thread and reports through handler (1010 and 1011).
	 * It first waits until downloadPaused and LoadState.ready are both true.
	 */
	class AutoCapacityThread extends Thread{
		@Override
		public void run() {
			super.run();
			// Polls every 100 ms until both flags are true; an interrupt ends the thread without
			// classifying.
			while(!AppConstants.downloadPaused || !LoadState.ready){ 
				//wait
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
			// Runs on this worker thread and uses the database opened in initData.
			FileMigrationUtil.loadClassifyFromFile(context, handler, MainActivity.this, database);
		}
	}
	
	/**
	 * Starts the worker, which waits until downloadPaused and LoadState.ready are both true.
	 */
	public void startAutoClassify(){
        new AutoCapacityThread().start();
	}
	
	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: context must be set before scheduleRefresh and initData read it, and the
		// layout must be set before initData looks up views.
		AppConstants.networkEnabled=false;
		setContentView(R.layout.activity_splash);
		context=this;
		scheduleRefresh();
		initData();
		
		// Both preferences default to true, so a fresh install starts classification and attempts
		// the shortcuts.
		boolean isShowAutoClassified = (Boolean) PreferenceHelper.getPreference(context, "sys_parameter", "isShowAutoClassified", true); 
		if(isShowAutoClassified){
			startAutoClassify();
		}
		boolean isAddShortcut = (Boolean) PreferenceHelper.getPreference(context, "sys_parameter", "isAddShortcut", true);
		if(isAddShortcut){
			// Shortcuts are requested only when no matching launcher favorite exists.
			// addAppShortcut clears isAddShortcut, so later launches skip this block.
			if(!hasShortcut()){
				addAppShortcut();
				addWidgetShortcut();
			}
		}
	}


	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id){
		case(R.id.howtoadd_btn):
			Intent intent = new Intent(this, WidgetGuideActivity.class);
			intent.putExtra("NAVIGATE_VT",AppConstants.vtSuffix).putExtra("comeflag", "main");
			startActivity(intent);
			break;
		case(R.id.pass_btn):
			// Commits isfirstStart as false so the next launch skips the intro, then finishes
			// after 500 ms on a separate thread.
			if (!passClicked) {
				passClicked = true;
				context.startActivity(new Intent(MainActivity.this, App_SpiritMainActivity.class));
				preferences.edit().putBoolean("isfirstStart", false).commit();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
							finish();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			break;
		
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, finishes the splash, and the event is reported as consumed.
		finish();
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the shared networkEnabled flag again on every resume, as onCreate does.
		AppConstants.networkEnabled = false;
	}
}
