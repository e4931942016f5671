/*
 * Hosts a WebView on a fixed portal page from which the user adds websites to the custom search
 * list, the page calling back into the app through a JavaScript bridge named androidtojs. onCreate
 * takes two database handles from AppDataCache, then initViews configures the WebView, appends a
 * cached suffix to its user agent, and loads the home page when networkState is not -1 or shows an
 * info text and image otherwise. Links on the home page's host stay in the WebView; other links go
 * out as an ACTION_VIEW intent. The bridge's add_web checks and stores new entries in
 * SearchState.historyList and the database, and the back button and back key step back through
 * WebView history before finishing.
 */
package com.jalvaza.store.mutisearch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

import unnamed.AppConstants;
import unnamed.CustomUrlInfo;
import unnamed.AppDataCache;
import unnamed.ScreenInfo;
import unnamed.SdkInfo;
import unnamed.SearchState;
import unnamed.ToastUtil;

public class MutiSearch_AddQueryShow extends BaseActivity
implements View.OnClickListener
{
  private ImageView backButton;
  private TextView infoText;
  private ImageView infoImage;
  Context context;
  ProgressBar progressBar;
  private WebView webView;
  SQLiteDatabase database;
  SQLiteDatabase addDatabase;
  /**
   * Built when the activity object is constructed, before onCreate, from ScreenInfo's static
   * fields at that moment; a later ScreenInfo.init call in initViews does not change it. Its host
   * also decides which links stay in the WebView.
   */
  private String homeUrl = "http://portal.example/x5/index/catalog_id/27?&channelId=" + ScreenInfo.channelId + "&imei=" + ScreenInfo.imei + "&version=" + ScreenInfo.version + AppConstants.vtSuffix;

  private boolean isDuplicate(CustomUrlInfo paramCustomUrlInfo)
  {
    boolean flag = false;
    for (int i = 0; ; i++)
    {
      if (i >= SearchState.historyList.size())
        return flag;
      CustomUrlInfo localCustomUrlInfo = (CustomUrlInfo)SearchState.historyList.get(i);
      if (!localCustomUrlInfo.name.equals(paramCustomUrlInfo.name))
        continue;
      if (!localCustomUrlInfo.url.equals(paramCustomUrlInfo.url))
        continue;
      flag = true;
      break;
    }
    return flag;
  }

  /**
   * Compares only the hosts, ignoring case, scheme and path. A url with no host, such as a mailto:
   * string, returns false and so is sent out as an intent.
   */
  private boolean isHomeHost(String paramString)
  {
    String str = Uri.parse(paramString).getHost();
    return (str != null) && str.equalsIgnoreCase(Uri.parse(this.homeUrl).getHost());
  }

  private void initViews()
  {
    this.infoText = ((TextView)findViewById(R.id.textView_info));
    this.infoImage = ((ImageView)findViewById(R.id.imageView_info));
    this.backButton = ((ImageView)findViewById(R.id.addurl_back_btn));
    this.progressBar = ((ProgressBar)findViewById(R.id.progresbar));
    this.webView = ((WebView)findViewById(R.id.addurl_webview));
    this.webView.setScrollBarStyle(0);
    this.webView.setVerticalScrollBarEnabled(false);
    // Hardware acceleration, plugins and file access are only set on API level 14 and above.
    if (SdkInfo.sdkVersion >= 14)
    {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setSaveFormData(false);
    localWebSettings.setSavePassword(false);
    localWebSettings.setSupportZoom(true);
    localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    if (SdkInfo.sdkVersion >= 14)
    {
      localWebSettings.setPluginState(WebSettings.PluginState.ON);
      localWebSettings.setAllowFileAccess(true);
    }
    // With networkState not -1 the cache is bypassed; otherwise cached pages are used first.
    if (AppConstants.networkState != -1)
      localWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    else
      localWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    // Exposes getUrlData's public methods to page scripts under the name androidtojs.
    this.webView.addJavascriptInterface(new getUrlData(this), "androidtojs");
    String str1 = this.webView.getSettings().getUserAgentString();
    // Suffix appended to the user agent, built once and cached
    if (AppConstants.channelName == null)
    {
      StringBuffer localStringBuffer = new StringBuffer();
      // ScreenInfo.init runs when imei, model, channelId or version is still null, so they can be
      // filled before they are appended below.
      if ((ScreenInfo.imei == null) || (ScreenInfo.model == null))
      {
        ScreenInfo.init(this);
      }
      if ((ScreenInfo.channelId == null) || (ScreenInfo.version == null))
      {
        ScreenInfo.init(this);
      }
      AppConstants.channelName = (localStringBuffer.append("|3GDH-").append(ScreenInfo.version).append("|").append(ScreenInfo.model).append("|").append(ScreenInfo.channelId).append("|").append(ScreenInfo.imei).append("|").append(AppConstants.vtSuffix).toString());
    }
    // The suffix is appended to the WebView's default user agent rather than replacing it.
    String str2 = str1 + AppConstants.channelName;
    localWebSettings.setUserAgentString(str2);
    this.webView.setWebViewClient(new WebViewClient()
    {
      public void onPageFinished(WebView paramWebView, String paramString)
      {
        MutiSearch_AddQueryShow.this.progressBar.setVisibility(View.GONE);
      }

      public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
      {
        MutiSearch_AddQueryShow.this.progressBar.setVisibility(View.VISIBLE);
      }

      public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
      {
        // Both branches return true, so the WebView never follows a link on its own here:
        // home-host urls are loaded explicitly and all others are handed to another app.
        if (MutiSearch_AddQueryShow.this.isHomeHost(paramString))
        {
          paramWebView.loadUrl(paramString);
          return true;
        }
        try
        {
          // If no app handles the url, the exception is swallowed and the tap does nothing.
          MutiSearch_AddQueryShow.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paramString)));
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
        }
        return true;
      }
    });
    this.webView.setWebChromeClient(new WebChromeClient()
    {
      public void onProgressChanged(WebView paramWebView, int paramInt)
      {
        // Progress from 0 to 100 drives the bar that onPageStarted shows and onPageFinished hides.
        MutiSearch_AddQueryShow.this.progressBar.setProgress(paramInt);
        super.onProgressChanged(paramWebView, paramInt);
      }

      public void onReceivedIcon(WebView paramWebView, Bitmap paramBitmap)
      {
        super.onReceivedIcon(paramWebView, paramBitmap);
      }
    });
    // With networkState -1 the home page is not loaded and only the info views are shown.
    if (AppConstants.networkState != -1)
    {
      this.infoText.setVisibility(View.GONE);
      this.infoImage.setVisibility(View.GONE);
      this.webView.loadUrl(this.homeUrl);
    }
    else
    {
      this.infoText.setVisibility(View.VISIBLE);
      this.infoImage.setVisibility(View.VISIBLE);
    }
  }

  private void bindListeners()
  {
    this.backButton.setOnClickListener(this);
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.addurl_back_btn:
    }
    // The result code is set on every back tap, including ones that only step back in web history.
    setResult(201);
    if (this.webView.canGoBack())
    {
      this.webView.goBack();
      return;
    }
    finish();
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.mutisearchaddurl);
    this.context = this;
    // addDatabase feeds get_add_list, while database receives the entries added through add_web.
    this.addDatabase = AppDataCache.getInstance(this).getDatabase(1);
    this.database = AppDataCache.getInstance(this).getDatabase(0);
    initViews();
    bindListeners();
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt)
    {
    default:
      return super.onKeyDown(paramInt, paramKeyEvent);
    case 4:
    }
    // The back key is always consumed: it steps back in WebView history when possible, otherwise
    // it finishes.
    if (this.webView.canGoBack())
    {
      this.webView.goBack();
      return true;
    }
    finish();
    return true;
  }

  protected void onResume()
  {
    super.onResume();
    // Cleared on every resume; the calendar activity clears the same flag.
    AppConstants.networkEnabled = false;
  }

  /**
   * Bridge object whose public methods page script calls through the androidtojs name; it reaches
   * the activity's context and databases through the stored reference.
   */
  final class getUrlData
  {
    final MutiSearch_AddQueryShow  activity;

    getUrlData(MutiSearch_AddQueryShow  paramMutiSearch_AddQueryShow)
    {
        this.activity= paramMutiSearch_AddQueryShow;
    }

    /**
     * Returns 1 only when a new entry was added, and 0 for every rejection: a list already holding
     * 12 or more entries, a null or empty name, a null or empty url, or a duplicate. Each outcome
     * shows its own short toast.
     */
    public int add_web(String name, String url, String img, String classId)
    {
      int i = 0;
      System.out.println("icon = " + img);
      if (SearchState.historyList.size() >= 12)
      {
        ToastUtil.showShortToast(this.activity.context, "亲不能再添加了...");
      }
      else
      {
        CustomUrlInfo localCustomUrlInfo = new CustomUrlInfo();
        if ((name != null) && (!name.equals("")))
        {
          localCustomUrlInfo.name = name;
          if ((url != null) && (!url.equals("")))
          {
            if ((!url.startsWith("http://")) && (!url.startsWith("https://")))
              localCustomUrlInfo.url = ("http://" + url);
            else
              localCustomUrlInfo.url = url;
            localCustomUrlInfo.img = img;
            localCustomUrlInfo.classId = classId;
            localCustomUrlInfo.checked = true;
            localCustomUrlInfo.isCustom = true;
            localCustomUrlInfo.classId = classId;
            if (this.activity.isDuplicate(localCustomUrlInfo))
            {
              ToastUtil.showShortToast(this.activity.context, "已经存在");
            }
            else
            {
              // Added to the in-memory list before the database insert, so isDuplicate and the
              // 12-entry limit see it on the next call.
              SearchState.historyList.add(localCustomUrlInfo);
              AppDataCache.getInstance(this.activity.context).insertCustomQuery(this.activity.database, localCustomUrlInfo);
              ToastUtil.showShortToast(this.activity.context, "添加成功");
              i = 1;
            }
          }
          else
          {
            ToastUtil.showShortToast(this.activity.context, "网站url不能为空");
          }
        }
        else
        {
          ToastUtil.showShortToast(this.activity.context, "网站名称不能为空");
        }
      }
      return i;
    }

    public String get_add_list()
    {
      // Returns the string AppDataCache builds from addDatabase, handed straight back to the page
      // script.
      return AppDataCache.getInstance(this.activity.context).getMsCustomQueryClassIds(this.activity.addDatabase);
    }

    public void go_url(String paramString)
    {
      Intent localIntent = new Intent();
      localIntent.setAction("android.intent.action.VIEW");
      // Example: "u?a=1" becomes "u?a=1&from=nquery&" followed by commonParams and vtSuffix, while
      // a url without "?" gets "?" in place of the first "&".
      localIntent.setData(Uri.parse(paramString + (paramString.contains("?") ? "&" : "?") + "from=nquery&" + AppConstants.commonParams + AppConstants.vtSuffix));
      this.activity.startActivity(localIntent);
    }
  }
}
