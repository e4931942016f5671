/*
 * Shows a help page in a WebView, or, when launched with the CREATE_SHORTCUT action, broadcasts a
 * launcher request for a shortcut back to itself and finishes. The WebView's user agent is the
 * system one followed by a pipe-separated device string, built once and cached in
 * AppConstants.channelName. The network state decides the cache mode and whether the page loads or
 * a no-network view appears instead. The lifecycle methods set AppConstants.networkEnabled,
 * reading shelfVisible set by SettingActivity.
 */
package com.jalvaza.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalvaza.store.R;
import com.jalvaza.store.view.NoNetworkShow;

import unnamed.AppConstants;
import unnamed.ScreenInfo;
import unnamed.WidgetWebChromeClient;
import unnamed.WidgetWebViewClient;

public class WidgetGuideActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private ProgressBar progressBar;
	private WebView webView;
	private NoNetworkShow noNetworkView;
	private String comeFrom;

	/**
	 * Lets WidgetWebChromeClient and similar outside classes reach the private progress bar.
	 */
	public static ProgressBar getProgressBar(
			WidgetGuideActivity activity) {
		return activity.progressBar;
	}

	private String guideUrl = "http://guide-site.example/default/guide";

	/**
	 * 加载wedView
	 */
	private void initWebView() {
		backButton = (ImageView) findViewById(R.id.gudie_back_btn);
		progressBar = (ProgressBar) findViewById(R.id.gudie_progresbar);
		webView = (WebView) findViewById(R.id.gudie_webview);
		noNetworkView = (NoNetworkShow) findViewById(R.id.gudie_nonetwork);

		webView.setScrollBarStyle(0);
		webView.setVerticalScrollBarEnabled(false); // 取消scrollbar
		WebSettings webSetting = webView.getSettings();
		// 设置选项
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSaveFormData(false);
		webSetting.setSavePassword(false);
		webSetting.setSupportZoom(true);

		// 上网状态
		if (AppConstants.networkState != -1) {
			webSetting
					.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
		} else {
			webSetting
					.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
		}
		// 设置UA信息
		String userAgent = webSetting.getUserAgentString();
		// 存在UA不拼接
		if (AppConstants.channelName == null) {
			StringBuffer ua = new StringBuffer();
			// 不存在设备信息获取
			if (ScreenInfo.imei == null || ScreenInfo.model == null) {
				ScreenInfo.init(this);
			}
			// 不存在版本信息获取
			if (ScreenInfo.channelId == null || ScreenInfo.version == null) {
				ScreenInfo.init(this);
			}
			// The result has the form "|3GDH-<version>|<model>|<channelId>|<imei>|<vtSuffix>",
			// appended directly to the system user agent.
			ua.append("|3GDH-");
			ua.append(ScreenInfo.version);
			ua.append("|");
			ua.append(ScreenInfo.model);
			ua.append("|");
			ua.append(ScreenInfo.channelId);
			ua.append("|");
			ua.append(ScreenInfo.imei);
			ua.append("|");
			ua.append(AppConstants.vtSuffix);
			AppConstants.channelName = ua.toString();
		}

		webSetting.setUserAgentString(userAgent+ AppConstants.channelName);
		webView.setWebViewClient(new WidgetWebViewClient(this));
		webView.setWebChromeClient(new WidgetWebChromeClient(this));
	}

	/**
	 * 添加监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gudie_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// In shortcut mode no layout is set and nothing is loaded; the broadcast names this
		// activity as the shortcut's target.
		if ("android.intent.action.CREATE_SHORTCUT".equals(getIntent().getAction())) {
			Intent launcherIntent = new Intent();
			launcherIntent.setClass(getApplicationContext(), WidgetGuideActivity.class);
			Intent shortcutIntent = new Intent();
			shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", getResources().getString(R.string.widget_shortcut_name));
	        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
	                R.drawable.widget_shortcut_icon);
	        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
	        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launcherIntent);
	        sendBroadcast(shortcutIntent);
			this.finish();
			return;
		}

		setContentView(R.layout.widget_guide);
		// Cleared while the guide is open; onStop and onDestroy set it again.
		AppConstants.networkEnabled = false;
		String vt = getIntent().getStringExtra("NAVIGATE_VT");
		comeFrom = getIntent().getStringExtra("comeflag");
		if (vt != null) {
			AppConstants.vtSuffix = vt;
		}
		initWebView();
		bindListeners();
		// 上网状态
		if (AppConstants.networkState != -1) {
			webView.loadUrl(guideUrl);
		} else {
			noNetworkView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When SettingActivity is still up, networkEnabled is left cleared, as that screen's
		// onResume expects.
		if(AppConstants.shelfVisible){
			AppConstants.networkEnabled = false;
		}else{
			AppConstants.networkEnabled = true;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if("main".equals(comeFrom)){
			AppConstants.networkEnabled = true;
		}else{
			AppConstants.networkEnabled = true;
		}
		// Cleared so that a later stop does not reuse the launch origin.
		comeFrom = "";
	}
}
