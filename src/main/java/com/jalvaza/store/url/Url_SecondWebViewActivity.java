/*
 * Shows one portal category page in a WebView, titled with the "name" extra. The page address is
 * baseUrl plus the "id" extra, "/vt/" and the last character of the "vt" extra. Links off the
 * portal host go to an external viewer; links on it load in place. Back steps through the WebView
 * history before closing. Offline, the WebView is hidden behind NoNetworkShow and the cache is
 * preferred, though the page is still requested.
 */
package com.jalvaza.store.url;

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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.ui.BaseActivity;
import com.jalvaza.store.view.NoNetworkShow;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.ScreenInfo;
import unnamed.SdkInfo;

public class Url_SecondWebViewActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private SQLiteDatabase addListDb;
	private SQLiteDatabase db;
	private WebView webView;
	/**
	 * Category id from the "id" extra. When absent it stays empty, leaving an empty segment
	 * between "/id/" and "/vt/".
	 */
	private String urlId="";
	private String titleText="";
	private NoNetworkShow noNetworkView;
	private String vtValue="";
	private String baseUrl="http://portal.example/class/Sub5Client/id/";

	ProgressBar progressBar;

	private TextView titleView;

	private Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.url_secondweview);

		Intent intent = getIntent();
		if (intent != null) {
			String uId = intent.getStringExtra("id");
			if (uId != null) {
				urlId = uId;
			}
			String titleStr=intent.getStringExtra("name");
			if(titleStr!=null)
				titleText=titleStr;
			
			String vt=intent.getStringExtra("vt");
			if(vt!=null){
				// Only the last character of the "vt" extra is kept, so "vt3" gives "3".
				vtValue=vt.substring(vt.length()-1, vt.length());
			}
			
				
			context = this;

			// initWebView binds backButton, so it runs before bindListeners.
			initWebView();
			addListDb = AppDataCache.getInstance(this).getDatabase(1);
			db = AppDataCache.getInstance(this).getDatabase(0);
			bindListeners();
	 
		}
	}

	private void bindListeners() {
	 backButton.setOnClickListener(this);
	
	}

	

	private void initWebView() {
		
		backButton=(ImageView)findViewById(R.id.url_second_back_btn);
		titleView=(TextView)findViewById(R.id.url_second_tv);
		titleView.setText(titleText);
		
		progressBar = (ProgressBar) findViewById(R.id.url_second_progresbar);
		if(SdkInfo.sdkVersion>=14){
			  getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		    }
		webView = (WebView) findViewById(R.id.url_second_webview);
		noNetworkView=(NoNetworkShow)findViewById(R.id.addurl_nonetwork);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
	    webSetting.setSaveFormData(false);
	    webSetting.setSavePassword(false);
	    webSetting.setSupportZoom(true);
	    
	    // DOM storage and the WebView database are enabled, with database files in the app-private
	    // "database" directory.
	    webSetting.setDatabaseEnabled(true); 
	    String dir = getApplicationContext().getDir("database",  Context.MODE_PRIVATE).getPath();   
	    webSetting.setDatabasePath(dir);
	    webSetting.setDomStorageEnabled(true);
	    webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
	    
	   
	    if(SdkInfo.sdkVersion>=14){
			webSetting.setPluginState(WebSettings.PluginState.ON);
			webSetting.setAllowFileAccess(true);
		}
	    
	  //缓存模式

        if(AppConstants.networkState!=-1){
        	// Online, the WebView is shown and loads network-only. Offline, the placeholder is
        	// shown and the cache is preferred.
        	webView.setVisibility(View.VISIBLE);
        	noNetworkView.setVisibility(View.GONE);
        	webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else{
        	webView.setVisibility(View.GONE);
        	noNetworkView.setVisibility(View.VISIBLE);
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  

        }
	
		webView.addJavascriptInterface(new getUrlData(this), "androidtojs");  
		//设置User-Agent 
		String agent=webView.getSettings().getUserAgentString();
       	// The same one-time channel suffix as the add screen. Whichever screen runs first builds
       	// it and caches it in AppConstants.channelName.
       	if(AppConstants.channelName==null){
	   		StringBuffer channelBuffer=new StringBuffer();
	   		if(null==ScreenInfo.imei||null==ScreenInfo.osVersion){
	   			ScreenInfo.init(this);
	   		}
	   		if(null==ScreenInfo.brand||null==ScreenInfo.model){
	   			ScreenInfo.init(this);
	   		}
	   		AppConstants.channelName=channelBuffer.append("|").append("3GDH-").append(ScreenInfo.model).append("|").append(ScreenInfo.osVersion)
	   		   		     		.append("|").append(ScreenInfo.brand).append("|").append(ScreenInfo.imei).append("|").append(AppConstants.vtSuffix).toString();
	   	}
		webSetting.setUserAgentString(agent+AppConstants.channelName);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the portal host stays inside the WebView; unlike the add screen, bundled
				// asset URLs are also sent to an external viewer.
				if(!url.startsWith("http://portal.example/")){
					try{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}catch(ActivityNotFoundException e){
					}
					return true;
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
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
		// baseUrl is extended in place, so id "12" and vt "3" give a path ending in "/id/12/vt/3".
		baseUrl=baseUrl.concat(urlId).concat("/vt/").concat(vtValue);
		webView.loadUrl(baseUrl);
	}

	@Override
	public void handleMessage(Message msg) {

	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.url_second_back_btn:
			
			// Back walks the WebView history first and closes only when there is nothing to go
			// back to. onKeyDown does the same for the hardware key and consumes it.
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}

			break;
		}
	}

	 @Override  
	    public boolean onKeyDown(int keyCode,  KeyEvent event){  
	        if(keyCode  ==  KeyEvent.KEYCODE_BACK){   
	 if(webView.canGoBack()){
		 webView.goBack();
	 }else{
		   finish(); 
	 }
	          
	            return  true;  
	        }     
	        return  super.onKeyDown(keyCode, event);  
	    }  
	 @Override
		protected void onResume() {
			super.onResume();
			// Clears the shared networkEnabled flag each time the screen resumes.
			AppConstants.networkEnabled=false;
		}
		 
	final class getUrlData {
		final Url_SecondWebViewActivity activity;

		getUrlData(Url_SecondWebViewActivity activity) {
			this.activity = activity;
		}

		/**
		 * A null URL is ignored. Otherwise the common parameters and vt suffix are appended after
		 * "?" or "&", as on the add screen, and the owning activity starts the viewer.
		 */
		public void go_url(String web_url) {
			if (web_url != null) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				if(web_url.indexOf("?")==-1){
					intent.setData(Uri.parse(web_url+"?"+AppConstants.commonParams+AppConstants.vtSuffix)); 
				}else{
					intent.setData(Uri.parse(web_url+"&"+AppConstants.commonParams+AppConstants.vtSuffix)); 
				}
			
				activity.startActivity(intent);
			}
		}
	}

}
