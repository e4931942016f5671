/*
 * Hosts the game section, where three bottom tabs swap the hall, find and website fragments inside
 * one container. The tab shown at destroy time is saved to preferences and reopened by the next
 * onCreate. onCreate opens two databases from AppDataCache, registers a package install and remove
 * receiver, and starts background threads, one of them limited to once per day. Loader replies
 * reach handleMessage by code: 11 for the self-update check, 210 for classification updates, and
 * 2013 after loadGameSites finishes its import. onResume, onStop and onDestroy toggle static flags
 * in AppConstants and ModeFlags.
 */
package com.jalvaza.store.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;
import com.jalvaza.store.model.response.AutoClassifyAddResponse;
import com.jalvaza.store.model.response.CheckUpdateResponse;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.BaseFragmentActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.ui.AboutActivity;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.AppPackageUtil;
import unnamed.AutoClassifySaveTask;
import unnamed.ConfigLoader;
import unnamed.ConvertUtil;
import unnamed.EventReporter;
import android.support.v4.app.FragmentTransaction;
import unnamed.GameDialogClickListener;
import unnamed.GameMainRunnableOne;
import unnamed.GameMainRunnableTwo;
import unnamed.WebsiteItem;
import unnamed.IndexedLoader;
import unnamed.ListLoader;
import unnamed.ModeFlags;
import unnamed.GamePackageChangeReceiver;
import unnamed.PageCountListener;
import unnamed.PlaceholderChecks;
import unnamed.PreferenceHelper;
import unnamed.RawJsonReader;
import unnamed.ScreenInfo;
import unnamed.SendRecord;
import unnamed.ToastUtil;
import unnamed.TimeUtil;
import unnamed.Download3GClickListener;
import unnamed.GameMainFloatingMenuClickListener;
import unnamed.ActivityLoadThread;
import unnamed.HallFragment;

public class Game_MainActivity extends BaseFragmentActivity implements View.OnClickListener {	
	
	/**
	 * The tab layout last selected. Its tag (game_hall, game_find or game_website) drives icon
	 * focus in onResume and changeButton, and the site saved in onDestroy.
	 */
	private View currentTab;
	/**
	 * True while an update check is in flight. It is cleared whenever checkNavigateUpdate starts
	 * no request, and after every code 11 reply.
	 */
	private boolean updateChecking=false;
	/**
	 * Set by the menu's refresh item so that a reply with no newer version shows a toast;
	 * automatic checks stay silent.
	 */
	private boolean manualUpdateCheck=false;
	/**
	 * Id of the latest update request, taken from the clock; -1 until the first request. A code 11
	 * reply is acted on only when its arg1 equals this value, so replies to older requests are
	 * ignored.
	 */
	private int updateRequestId=-1;
	public int counter=0;
	private String startSite=null;
	private SQLiteDatabase secondaryDatabase;
	private SQLiteDatabase primaryDatabase;
	/**
	 * Static reference to the running instance, set in onCreate.
	 */
	public static Activity currentActivity;
	private Context context;
	private ImageView websiteIcon;
	private ImageView hallIcon;
	private ImageView findIcon;
	private TextView hallText;
	private TextView findText;
	private TextView websiteText;
	private GamePackageChangeReceiver packageReceiver=null;	
	private ImageView floatingButton;
	private int floatingSize;
	/**
	 * Time of the last Back press that showed the exit toast; onKeyDown measures its two-second
	 * window from this value.
	 */
	long lastBackPressTime=0;
	/**
	 * Built once by showUpdateDialog and reused for later replies; onDestroy dismisses it if it is
	 * still showing.
	 */
	private AlertDialog updateDialog=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		setContentView(R.layout.game);
		ModeFlags.gameActive=true;		
		context=this;
	    // Index 1 is kept as primaryDatabase, which holds the classification version; index 0 is
	    // secondaryDatabase, used for site lists and classify saves.
	    this.primaryDatabase =AppDataCache.getInstance(context).getDatabase(1);
	    this.secondaryDatabase =AppDataCache.getInstance(context).getDatabase(0);
		
