/*
 * Hosts a MyDisc view sized from the screen, and reacts to its choices by opening an app or screen
 * and then closing. While it is resumed it sets shared flags that stop network use and mark
 * editing. onStop and onDestroy clear editing, and they restore network use unless a screen of
 * this app was opened from the disc.
 */
package com.jalvaza.store.disc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import unnamed.AppConstants;
import unnamed.DiscItem;
import unnamed.DiscListener;
import unnamed.Triple;

public class DiscActivity extends Activity implements DiscListener {
	MyDisc disc = null;
	boolean restoreFlag = true;

	/**
	 * Example on a 1080x1920 screen: first is 540, second is 960 and third is 360.
	 */
	public Triple getDisplayConfig() {
		DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHigh = dm.heightPixels;
		int screenWidth = dm.widthPixels;
		Triple result = new Triple();
		result.first = screenWidth / 2;
		result.second = screenHigh / 2;
		result.third = screenWidth / 3;
		Log.i("disc", "height:" + screenHigh);
		Log.i("disc", "width:" + screenWidth);
		return result;
	}

	public void launchApp(String packageName) {
		Intent intent = getPackageManager().getLaunchIntentForPackage(
				packageName);
		// An app with no launch intent is skipped silently, yet onItemChosen still finishes.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onItemChosen(DiscItem item) {
		
		// A package name takes priority over a target class; with neither, the choice is ignored
		// and the activity stays open.
		if (item.packageName == null) {
			if (item.targetClass == null) {
				return;
			}
			Intent intent = new Intent(this, item.targetClass);
			startActivity(intent);
			// Keeps networkEnabled false for the screen just started.
			restoreFlag = false;
		} else {
			launchApp(item.packageName);
		}
		finish();
	}

	@Override
	public void onDismiss() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		disc = new MyDisc(this, this.getDisplayConfig());
		this.setContentView(disc);
		restoreFlag = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(restoreFlag){
			AppConstants.networkEnabled = true;
		}
		AppConstants.editing = false;
		if(disc!=null){
			disc.recycleBitmaps();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onResume() {

		super.onResume();
		AppConstants.networkEnabled = false;
		AppConstants.newsLoaded = true;
		AppConstants.editing = true;
	}

	@Override
	protected void onStop() {

		super.onStop();
		if(restoreFlag){
			AppConstants.networkEnabled = true;
		}
		AppConstants.editing = false;
	}

}
