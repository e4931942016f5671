/*
 * Lets the user add a website to a category, either by typing a name and URL into two fields or
 * from a page in an embedded WebView that calls back through a JavaScript bridge. onCreate first
 * reads the category from the launching intent and builds the views. It then opens read and write
 * databases and, unless the network state is -1, loads a home page chosen by the category.
 * Same-host links stay in the WebView and are tracked in currentUrl, which the back key and return
 * button use to choose between going home and finishing. Both add paths give the URL a scheme and
 * save a custom WebsiteItem through AppDataCache.
 */
package com.jalvaza.store.game.website;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalvaza.store.R;
import com.jalvaza.store.game.GameNoNetworkShow;
import com.jalvaza.store.ui.BaseActivity;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.WebsiteItem;
import unnamed.ScreenInfo;
import unnamed.SdkInfo;
import unnamed.ToastUtil;

public class Game_WebsiteAddUrlActivity extends BaseActivity implements View.OnClickListener  {
	private ImageView returnButton;
	private EditText titleEdit,urlEdit;
	private Button okButton;
	String className;
	private WebView webView;
	ProgressBar progressBar;
	/**
	 * Default start page, replaced in onCreate for known class names; its host is the only one
	 * shouldOverrideUrlLoading keeps inside the WebView, and it prefixes the paths the back checks
	 * look for.
	 */
	private String homeUrl = "http://3gdh.cn/x5/list/catalog_id/403";
	Context context = null;
	private GameNoNetworkShow noNetworkView;
	/**
	 * Opened in onCreate from getDatabase(1) and getDatabase(0); get_add_list reads through
	 * readDatabase, and both add paths save through writeDatabase.
	 */
	SQLiteDatabase readDatabase;
	SQLiteDatabase writeDatabase;
	private LinearLayout contentLayout;

	private boolean isUrlExists(WebsiteItem data) {
		return false;
	}

	@Override
	public void handleMessage(Message msg) {

	}

