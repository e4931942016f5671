/*
 * Runs the game download management screen. On create it opens two cached databases, places an
 * AppManageFragment in the center layout, clears stored local resources at most once per day, and
 * registers an InstallReceiver for package add and remove broadcasts. The static
 * createDownloadResource overloads turn a game subject, game info or ad item into an AppResource
 * with a download URL and start a ResourceDownloader for it. Update checking has two steps:
 * checkUpdate either launches install of a newer APK found on external storage or sends an
 * IndexedLoader request tagged with updateRequestId, and handleMessage matches the reply by that
 * tag and may show the update dialog. The checking flag, updateRequestId and updateDialog are
 * shared across these steps.
 */
package com.jalvaza.store.game.hall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.response.CheckUpdateResponse;

import java.io.File;

import unnamed.AppConstants;
import unnamed.AppManageFragment;
import unnamed.AppPackageUtil;
import unnamed.AdInfo;
import unnamed.AppDataCache;
import unnamed.GameDownloadHandler;
import unnamed.DownloadDialogClickListener;
import android.support.v4.app.FragmentTransaction;
import unnamed.GameInfo;
import unnamed.GameSubject;
import unnamed.HandlerHost;
import unnamed.IndexedLoader;
import unnamed.InstallReceiver;
import unnamed.PreferenceHelper;
import unnamed.ResourceDownloader;
import unnamed.ScreenInfo;
import unnamed.ModeFlags;
import unnamed.Logger;
import unnamed.SendRecord;
import unnamed.ToastUtil;
import unnamed.TimeUtil;
import unnamed.DownloadRefreshTask;
import unnamed.UpdateNavigationClickListener;

public class Game_DownLoadActivity extends FragmentActivity implements View.OnClickListener, HandlerHost {
	private Context context;
	private Fragment fragment;
	private SQLiteDatabase dbCache;
	private SQLiteDatabase dbDownload;
	private RelativeLayout rlReturn;
	/**
	 * While true, the no-network toast in handleMessage is suppressed; it is reset to false after
	 * every reply and on each checkUpdate path that leaves no request pending.
	 */
	private boolean checking = false;
	/**
	 * Tag of the latest update request, taken from the current time; stays -1 until the first
	 * request, and handleMessage ignores replies whose arg1 differs, so a late reply to an older
	 * request has no effect.
	 */
	private int updateRequestId = -1;
	/**
	 * Built lazily by showUpdateDialog and reused by later calls; dismissed in onDestroy if still
	 * showing.
	 */
	private AlertDialog updateDialog = null;
	/**
	 * Kept so onDestroy unregisters the same instance that registerUpdateReceiver registered.
	 */
	private InstallReceiver mUpdateReceiver = null;
	/**
	 * Handler built around this activity and handed out through getHandler to callers that only
	 * know the HandlerHost interface.
	 */
	private Handler handler = new GameDownloadHandler(this);

	/**
	 * Builds the URL as base + "id=" + id + "&from=" + logPos + "&" + a token of channel, imei,
	 * version and the global vtSuffix, then starts a ResourceDownloader on the resource. Unlike
	 * the other two overloads, this one returns the resource to the caller.
	 */
	public static AppResource createDownloadResource(GameSubject subject, Context context, HandlerHost activity, String logPos) {
		String url2 = "http://appstore.example/client/v2/down?";
		String token = "channelId=" + ScreenInfo.channelId + "&imei=" + ScreenInfo.imei + "&version=" + ScreenInfo.version
				+ AppConstants.vtSuffix;
		AppResource resource = new AppResource();
		resource.appResourceId = subject.id;
		resource.appName = subject.name;
		resource.appPackName = subject.packageName;
		resource.appIconUrl = subject.iconUrl;
		resource.appDownloadUrl = url2 + "id=" + subject.id + "&from=" + logPos + "&" + token;
		try {
			// Converts bytes to whole kilobytes by integer division: "2048000" gives "2000" and
			// "1500" gives "1". A null or non-numeric fileSize throws and the catch stores "0".
			long l = Long.parseLong(subject.fileSize) / 1024;
			resource.appFileSize = new StringBuilder(String.valueOf(l)).toString();
		} catch (Exception e) {
			resource.appFileSize = "0";
		}
		resource.appPermissions = "1";
		resource.isGame = true;
		resource.progressPercent = 3;
		ResourceDownloader downloader = new ResourceDownloader(context, activity, 4);
		downloader.startDownload(resource);
		return resource;
	}

