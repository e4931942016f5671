/*
 * Runs background refresh jobs as a started service. Each start passes its intent to handleTask,
 * which picks a job by the int extra taskId. The jobs upload locally recorded click counts, report
 * the active user, send a URL-loading request, install a downloaded update or start its download.
 * Network tasks get this service as their HandlerHost, and handleMessage stores a news-column
 * response in newsColumns and writes the refresh time to preferences. The two databases are opened
 * in onCreate, so the refresh methods depend on onCreate having run first.
 */
package com.jalvaza.store.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jalvaza.store.model.response.NewsColumnListResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import unnamed.ArrayListLoader;
import unnamed.ServiceRefreshHandler;
import unnamed.TaskLauncher;
import unnamed.SearchTaskLauncher;
import unnamed.ListTaskLauncher;
import unnamed.UrlLoadTask;
import unnamed.AppPackageUtil;
import unnamed.NetworkUtil;
import unnamed.TimeUtil;
import unnamed.Logger;
import unnamed.PreferenceHelper;
import unnamed.ToastUtil;
import unnamed.HandlerHost;
import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.AppDownloader;

/**
 *定时刷新服务
 */
public class AutoRefreshInfoService extends Service implements HandlerHost {

	/**
	 * Returned by getHandler to tasks that take this service as their host; it is built with this
	 * service.
	 */
	public Handler handler = new ServiceRefreshHandler(this);
	
