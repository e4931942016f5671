/*
 * Hosts a WebView page from which the user adds bookmark sites, either by typing a title and URL
 * into the form or through page scripts that call the "androidtojs" bridge. onCreate sets up the
 * views, opens database 0 and database 1, then has loadUrlList build the in-memory list. Both add
 * paths check that list against a limit of 36 entries and against duplicates. A new entry is added
 * to the list and inserted into database 0 through AppDataCache. In-app links update currentUrl,
 * which both back handlers read to decide between returning to the home page and closing.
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
import com.jalvaza.store.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.ScreenInfo;
import unnamed.SdkInfo;
import unnamed.ToastUtil;
import unnamed.CustomUrlInfo;

public class Url_AddUrlActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;

    private EditText titleEdit;
    private EditText urlEdit;

    private Button okButton;

    private WebView webView;

    /**
     * Home page loaded when a network is available. The back handlers also build the list, addurl
     * and search paths they compare against from this prefix.
     */
    private String  homeUrl = "http://portal.example/x5";

    /**
     * Raw list of CustomUrlInfo entries. loadUrlList builds it, both add paths append to it, and
     * its size enforces the 36-entry cap.
     */
    List urlList;
    /**
     * Database index 1 from AppDataCache; only the bridge's get_add_list reads it.
     */
    SQLiteDatabase addListDb;
    /**
     * Database index 0, which loadUrlList reads and into which new sites are inserted.
     */
    SQLiteDatabase userDb;

    ProgressBar progressBar;
    Context context=null;
    /**
     * Set only by shouldOverrideUrlLoading or the back handlers. It starts empty and matches none
     * of the back checks, so back before any followed link finishes the activity.
     */
    String currentUrl="";
    private LinearLayout  addUrlLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.url_add_weview);
        context=this;
        initViews();

        // Both databases are opened before loadUrlList, which reads userDb, and before any click
        // can insert into it.
        addListDb = AppDataCache.getInstance(this).getDatabase(1);
        userDb = AppDataCache.getInstance(this).getDatabase(0);

        bindListeners();

        loadUrlList();
    }

    /**
     * Rebuilds urlList from two reads of userDb: getCustomUrls with argument 0 first, then the
     * one-argument overload. A null or empty result adds nothing, so the list can be empty but is
     * never null afterwards.
     */
    private void loadUrlList() {
        urlList = new ArrayList();

        List customList =  AppDataCache.getInstance(this).getCustomUrls(userDb, 0);
        if(customList != null && customList.size() > 0){
            urlList.addAll(customList);
        }
        List  hotList = AppDataCache.getInstance(this).getCustomUrls(userDb);
        if(hotList != null && hotList.size() > 0){
            urlList.addAll(hotList);
        }
    }

    private void initViews(){
        backButton = (ImageView)findViewById(R.id.addurl_back_btn);
        okButton = (Button)findViewById(R.id.btn_ok);

        titleEdit = (EditText)findViewById(R.id.title);
        urlEdit =   (EditText)findViewById(R.id.url);

        // Hardware acceleration is requested only when SdkInfo reports API level 14 or higher.
        if(SdkInfo.sdkVersion>=14){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        progressBar=(ProgressBar)findViewById(R.id.progresbar);
        webView=(WebView)findViewById(R.id.addurl_webview);
        addUrlLayout=(LinearLayout)findViewById(R.id.addurl_ll);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSetting =webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSaveFormData(false);
        webSetting.setSavePassword(false);
        webSetting.setSupportZoom(true);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Plugins and file access are switched on only at the same API threshold.
        if(SdkInfo.sdkVersion>=14){
            webSetting.setPluginState(WebSettings.PluginState.ON);	
            webSetting.setAllowFileAccess(true);
        }
        //缓存模式

        if(AppConstants.networkState!=-1){

            // Any network state other than -1 always loads pages from the network; -1 prefers the
            // cache.
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else{

            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        }

        // Page scripts reach add_web, get_add_list and go_url under the name androidtojs.
        webView.addJavascriptInterface(new getUrlData(this), "androidtojs");  

        //设置User-Agent 
        String agent=webSetting.getUserAgentString();
        // The channel suffix is built once and cached in AppConstants.channelName for later
        // screens. ScreenInfo.init runs first when a needed device field is still null. The result
        // has the form "|3GDH-<model>|<osVersion>|<brand>|<imei>|<vtSuffix>".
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

        // The suffix is appended to the default agent directly, so its leading "|" is the only
        // separator.
        webSetting.setUserAgentString(agent+AppConstants.channelName);

        webView.setWebViewClient(new WebViewClient() { 
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { 
                // Links outside the portal host and the bundled asset folder go to an external
                // ACTION_VIEW handler. If no app accepts one, the exception is swallowed and the
                // link goes nowhere. Returning true keeps the WebView from loading it.
                if(!url.startsWith("http://portal.example/") && !url.startsWith("file:///android_asset/")){
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }catch(ActivityNotFoundException e){
                    }
                    return true;
                }
            	// Only links loaded inside the WebView update currentUrl.
            	currentUrl=url;
                view.loadUrl(url);  
                return true;  
            }  
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon){
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url){

                progressBar.setVisibility(View.GONE);

            }

        });

        webView.setWebChromeClient(new WebChromeClient()
        {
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

        // Offline, the manual entry form is shown with the bundled asset page. Online, the form is
        // hidden and the portal home page loads.
        if(AppConstants.networkState!=-1){
            addUrlLayout.setVisibility(View.GONE);
            webView.loadUrl(homeUrl);
        }else{
            addUrlLayout.setVisibility(View.VISIBLE);
            webView.loadUrl("file:///android_asset/addurl/index.htm");
        }

    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public void onClick(View v){

        switch(v.getId()){
        case R.id.btn_ok:

            // The cap of 36 counts the entries read at startup plus those added on this screen.
            if(urlList.size() >= 36) {
                ToastUtil.showShortToast(this, "亲不能再添加了...");
                return;
            }

            CustomUrlInfo item = new CustomUrlInfo();

            String title = titleEdit.getText().toString().trim();
            // Whitespace-only input trims to an empty string and is rejected.
            if(title == null || title.equals("")){
                ToastUtil.showShortToast(this, "网站名称不能为空");
                return;
            }

            item.name = title;

            String url = urlEdit.getText().toString().trim();
            if(url == null || url.equals("")){
                ToastUtil.showShortToast(this, "网站url不能为空");
                return;
            }

            if(!url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://" + url;
            }

            item.url = url;
            item.img = "";
            // Manual entries get the app's default drawable as icon and an empty image URL.
            item.index = R.drawable.jalvaza;
            item.isCustom = true;

            // An entry counts as a duplicate only when both its name and its URL exactly equal an
            // existing entry's.
            boolean isExit = markDuplicate(item);
            if(isExit){
                ToastUtil.showShortToast(context, "已经存在");
                return;
            }

            urlList.add(item);

            AppDataCache.getInstance(this).insertCustomUrl(userDb, item);

            // The result code is set only after a successful add. A later rejected attempt leaves
            // it unchanged.
            this.setResult(200);

            ToastUtil.showShortToast(this, "添加成功");

            break; 

        case R.id.addurl_back_btn:
            // The home page's list, addurl and search pages, and topic pages, return to the home
            // page instead of closing. Any other URL finishes the activity. onKeyDown applies the
            // same rule to the hardware key.
            if(currentUrl.contains(homeUrl+"/list")||currentUrl.contains(homeUrl+"/addurl")||currentUrl.contains(homeUrl+"/search")||currentUrl.contains("http://portal.example/topic")){
                webView.loadUrl(homeUrl);
                currentUrl=homeUrl;
            }else{
                finish();
            }
            break;

        default:
            break;
        }
    }

    /**
     * Scans urlList in order and stops at the first entry whose name and url both equal the
     * item's. On that match it also clears the existing entry's isCustom flag. An empty list
     * returns false.
     */
    private boolean markDuplicate(CustomUrlInfo item){

        boolean isExit = false;

        for(int i=0; i < urlList.size(); i++){
            CustomUrlInfo tmp = (CustomUrlInfo)urlList.get(i);
            if(tmp.name.equals(item.name)){
                if(tmp.url.equals(item.url)){
                    isExit = true;
                    tmp.isCustom = false;
                    break;
                }
            }
        }
        return isExit;
    }

    final class getUrlData {
        final Url_AddUrlActivity activity;

        getUrlData(Url_AddUrlActivity activity) {
            this.activity = activity;
        }
        /**
         * Runs the same checks as the OK button: the limit, an empty name, an empty url and the
         * scheme prefix. It also takes the image URL and classId from the page and marks the item
         * checked. Returns 1 when stored and 0 when rejected.
         */
        public int add_web(String name,String weburl,String url_img,String classId) {


            if(urlList.size() >= 36) {
                ToastUtil.showShortToast(activity.context, "亲不能再添加了...");
                return 0;
            }

            CustomUrlInfo item = new CustomUrlInfo();

            if(name == null || name.equals("")){
                ToastUtil.showShortToast(activity.context, "网站名称不能为空");
                return 0;
            }

            item.name = name;

            String url =weburl;
            if(url == null || url.equals("")){
                ToastUtil.showShortToast(activity.context, "网站url不能为空");
                return 0;
            }

            if(!url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://" + url;
            }

            item.url = url;
            item.img = url_img;
            item.checked=true;
            item.isCustom = true;
            item.classId=classId;

            // For a duplicate, the item is passed to saveCustomUrl instead of being inserted or
            // added to the list. A positive count reports success and returns 1; otherwise the
            // toast says it already exists and 0 is returned.
            boolean isExist = markDuplicate(item);
            if(isExist){
                int saved=AppDataCache.getInstance(activity.context).saveCustomUrl(userDb, item);
                ToastUtil.showShortToast(activity.context, saved>0?"添加成功":"已经存在");
                return saved>0?1:0;
            }
            AppDataCache.getInstance(activity.context).insertCustomUrl(userDb, item);
            urlList.add(item);



            ToastUtil.showShortToast(activity.context, "添加成功");
            return 1;
        }
        /**
         * Hands the page the class-id string that getCustomClassIds2 reads from database 1,
         * unchanged.
         */
        public String get_add_list(){

            String classIds=AppDataCache.getInstance(activity.context).getCustomClassIds2(addListDb);

            return classIds;
        }
        /**
         * Opens web_url in an external viewer with the common parameters and the vt suffix
         * appended. "?" is used when the URL has no query yet, "&" otherwise. For example, "a/b"
         * becomes "a/b?<params><suffix>" and "a/b?x=1" becomes "a/b?x=1&<params><suffix>".
         */
        public void go_url(String web_url){
            Intent intent = new Intent(); 
            intent.setAction("android.intent.action.VIEW"); 

            if(web_url.indexOf("?")==-1){
                intent.setData(Uri.parse(web_url+"?"+AppConstants.commonParams+AppConstants.vtSuffix)); 
            }else{
                intent.setData(Uri.parse(web_url+"&"+AppConstants.commonParams+AppConstants.vtSuffix)); 
            }


            startActivity(intent); 
        }
    }
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true; every other key goes to BaseActivity.
        switch(keyCode){
        case KeyEvent.KEYCODE_BACK:
            if(currentUrl.contains(homeUrl+"/list")||currentUrl.contains(homeUrl+"/addurl")||currentUrl.contains(homeUrl+"/search")||currentUrl.contains("http://portal.example/topic")){
                webView.loadUrl(homeUrl);
                currentUrl=homeUrl;
            }else{
                finish();
            }
            break;
        default:
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared networkEnabled flag each time the screen resumes.
        AppConstants.networkEnabled=false;
    }

}
