/*
 * Shows one of two remote catalog pages in a WebView. onCreate picks the page from the "what"
 * intent extra and appends channel, device and version query parameters. initViews then configures
 * the WebView, attaches a JavaScript bridge and page clients, and extends the user agent with a
 * cached identity string. It loads the page only when AppConstants.networkState is not -1;
 * otherwise it shows an info text and image instead. The on-screen back button and the hardware
 * back key both step back through the WebView history before finishing the activity.
 */
package com.jalvaza.store.apps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.ui.BaseActivity;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.HotWebChromeClient;
import unnamed.HotWebViewClient;
import unnamed.HotWebsiteHolder;
import unnamed.ScreenInfo;
import unnamed.SdkInfo;

public class App_HotWebsiteActivity extends BaseActivity implements View.OnClickListener{

	// 热门
	private String gameUrl = "http://nav.example/x5/list/catalog_id/16?";
	private String indexUrl = "http://nav.example/x5/index/catalog_id/255?";
	/**
	 * The query string is built from ScreenInfo fields when the activity object is constructed,
	 * before onCreate runs, so it carries whatever values those fields hold at that moment.
	 */
	private String queryParams = "channelId=" + ScreenInfo.channelId + "&imei=" + ScreenInfo.imei + "&version="
	+ ScreenInfo.version + AppConstants.vtSuffix;
	private String url;
	private SQLiteDatabase readableDb, writableDb;
	private WebView webView;
	private TextView titleView;

	private ImageView backButton;

	private ImageView infoImage;

	private Context activity = null;
	
	private ProgressBar progressBar;
	
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.textView_info);
		infoImage = (ImageView) findViewById(R.id.imageView_info);
		backButton = (ImageView) findViewById(R.id.addurl_back_btn);
		progressBar = (ProgressBar) findViewById(R.id.progresbar);
		// API level 14 is Android 4.0; hardware acceleration is requested on the window before the
		// WebView is set up.
		if (SdkInfo.sdkVersion >= 14) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		webView = (WebView) findViewById(R.id.addurl_webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		settings.setSupportZoom(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		if (SdkInfo.sdkVersion >= 14) { // 4.0+
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setAllowFileAccess(true);
		}
		// When networkState is anything other than -1, pages are always fetched fresh. When it is
		// -1, cached copies are used first and the network only on a cache miss.
		if (AppConstants.networkState != -1) {
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// Page scripts reach the HotWebsiteHolder object under the global name androidtojs.
		webView.addJavascriptInterface(new HotWebsiteHolder(this), "androidtojs");
		String ua = webView.getSettings().getUserAgentString();
		// The identity string is built once per process and then reused. ScreenInfo.init runs
		// first if any of the four fields it reads is null. The result has the form "|3GDH-" +
		// version + "|" + model + "|" + channelId + "|" + imei + "|" + vtSuffix.
		if (AppConstants.channelName == null) {
			StringBuffer buffer=new StringBuffer();
			if (ScreenInfo.imei == null || ScreenInfo.model == null) {
				ScreenInfo.init(this);
			}
			if (ScreenInfo.channelId == null || ScreenInfo.version == null) {
				ScreenInfo.init(this);
			}
			AppConstants.channelName = buffer.append("|3GDH")
					.append("-").append(ScreenInfo.version)
					.append("|").append(ScreenInfo.model)
					.append("|").append(ScreenInfo.channelId)
					.append("|").append(ScreenInfo.imei)
					.append("|").append(AppConstants.vtSuffix)
					.toString();
		}
		settings.setUserAgentString(ua + AppConstants.channelName);
		webView.setWebViewClient(new HotWebViewClient(this));
		webView.setWebChromeClient(new HotWebChromeClient(this));
		// Without a network, url is never loaded, so the WebView stays blank and the info text and
		// image are shown instead.
		if (AppConstants.networkState != -1) {
			titleView.setVisibility(View.GONE);
			infoImage.setVisibility(View.GONE);
			webView.loadUrl(url);
		} else {
			titleView.setVisibility(View.VISIBLE);
			infoImage.setVisibility(View.VISIBLE);
		}
	}


	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addurl_back_btn: {
			// Result code 201 is set before either branch, so the caller receives it whenever the
			// activity finishes.
			setResult(201);
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apps_hotwebsit);
		activity = this;

		String what = getIntent().getStringExtra("what");
		// Any other value, or a missing extra, selects the index page.
		if (what != null && "game".equals(what)) {
			url = gameUrl + this.queryParams;
		} else {
			url = indexUrl + this.queryParams;
		}
		// initViews loads url, so url must be assigned before this call.
		initViews();
		readableDb = AppDataCache.getInstance(this).getDatabase(1);
		writableDb = AppDataCache.getInstance(this).getDatabase(0);
		bindListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			// The back key is always consumed, so the base class never receives it.
			flag = true;
			break;
		}
		default: {
			flag = super.onKeyDown(keyCode, event);
		}
		}
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this activity clears AppConstants.networkEnabled.
		AppConstants.networkEnabled = false;
	}

	/**
	 * This static accessor gives code that holds the activity access to its private progress bar.
	 */
	public static ProgressBar getProgressBar(App_HotWebsiteActivity ctx) {
		return ctx.progressBar;
	}

}
