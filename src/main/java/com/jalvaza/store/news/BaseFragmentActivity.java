package com.jalvaza.store.news;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import unnamed.ActivityHandler;
import unnamed.AppConfig;
import unnamed.GameListCallback;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtil;
import unnamed.TimeUtil;

/**
 * Base for the store's fragment activities. It owns the Handler used for GameListCallback and
 * records active-user state once per creation.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements GameListCallback {

    protected boolean firstRun = true;
    public Handler handler = new ActivityHandler(this);

    @Override
    public void onPrepare() {

    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long sendUserTime = (Long) PreferenceUtil.getPreference(this, "send_record",
                "send_active_user_time", -1L);
        // A missing timestamp (-1) or one that TimeUtil.isRecent rejects marks this launch as an
        // active user again.
        if (sendUserTime == -1L || !TimeUtil.isRecent(sendUserTime)) {
            PreferenceUtil.putPreference(this, "send_record", "isActiveUser", true);
        }
        // silentModeEnabled is static, so reportUser runs at most once per process, however many
        // subclasses are created.
        if(!AppConfig.silentModeEnabled) {
            NetworkUtil.reportUser(this);
            AppConfig.silentModeEnabled = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