		//注册软件安装卸载监听
		registerPackageReceiver(new GamePackageChangeReceiver(this));
		
		// A caller may pass NAVIGATE_VT, which overwrites the global AppConstants.vtSuffix;
		// without the extra, the previous value stays.
		String vt=getIntent().getStringExtra("NAVIGATE_VT");
		if(vt!=null){
			 AppConstants.vtSuffix=vt;
		}
		currentActivity=this;
		
		// The tab to reopen comes from preferences and defaults to find; onDestroy writes it back.
		// Each fragment is added under that same tag, and refreshList later looks the website
		// fragment up by it.
		startSite=(String) PreferenceHelper.getPreference(context, "game_save_site", "game_save_site", "find");	
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(startSite.equals("hall")){
			transaction.replace(R.id.game_replace_root, new HallFragment(), startSite);
		}else if(startSite.equals("find")){
			transaction.replace(R.id.game_replace_root, new Find_SpiritGameFindFragment(), startSite);
		}else if(startSite.equals("website")){
			transaction.replace(R.id.game_replace_root, new PageCountListener(), startSite);
		}
		transaction.commitAllowingStateLoss();
		// initViews must run after startSite is read, because it picks currentTab from the same
		// value.
		initViews();
		
		//每次启动都发用户信息
		SendRecord.sendUserRecords(this, this);			
		// The stored value is a timestamp, with -1 meaning it was never written. The thread starts
		// only when the value is -1 or falls on a day other than today.
		long sendUpdateTime=(Long)PreferenceHelper.getPreference(this, "send_record", "send_navigate_update_time", (long)-1);
		if(sendUpdateTime==-1||!TimeUtil.isToday(sendUpdateTime)){
			Thread sendUpdate=new Thread(new GameMainRunnableOne(this));
			sendUpdate.start();
		}
		
		Thread sendAppCompareVersion=new Thread(new GameMainRunnableTwo(this));
		sendAppCompareVersion.start();
		
