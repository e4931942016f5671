/*
 * Abstract activity base that, on creation, marks the user as active in the send_record
 * preferences and starts NetworkUtil once per process, guarded by a static flag. The message,
 * action and connection callbacks are empty hooks for subclasses, and getHandler exposes the
 * handler built around this activity.
 */
package com.jalvaza.store.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import unnamed.BaseActivityHandler;
import unnamed.NetworkUtil;
import unnamed.TimeUtil;
import unnamed.PreferenceHelper;
import unnamed.HandlerHost;
import unnamed.AppConstants;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity implements HandlerHost {

	protected boolean firstLaunch = true;

	@Override
	public void onConnected() {

	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void handleMessage(Message msg) {

	}

	/**
	 * 自定义的动作事件处理
	 * 
	 * @param actionCode
	 */
	public void handleAction(int actionCode) {

	}

	/********************* handler相关 *********************/
	/** Handler对象 */
	public Handler handler = new BaseActivityHandler(this);

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		long sendActiveUserTime = (Long) PreferenceHelper.getPreference(BaseActivity.this,
				"send_record", "send_active_user_time", (long) -1);
		// -1 is the default returned when send_active_user_time was never saved. Both that case
		// and a stored time from an earlier day set isActiveUser to true.
		if (sendActiveUserTime != -1) {
			if (!TimeUtil.isToday(sendActiveUserTime)) {
				PreferenceHelper.putPreference(BaseActivity.this, "send_record",
						"isActiveUser", true);
			}
		} else {
			PreferenceHelper.putPreference(BaseActivity.this, "send_record",
					"isActiveUser", true);
		}

		// The flag is static, so an activity created later in the same process skips
		// initialization while the flag stays true.
		if (!AppConstants.silentModeEnabled) {
			NetworkUtil.initialize(this);
			AppConstants.silentModeEnabled = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
