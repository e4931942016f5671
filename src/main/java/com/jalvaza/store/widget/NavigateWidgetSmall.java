/*
 * Provides the small navigation widget. It runs the same one-time NetworkUtil initialization as
 * the middle widget on each lifecycle callback, guarded by the static
 * AppConstants.silentModeEnabled flag. onUpdate binds five buttons of widget_small to their
 * activities. Every launch intent carries NAVIGATE_VT set to "&vt=3", where the middle widget
 * sends "&vt=4".
 */
package com.jalvaza.store.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.url.Url_NavigateActivity;

import unnamed.NetworkUtil;
import unnamed.AppConstants;

public class NavigateWidgetSmall extends AppWidgetProvider {
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// Only a callback that sees the flag false initializes. The flag is static and starts
		// false again in each new process.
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
		super.onReceive(context, intent);
		// super.onReceive hands widget broadcasts on to the other callbacks, which may already
		// have set the flag before this check runs.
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

		// A single RemoteViews is shared by all the given widget ids.
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_small);
		Intent apps = new Intent(context, App_SpiritMainActivity.class);
		apps.putExtra("NAVIGATE_VT", "&vt=3");
		// The view id doubles as the request code. This keeps the five PendingIntents distinct, so
		// FLAG_UPDATE_CURRENT refreshes only each one's own extras.
		rv.setOnClickPendingIntent(R.id.open_main, PendingIntent.getActivity(context, R.id.open_main, apps, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent url = new Intent(context, Url_NavigateActivity.class);
		url.putExtra("NAVIGATE_VT", "&vt=3");
		rv.setOnClickPendingIntent(R.id.open_url, PendingIntent.getActivity(context, R.id.open_url, url, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent information = new Intent(context, SpiritTodayNewsActivity2.class);
		information.putExtra("NAVIGATE_VT", "&vt=3");
		rv.setOnClickPendingIntent(R.id.open_information, PendingIntent.getActivity(context, R.id.open_information, information, PendingIntent.FLAG_UPDATE_CURRENT));
		Intent locationIntent = new Intent(context, Game_MainActivity.class);
		locationIntent.putExtra("NAVIGATE_VT", "&vt=3");
		rv.setOnClickPendingIntent(R.id.open_location, PendingIntent.getActivity(context, R.id.open_location, locationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		// Unlike the middle widget's search bindings, this one passes no taskId or icon extra.
		Intent search_edit = new Intent(context, MutiSearch_MainActivity.class);
		search_edit.putExtra("NAVIGATE_VT", "&vt=3");
		rv.setOnClickPendingIntent(R.id.open_search, PendingIntent.getActivity(context, R.id.open_search, search_edit, PendingIntent.FLAG_UPDATE_CURRENT));

		// The bindings take effect only through this call, so it has to follow every
		// setOnClickPendingIntent.
		appWidgetManager.updateAppWidget(appWidgetIds, rv);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
