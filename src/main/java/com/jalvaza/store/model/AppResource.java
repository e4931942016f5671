/*
 * Keeps one app's listing data together with its download, install and update state, and tells
 * registered listeners when some of that state changes. The three setters store a new value only
 * when it differs from the current one, then pass an event to fireEvent, which picks listeners by
 * the callback interface their class declares. Listeners stay in a shared Vector until
 * clearListeners empties it.
 */
package com.jalvaza.store.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.EventObject;
import java.util.Vector;

import unnamed.DownloadTask;
import unnamed.EventCallback;
import unnamed.FileMaxSizeCallback;
import unnamed.InstallCallback;
import unnamed.PositionChangeEvent;
import unnamed.PositionEvent;
import unnamed.PositionUpdateEvent;
import unnamed.ProgressCallback;

/**
 * 应用资源model.
 * 
 */
public class AppResource implements Serializable{
	/**图标**/
	public Drawable icon;
	public String appIconUrl = "";
	
	/**选择标示  **/
	public boolean isSelected = false;
	
	/** 应用ID **/
	public String appResourceId = "";
	/** 名称 **/
	public String appName;
	/** 包名 **/
	public String appPackName;
	/** 大小 **/
	public String appFileSize = "0";
	/** 下载链接 **/
	public String appDownloadUrl = "";
	/** MD5 **/
	public String appMd5 = "";
	/** 版本号 **/
	public String appVersionName = "";
	/** 版本编号 **/
	public int appVersionCode;
	/** 描述 **/
	public String appDescription;
	/** 更新 **/
	public String appUpdateTime;
	/** 权限 **/
	public String appPermissions;
	/** 分类 **/
	public String appCategory;
	/** 该应用是否已经安装 **/
	public boolean isInstalled = false;
	/** 是否有更新  **/
	public boolean isUpdatable = false;
	public boolean isGame = false;
	public boolean isSystem = false;
	/** 下载量 **/
	public int appDownloadCount;
	
	/** 开发商 **/
	public String appDeveloper;
	/** 星级 **/
	public int appRating;
	/** 标签 **/
	public String appTags;
	/** 状态 **/
	public int appStatus = 0;
	
	/** 更新状态 **/
	public int appUpdateState = 0;
	/**
	 * Starts at -1, so calling setFileMaxSize(-1) on a fresh object stores nothing and fires no
	 * event.
	 */
	public int fileMaxSize = -1;
	/** 监听器 **/
	private Vector listeners  =  new Vector(3);
	public DownloadTask resourceTask = null;
	/** 正在下载标示 **/
	public boolean isDownloading = false;
	/** 是否可见 **/
	public boolean isVisible = true;
	/** 是否暂停 **/
	public boolean isPaused = false;
	/** 文件大小限制 **/
	public String fileSizeLimit = "1000000";
	public int retryLimit = 5;
	/** 下载完成的百分比 **/
	public int progressPercent = 0;
	public int downloadedBytes = 0;
	public int totalBytes = 0;
	/**清空所有监听器**/
	public void clearListeners() {
		listeners.clear();
	}
	
	/**
	 * With appStatus at 0, setAppStatus(0) does nothing, while setAppStatus(2) stores 2 and sends
	 * a PositionUpdateEvent carrying 2 to InstallCallback listeners.
	 */
	public void setAppStatus(int state) {
		if(appStatus != state) {
			appStatus = state;
			fireEvent(new PositionUpdateEvent(AppResource.this, state),InstallCallback.class);
		}
	}
	
	public void fireEvent(EventObject evt,Class clz) {
		for(int i=0;i<listeners.size();i++){
			EventCallback o = (EventCallback)listeners.get(i);

			//导出该类(o)所实现的所有接口
			 Class[] interfaces = o.getClass().getInterfaces();
			// getInterfaces lists only the interfaces declared by the listener's own class, so a
			// listener that gets the callback through a superclass or a superinterface is not
			// matched.
			for(int n=0; n<interfaces.length; n++){
				//如果该类(o)实现了指定的接口
				if (interfaces[n].getName().equals(clz.getName())) {
					//通知该监听器。仅通知1次。
					 o.onEvent(evt);
					 // Stops at the first match, so each listener gets the event at most once per
					 // call.
					 break;
				}
			}
		}
	}
	
	/**
	 * Duplicates are not checked, so a listener added twice is notified twice for each event.
	 */
	public void addListener(EventCallback listener) {
		listeners.add(listener);
	}
	
	public void setFileMaxSize(int size) {
		if(fileMaxSize != size) {
			fileMaxSize = size;
			fireEvent(new PositionChangeEvent(AppResource.this, size),FileMaxSizeCallback.class);
		}
	}
	
	public void setUpdateState(int state) {
		if(appUpdateState != state) {
			appUpdateState = state;
			fireEvent(new PositionEvent(AppResource.this, state),ProgressCallback.class);
		}
	}
	
	@Override
	public String toString() {
		return "AppResource [appIconUrl=" + appIconUrl + ", appResourceId="
				+ appResourceId + ", appName=" + appName + ", appPackName="
				+ appPackName + ", appFileSize=" + appFileSize
				+ ", appDownloadUrl=" + appDownloadUrl + ", appStatus="
				+ appStatus + ", FileMaxSize=" + fileMaxSize + "]";
	}
	
}