	/**
	 * Set from the last NewsColumnListResponse handled in handleMessage; null until one arrives.
	 */
	public Map newsColumns = null;
	private Context context;
	private SQLiteDatabase dataDb;
	private SQLiteDatabase cacheDb;

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Database 1 is read for click records, and database 0 is the one passed to the clearing
		// calls in the refresh methods.
		dataDb = AppDataCache.getInstance(this).getDatabase(1);
		cacheDb = AppDataCache.getInstance(this).getDatabase(0);
		this.context = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Every start request reaches handleTask here, on the service's main thread.
		handleTask(intent);
	}

	public void handleTask(Intent intent) {
		if (intent != null) {
			// A start without the taskId extra yields 0, which matches no case and does nothing.
			int taskId = intent.getIntExtra("taskId", 0);
			Logger.info("dev", "taskId=" + taskId);
			switch (taskId) {
			//自动刷新网址服务
			case 10:
				// The cast keeps the low 32 bits of the millisecond clock, so the id may be
				// negative and its values repeat about every 49.7 days (2^32 ms).
				int requestId = (int) System.currentTimeMillis();
				new UrlLoadTask(this, this, 5, requestId).execute();
				break;
			case 1007:
				// The refreshes below read AppConstants.networkState as it stands. Network setup
				// afterwards runs at most once per process.
				refreshAppColumns();
				refreshHotWords();
				refreshNavigateList();
				refreshAppRanking();
				refreshGames();
				// Runs after the click uploads and limits itself through the send_record
				// preference.
				sendAliveUser();
				if(!AppConstants.silentModeEnabled){
					NetworkUtil.initNetwork(this);
					AppConstants.silentModeEnabled = true;
				}
				break;
			case 1005:
				// Notification 1 is cancelled first. installUpdateApk then installs only an
				// archive that exists, matches this app's signature and is newer.
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(1);
				installUpdateApk();
				break;
			//取消升级，后台下载
			case 1014:
				NotificationManager notificationManager2 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager2.cancel(1);
				// A missing preference leaves obj null and falls through to break. An empty string
				// returns early. Any other value is used as the download URL.
				String obj=(String)PreferenceHelper.getPreference(context, "sys_parameter", "newversion_downloadurl", null);
				if(obj!=null){
				if(obj.equals("")){
					return;
				}
				// An exception from starting the download is printed and swallowed, so handleTask
				// still returns normally.
				try {
					ToastUtil.showShortToast(context, "正在为您下载，请稍后。。。");
					AppDownloader task=new AppDownloader(11, 0, obj,"3G精灵", context);
					task.startDownload();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
				}
				break;
			}
		}
	}

	@Override
	public void handleMessage(Message message) {
		// A message without obj is ignored before what is checked; only what 3 carrying a
		// NewsColumnListResponse changes state.
		if (message.obj != null) {
			switch (message.what) {
			case 3:
				if (message.obj != null
						&& message.obj instanceof NewsColumnListResponse) {
					NewsColumnListResponse newsColumnListResponse = (NewsColumnListResponse) message.obj;
					newsColumns = newsColumnListResponse.getNewsColumnList();
					// The time is saved only when a column list arrives, so a request that never
					// answers leaves the earlier stored time.
					saveRefreshTime();
				}
				break;
			}
		}
	}

	@Override
	public Handler getHandler() {

		return handler;
	}

	/**
	 * 刷新应用大类
	 */
	public void refreshAppColumns() {
		// Inside the period measured from AppConstants.startTime, the groups &vt=2 to &vt=6 are
		// read from dataDb. Each non-empty group goes out through its own loader, and vt=N gets id
		// 29+N (for example, vt=4 gives 33). Outside the period the records are deleted through
		// cacheDb instead.
		if (TimeUtil.isWithinPeriod(AppConstants.startTime)) {
			// With state -1 nothing is uploaded and nothing is deleted, so the records wait for a
			// later run.
			if (AppConstants.networkState != -1) {
				ArrayList list = AppDataCache.getInstance(this)
						.getAppClicks(dataDb, "&vt=2");
				if (list != null && list.size() > 0) {
					new ArrayListLoader(this, this, 31).load(list);
				}
				ArrayList list2 = AppDataCache.getInstance(this).getAppClicks(
						dataDb, "&vt=3");
				if (list2 != null && list2.size() > 0) {
					new ArrayListLoader(this, this, 32)
							.load(list2);
				}
				ArrayList list3 = AppDataCache.getInstance(this).getAppClicks(
						dataDb, "&vt=4");
				if (list3 != null && list3.size() > 0) {
					new ArrayListLoader(this, this, 33)
							.load(list3);
				}
				ArrayList list4 = AppDataCache.getInstance(this).getAppClicks(
						dataDb, "&vt=5");
				if (list4 != null && list4.size() > 0) {
					new ArrayListLoader(this, this, 34)
							.load(list4);
				}
				ArrayList list5 = AppDataCache.getInstance(this).getAppClicks(
						dataDb, "&vt=6");
				if (list5 != null && list5.size() > 0) {
					new ArrayListLoader(this, this, 35).load(list5);
				}
			}
		} else {
			AppDataCache.getInstance(this).deleteAppClicks(cacheDb, null);
		}
	}

	/**
	 * 刷新搜索热词
	 */
	public void refreshHotWords() {
		// Same pattern keyed on AppConstants.lastUpdateTime: inside the period a non-null count
		// string goes out with id 17, otherwise the record is cleared.
		if (TimeUtil.isWithinPeriod(AppConstants.lastUpdateTime)) {
			/* 刷新热词搜索 */
			if (AppConstants.networkState != -1) {
				String clickInfo = AppDataCache.getInstance(this)
						.getSpiritClickCount(dataDb);
				if (clickInfo != null) {
					new SearchTaskLauncher(this, this,
							17).launchSearch(clickInfo);
				}
			}
		} else {
			AppDataCache.getInstance(this).clearSpiritClickRecord(cacheDb);
		}
	}

	/**
	 * 刷新软件排行
	 */
	public void refreshAppRanking() {
		// Keyed on AppConstants.lastSyncTime, with search id 36.
		if (TimeUtil.isWithinPeriod(AppConstants.lastSyncTime)) {
			/* 刷新软件排行 */
			if (AppConstants.networkState != -1) {
				String recordInfo = AppDataCache.getInstance(this)
						.getMainIconClickCount(dataDb);
				if (recordInfo != null) {
					new SearchTaskLauncher(this, this,
							36).launchSearch(recordInfo);
				}
			}
		} else {
			AppDataCache.getInstance(this).clearMainIconClickRecord(cacheDb);
		}
	}

	public void refreshGames() {
		// Keyed on AppConstants.lastCheckTime, with search id 19.
		if (TimeUtil.isWithinPeriod(AppConstants.lastCheckTime)) {
			/* 刷新游戏 */
			if (AppConstants.networkState != -1) {
				String recordInfo = AppDataCache.getInstance(this)
						.getTowcodeClickCount(dataDb);
				if (recordInfo != null) {
					new SearchTaskLauncher(this, this,
							19).launchSearch(recordInfo);
				}
			}
		} else {
			AppDataCache.getInstance(this).clearTowcodeClickRecord(cacheDb);
		}
	}

	/**
	 * 刷新网址导航
	 */
	public void refreshNavigateList() {
		// Unlike the other refreshes, this has no period check and clears nothing. Groups vt=2 to
		// vt=6 map to list ids 26 to 30, so vt=N gives 24+N.
		if (AppConstants.networkState != -1) {
			ArrayList list = AppDataCache.getInstance(this).queryFileClickInfos(
					dataDb, "&vt=2");
			if (list != null && list.size() > 0) {
				new ListTaskLauncher(this, this, 26)
						.launchList(list);
			}
			ArrayList list2 = AppDataCache.getInstance(this).queryFileClickInfos(
					dataDb, "&vt=3");
			if (list2 != null && list2.size() > 0) {
				new ListTaskLauncher(this, this, 27)
						.launchList(list2);
			}
			ArrayList list3 = AppDataCache.getInstance(this).queryFileClickInfos(
					dataDb, "&vt=4");
			if (list3 != null && list3.size() > 0) {
				new ListTaskLauncher(this, this, 28)
						.launchList(list3);
			}
			ArrayList list4 = AppDataCache.getInstance(this).queryFileClickInfos(
					dataDb, "&vt=5");
			if (list4 != null && list4.size() > 0) {
				new ListTaskLauncher(this, this, 29)
						.launchList(list4);
			}
			ArrayList list5 = AppDataCache.getInstance(this).queryFileClickInfos(
					dataDb, "&vt=6");
			if (list5 != null && list5.size() > 0) {
				new ListTaskLauncher(this, this, 30)
						.launchList(list5);
			}
		}
	}

	/**
	 * 发送活跃用户统计信息
	 */
	private void sendAliveUser() {
		// The cast unboxes the stored Long; the -1L default stands for no recorded send.
		long time = (Long) PreferenceHelper.getPreference(this,
				"send_record",
				"send_alive_user_time", -1L);
		// A recorded send still inside the period skips the report. With no record or an expired
		// one, task 38 is launched when the network is up. This method does not write the time
		// itself.
		if (time != -1) { // 已发送
			if (TimeUtil.isWithinPeriod(time)) {
				return;
			}
		}
		if(AppConstants.networkState != -1){
			new TaskLauncher(this,this,38).launch();
		}
	}

	/**
	 * 更新精灵
	 */
	private void installUpdateApk() {
		// The archive is looked for at a fixed path under external storage; if it is absent,
		// nothing happens.
		File updateApk = new File(Environment.getExternalStorageDirectory()
				+ "/jalvaza_download/3GNavigate/apk_updage/3G精灵.apk");
		if (!updateApk.exists()) {
			return;
		}
		PackageInfo packageInfo = AppPackageUtil.getArchiveInfo(this,
				updateApk.getAbsolutePath());
		// Install needs a parsable archive whose package name and signature list both match this
		// app's. Its versionCode must also be strictly greater, so an archive at 12 over an
		// installed 12 is ignored.
		if (packageInfo != null
				&& isSignedAsSelf(updateApk.getAbsolutePath())) {
			// Failures while comparing versions or starting the installer are swallowed, and the
			// archive stays where it is.
			try {
				if (packageInfo.versionCode > AppPackageUtil
						.getSelfVersionCode(this)) {
					Intent intent = AppPackageUtil.createInstallIntent(updateApk);
					// Required because the activity is started from a service context rather than
					// from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			} catch (Exception e) {
				// 安装失败时忽略
			}
		}
	}

	/**
	 * 校验安装包与当前应用的包名及签名是否一致
	 */
	private boolean isSignedAsSelf(String archivePath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(archivePath,
					PackageManager.GET_SIGNATURES);
			PackageInfo self = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// A missing archive, an empty signature list or no signatures for this app gives
			// false; so does any exception, through the catch below.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| self.signatures == null) {
				return false;
			}
			// Arrays.equals compares the signatures pairwise, so both lists need the same length
			// and order.
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, self.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected() {
	}
	
	/**
	 * 保存刷新时间
	 */
	private void saveRefreshTime(){
		Date now = new Date();
		// The value in year is month and day in MM.dd form, using the default time zone.
		String year = new SimpleDateFormat("MM.dd").format(now); 
		String hour = new SimpleDateFormat("kk").format(now)  ;
		String minute = new SimpleDateFormat("mm").format(now)  ;
		// kk is the 1 to 24 hour field, so midnight reads 24 and is written as 00. At 00:05 the
		// stored time is 00:05; at 14:30 it is 14:30.
		String time = hour.equals("24") ? "00" : hour;
		time = time + ":" + minute;
		// Both strings go to the refresh_setting preferences under separate keys.
		PreferenceHelper.putPreference(this, "refresh_setting", "auto_refresh_day", year);
		PreferenceHelper.putPreference(this, "refresh_setting", "auto_refresh_hour", time);
	}

}
