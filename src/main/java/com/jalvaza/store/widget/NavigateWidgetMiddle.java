/*
 * Provides the middle-sized home-screen navigation widget. Every lifecycle callback also runs
 * NetworkUtil.initialize once, guarded by the static AppConstants.silentModeEnabled flag, so only
 * the first callback that finds the flag false does the setup. onUpdate then inflates
 * widget_middle and binds each button to a PendingIntent for its activity. It also sets the search
 * box icon and hint from the stored search engine, and pushes the one RemoteViews to every widget
 * id.
 */
package com.jalvaza.store.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;

import unnamed.NetworkUtil;
import unnamed.PreferenceHelper;
import unnamed.AppConstants;
import unnamed.NewsSources;

public class NavigateWidgetMiddle extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// The flag is set right after the call, so later callbacks skip the init. The flag is
		// static, so it is false again in a new process.
		if (!AppConstants.silentModeEnabled) {
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		if (!AppConstants.silentModeEnabled) {
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		if (!AppConstants.silentModeEnabled) {
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches widget broadcasts to onUpdate, onEnabled, onDisabled or
		// onDeleted, and those run their own check first. For dispatched broadcasts this check may
		// therefore find the flag already set.
		super.onReceive(context, intent);
		if (!AppConstants.silentModeEnabled) {
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		if (!AppConstants.silentModeEnabled) {
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}

		// One RemoteViews is built and applied to all ids in appWidgetIds, so every instance of
		// this widget gets the same bindings.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_middle);
		Intent mainIntent = new Intent(context, App_SpiritMainActivity.class);
		mainIntent.putExtra("NAVIGATE_VT", "&vt=4");
		// The button's view id is used as the request code. Several intents here target the same
		// activity and differ only in extras, which Intent matching ignores. With a shared request
		// code, FLAG_UPDATE_CURRENT would fold them into one PendingIntent whose extras the last
		// binding overwrites.
		remoteViews.setOnClickPendingIntent(R.id.widgetmiddle_open_main,
				PendingIntent.getActivity(context, R.id.widgetmiddle_open_main, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		Intent urlIntent = new Intent(context, Url_NavigateActivity.class);
		urlIntent.putExtra("NAVIGATE_VT", "&vt=4");
		remoteViews.setOnClickPendingIntent(R.id.widgetmiddle_open_url, PendingIntent.getActivity(context, R.id.widgetmiddle_open_url, urlIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		Intent infoIntent = new Intent(context, SpiritTodayNewsActivity2.class);
		infoIntent.putExtra("NAVIGATE_VT", "&vt=4");
		remoteViews.setOnClickPendingIntent(R.id.widgetmiddle_open_information, PendingIntent.getActivity(context, R.id.widgetmiddle_open_information, infoIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		// The edit box and both search icons open MutiSearch_MainActivity with taskId 2004. The
		// edit box also sends NAVIGATE_VT, while the icons send icon="icon" instead.
		Intent search_editIntent = new Intent(context, MutiSearch_MainActivity.class);
		search_editIntent.putExtra("NAVIGATE_VT", "&vt=4");
		search_editIntent.putExtra("taskId", 2004);
		remoteViews.setOnClickPendingIntent(R.id.widgetmiddle_search_edit_m,
				PendingIntent.getActivity(context, R.id.widgetmiddle_search_edit_m, search_editIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent search_iconIntent = new Intent(context, MutiSearch_MainActivity.class);
		search_iconIntent.putExtra("taskId", 2004);
		search_iconIntent.putExtra("icon", "icon");
		remoteViews.setOnClickPendingIntent(R.id.widgetmiddle_search_icon,
				PendingIntent.getActivity(context, R.id.widgetmiddle_search_icon, search_iconIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		Intent search_icon1Intent = new Intent(context, MutiSearch_MainActivity.class);
		search_icon1Intent.putExtra("taskId", 2004);
		search_icon1Intent.putExtra("icon", "icon");
		remoteViews.setOnClickPendingIntent(R.id.widgetmiddle_search_icon1,
				PendingIntent.getActivity(context, R.id.widgetmiddle_search_icon1, search_icon1Intent, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent scanIntent = new Intent(context, CaptureActivity.class);
		scanIntent.putExtra("NAVIGATE_VT", "&vt=4");
		remoteViews.setOnClickPendingIntent(R.id.widgetmiddle_scaning_btn,
				PendingIntent.getActivity(context, R.id.widgetmiddle_scaning_btn, scanIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent locationIntent = new Intent(context, Game_MainActivity.class);
		locationIntent.putExtra("NAVIGATE_VT", "&vt=4");
		remoteViews.setOnClickPendingIntent(R.id.widgetmiddle_open_location, PendingIntent.getActivity(context, R.id.widgetmiddle_open_location, locationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT));

		Intent settingIntent = new Intent(context, SettingActivity.class);
		settingIntent.putExtra("NAVIGATE_VT", "&vt=4");
		remoteViews
				.setOnClickPendingIntent(R.id.widgetmiddle_open_setting, PendingIntent.getActivity(context, R.id.widgetmiddle_open_setting, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		// Baidu is the default icon and hint. A stored TAOBAO, GOOGLE, SOGOU or JALVAZA value
		// replaces both, and any other value, including null, keeps Baidu. Example: a stored
		// GOOGLE gives R.drawable.google and R.string.google_search_hint.
		int icon = R.drawable.baidu;
		int search = R.string.baidu_search;
		// NewsSources.BAIDU is passed as the default for search_engine. The result is cast to
		// String, so a value of another type would throw ClassCastException here.
		String currentSearch = (String) PreferenceHelper.getPreference(context, "sys_parameter", "search_engine", NewsSources.BAIDU);
		if (currentSearch != null) {
			if (currentSearch.equals(NewsSources.TAOBAO)) {
				icon = R.drawable.taobao;
				search = R.string.taobao_search_hint;
			} else if (currentSearch.equals(NewsSources.GOOGLE)) {
				icon = R.drawable.google;
				search = R.string.google_search_hint;
			} else if (currentSearch.equals(NewsSources.SOGOU)) {
				icon = R.drawable.sogou;
				search = R.string.sogou_search_hint;
			} else if (currentSearch.equals(NewsSources.JALVAZA)) {
				icon = R.drawable.jalvaza;
				search = R.string.jalvaza_search_hint;
			}
		}
		// setInt calls the named int-taking method, setBackgroundResource or setHint, on the
		// target view. Below API level 8 both calls are skipped and the layout's own icon and hint
		// stay.
		if (android.os.Build.VERSION.SDK_INT >= 8) {
			remoteViews.setInt(R.id.widgetmiddle_search_icon, "setBackgroundResource", icon);
			remoteViews.setInt(R.id.widgetmiddle_search_edit_m, "setHint", search);
		}
		// The RemoteViews is sent as it stands at this call, so this call must come after every
		// binding above.
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
