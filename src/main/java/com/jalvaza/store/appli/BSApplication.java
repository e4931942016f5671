/*
 * Sets up process-wide state when the app starts and tears it down when it ends. onCreate stores
 * the application context in a static field, starts two background threads and zeroes the category
 * count arrays. It also records the SD-card state and registers three broadcast receivers:
 * connectivity, media/package and screen on/off. As a HandlerHost it reacts to onDisconnected and
 * onConnected by handing the shared lists' entries to new ResourceDownloader instances.
 * onTerminate calls persistAll, unregisters the same three receivers and closes two databases from
 * AppDataCache.
 */
package com.jalvaza.store.appli;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.receiver.NetWorkChangeReceiver;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.AppDataCache;
import unnamed.AppDataLoaderThread;
import unnamed.CategoryConstants;
import unnamed.HandlerHost;
import unnamed.LoadState;
import unnamed.NetworkUtil;
import unnamed.PackageChangeReceiver;
import unnamed.PreferenceHelper;
import unnamed.ResourceDownloader;
import unnamed.ScreenInfo;
import unnamed.ScreenStateReceiver;
import unnamed.SharedLists;
import unnamed.StartupTaskThread;

public class BSApplication extends Application implements HandlerHost{
	
	/**
	 * Kept so onTerminate can unregister exactly the instance that was registered.
	 */
	private NetWorkChangeReceiver networkReceiver = null;
	private ScreenStateReceiver screenReceiver;
	private PackageChangeReceiver mediaReceiver;
	
	/**
	 * Static and null until onCreate runs, so any code reading it earlier gets null.
	 */
	public static Context appContext = null;

	private void registerNetWorkReceiver(NetWorkChangeReceiver networkReceiver) {
		this.networkReceiver = networkReceiver;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(networkReceiver, filter);
		
	}
	
	private void unregisterNetWorkReceiver(NetWorkChangeReceiver receiver) {
		this.unregisterReceiver(receiver);
	}
	
		
	@Override
	public void onDisconnected() {
		// Only acts when itemList exists and has entries; a null or empty list creates no
		// downloader.
		if (SharedLists.itemList != null && SharedLists.itemList.size() > 0) {
			/* Pause all of the resourceTasks. */
			ResourceDownloader resourceDownloader = new ResourceDownloader(
					appContext, this, 1003);
			resourceDownloader.suspendAll();
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public Handler getHandler() {
		return null;
	}
	
	@Override
	public void onConnected() {
		
		// Runs only when networkState equals 1 and urlList holds at least one entry.
		if (AppConstants.networkState == 1
				&& SharedLists.urlList != null 
				&& SharedLists.urlList.size() > 0) {
			// Iterating over a local copy keeps the loop unaffected by changes to
			// SharedLists.urlList made during retryTask or resumeTask; an element that is not an
			// AppResource throws ClassCastException here.
			ArrayList<AppResource> tempItemList = new ArrayList<AppResource>();
			for (Object item : SharedLists.urlList) {
				tempItemList.add((AppResource) item);
			}
			for (AppResource resource : tempItemList) {
				// Entries flagged isDownloading get a fresh downloader and retryTask; the rest
				// resume through their own resourceTask listener, which must be non-null or this
				// throws NullPointerException.
				if (resource.isDownloading) {
					ResourceDownloader resourceDownloader = new ResourceDownloader(
							BSApplication.this, this, 4);
					resourceDownloader.retryTask(resource);
				} else{
					resource.resourceTask.taskListener.resumeTask(resource);
				} 
			}
			tempItemList.clear();
		}

	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		ScreenInfo.init(appContext);				
		Boolean flag = (Boolean)PreferenceHelper.getPreference(appContext, "first", "ismovetest", false);
		// The preference defaults to false, so the startup task runs on every launch until
		// "ismovetest" is stored as true; after that the copied file is ready at once.
		if(!flag){
			new StartupTaskThread(this, null).start();
		}else{
			LoadState.ready = true;
		}	
		
		// Starts on every launch, whatever the "ismovetest" flag says.
		new AppDataLoaderThread(this, null).start();
		NetworkUtil.init(appContext);
		// The count arrays are static and live as long as the process, so they are zeroed at each
		// start.
		for (int index = 0; index < CategoryConstants.appCategoryCounts.length; index++) {
			CategoryConstants.appCategoryCounts[index] = 0;
		}
		
		for (int index = 0; index < CategoryConstants.poiCategoryCounts.length; index++) {
			CategoryConstants.poiCategoryCounts[index] = 0;
		}
		
	      //注册接受网络连接的变化的	
        registerNetWorkReceiver(new NetWorkChangeReceiver(this));	
              
        //查看SD状态
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			AppConstants.sdCardState=AppConstants.sdCardMounted;
		}else{
			AppConstants.sdCardState=AppConstants.sdCardUnavailable;
		}
        
        //注册SD卡接收器和包接收器
        mediaReceiver = new PackageChangeReceiver(this, null);
        
        IntentFilter filter = new IntentFilter();   
        
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.setPriority(1000);

        // With two data schemes on one filter, a broadcast matches if its action is any of the
        // four and its URI scheme is "file" or "package", so media and package events share one
        // receiver.
        filter.addDataScheme("file");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
        this.registerReceiver(mediaReceiver, filter);
        
        //注册锁屏广播
        screenReceiver = new ScreenStateReceiver(this, null);
        // A separate filter is needed because screen on/off broadcasts carry no data URI and would
        // not match a filter that declares schemes.
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.registerReceiver(screenReceiver, filter);
		
		try {
			 // Loads AsyncTask on the main thread, so its static initialization runs here and not
			 // on a worker thread.
			 Class.forName("android.os.AsyncTask");  
		} catch (ClassNotFoundException e) {			
			e.printStackTrace();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		
		ResourceDownloader resourceDownloader = new ResourceDownloader(this,this, 1003);
		resourceDownloader.persistAll();
		unregisterNetWorkReceiver(networkReceiver);
		unregisterReceiver(screenReceiver);
		unregisterReceiver(mediaReceiver);
		// Databases 1 and 0 are each closed only when getDatabase returned a non-null handle.
		SQLiteDatabase db = AppDataCache.getInstance(appContext).getDatabase(1);
		if(db != null)
		{
			db.close();
		}
		db = AppDataCache.getInstance(appContext).getDatabase(0);
		if(db != null)
		{
			db.close();
		}
	}
}
