/*
 * Fills the large home-screen widget as a started service driven by the int extra taskId. Task 100
 * sends user records, rebuilds the twelve category app lists from the local database and then
 * redraws; task 108 only redraws. A redraw pushes the twelve slot icons from ImageCache and then
 * rebinds the click targets, and onCreate binds those targets once before any task runs. Every
 * widget change is a partial update sent to all instances of NavigateWidgetBig, so views not set
 * in a call keep what they had. Slot index 0 to 11 lines up with widgetIds order, with category
 * i-1 in loadWidgetApps and with position in the click intents.
 */
package com.jalvaza.store.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;
import com.jalvaza.store.widget.NavigateWidgetBig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.AppPackageUtil;
import unnamed.SendRecord;
import unnamed.HandlerHost;
import unnamed.AppConstants;
import unnamed.ImageCache;
import unnamed.RankComparator;
import unnamed.AppDataCache;
import unnamed.WidgetAdapter;

/**
 * @description 桌面小窗口服务类
 */
public class WidgetUrlNavigateService extends Service implements
		HandlerHost {

	/**
	 * A started service that fills the large home-screen widget. Icons come from ImageCache and
	 * clicks from PendingIntents.
	 */
	private Context context;
	/**
	 * Assigned in each loadWidgetApps call; null until task 100 has run.
	 */
	private SQLiteDatabase database;
	/* 控件ID集合 */
	private final int[] widgetIds = new int[] { R.id.big_widget_wy,
			R.id.big_widget_dj, R.id.big_widget_sj, R.id.big_widget_tx,
			R.id.big_widget_xt, R.id.big_widget_yy, R.id.big_widget_sh,
			R.id.big_widget_yd, R.id.big_widget_gw, R.id.big_widget_bg,
			R.id.big_widget_gj, R.id.big_widget_qt };

	/**
	 * Synchronized, so two redraws on this instance do not interleave their icon and click
	 * updates.
	 */
	private synchronized void refreshWidget() {
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.widget_big_new);
		// Slot i shows the bitmap cached under the key String.valueOf(i) in view widgetIds[i]. For
		// example, slot 3 uses key "3" and big_widget_tx.
		for (int i = 0; i < 12; i++) {
			Bitmap bitmap = ImageCache.getInstance(context).getBitmap(
					"" + i);
			// A missing bitmap leaves that view out of the update, so the widget keeps its earlier
			// image for that slot.
			if (bitmap != null) {
				remoteViews.setImageViewBitmap(widgetIds[i], bitmap);
			}
		}
		// getAppWidgetIds returns every placed instance of NavigateWidgetBig, and all of them get
		// the same icons; with none placed, the update has no target.
		AppWidgetManager.getInstance(this).partiallyUpdateAppWidget(AppWidgetManager.getInstance(this).getAppWidgetIds(
				new ComponentName(this, NavigateWidgetBig.class)), remoteViews);
		// Click intents are sent in a separate partial update, in bindClickIntents.
		bindClickIntents();
	}

	private void loadWidgetApps() {
		// The database handle is fetched again on every call and kept in the database field.
		database = AppDataCache.getInstance(this).getDatabase(1);
		WidgetAdapter adapter = new WidgetAdapter(this,
				ImageCache.getInstance(context));
		// Categories run 1 to 12 and land in adapter slot i-1, matching classId = position + 1 in
		// bindClickIntents.
		for (int i = 1; i <= 12; i++) {
			HashMap hashMap = AppDataCache.getInstance(this)
					.loadAppResources(database, i, 4);
			// resourceCache is a static field shared with other code. The old map is emptied
			// before the field is replaced, so anything still holding that map sees it empty.
			if (AppPackageUtil.resourceCache != null) {
				AppPackageUtil.resourceCache.clear();
			}
			// Holds the delete records for category i, keyed by package-name hash, which the
			// filter below reads.
			AppPackageUtil.resourceCache = AppDataCache.getInstance(this)
					.getAppDeleteRecords(database, String.valueOf(i));
			ArrayList appList = new ArrayList();

			// Only the map's values are used. A package whose name hash is a delete-record key is
			// left out of the list.
			Iterator iterator = hashMap.values().iterator();
			while (iterator.hasNext()) {
				AppResource appResource = (AppResource) iterator.next();
				if (!AppPackageUtil.resourceCache.containsKey(appResource
						.appPackName.hashCode())) {
					appList.add(appResource);
				}
			}
			// HashMap iteration order carries no meaning, so RankComparator fixes the order before
			// the adapter receives the list.
			Collections.sort(appList, new RankComparator());
			adapter.setApps(appList, i - 1);
		}
	}

	private void requestNavigateData() {
		// Sets the shared suffix to &vt=6, the same value the click intents pass as NAVIGATE_VT,
		// before sending user records with this service as context and host.
		AppConstants.vtSuffix = "&vt=6";
		SendRecord.sendUserRecords(this, this);
	}

	@Override
	public void onDisconnected() {

	}

	public void handleTask(Intent intent) {
		if (intent != null) {
			// A missing extra gives 0, and any id other than 100 or 108 does nothing.
			int taskId = intent.getIntExtra("taskId", 0);
			switch (taskId) {
			case 100:
				// The request and the list load come before refreshWidget, so the redraw reads
				// ImageCache after the lists have been rebuilt.
				requestNavigateData();
				loadWidgetApps();
				refreshWidget();
				break;
			case 108:
				refreshWidget();
				break;
			}
		}
	}

	@Override
	public void handleMessage(Message message) {
	}

	@Override
	public Handler getHandler() {

		return null;
	}

	@Override
	public void onConnected() {

	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// context has to be set first because bindClickIntents builds every intent from it.
		// Binding here gives a new service working click targets before any task arrives.
		context = this;
		bindClickIntents();
	}

	@Override
	public void onDestroy() {
		System.out.println("widget service is destroy");
		super.onDestroy();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// After a sticky restart the system may deliver a null intent, which handleTask ignores.
		handleTask(intent);
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	/**
	 * Builds one RemoteViews with a PendingIntent per clickable view and sends it as one partial
	 * update. Each PendingIntent uses its view id as request code. Because PendingIntent matching
	 * ignores extras, distinct codes keep intents for the same activity apart, and
	 * FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
	 */
	public void bindClickIntents() {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_big_new);

		/* 刷新应用 */
		Intent appIntent = new Intent(context, WidgetUrlNavigateService.class);
		// Tapping widget_btnapp restarts this service with taskId 100, which runs the full reload
		// in handleTask.
		appIntent.putExtra("taskId", 100);
		PendingIntent appPengding = PendingIntent.getService(context,
				R.id.widget_btnapp, appIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_btnapp, appPengding);

		/* 网址导航 */
		Intent jumpWebsite = new Intent(context, Url_NavigateActivity.class);
		// Most intents below carry NAVIGATE_VT &vt=6, the value requestNavigateData also stores.
		jumpWebsite.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent websitePending = PendingIntent.getActivity(context,
				R.id.widget_btnwebsite, jumpWebsite,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_btnwebsite,
				websitePending);

		/* 游戏 */
		Intent gameIntent = new Intent(context, Game_MainActivity.class);
		gameIntent.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent gamePending = PendingIntent.getActivity(context,
				R.id.widget_ambitus, gameIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_ambitus, gamePending);

		/* 今日头条 */
		Intent todayNewsIntent = new Intent(context,
				SpiritTodayNewsActivity2.class);
		todayNewsIntent.putExtra("NAVIGATE_VT",
				"&vt=6");
		PendingIntent todayNewsPending = PendingIntent.getActivity(context,
				R.id.widget_btntoday, todayNewsIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_btntoday,
				todayNewsPending);

		/* 快捷搜索 */
		Intent searchIntent = new Intent(context, MutiSearch_MainActivity.class);
		// The search field opens the search screen with taskId 2005; the two search icons below
		// use 2004 plus an icon extra.
		searchIntent.putExtra("taskId", 2005);
		PendingIntent searchPending = PendingIntent.getActivity(context,
				R.id.widgetbig_search_edit, searchIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widgetbig_search_edit,
				searchPending);
		Intent mainsearchIntent = new Intent(context,
				MutiSearch_MainActivity.class);
		mainsearchIntent.putExtra("taskId", 2004);
		mainsearchIntent.putExtra("icon", "icon");
		PendingIntent mainsearchPending = PendingIntent.getActivity(context,
				R.id.big_search_icon, mainsearchIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.big_search_icon,
				mainsearchPending);
		// This intent matches the previous one exactly; only its request code, big_search_icon1,
		// makes it a second PendingIntent.
		Intent mainsearchIntent1 = new Intent(context,
				MutiSearch_MainActivity.class);
		mainsearchIntent1.putExtra("taskId", 2004);
		mainsearchIntent1.putExtra("icon", "icon");
		PendingIntent mainsearchPending1 = PendingIntent.getActivity(context,
				R.id.big_search_icon1, mainsearchIntent1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.big_search_icon1,
				mainsearchPending1);
		/* 扫描图片 */
		Intent scanpic = new Intent(context, CaptureActivity.class);
		scanpic.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent scaningPending = PendingIntent.getActivity(context,
				R.id.bigwidget_scaning_btn, scanpic,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.bigwidget_scaning_btn,
				scaningPending);

		/* 网游 */
		Intent wywidget = new Intent(context, App_CategoryNavigateActivity.class);
		// Category intents pair position 0 to 11 with a classId one higher, following widgetIds
		// order and the category numbers in loadWidgetApps; here position 0 goes with classId 1.
		wywidget.putExtra("position", 0);
		wywidget.putExtra("classId", 1);
		wywidget.putExtra("NAVIGATE_VT", "&vt=6");
		wywidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetsswPending = PendingIntent.getActivity(context,
				R.id.widget_wy, wywidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_wy, widgetsswPending);
		// Each category intent is bound twice, to widget_wy and to the slot view big_widget_wy,
		// each under its own request code, so both views open the same category.
		remoteViews.setOnClickPendingIntent(R.id.big_widget_wy,
				PendingIntent.getActivity(context, R.id.big_widget_wy,
						wywidget, PendingIntent.FLAG_UPDATE_CURRENT));

		/* 单机 */
		Intent djwidget = new Intent(context, App_CategoryNavigateActivity.class);
		// Position 1 with classId 2 drives the second slot, big_widget_dj.
		djwidget.putExtra("position", 1);
		djwidget.putExtra("classId", 2);
		djwidget.putExtra("NAVIGATE_VT", "&vt=6");
		djwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetsyxPending = PendingIntent.getActivity(context,
				R.id.widget_dj, djwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_dj, widgetsyxPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_dj,
				PendingIntent.getActivity(context, R.id.big_widget_dj,
						djwidget, PendingIntent.FLAG_UPDATE_CURRENT));
		/* 社交 */
		Intent sjwidget = new Intent(context, App_CategoryNavigateActivity.class);
		sjwidget.putExtra("position", 2);
		sjwidget.putExtra("classId", 3);
		sjwidget.putExtra("NAVIGATE_VT", "&vt=6");
		sjwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetsjPending = PendingIntent.getActivity(context,
				R.id.widget_sj, sjwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_sj, widgetsjPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_sj,
				PendingIntent.getActivity(context, R.id.big_widget_sj,
						sjwidget, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent txwidget = new Intent(context, App_CategoryNavigateActivity.class);
		// Position 3 with classId 4 drives big_widget_tx, the fourth entry of widgetIds.
		txwidget.putExtra("position", 3);
		txwidget.putExtra("classId", 4);
		txwidget.putExtra("NAVIGATE_VT", "&vt=6");
		txwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetljPending = PendingIntent.getActivity(context,
				R.id.widget_tx, txwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_tx, widgetljPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_tx,
				PendingIntent.getActivity(context, R.id.big_widget_tx,
						txwidget, PendingIntent.FLAG_UPDATE_CURRENT));

		/* 系统 */
		Intent xtwidget = new Intent(context, App_CategoryNavigateActivity.class);
		xtwidget.putExtra("position", 4);
		xtwidget.putExtra("classId", 5);
		xtwidget.putExtra("NAVIGATE_VT", "&vt=6");
		xtwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetfyPending = PendingIntent.getActivity(context,
				R.id.widget_xt, xtwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_xt, widgetfyPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_xt,
				PendingIntent.getActivity(context, R.id.big_widget_xt,
						xtwidget, PendingIntent.FLAG_UPDATE_CURRENT));

		/* 影音 */
		Intent yywidget = new Intent(context, App_CategoryNavigateActivity.class);
		// Position 5 with classId 6 drives big_widget_yy.
		yywidget.putExtra("position", 5);
		yywidget.putExtra("classId", 6);
		yywidget.putExtra("NAVIGATE_VT", "&vt=6");
		yywidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetypywPending = PendingIntent.getActivity(context,
				R.id.widget_yy, yywidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_yy, widgetypywPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_yy,
				PendingIntent.getActivity(context, R.id.big_widget_yy,
						yywidget, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent shwidget = new Intent(context, App_CategoryNavigateActivity.class);
		shwidget.putExtra("position", 6);
		shwidget.putExtra("classId", 7);
		shwidget.putExtra("NAVIGATE_VT", "&vt=6");
		shwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetshPending = PendingIntent.getActivity(context,
				R.id.widget_sh, shwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_sh, widgetshPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_sh,
				PendingIntent.getActivity(context, R.id.big_widget_sh,
						shwidget, PendingIntent.FLAG_UPDATE_CURRENT));

		/* 阅读 */
		Intent ydwidget = new Intent(context, App_CategoryNavigateActivity.class);
		// Position 7 with classId 8 drives big_widget_yd.
		ydwidget.putExtra("position", 7);
		ydwidget.putExtra("classId", 8);
		ydwidget.putExtra("NAVIGATE_VT", "&vt=6");
		ydwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetydPending = PendingIntent.getActivity(context,
				R.id.widget_yd, ydwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_yd, widgetydPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_yd,
				PendingIntent.getActivity(context, R.id.big_widget_yd,
						ydwidget, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent gwidget = new Intent(context, App_CategoryNavigateActivity.class);
		gwidget.putExtra("position", 8);
		gwidget.putExtra("classId", 9);
		gwidget.putExtra("NAVIGATE_VT", "&vt=6");
		gwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetPending = PendingIntent.getActivity(context,
				R.id.widget_gw, gwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_gw, widgetPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_gw,
				PendingIntent.getActivity(context, R.id.big_widget_gw,
						gwidget, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent bgwidget = new Intent(context, App_CategoryNavigateActivity.class);
		// Position 9 with classId 10 drives big_widget_bg, the tenth slot.
		bgwidget.putExtra("position", 9);
		bgwidget.putExtra("classId", 10);
		bgwidget.putExtra("NAVIGATE_VT", "&vt=6");
		bgwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetbgPending = PendingIntent.getActivity(context,
				R.id.widget_bg, bgwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_bg, widgetbgPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_bg,
				PendingIntent.getActivity(context, R.id.big_widget_bg,
						bgwidget, PendingIntent.FLAG_UPDATE_CURRENT));

		Intent gjwidget = new Intent(context, App_CategoryNavigateActivity.class);
		gjwidget.putExtra("position", 10);
		gjwidget.putExtra("classId", 11);
		gjwidget.putExtra("NAVIGATE_VT", "&vt=6");
		gjwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetgjPending = PendingIntent.getActivity(context,
				R.id.widget_gj, gjwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_gj, widgetgjPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_gj,
				PendingIntent.getActivity(context, R.id.big_widget_gj,
						gjwidget, PendingIntent.FLAG_UPDATE_CURRENT));

		/* 其他 */
		Intent qtwidget = new Intent(context, App_CategoryNavigateActivity.class);
		// The last category: position 11 with classId 12, the highest index refreshWidget and
		// loadWidgetApps use.
		qtwidget.putExtra("position", 11);
		qtwidget.putExtra("classId", 12);
		qtwidget.putExtra("NAVIGATE_VT", "&vt=6");
		qtwidget.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		PendingIntent widgetqtPending = PendingIntent.getActivity(context,
				R.id.widget_qt, qtwidget, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_qt, widgetqtPending);
		remoteViews.setOnClickPendingIntent(R.id.big_widget_qt,
				PendingIntent.getActivity(context, R.id.big_widget_qt,
						qtwidget, PendingIntent.FLAG_UPDATE_CURRENT));

		/* 设置 */
		Intent intent = new Intent(context, SettingActivity.class);
		// The settings screen gets the same &vt=6 marker as the other screens.
		intent.putExtra("NAVIGATE_VT", "&vt=6");
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				R.id.setting, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.setting, pendingIntent);

		// A partial update: the click bindings join the icons and engine the widget already has.
		AppWidgetManager.getInstance(this).partiallyUpdateAppWidget(AppWidgetManager.getInstance(this).getAppWidgetIds(
				new ComponentName(this, NavigateWidgetBig.class)), remoteViews);
	}

}