	/**
	 * These static accessors let code outside the class read or set private fields of a given
	 * activity.
	 */
	public static Context getContext(Game_DownLoadActivity activity) {
		return activity.context;
	}

	public static void setUpdateRequestId(Game_DownLoadActivity activity, int id) {
		activity.updateRequestId = id;
	}

	public static SQLiteDatabase getDownloadDatabase(Game_DownLoadActivity activity) {
		return activity.dbDownload;
	}

	public static AlertDialog getUpdateDialog(Game_DownLoadActivity activity) {
		return activity.updateDialog;
	}

	/**
	 * Same steps as the GameSubject overload, fed from GameInfo fields; the resource is not
	 * returned.
	 */
	public static void createDownloadResource(GameInfo gameInfo, Context context, HandlerHost activity, String logPos) {
		String str = "http://appstore.example/client/v2/down?";
		String token = "channelId=" + ScreenInfo.channelId + "&imei=" + ScreenInfo.imei + "&version=" + ScreenInfo.version
				+ AppConstants.vtSuffix;
		AppResource resource = new AppResource();
		resource.appResourceId = gameInfo.id;
		resource.appName = gameInfo.name;
		resource.appPackName = gameInfo.packageName;
		resource.appIconUrl = gameInfo.iconUrl;
		resource.appDownloadUrl = str + "id=" + gameInfo.id + "&from=" + logPos + "&" + token;
		try {
			long l = Long.parseLong(gameInfo.fileSize) / 1024;
			resource.appFileSize = new StringBuilder(String.valueOf(l)).toString();
		} catch (Exception e) {
			resource.appFileSize = "0";
		}
		resource.appPermissions = "1";
		resource.isGame = true;
		resource.progressPercent = 3;
		ResourceDownloader downloader = new ResourceDownloader(context, activity, 4);
		downloader.startDownload(resource);
	}

	/**
	 * Same steps again for an ad item; the resource is still marked as a game.
	 */
	public static void createDownloadResource(AdInfo item, Context context, HandlerHost activity, String logPos) {
		String str = "http://appstore.example/client/v2/down?";
		String token = "channelId=" + ScreenInfo.channelId + "&imei=" + ScreenInfo.imei + "&version=" + ScreenInfo.version
				+ AppConstants.vtSuffix;
		AppResource resource = new AppResource();
		resource.appResourceId = item.id;
		resource.appName = item.name;
		resource.appPackName = item.packageName;
		resource.appIconUrl = item.iconUrl;
		resource.appDownloadUrl = str + "id=" + item.id + "&from=" + logPos + "&" + token;
		try {
			long l = Long.parseLong(item.fileSize) / 1024;
			resource.appFileSize = new StringBuilder(String.valueOf(l)).toString();
		} catch (Exception e) {
			resource.appFileSize = "0";
		}
		resource.appPermissions = "1";
		resource.isGame = true;
		resource.progressPercent = 3;
		ResourceDownloader downloader = new ResourceDownloader(context, activity, 4);
		downloader.startDownload(resource);
	}

	/**
	 * The order matters: the databases must be open before clearRecommendIfNewDay uses dbDownload,
	 * and findViews must run before setListeners or rlReturn would still be null.
	 */
	private void initData() {
		dbCache = AppDataCache.getInstance(context).getDatabase(1);
		dbDownload = AppDataCache.getInstance(context).getDatabase(0);
		findViews();
		setListeners();
		showFragment();
		clearRecommendIfNewDay();
	}

	// After 9 o'clock, clears the recommended list once for each new day.
	private void clearRecommendIfNewDay() {
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month;
		int date = t.monthDay;
		int onclickHour = t.hour;
		if (onclickHour >= 9) {
			int localYear = (Integer) PreferenceHelper.getPreference(context, "sys_parameter", "year", 2013);
			int localMonth = (Integer) PreferenceHelper.getPreference(context, "sys_parameter", "month", 1);
			int localDate = (Integer) PreferenceHelper.getPreference(context, "sys_parameter", "date", 1);
			// Each field is compared with the last clear date stored in preferences (defaults year
			// 2013, month 1, date 1). For example, stored month 4 date 30 and today month 5 date 1
			// resets the flag, because the month is greater even though the date is smaller.
			if (date > localDate || month > localMonth || year > localYear) {
				PreferenceHelper.putPreference(context, "sys_parameter", "isclearedtuijian", false);
			}
			boolean isCleared = (Boolean) PreferenceHelper
					.getPreference(context, "sys_parameter", "isclearedtuijian", false);
			// Once the flag is set and today's fields are stored below, later calls on the same
			// day compare equal and skip the clear.
			if (!isCleared) {
				Logger.debug("iamdebug", " cleartuijian");
				AppDataCache.getInstance(context).clearLocalResources(dbDownload);
				PreferenceHelper.putPreference(context, "sys_parameter", "year", year);
				PreferenceHelper.putPreference(context, "sys_parameter", "month", month);
				PreferenceHelper.putPreference(context, "sys_parameter", "date", date);
				PreferenceHelper.putPreference(context, "sys_parameter", "isclearedtuijian", true);
			}
		}
	}

