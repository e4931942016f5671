/*
 * Shows the globally selected app resource in a WebView built from a bundled HTML page, and drives
 * one button that downloads, installs or opens that app depending on its status. onCreate
 * configures the WebView, exposes a GetUrlData bridge to the page's script and wires both click
 * handlers. onStart then refreshes the button label from the status, after first checking the
 * shared download list. appResource is the same object as AppConstants.selectedResource, so status
 * changes made here are seen by any other code holding it. The back key and the return view share
 * one rule: jump to the first history entry.
 */
package com.jalvaza.store.apps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.news.BaseFragmentActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppPackageUtil;
import unnamed.HandlerHost;
import unnamed.ResourceDownloader;
import unnamed.ScreenInfo;
import unnamed.SdkInfo;
import unnamed.SharedLists;
import unnamed.StorageUtil;
import unnamed.ToastUtil;

public class App_WebDetailActivity extends BaseFragmentActivity implements HandlerHost {


	private WebSettings webSettings;
	WebView webView;
	AppResource appResource = null;
	private String url;
	Context context;
	Button dowmloadButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Without a selected resource nothing is set up: there is no layout and no WebView, and
		// onStart returns early because appResource stays null.
		if (AppConstants.selectedResource != null) {
			appResource = AppConstants.selectedResource;
			url = "file:///android_asset/details/app.html";
			setContentView(R.layout.app_web_detail);
			webView = (WebView) this.findViewById(R.id.app_detail_webview);

			if (SdkInfo.sdkVersion >= 14) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}

			dowmloadButton = (Button) this.findViewById(R.id.download_btn);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setVerticalScrollBarEnabled(false);
			webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSaveFormData(false);
			webSettings.setSavePassword(false);
			webSettings.setSupportZoom(true);
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			if (SdkInfo.sdkVersion >= 14) {
				webSettings.setPluginState(WebSettings.PluginState.ON);
				webSettings.setAllowFileAccess(true);
			}
			// A networkState of -1 reads from the cache and only falls back to the network; any
			// other value bypasses the cache.
			if (AppConstants.networkState != -1) {
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			} else {
				webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}

			String userAgent = webView.getSettings().getUserAgentString();

			// The channel suffix is built once and kept in the shared static, e.g.
			// Navigate_Version_<version>_<model>_<osVersion>, and it is appended to the stock user
			// agent with no separator.
			if (AppConstants.channelName == null) {
				AppConstants.channelName = new StringBuffer(
						"Navigate_Version_").append(ScreenInfo.version).append("_")
						.append(ScreenInfo.model).append("_").append(ScreenInfo.osVersion).toString();
			}
			webSettings.setUserAgentString(userAgent + AppConstants.channelName);

			// Page script reaches getParams through the object named AppDetail; it reads
			// appResource, so that field must be set before the page calls it.
			webView.addJavascriptInterface(new GetUrlData(
					App_WebDetailActivity.this), "AppDetail");

			webView.loadUrl(url);// 可以是网址，也可以是本地html文件

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
				}

				@Override
				public void onPageFinished(WebView view, String url) {
				}

				// Every link is loaded in this same WebView instead of being handed to another
				// app.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

			});
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
				}
			});

			findViewById(R.id.game_detail_return).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Jumps straight to the first history entry: at index 3,
							// goBackOrForward(-3) lands on index 0, while at index 1 a plain
							// goBack reaches the same entry. With no history the activity closes.
							if (webView.canGoBack()) {
								WebBackForwardList wbList = webView
										.copyBackForwardList();
								if (wbList.getCurrentIndex() > 1) {
									webView.goBackOrForward(0-wbList.getCurrentIndex());
								} else {
									webView.goBack();
								}
							} else {
								finish();
							}

						}
					});
			dowmloadButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 状态: 0 未下载, 1/3/4 下载中, 5 待安装, 6 可打开
					switch(appResource.appStatus){
					// The status becomes 3 right after the download starts, so a second tap
					// matches no case and starts nothing; statuses 1, 3 and 4 are all ignored on
					// click.
					case 0:
						new ResourceDownloader(App_WebDetailActivity.this,App_WebDetailActivity.this, 4).startDownload(appResource);
						appResource.appStatus= 3;
						dowmloadButton.setText(context.getResources().getString(R.string.down_downloading));
						break;
					case 5:
						File installFile;
						// Any failure from getBaseDir is rethrown unchecked, so the click ends
						// with an exception rather than a toast.
						try {
							installFile = new File(StorageUtil.getBaseDir()+"/"+appResource.appPackName+".apk");
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						// The APK is expected at <base dir>/<package>.apk; a missing or
						// zero-length file only shows a toast.
						if(installFile.exists()&&installFile.length()>0){
							Intent newitnt = AppPackageUtil.createInstallIntent(installFile);
							newitnt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(newitnt);
						}else{
							ToastUtil.showShortToast(context, "无法安装");
						}
						break;
					case 6:
						// If the package is not installed the tap does nothing; a failure to build
						// or start the launch intent shows a toast instead.
						if(AppPackageUtil.isInstalled(context, appResource.appPackName)){
							try{
								context.startActivity(AppPackageUtil.createLaunchIntent(appResource.appPackName, AppPackageUtil.getLauncherActivity(context, appResource.appPackName)));
							}catch(Exception e){
								ToastUtil.showShortToast(context, "此应用无法打开");
							}
						}
						break;
					}
				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed here only when the WebView exists and has history; otherwise the base
		// class handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {

			WebBackForwardList wbList = webView.copyBackForwardList();
			if (wbList.getCurrentIndex() > 1) {
				webView.goBackOrForward(0-wbList.getCurrentIndex());
				return true;
			} else {
				webView.goBack();
				return true;
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the shared networkEnabled flag while this screen is visible; nothing in this
		// class sets it back.
		AppConstants.networkEnabled = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (appResource == null) {
			return;
		}
		// A not-downloaded status is raised to 3 when any entry in the shared item list has the
		// same package name, so a download already under way shows as downloading.
		if (appResource.appStatus == 0) {
			for (AppResource tmp : (ArrayList<AppResource>) SharedLists.itemList) {
				if (tmp.appPackName.equals(appResource.appPackName)) {
					appResource.appStatus = 3;
				}

			}
		}

		// Statuses other than 0, 1, 3, 4, 5 and 6 leave the label unchanged.
		switch (appResource.appStatus) {
		case 0:
			dowmloadButton.setText(context.getResources().getString(R.string.down_download));
			break;
		case 5:
			dowmloadButton.setText(context.getResources().getString(R.string.down_anzhuang));
			break;
		case 6:
			dowmloadButton.setText(context.getResources().getString(R.string.down_dakai));
			break;
		case 3:
		case 1:
		case 4:
			dowmloadButton.setText(context.getResources().getString(R.string.down_downloading));
			break;
		}

	}

	@Override
	protected void onStop() {

		super.onStop();

	}

	@Override
	public void handleMessage(Message msg) {
	}

}
