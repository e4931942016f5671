/*
 * Base activity for the news screens. It supplies the Handler that HandlerHost callers post to,
 * and empty connection and message callbacks for subclasses to override. In onCreate it marks the
 * user active in preferences and reports the user once while AppConstants.silentModeEnabled is
 * false.
 */
package com.jalvaza.store.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import unnamed.ActivityHandler;
import unnamed.AppConstants;
import unnamed.HandlerHost;
import unnamed.NetworkUtil;
import unnamed.PreferenceHelper;
import unnamed.TimeUtil;

/**
 * Base for the store's fragment activities. It owns the Handler used for HandlerHost and
 * records active-user state once per creation.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements HandlerHost {

    protected boolean firstRun = true;
    /**
     * Built with this activity so ActivityHandler can call back into it; getHandler hands out this
     * same instance.
     */
    public Handler handler = new ActivityHandler(this);

    @Override
    public void onConnected() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1L is the default when no send time is stored, so a first launch also sets
        // isActiveUser.
        long sendUserTime = (Long) PreferenceHelper.getPreference(this, "send_record",
                "send_active_user_time", -1L);
        if (sendUserTime == -1L || !TimeUtil.isRecent(sendUserTime)) {
            PreferenceHelper.putPreference(this, "send_record", "isActiveUser", true);
        }
        // The static flag is set right after reporting, so later creations in the same process
        // skip the report.
        if(!AppConstants.silentModeEnabled) {
            NetworkUtil.reportUser(this);
            AppConstants.silentModeEnabled = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