	private void showFragment() {
		fragment = new AppManageFragment();
		// The static page index is set before the transaction, so the fragment sees 2 when it is
		// attached.
		AppManageFragment.currentPageIndex = 2;
		FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
		fm.replace(R.id.centerlayout, fragment);
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, at the cost of that change being lost on restore.
		fm.commitAllowingStateLoss();
	}

	private void findViews() {
		rlReturn = (RelativeLayout) findViewById(R.id.rlReturn);
	}

	private void setListeners() {
		rlReturn.setOnClickListener(this);

	}

	@Override
	public void onConnected() {

	}

	@Override
	public void handleMessage(Message msg) {
		// 11 is the message code given to IndexedLoader in checkUpdate, so only update-check
		// replies are handled here.
		switch (msg.what) {
		case 11:

			CheckUpdateResponse response = (CheckUpdateResponse) msg.obj;
			// Resetting exitCount on any reply lets the next checkUpdate send a new request.
			AppConstants.exitCount = 0;
			if (response != null && msg.arg1 == updateRequestId) {
				if (AppConstants.networkState != -1) {
					// A null or empty isForce skips the version comparison entirely, and
					// navigate_new_version is left unchanged.
					if (response.isForce != null && !response.isForce.equals("")) {
						int isForce = (response.isForce != null && !response.isForce.equals("")) ? Integer
								.parseInt(response.isForce) : 0;
						// An empty currentVersion gives 0, which is never newer; a non-numeric one
						// throws NumberFormatException. Example: currentVersion "25" with an
						// installed versionCode of 24 stores flag 1 and the download URL, then
						// shows the dialog.
						int versionCode = (!"".equals(response.currentVersion)) ? Integer
								.parseInt(response.currentVersion) : 0;
						if (versionCode > ScreenInfo.versionCode) {
							PreferenceHelper.putPreference(context, "sys_parameter",
									"navigate_new_version", 1);
							PreferenceHelper.putPreference(context, "sys_parameter",
									"newversion_downloadurl", response.downloadUrl);
							showUpdateDialog(response, isForce);
						} else {
							PreferenceHelper.putPreference(context, "sys_parameter",
									"navigate_new_version",
									0);
						}
					}

				} else {
					// Without network the toast appears only when no check is marked as running.
					if (!checking) {
						ToastUtil.showShortToast(context, getString(R.string.str_game_check_network_plz));
					}
				}
			}
			checking = false;
			break;
		}
	}

	/**
	 * isForce 1 gives close-app and confirm labels; any other value gives cancel and update-now
	 * labels.
	 */
	public void showUpdateDialog(CheckUpdateResponse response, int isForce) {
		String canceltext;
		String confirmText;
		switch (isForce) {
		case 1:
			canceltext = getString(R.string.str_game_close_app);
			confirmText = getString(R.string.confirm);
			break;
		default:
			canceltext = getString(R.string.download_cancel);
			confirmText = getString(R.string.str_game_update_immediately);
			break;
		}
		if (updateDialog == null) {
			// show() comes before setContentView so the custom layout replaces the content
			// AlertDialog installs when first shown; later calls reuse this window and only refill
			// it.
			updateDialog = new AlertDialog.Builder(context).create();
			updateDialog.show();
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.getWindow().setContentView(R.layout.checkupversion_dialog);
		}
		TextView tvMesage = (TextView) updateDialog.getWindow().findViewById(R.id.download_appname);
		TextView btnUpdate = (TextView) updateDialog.getWindow().findViewById(R.id.download_confirm);
		TextView btnCancel = (TextView) updateDialog.getWindow().findViewById(R.id.download_cancel);
		tvMesage.setText(response.description);
		btnUpdate.setText(confirmText);
		// Listeners are rebound on every call so the buttons act on the latest response and
		// isForce.
		btnUpdate.setOnClickListener(new UpdateNavigationClickListener(this, response));
		btnCancel.setText(canceltext);
		btnCancel.setOnClickListener(new DownloadDialogClickListener(this, isForce));

		// Covers a reused dialog that was dismissed after an earlier call.
		if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}