	private void initViews() {
		returnButton = (ImageView) findViewById(R.id.game_add_return);
		okButton = (Button) findViewById(R.id.btn_ok);
		titleEdit = (EditText) findViewById(R.id.title);
		urlEdit = (EditText) findViewById(R.id.url);
		if (SdkInfo.sdkVersion >= 14) {
			// Enable hardware acceleration for the window
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		progressBar = (ProgressBar) findViewById(R.id.progresbar);
		webView = (WebView) findViewById(R.id.addurl_webview);
		contentLayout = (LinearLayout) findViewById(R.id.addurl_ll);
		noNetworkView = (GameNoNetworkShow) findViewById(R.id.addurl_nonetwork);
		
		webView.setScrollBarStyle(0);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);
		s.setSaveFormData(false);
		s.setSavePassword(false);
		s.setSupportZoom(true);
		s.setRenderPriority(WebSettings.RenderPriority.HIGH);
		if (SdkInfo.sdkVersion >= 14) {
			s.setPluginState(WebSettings.PluginState.ON);
			s.setAllowFileAccess(true);
		}
		// A networkState of -1 is also what onCreate treats as offline, so then cached pages are
		// preferred; otherwise the cache is skipped.
		if (AppConstants.networkState != -1) {
			s.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// Interface exposed to the page's JavaScript
		webView.addJavascriptInterface(new getUrlData(), "androidtojs");
		// The channel string is appended to the stock agent, so pages can identify the device and
		// channel from each request.
		String userAgent = s.getUserAgentString();
		// Built once and kept in AppConstants; ScreenInfo.init runs if any of the four fields read
		// here is null, so they are filled before being joined as
		// "|tag-imei|size|model|density|suffix".
		if (AppConstants.channelName == null) {
			StringBuffer sbuff = new StringBuffer();
			if(ScreenInfo.screenDensity == null||ScreenInfo.screenSize == null){
				ScreenInfo.init(this);
			}
			if(ScreenInfo.model == null ||ScreenInfo.imei == null){
				ScreenInfo.init(this);
			}
			AppConstants.channelName = sbuff.append('|').append("3GDH").append('-').append(ScreenInfo.imei).append('|')
					.append(ScreenInfo.screenSize).append('|').append(ScreenInfo.model)
					.append('|').append(ScreenInfo.screenDensity).append('|').append(AppConstants.vtSuffix).toString();
		}
		s.setUserAgentString(userAgent + AppConstants.channelName);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri target = Uri.parse(url);
				// String.valueOf turns a null host, such as from a mailto: link, into "null",
				// which never matches, so such links go out too; an ActivityNotFoundException just
				// drops the link.
				if (!Uri.parse(homeUrl).getHost().equalsIgnoreCase(String.valueOf(target.getHost()))) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, target));
					} catch (ActivityNotFoundException e) {
					}
					return true;
				}
				// Returning true in both branches means the WebView never navigates by itself;
				// currentUrl only changes here, so it stays "" after the first load in onCreate
				// until a link is followed.
				currentUrl = url;
				view.loadUrl(url);
				return true;
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {
				super.onReceivedIcon(view, icon);
			}
		});
	}

	private void setListeners() {
		okButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.game_add_return:
			// Pages under the home page's list, addurl or search paths go back to the home page;
			// e.g. home ".../403" and current ".../403/list/2" matches. Anything else, including
			// an empty currentUrl, finishes the activity.
			if (currentUrl.contains(homeUrl + "/list")
					|| currentUrl.contains(homeUrl + "/addurl")
					|| currentUrl.contains(homeUrl + "/search")) {
				webView.loadUrl(homeUrl);
				currentUrl = homeUrl;
			} else {
				finish();
			}
			break;
		case R.id.btn_ok:
			WebsiteItem info = new WebsiteItem();
			String name = titleEdit.getText().toString().trim();
			// A blank or whitespace-only title shows a toast and saves nothing.
			if (name == null || name.equals("")) {
				ToastUtil.showShortToast(this,
						"\u7f51\u7ad9\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			info.name = name;

			// save url editText content
			String urlStr = urlEdit.getText().toString().trim();
			if (urlStr == null || urlStr.equals("")) {
				ToastUtil.showShortToast(this, "\u7f51\u7ad9url\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://"))
				info.url = "http://" + urlStr;
			else
				info.url = urlStr;
			info.className = className;
			info.extra = "";
			info.isCustom = true;
			if (isUrlExists(info)) {
				ToastUtil.showShortToast(context, "\u5df2\u7ecf\u5b58\u5728");
				return;
			}
			AppDataCache.getInstance(this).saveGameUrl(writeDatabase, info);
			// Result code 200 tells the caller an item was added; the activity stays open
			// afterwards.
			setResult(200);
			ToastUtil.showShortToast(this, "\u6dfb\u52a0\u6210\u529f");
			break;
		default:
			break;
		}
	}

	String currentUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_website_add_weview);
		context = this;
		Intent intent = getIntent();
		className = intent.getStringExtra("className");
		// Stores the category in a global as well as in this field.
		AppConstants.pendingCategory = className;
		initViews();
		readDatabase = AppDataCache.getInstance(this).getDatabase(1);
		writeDatabase = AppDataCache.getInstance(this).getDatabase(0);
		setListeners();
		// When online, the no-network view and contentLayout are hidden, and the WebView loads the
		// home page for "famous", "common" or "page"; any other class name keeps the default.
		if (AppConstants.networkState != -1) {
			contentLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			if (className.equals("famous")) {
				homeUrl = "http://3gdh.cn/x5/list/catalog_id/405";
			} else if (className.equals("common")) {
				homeUrl = "http://3gdh.cn/x5/list/catalog_id/407";
			} else if (className.equals("page")) {
				homeUrl = "http://3gdh.cn/x5/list/catalog_id/403";
			}
			webView.loadUrl(homeUrl);
		} else {
			noNetworkView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (currentUrl.contains(homeUrl + "/list")
					|| currentUrl.contains(homeUrl + "/addurl")
					|| currentUrl.contains(homeUrl + "/search")) {
				webView.loadUrl(homeUrl);
				currentUrl = homeUrl;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Registered as "androidtojs" in initViews, so the page's scripts call these methods by name.
	 */
	final class getUrlData {
		/**
		 * Returns 0 when name or url is blank and 1 otherwise. Unlike the form, it stores the
		 * page's extra text and its category as classId.
		 */
		public int add_web(String name, String url,String extra,String category) {
			int result = 1;
			WebsiteItem info = new WebsiteItem();
			if (name == null || name.equals("")) {
				ToastUtil.showShortToast(context,
						"\u7f51\u7ad9\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
				return 0;
			}
			info.name = name;

			// save url editText content
			if (url == null || url.equals("")) {
				ToastUtil.showShortToast(context, "\u7f51\u7ad9url\u4e0d\u80fd\u4e3a\u7a7a");
				return 0;
			}
			if (!url.startsWith("http://") && !url.startsWith("https://"))
				info.url = "http://" + url;
			else
				info.url = url;
			info.className = className;
			info.extra = extra;
			info.isCustom = true;
			info.classId = category;
			if (isUrlExists(info)) {
				ToastUtil.showShortToast(context, "\u6dfb\u52a0\u6210\u529f");
				AppDataCache.getInstance(context).updateCustomGameUrl(writeDatabase, info);
			} else {
				AppDataCache.getInstance(context).saveGameUrl(writeDatabase, info);
				ToastUtil.showShortToast(context, "\u6dfb\u52a0\u6210\u529f");
			}
			
			return result;
		}

		public void go_url(String url) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW"); 
			// The common parameters and suffix are joined with "?" when the URL has no query yet
			// and with "&" otherwise; e.g. "a/b" becomes "a/b?params" and "a?x=1" becomes
			// "a?x=1&params", then the result opens in an external viewer.
			if(url.indexOf("?") == -1){
				url = url+"?"+AppConstants.commonParams+AppConstants.vtSuffix;
			}else{
				url = url+"&"+AppConstants.commonParams+AppConstants.vtSuffix;
			}
		    
		    Uri content_url = Uri.parse(url); 
		    intent.setData(content_url); 
			startActivity(intent);
		}

		/**
		 * Gives the page the class ids stored for this activity's category, read from
		 * readDatabase.
		 */
		public String get_add_list() {
			String classIds = AppDataCache.getInstance(context)
					.getGameClassIds(readDatabase, className);
			return classIds;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Sets the global networkEnabled flag to false on each resume.
		AppConstants.networkEnabled = false;
	}
}
