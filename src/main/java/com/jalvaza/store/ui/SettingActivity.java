/*
 * Runs the settings screen, whose toggles for the desktop floating window and Wi-Fi-only downloads
 * are saved in the "sys_parameter" preferences and whose other rows open guides, feedback, an
 * update check and automatic classification. Every click goes through onClick. An update check
 * sends a request tagged with requestId, and the reply comes back through SettingHandler to
 * handleMessage (what 11), which ignores replies whose arg1 does not match the current requestId.
 * Classification starts a DataLoadThread whose messages 1010 and 1011 update and then close the
 * progress dialog. The screen shares static AppConstants flags (networkEnabled, shelfVisible,
 * exitCount, vtSuffix) with other screens, and the static accessors below give outside listener
 * classes access to private state.
 */
package com.jalvaza.store.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.response.CheckUpdateResponse;

import java.io.File;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.AppPackageUtil;
import unnamed.DirectionDialog;
import unnamed.DismissClickListener;
import unnamed.HandlerHost;
import unnamed.IndexedLoader;
import unnamed.NetworkUtil;
import unnamed.PreferenceHelper;
import unnamed.ScreenInfo;
import unnamed.SendRecord;
import unnamed.SettingConfirmListener;
import unnamed.SettingHandler;
import unnamed.SettingUpdateConfirmListener;
import unnamed.ToastUtil;
import unnamed.DataLoadThread;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
		HandlerHost {

	private Context context;
	private ImageView backButton;
	private TextView recoverButton;
	private ImageView floatingSwitch;// 悬浮窗开关
	private ImageView wifiDownloadSwitch;//wifi下载开关
	private TextView checkUpdateView;// 检查新版本
	/**
	 * Created on first use and then reused, so a later update reply only rewrites its text and
	 * listeners.
	 */
	private AlertDialog updateDialog = null;
	public DirectionDialog downloadDialog = null;
	private boolean isDestroyed;

	private TextView floatingUseView;
	private TextView widgetUseGuideView;
	private TextView feedbackView;

	private TextView aboutView;

	/**
	 * When true, the update check suppresses its "checking", "no new version" and "no network"
	 * toasts; checkUpdate and handleMessage reset it to false once a check has ended.
	 */
	private boolean silent = false;//静默检查

	/**
	 * Tag of the latest update request, echoed back in msg.arg1; -1 until a request is sent.
	 */
	private int requestId = -1;//请求标识

	private AlertDialog classifyDialog = null;//自动分类进度对话框
	
	//智能整理的数据库
	private SQLiteDatabase database;
	
	/**
	 * Only the exact string "true" in the "isSecond" extra sets this, and while it is true onStop
	 * and onDestroy leave AppConstants.networkEnabled unchanged.
	 */
	private boolean isSecond;//启动参数isSecond是否为true

	// 供外部监听器类访问
	public static Context getContext(SettingActivity activity) {
		return activity.context;
	}

	public static void setRequestId(SettingActivity activity, int requestId) {
		activity.requestId = requestId;
	}

	public static SQLiteDatabase getDatabase(SettingActivity activity) {
		return activity.database;
	}

	public static AlertDialog getUpdateDialog(SettingActivity activity) {
		return activity.updateDialog;
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.setting_back_btn);
		recoverButton = (TextView) findViewById(R.id.recover_auto_classified);
		floatingSwitch = (ImageView) findViewById(R.id.floating_switch);
		checkUpdateView = (TextView) findViewById(R.id.check_newversion);
		wifiDownloadSwitch = (ImageView) findViewById(R.id.wifi_download_switch);

		floatingUseView = (TextView) findViewById(R.id.floating_use_TV);
		RelativeLayout floatRL = (RelativeLayout) findViewById(R.id.foating_use_RL);
		
		widgetUseGuideView = (TextView) findViewById(R.id.widget_useguide);
		feedbackView = (TextView) findViewById(R.id.feedback);
		aboutView = (TextView) findViewById(R.id.about);
		
		//仅小米机型展示该设置项
		if(ScreenInfo.model!=null && (ScreenInfo.model.contains("MI")||ScreenInfo.model.contains("mi"))){
			floatRL.setVisibility(View.VISIBLE);
		}else{
			floatRL.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		recoverButton.setOnClickListener(this);
		floatingSwitch.setOnClickListener(this);
		checkUpdateView.setOnClickListener(this);
		wifiDownloadSwitch.setOnClickListener(this);
		floatingUseView.setOnClickListener(this);
		widgetUseGuideView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
	}

	/**
	 * 打开意见反馈页面
	 */
	private void openFeedback() {
		Intent feedbackIntent = new Intent();
		// The feedback URL gets the imei, version and channel from ScreenInfo appended as query
		// parameters and is opened by whatever app handles ACTION_VIEW.
		String suggestUrl = AppConstants.suggestUrl + "&imei=" + ScreenInfo.imei + "&version="
				+ ScreenInfo.version+ "&channel="
				+ ScreenInfo.channelId;
		feedbackIntent.setAction(Intent.ACTION_VIEW);
		feedbackIntent.setData(Uri.parse(suggestUrl));
		startActivity(feedbackIntent);
	}

	/**
	 * 显示操作说明对话框
	 * 
	 */
	private void showDownloadDialog() {
		// A new dialog is built on every tap, so the isShowing check below is always false for it.
		downloadDialog = new DirectionDialog(context,
				R.style.MyDialog, new DismissClickListener(this));
		downloadDialog.setCanceledOnTouchOutside(true);
		if (!downloadDialog.isShowing()) {
			downloadDialog.show();
		}
	}

	/**
	 * 检查应用程序更新
	 */
	private void checkUpdate() {
		// Set to true on every path that ends without a pending server request, so silent is
		// cleared at the end; it stays false only when a request was sent, leaving silent for
		// handleMessage to reset.
		boolean flag = false;
		if (AppConstants.sdCardState == AppConstants.sdCardMounted) {
			File file = null;
			try {
				file = new File(Environment.getExternalStorageDirectory()
						+ "/jalvaza_download/3GNavigate/apk_updage//3G精灵.apk");
			} catch (Exception e) {
				silent = false; // 异常在悄悄更新后也要显示
				throw new RuntimeException(e);
			}
			// A downloaded archive that belongs to this package and has a higher versionCode than
			// the installed app is installed straight away instead of asking the server.
			if (file.exists()) {// 如果下载目录有安装过的包
				PackageInfo info = AppPackageUtil.getArchiveInfo(this, file
						.getAbsolutePath());
				try {
					if (info != null
							&& getPackageName().equals(info.packageName)
							&& info.versionCode > AppPackageUtil
									.getSelfVersionCode(this)) {
						Intent intent = AppPackageUtil.createInstallIntent(file);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						flag = true;
					} else {
						if (AppConstants.networkState != -1) { // 如果有联网直接请求
							// A new request is sent only when exitCount is 0; 2 and any other
							// value only show a wait toast. handleMessage sets exitCount back to
							// 0.
							if(AppConstants.exitCount == 0){
								// Keeps only the low 32 bits of the clock, so the tag can be
								// negative; it only has to differ from the previous request's tag.
								requestId = (int) System.currentTimeMillis();
								new IndexedLoader(context, this, 11)
										.setIndexAndLoad(requestId);
								if (!silent) {
									ToastUtil.showShortToast(context, "正在检测新版本");
									flag = false;
								}
							}else if(AppConstants.exitCount == 2){
								ToastUtil.showShortToast(context,
										"应用程序正在更新请稍候...");
								flag = true;
							}else{
								ToastUtil.showShortToast(context,
										"正在请求下载数据请稍候...");
								flag = true;
							}
						} else {
							if (!silent) {
								ToastUtil.showShortToast(context,
										"当前无网络请检查");
							}
							flag = true;
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					silent = false; // 异常在悄悄更新后也要显示
					e.printStackTrace();
					flag = true;
				}
			} else {// 如果下载目录没有安装过的包
				if (AppConstants.networkState != -1) { // 如果有联网直接请求
					if(AppConstants.exitCount == 0){
						requestId = (int) System.currentTimeMillis();
						new IndexedLoader(context, this, 11)
								.setIndexAndLoad(requestId);
						if (!silent) {
							ToastUtil.showShortToast(context, "正在检测新版本");
							flag = false;
						}
					}else if(AppConstants.exitCount == 2){
						ToastUtil.showShortToast(context,
								"应用程序正在更新请稍候...");
						flag = true;
					}else{
						ToastUtil.showShortToast(context,
								"正在请求下载数据请稍候...");
						flag = true;
					}
				} else {
					if (!silent) {
						ToastUtil.showShortToast(context, "当前无网络请检查");
					}
					flag = true;
				}
			}
		} else {
			ToastUtil.showShortToast(context, "sd卡不可用请检查");
			flag = true;
		}
		if (flag) {
			silent = false;
		}
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			CheckUpdateResponse response = (CheckUpdateResponse) msg.obj;
//			重置为原始状态
			AppConstants.exitCount = 0;
			// Replies from earlier taps carry an older arg1 and are dropped here, though silent is
			// still reset below.
			if (response != null && msg.arg1 == requestId) {
				if (AppConstants.networkState != -1) { // 如果有联网直接请求
					int isForce = 0;
					if (response.isForce != null
							&& !response.isForce.equals("")) {
						// A missing or empty isForce counts as 0, meaning not forced.
						isForce = Integer.parseInt(response.isForce);// 是否需要强制更新(1为强制，0非强制)
					}
					int versionCode = 0;
					// An empty currentVersion gives 0, which is never newer. For example,
					// currentVersion "25" with ScreenInfo.versionCode 24 saves
					// navigate_new_version=1 and the download URL, then shows the dialog.
					if (!"".equals(response.currentVersion)) {
						versionCode = Integer
								.parseInt(response.currentVersion);// 新版code
					}
					if (versionCode > ScreenInfo.versionCode) {
						PreferenceHelper.putPreference(context,
								"sys_parameter", "navigate_new_version",
								1);
						PreferenceHelper.putPreference(context,
								"sys_parameter", "newversion_downloadurl",
								response.downloadUrl);
						showUpdateDialog(response, isForce);
					} else {
						PreferenceHelper.putPreference(context,
								"sys_parameter", "navigate_new_version",
								0);
						if (!silent) {
							ToastUtil
									.showShortToast(context, "未检测到新版本");
						}
					}
				} else {
					if (!silent) {
						ToastUtil.showShortToast(context, "当前无网络请检查");
					}
				}
			}
			silent = false; // 无论更新请求结果如何都正常显示
			break;
		case 1010:
			if(classifyDialog != null && classifyDialog.isShowing()){
				// arg1 carries the progress percentage, appended after the autoCapacity string.
				classifyDialog.setMessage(getResources().getString(R.string.autoCapacity)+msg.arg1+"%");
			}
			break;
		case 1011:
			if(classifyDialog != null && classifyDialog.isShowing()){
				classifyDialog.dismiss();
			}
			ToastUtil.showShortToast(context, "智能整理完成，欢迎使用~");
			// Clearing isShowAutoClassified marks classification as done.
			PreferenceHelper.putPreference(context, "sys_parameter",
					"isShowAutoClassified", false);
			break;
		default:
			break;
		}
	}

	public void showUpdateDialog(CheckUpdateResponse response, int isForce) {
		String realeseContent = response.description;
		String positive;
		String negative;
		// isForce 1 gets the "confirm / exit app" pair of labels, and any other value gets
		// "upgrade now / later".
		switch (isForce) {
		case 1:
			positive = "确定";
			negative = "退出应用";
			break;
		default:
			positive = "马上升级";
			negative = "下次再说";
			break;
		}

		if (updateDialog == null) {
			updateDialog = new AlertDialog.Builder(context).create();
			if(!isFinishing()){
				// show() runs before setContentView because AlertDialog installs its own layout
				// when first shown, which would replace a custom layout set earlier.
				updateDialog.show();
			}
			updateDialog.setCanceledOnTouchOutside(false); // 禁止点击空白处取消
			updateDialog.getWindow().setContentView(R.layout.checkupversion_dialog);
		}
		updateDialog.setTitle("更新提示");
		TextView content = (TextView) updateDialog.getWindow().findViewById(
				R.id.download_appname);
		TextView negativeView = (TextView) updateDialog.getWindow().findViewById(
				R.id.download_confirm);
		TextView positiveView = (TextView) updateDialog.getWindow().findViewById(
				R.id.download_cancel);
		content.setText(realeseContent);
		// The view found as download_cancel gets the negative label and a SettingConfirmListener
		// holding isForce; download_confirm gets the positive label and a
		// SettingUpdateConfirmListener holding the response.
		positiveView.setText(negative);
		positiveView.setOnClickListener(new SettingConfirmListener(this, isForce));
		negativeView.setText(positive);
		negativeView.setOnClickListener(new SettingUpdateConfirmListener(this, response));
		// Guarded so the dialog is not shown on a screen that is finishing or already destroyed.
		if (!updateDialog.isShowing() && !isDestroyed && !isFinishing()) {
			updateDialog.show();
		}
	}

	@Override
	public Handler getHandler() {
		return messageHandler;
	}

	/**
	 * Handed to loaders through getHandler; SettingHandler passes its messages on to
	 * handleMessage.
	 */
	public Handler messageHandler = new SettingHandler(this);

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}

	//弹出智能分类对话框
	public void showClassifyDialog(){
		// The dialog cannot be cancelled, so it stays up until message 1011 dismisses it.
		if(classifyDialog == null){
			classifyDialog = new AlertDialog.Builder(context).create();
			classifyDialog.setCancelable(false);
		}
		// Because of the isShowing guard, repeated taps while it is open do not start a second
		// DataLoadThread.
		if(!classifyDialog.isShowing()){
			classifyDialog.setTitle("智能分类");
			classifyDialog.setMessage("正在智能分类请稍候...0%");
			classifyDialog.show();
			new DataLoadThread(this).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back_btn: // 返回
			finish();
			break;
		case R.id.recover_auto_classified: // 恢复自动分类
			showClassifyDialog();
			break;
		case R.id.wifi_download_switch: //wifi下载开关
			// The preference defaults to true when unset; the switch flips it and updates the icon
			// to match.
			boolean isonly_wifidown = (Boolean) PreferenceHelper.getPreference(
					context, "sys_parameter",
					"isonly_wifidown", true);
			if (isonly_wifidown) {
				wifiDownloadSwitch.setImageResource(R.drawable.spirit_off);
				PreferenceHelper.putPreference(context,
						"sys_parameter",
						"isonly_wifidown", false);
			} else {
				wifiDownloadSwitch.setImageResource(R.drawable.spirit_on);
				PreferenceHelper.putPreference(context,
						"sys_parameter",
						"isonly_wifidown", true);
			}
			break;
		case R.id.floating_switch://悬浮窗开关
			boolean isFloating = (Boolean) PreferenceHelper.getPreference(
					context, "sys_parameter",
					"isshow_deskfloating", true);
			if (isFloating) {
				// The preference is written before updateFloatingWindow runs, so that call sees
				// the new value.
				PreferenceHelper.putPreference(context,
						"sys_parameter",
						"isshow_deskfloating", false);
				floatingSwitch.setImageResource(R.drawable.spirit_off);
				NetworkUtil.updateFloatingWindow(this);
				ToastUtil.showLongToast(context, "已关闭");
			} else {
				PreferenceHelper.putPreference(context,
						"sys_parameter",
						"isshow_deskfloating", true);
				floatingSwitch.setImageResource(R.drawable.spirit_on);
				NetworkUtil.updateFloatingWindow(this);
				ToastUtil.showLongToast(context, "已开启");
			}
			break;
		case R.id.floating_use_TV: //操作说明
			showDownloadDialog();
			break;
		case R.id.widget_useguide: // 小部件使用说明
			Intent useGuide=new Intent(this, WidgetGuideActivity.class);
			// Passes the current vtSuffix on, and WidgetGuideActivity copies it back into
			// AppConstants.
			useGuide.putExtra("NAVIGATE_VT",AppConstants.vtSuffix);
			startActivity(useGuide);
			break;
		case R.id.feedback: // 意见反馈
			openFeedback();
			break;
		case R.id.check_newversion://检查新版本
			checkUpdate();
			break;
		case R.id.about:
			startActivity(new Intent(context, AboutActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingdialog);
		context = this;
		// Fetched before the views exist so that outside listeners reading it through getDatabase
		// find it set.
		database = AppDataCache.getInstance(context).getDatabase(0);
		initViews();
		bindListeners();

		boolean isFloating = (Boolean) PreferenceHelper.getPreference(this,
				"sys_parameter", "isshow_deskfloating",
				true);
		boolean isWifiDown = (Boolean) PreferenceHelper.getPreference(this,
				"sys_parameter", "isonly_wifidown", true);

		// The initial icons use the same default of true as onClick, so the first tap turns an
		// unset switch off.
		if (isFloating) {
			floatingSwitch.setImageResource(R.drawable.spirit_on);
		} else {
			floatingSwitch.setImageResource(R.drawable.spirit_off);
		}
		if (isWifiDown) {
			wifiDownloadSwitch.setImageResource(R.drawable.spirit_on);
		} else {
			wifiDownloadSwitch.setImageResource(R.drawable.spirit_off);
		}

		String vt = getIntent().getStringExtra("NAVIGATE_VT");

		// The extra replaces the shared vtSuffix only when it is present; otherwise the previous
		// value stays.
		if (vt != null) {
			AppConstants.vtSuffix = vt;
		}
		
		String isSecondStr = getIntent().getStringExtra("isSecond");
		if(isSecondStr == null){
			isSecond = false;
		}else if(isSecondStr.equals("true")){
			isSecond = true;
		}
		
		SendRecord.sendUserRecords(this, this);
		isDestroyed = false;
		// WidgetGuideActivity.onDestroy reads this to decide whether to turn networkEnabled back
		// on.
		AppConstants.shelfVisible = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(updateDialog!=null&&updateDialog.isShowing()){
			updateDialog.dismiss();
		}
		if(!isSecond){
			AppConstants.networkEnabled = true;
		}
		isDestroyed = true;
		AppConstants.shelfVisible = false;
	}
	
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if(keyCode == KeyEvent.KEYCODE_BACK)
		 {
			 // finish() runs, and the key still goes on to the superclass handler.
			 finish();
		 }
		return super.onKeyDown(keyCode, event);
		}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared while this screen is in the foreground; onStop and onDestroy set it back unless
		// isSecond is true.
		AppConstants.networkEnabled = false;
	}
	@Override
	protected void onStop() {
		super.onStop();
		boolean isFloating = (Boolean) PreferenceHelper.getPreference(this,
				"sys_parameter", "isshow_deskfloating",
				true);
		
		if(!isSecond){
			AppConstants.networkEnabled = true;
		}
	}
}