	public void registerUpdateReceiver(InstallReceiver receiver) {
		// Stored before registering so onDestroy can unregister it.
		mUpdateReceiver = receiver;
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addDataScheme("file");
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onDisconnected() {

	}

	public void unregisterUpdateReceiver(InstallReceiver receiver) {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		unregisterReceiver(receiver);
	}

	// Installs an already downloaded newer APK if there is one, otherwise asks the server for an update.
	public void checkUpdate() {
		// true means no request was left pending, so checking is reset at the end.
		boolean needRequest = true;
		// Without a mounted SD card no file check or request is made.
		if (AppConstants.sdCardState == AppConstants.sdCardMounted) {
			File chkFile;
			try {
				String filePath = Environment.getExternalStorageDirectory()+"/jalvaza_download/3GNavigate/apk_updage/"+"/3G精灵.apk";
				chkFile = new File(filePath);
			} catch (Exception e) {
				checking = false;

				throw new RuntimeException(e);
			}
			if (chkFile.exists()) {
				PackageInfo info = AppPackageUtil.getArchiveInfo(this, chkFile.getAbsolutePath());
				try {
					// The install is launched only when the archive is this app's own package with
					// a higher versionCode, for example archive 30 against installed 29.
					if (info != null && getPackageName().equals(info.packageName)
							&& info.versionCode > AppPackageUtil.getSelfVersionCode(this)) {
						PreferenceHelper.putPreference(context, "sys_parameter",
								"navigate_new_version", 2);
						Intent intent = AppPackageUtil.createInstallIntent(chkFile);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						// Stores the install time; onCreate reads this key to skip
						// DownloadRefreshTask on the same day.
						PreferenceHelper.putPreference(this, "send_record", "send_navigate_update_time",
								System.currentTimeMillis());
						needRequest = true;
					} else if (AppConstants.networkState != -1) {

						// A request is sent only when exitCount is 0 and the network state is not
						// -1; the millisecond time is truncated to int to form the tag that
						// handleMessage checks.
						if (AppConstants.exitCount == 0) {
							updateRequestId = (int) System.currentTimeMillis();
							new IndexedLoader(context, this, 11)
									.setIndexAndLoad(updateRequestId);
							needRequest = false;
						} else {
							needRequest = true;
						}
					}

				} catch (PackageManager.NameNotFoundException e) {
					// Thrown by the self version lookup; checking is reset, and needRequest stays
					// true from the start of the method.
					checking = false;

					e.printStackTrace();
				}
			}else {
				// No downloaded APK: the same request path as above.
				if (AppConstants.networkState != -1) {
					if (AppConstants.exitCount == 0) {
						updateRequestId = (int) System.currentTimeMillis();
						new IndexedLoader(context, this, 11)
								.setIndexAndLoad(updateRequestId);
						needRequest = false;
					} else {
						needRequest = true;
					}
				}
			}
		}

		if (needRequest) {
			checking = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlReturn:
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		// A non-null extra overwrites the global vtSuffix, which every download URL built by
		// createDownloadResource appends.
		String navigate_from = getIntent().getStringExtra("NAVIGATE_VT");
		if (navigate_from != null) {
			AppConstants.vtSuffix = navigate_from;
		}
		// context and the layout must be set before initData, which uses context for the caches
		// and preferences and looks up rlReturn in this layout.
		context = this;
		setContentView(R.layout.game_download);

		initData();

		SendRecord.sendUserRecords(this, this);
		// -1 means no install time has been recorded, so the refresh thread starts whenever no
		// install was recorded today.
		long lastTime = (Long) PreferenceHelper.getPreference(this, "send_record", "send_navigate_update_time", -1L);
		if (lastTime == -1L || !TimeUtil.isToday(lastTime)) {
			new Thread(new DownloadRefreshTask(this)).start();

		}
		// Registered once per create and unregistered in onDestroy.
		registerUpdateReceiver(new InstallReceiver(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed so its window is not left attached after the activity goes away.
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
		unregisterUpdateReceiver(mUpdateReceiver);
		PreferenceHelper.putPreference(context, "main_save_site", "main_save_site", "app");
		// networkEnabled is left as the opposite of ModeFlags.appActive after this screen closes;
		// onResume forces it to false while the screen is shown.
		if (ModeFlags.appActive) {
			AppConstants.networkEnabled = false;
		} else {
			AppConstants.networkEnabled = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppConstants.networkEnabled = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