		//进入3G精灵就加载网址模块
		boolean needInitGameSite=(Boolean)PreferenceHelper.getPreference(this, "sys_parameter", "isInitGameWebsite", true);
		if(needInitGameSite){
			new ActivityLoadThread(this).start();
		}
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater=this.getMenuInflater();
		inflater.inflate(R.menu.navigate_menu, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(updateDialog!=null&&updateDialog.isShowing()){
			updateDialog.dismiss();
		}
		// Undoes the global flags that onResume set.
		AppConstants.networkEnabled=true;
		AppConstants.pagerBusy=false;
		// Maps the current tab's view tag to the fragment tag used in onCreate. hall is the
		// fallback when currentTab is null or carries an unknown tag.
		String tag="hall";
		if(currentTab!=null){
			if(currentTab.getTag().equals("game_hall")){
				tag="hall";
			}else if(currentTab.getTag().equals("game_find")){
				tag="find";
			}else if(currentTab.getTag().equals("game_website")){
				tag="website";
			}
		}		
		
		ModeFlags.gameActive=false;
		
		// Saved so the next onCreate reopens this tab; the main site is also recorded as the game
		// section.
		PreferenceHelper.putPreference(context, "game_save_site", "game_save_site", tag);
		//每次退出页面时保存tag
		PreferenceHelper.putPreference(context, "main_save_site", "main_save_site", "game");

		// Releases the receiver instance that registerPackageReceiver stored during onCreate.
		unregisterPackageReceiver(packageReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		EventReporter.reportPause(this);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onResume() {
		// Relies on initViews having set currentTab. It re-highlights the current tab's icon when
		// the screen returns.
		floatingButton.setVisibility(View.VISIBLE);
		super.onResume();
		EventReporter.reportResume(this);	
		if(currentTab.getTag().equals("game_hall")){
			hallIcon.setBackgroundResource(R.drawable.game_btn_playgames_focus);
		}else if(currentTab.getTag().equals("game_find")){
			findIcon.setBackgroundResource(R.drawable.game_btn_findgames_focus);
		}else if(currentTab.getTag().equals("game_website")){
			websiteIcon.setBackgroundResource(R.drawable.game_btn_mylewan_focus);
		}
		// These globals hold while the screen is in the foreground; onStop and onDestroy reset
		// them.
		AppConstants.networkEnabled=false;
		AppConstants.pagerBusy=true;
		ModeFlags.gameActive=true;	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AppConstants.networkEnabled=true;
		AppConstants.pagerBusy=false;
		ModeFlags.gameActive=false;	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_exit:
			finish();
			break;
		case R.id.menu_setting:
			Intent settingIntent=new Intent(this,SettingActivity.class);
			settingIntent.putExtra("isSecond", "true");
			settingIntent.putExtra("NAVIGATE_VT", "&vt=2");
			startActivity(settingIntent);
			break;
		case R.id.menu_refreshversion:
			checkNavigateUpdate();
			// Set after the call because the reply arrives later through handleMessage. By then
			// handleMessage sees the flag and shows a toast if no newer version exists.
			manualUpdateCheck=true;
			break;
		case R.id.menu_about:
			Intent aboutIntent=new Intent(this,AboutActivity.class);
			startActivity(aboutIntent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two Back presses within 2000 ms exit. Example: a press at t=0 shows the toast and
			// stores 0, and a press at t=1500 finishes; a second press at t=2500 instead shows the
			// toast again and restarts the window. Returning true keeps Back from its default
			// handling.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.showShortToast(this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void sendAppCompareVersion(){
		String tag="iamdebug";
		PlaceholderChecks.checkState(tag, " sendedappcompareversion");
		// Runs only when isShowAutoClassified is stored as false; with the default true nothing is
		// sent. The request id is the clock value truncated to int.
		boolean isShowAutoClassified=(Boolean)PreferenceHelper.getPreference(context, "sys_parameter", "isShowAutoClassified", true);	
		if(!isShowAutoClassified){
			int identification=(int)System.currentTimeMillis();
			new ConfigLoader(context, this, 20,identification).load();
		}		
	}
	
	public void sendClassifyUpdate(){
		boolean isShowAutoClassified=(Boolean)PreferenceHelper.getPreference(context, "sys_parameter", "isShowAutoClassified", true);	
		if(!isShowAutoClassified){
			PlaceholderChecks.checkState("iamdebug", " sendedclassifyupdate");
			// The stored classification version is sent so that the server can reply with newer
			// entries. The reply comes back as message 210.
			int maxVendorId= AppDataCache.getInstance(context).getClassifyUpdateVersion(primaryDatabase);				
			new ListLoader(context, this, 210).load(maxVendorId);
		}
	}
	
	public void checkNavigateUpdate(){
		boolean needAddThread=true;
		// Needs mounted external storage. A downloaded APK at a fixed path is installed if it is
		// newer and signed like this app; otherwise a code 11 request is sent when the network
		// state is not -1 and exitCount is 0.
		if(AppConstants.sdCardState==AppConstants.sdCardMounted){
			PackageInfo packInfo=null;
			File apkFile=null;
			try {
				apkFile=new File(Environment.getExternalStorageDirectory()+"/jalvaza_download/3GNavigate/apk_updage//3G精灵.apk");
			} catch (Exception e) {
				updateChecking=false;
				throw new RuntimeException(e);
			}
			if(apkFile.exists()){
				// Installing needs all three conditions: readable archive info, a versionCode
				// above the running app's, and a matching package name and signatures.
				packInfo=AppPackageUtil.getArchiveInfo(this,apkFile.getAbsolutePath());
				try {
					if(packInfo!=null&&packInfo.versionCode>AppPackageUtil.getSelfVersionCode(this)
							&&isSignedLikeSelf(apkFile.getAbsolutePath())){
						Intent installIntent=AppPackageUtil.createInstallIntent(apkFile);
						installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(installIntent);
						// Records the time under the same key that onCreate checks before starting
						// its daily thread.
						PreferenceHelper.putPreference(this, "send_record", "send_navigate_update_time", System.currentTimeMillis());
					}else if(AppConstants.networkState!=-1){
						if(AppConstants.exitCount==0){
							needAddThread=false;
							// needAddThread=false marks a request as pending, so updateChecking
							// stays true until the reply arrives.
							updateRequestId=(int)System.currentTimeMillis();
							new IndexedLoader(context, this, 11).setIndexAndLoad(updateRequestId);	
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					updateChecking=false;
					e.printStackTrace();
				}
			}else if(AppConstants.networkState!=-1){
				if(AppConstants.exitCount==0){
					needAddThread=false;
					updateRequestId=(int)System.currentTimeMillis();
					new IndexedLoader(context, this, 11).setIndexAndLoad(updateRequestId);
				}
			}			
		}
		// Reached when no request went out, for example with no storage, no network, a nonzero
		// exitCount or an install already started. The in-flight flag is cleared here.
		if(needAddThread){
			updateChecking=false;
		}
	}
	
	/**
	 * Returns true only when the archive's package name equals this app's and its signature array
	 * matches the installed one element by element. An unreadable archive, empty signatures or a
	 * failed lookup return false.
	 */
	private boolean isSignedLikeSelf(String archivePath){
		try {
			PackageManager pm=getPackageManager();
			PackageInfo archive=pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
			PackageInfo self=pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if(archive==null||archive.signatures==null||archive.signatures.length==0||self.signatures==null){
				return false;
			}
			return getPackageName().equals(archive.packageName)&&Arrays.equals(archive.signatures, self.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			CheckUpdateResponse response=(CheckUpdateResponse)msg.obj;
			// exitCount is reset on every code 11 reply, which lets checkNavigateUpdate send a
			// request again.
			AppConstants.exitCount=0;
			if(response!=null){
				// Replies with an older request id are dropped here but still clear updateChecking
				// below.
				if(msg.arg1==updateRequestId){
					if(AppConstants.networkState!=-1){
						boolean needVersionUpdate=false;
						int currentVersion=0;
						int isForce=0;
						// A null or empty isForce means 0, and an empty currentVersion stays 0, so
						// no update is offered. Example: currentVersion "25" against
						// ScreenInfo.versionCode 24 stores navigate_new_version=1 and the download
						// URL, then shows the dialog with the parsed isForce.
						if(response.isForce!=null&&!response.isForce.equals("")){
							isForce=Integer.parseInt(response.isForce);
						}
						if(!"".equals(response.currentVersion)){
							currentVersion=Integer.parseInt(response.currentVersion);
						}						
						if(currentVersion>ScreenInfo.versionCode){
							needVersionUpdate=true;
							PreferenceHelper.putPreference(context, "sys_parameter", "navigate_new_version", 1);
							//存储版本下载的地址
							PreferenceHelper.putPreference(context, "sys_parameter", "newversion_downloadurl", response.downloadUrl);
						}else{
							PreferenceHelper.putPreference(context, "sys_parameter", "navigate_new_version", 0);
							if(manualUpdateCheck){
								ToastUtil.showShortToast(context, "未检测到新版本");
							}
						}
						if(needVersionUpdate){
							showUpdateDialog(response,isForce);
						}
					}else{
						// The missing-network toast shows only when no check is marked as in
						// flight.
						if(!updateChecking){
							ToastUtil.showShortToast(context, getString(R.string.str_game_check_network_plz));
						}
					}
				}				
			}
			updateChecking=false;				
			break;
		case 210:
			AutoClassifyAddResponse autoResponse=(AutoClassifyAddResponse)msg.obj;
			if(autoResponse!=null){
				int vid=autoResponse.vid;
				// The stored classification version only grows; a vid that is not above it leaves
				// the version unchanged.
				if(vid>AppDataCache.getInstance(context).getClassifyUpdateVersion(primaryDatabase)){
					AppDataCache.getInstance(context).updateClassfyVersion(primaryDatabase,vid);
				}
				if(autoResponse.addresList!=null&&autoResponse.addresList.size()>0){
					// A non-empty address list is saved by a separate task into secondaryDatabase.
					new AutoClassifySaveTask(context, secondaryDatabase, autoResponse.addresList).start();
				}
			}
			break;
		case 2013:
			// The first-run site import has finished: the website tab reads its sites again.
			refreshList(this);
			break;
		default:
			break;
		}
	}
	

	public void showUpdateDialog(final CheckUpdateResponse response,final int isForce){
		String confirmStr="";
		String cancelStr="";
		// isForce 1 labels the buttons close-app and confirm; any other value gives cancel and
		// update-now.
		switch (isForce) {
		case 1:
			cancelStr=getString(R.string.str_game_close_app);
			confirmStr=getString(R.string.confirm);
			break;
		default:
			cancelStr=getString(R.string.download_cancel);
			confirmStr=getString(R.string.str_game_update_immediately);
			break;
		}
		
		// The dialog is built only once, and show() runs before setContentView on its window.
		// Later calls reuse the same views and update only their texts and listeners.
		if(updateDialog==null){
			updateDialog=new AlertDialog.Builder(context).create();
			updateDialog.show();
			updateDialog.setCanceledOnTouchOutside(false);
			updateDialog.getWindow().setContentView(R.layout.checkupversion_dialog);
		}	
		updateDialog.setTitle(getString(R.string.str_game_update_note));
		TextView contentView=(TextView) updateDialog.getWindow().findViewById(R.id.download_appname);
		TextView confirmView=(TextView) updateDialog.getWindow().findViewById(R.id.download_confirm);
		TextView cancelView=(TextView) updateDialog.getWindow().findViewById(R.id.download_cancel);
		contentView.setText(response.description);
		cancelView.setText(cancelStr);
		// The cancel listener receives isForce, and the confirm listener receives the reply with
		// its download data.
		cancelView.setOnClickListener(new GameDialogClickListener(this, isForce));
		confirmView.setText(confirmStr);
		confirmView.setOnClickListener(new Download3GClickListener(this,response));
		
		if (!updateDialog.isShowing()) {
			updateDialog.show();
		}
	}	
	
	public void registerPackageReceiver(	GamePackageChangeReceiver packageChangeReceiver){
		// Stored so that onDestroy can unregister this same instance.
		packageReceiver=packageChangeReceiver;
		IntentFilter pkgFilter = new IntentFilter();
		// Package broadcasts carry package: data. A filter that declares any data scheme matches
		// only intents whose data uses one of its schemes.
		pkgFilter.setPriority(1000);
		pkgFilter.addDataScheme("file");
		pkgFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		pkgFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		pkgFilter.addDataScheme("package");
		registerReceiver(packageChangeReceiver, pkgFilter);
	}
	
	public void unregisterPackageReceiver(GamePackageChangeReceiver packageChangeReceiver){
		unregisterReceiver(packageChangeReceiver);
	}
	
	/* 控制按键 */
	public void changeButton(View view) {
		// Un-highlights the tab held in currentTab, then highlights the tapped view. onClick
		// updates currentTab only afterwards, so the previous tab is still known here.
		if (currentTab.getTag().equals("game_hall")) {		
			hallIcon.setBackgroundResource(R.drawable.game_btn_playgames_unfocus);
			hallText.setTextColor(getResources().getColor(R.color.WHITE));
		} else if(currentTab.getTag().equals("game_find")){		
			findIcon.setBackgroundResource(R.drawable.game_btn_findgames_unfocus);
			findText.setTextColor(getResources().getColor(R.color.WHITE));
		} else if(currentTab.getTag().equals("game_website")){		
			websiteIcon.setBackgroundResource(R.drawable.game_btn_mylewan_unfocus);
			websiteText.setTextColor(getResources().getColor(R.color.WHITE));
		}
		if (view != null) {
			if (view.getTag().equals("game_hall")) {
				hallIcon.setBackgroundResource(R.drawable.game_btn_playgames_focus);
			} else if(view.getTag().equals("game_find")){
				findIcon.setBackgroundResource(R.drawable.game_btn_findgames_focus);
				this.currentTab = view;
			} else if(view.getTag().equals("game_website")){
				websiteIcon.setBackgroundResource(R.drawable.game_btn_mylewan_focus);
			} else if(view.getTag().equals("download")){
				this.currentTab = view;
			}
		}
	}
	
	public void loadGameSites(){
		List<WebsiteItem> urlList=new ArrayList<WebsiteItem>();
		try {
			// The JSON holds a list object with three arrays, gameHome, gameSite and gamePage.
			// Each array maps to WebsiteItem rows with className famous, common or page
			// respectively, and checked false.
			int rawJsonFile=3;
			String developJson=RawJsonReader.readRawJson(this, rawJsonFile);
			JSONObject jsonObj=new JSONObject(developJson);
			JSONObject listObj=jsonObj.getJSONObject("list");
			JSONArray tabArray=listObj.getJSONArray("gameHome");
			for(int i=0;i<tabArray.length();i++){
				WebsiteItem gameUrl=new WebsiteItem();
				gameUrl.className="famous";
				JSONObject urlObj=tabArray.getJSONObject(i);
				gameUrl.id=urlObj.getInt("id");
				gameUrl.name=urlObj.getString("name");
				gameUrl.url=urlObj.getString("url");
				gameUrl.img=urlObj.getString("icon");
				gameUrl.checked=false;
				urlList.add(gameUrl);
			}
			tabArray=listObj.getJSONArray("gameSite");
			for(int i=0;i<tabArray.length();i++){
				WebsiteItem gameUrl=new WebsiteItem();
				gameUrl.className="common";
				JSONObject urlObj=tabArray.getJSONObject(i);	
				gameUrl.id=urlObj.getInt("id");
				gameUrl.name=urlObj.getString("name");
				gameUrl.url=urlObj.getString("url");
				gameUrl.img=urlObj.getString("icon");
				gameUrl.checked=false;
				urlList.add(gameUrl);
			}
			tabArray=listObj.getJSONArray("gamePage");
			for(int i=0;i<tabArray.length();i++){
				WebsiteItem gameUrl=new WebsiteItem();
				gameUrl.className="page";
				JSONObject urlObj=tabArray.getJSONObject(i);			
				gameUrl.id=urlObj.getInt("id");
				gameUrl.name=urlObj.getString("name");
				gameUrl.url=urlObj.getString("url");
				gameUrl.img=urlObj.getString("icon");
				gameUrl.checked=false;
				urlList.add(gameUrl);
			}
			// Stored rows are replaced wholesale. The entries returned by getGameDeletedUrls are
			// then removed again, so the import does not restore them.
			AppDataCache.getInstance(context).clearGameServerUrls(secondaryDatabase);
			AppDataCache.getInstance(context).insertGameServerUrls(secondaryDatabase, urlList);
			
			//删除已删除的网址数据
			List<WebsiteItem> delURLList= AppDataCache.getInstance(context).getGameDeletedUrls(secondaryDatabase);
            if(delURLList!=null&&delURLList.size()>0){
                for(WebsiteItem urlInfo:delURLList){
                	AppDataCache.getInstance(context).deleteGameServerUrl2(secondaryDatabase, urlInfo.id);
                }
            }
			// The flag is cleared and 2013 posted only after every step has succeeded. Any
			// exception, such as a missing key, skips both, so the import runs again on the next
			// start.
			PreferenceHelper.putPreference(context, "sys_parameter", "isInitGameWebsite", false);			
			handler.sendEmptyMessage(2013);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面控件
	 */
	public void initViews() {
		// The tags set here are the strings that onClick, changeButton, onResume and onDestroy
		// compare against.
		RelativeLayout hallLayout=(RelativeLayout)findViewById(R.id.game_hall);
		hallLayout.setTag("game_hall");
		hallLayout.setOnClickListener(this);
		hallIcon=(ImageView)findViewById(R.id.game_hall_btn);
		hallText=(TextView)findViewById(R.id.game_hall_text);
		
		RelativeLayout findLayout=(RelativeLayout)findViewById(R.id.game_find);
		findLayout.setTag("game_find");
		findLayout.setOnClickListener(this);
		findIcon=(ImageView)findViewById(R.id.game_find_btn);
		findText=(TextView)findViewById(R.id.game_find_text);
		
		RelativeLayout websiteLayout=(RelativeLayout)findViewById(R.id.game_website);
		websiteLayout.setTag("game_website");
		websiteLayout.setOnClickListener(this);
		websiteIcon=(ImageView)findViewById(R.id.game_website_btn);
		websiteText=(TextView)findViewById(R.id.game_website_text);
		
		// A startSite matching none of the three leaves currentTab null.
		if(startSite.equals("hall")){
			currentTab=hallLayout;
		}else if(startSite.equals("find")){
			currentTab=findLayout;
		}else if(startSite.equals("website")){
			currentTab=websiteLayout;
		}
		
		floatingButton=(ImageView)findViewById(R.id.floating);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);	
		// The floating button is made a 48 dp square, converted to pixels; getAnchorHeight returns
		// this size.
		floatingSize=ConvertUtil.dpToPx(this, 48.0F);
		params.height=floatingSize;
		params.width=floatingSize;
		floatingButton.setLayoutParams(params);
		floatingButton.setOnClickListener(new GameMainFloatingMenuClickListener(this));
	}
	
	/**
	 * These static accessors expose private state to code outside the class. setState replaces
	 * updateRequestId, so only replies carrying the new id are accepted.
	 */
	public static Context getContext(Game_MainActivity activity) {
		return activity.context;
	}
	
	public static AlertDialog getDialog(Game_MainActivity activity) {
		return activity.updateDialog;
	}
	
	public static void setState(Game_MainActivity activity, int state) {
		activity.updateRequestId = state;
	}
	
	public static SQLiteDatabase getWritableDatabase(Game_MainActivity activity) {
		return activity.secondaryDatabase;
	}
	
	public static SQLiteDatabase getReadableDatabase(Game_MainActivity activity) {
		return activity.primaryDatabase;
	}
	
	public static View getAnchorView(Game_MainActivity activity) {
		return activity.floatingButton;
	}
	
	public static int getAnchorHeight(Game_MainActivity activity) {
		return activity.floatingSize;
	}
	
	/** Reloads the website tab if it is shown. */
	public static void refreshList(Game_MainActivity activity) {
		// The lookup uses the tag website, which onCreate and onClick give that fragment.
		PageCountListener website = (PageCountListener) activity.getSupportFragmentManager().findFragmentByTag("website");
		if (website != null) {
			website.refresh();
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		super.onAttachedToWindow();		
	}
	
	@Override
	public void onClick(View view) {
		// A fragment is replaced only when the tapped tab differs from currentTab, so tapping the
		// active tab keeps its state. changeButton runs before currentTab is updated.
		if (view.getTag().equals("game_hall")) {			
			if(!currentTab.getTag().equals("game_hall")){
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.game_replace_root, new HallFragment(), "hall");
				transaction.commitAllowingStateLoss();
			}
		} else if (view.getTag().equals("game_find")) {
			if(!currentTab.getTag().equals("game_find")){
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.game_replace_root, new Find_SpiritGameFindFragment(), "find");
				transaction.commitAllowingStateLoss();
			}
		} else if (view.getTag().equals("game_website")) {
			if(!currentTab.getTag().equals("game_website")){
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.game_replace_root, new PageCountListener(), "website");
				transaction.commitAllowingStateLoss();
			}
		} 
		changeButton(view);
		currentTab = view;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On any focus change, finishes the first other section whose ModeFlags flag is set,
		// checked in the order navigate, news, app, search. At most one section is closed per
		// call.
		if(ModeFlags.navigateActive){
			Url_NavigateActivity.activityInstance.finish();
		}else if(ModeFlags.newsActive){
			SpiritTodayNewsActivity2.instance.finish();
		}else if(ModeFlags.appActive){
			App_SpiritMainActivity.instance.finish();
		}else if(ModeFlags.searchActive){
			MutiSearch_MainActivity.instance.finish();
		}	
	}
}
