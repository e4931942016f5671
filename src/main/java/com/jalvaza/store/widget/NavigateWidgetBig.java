/*
 * Builds the large home-screen widget. onUpdate wires click PendingIntents to
 * WidgetUrlNavigateService and to the URL, game, news, multi-search, capture, twelve category and
 * settings screens. It picks the search icon and hint from the stored search engine preference,
 * fills category icons from the in-memory image cache, pushes one RemoteViews to every given
 * widget id, then starts WidgetUrlNavigateService. The category blocks run position 0 to 11 with
 * classId one higher, and bigWidgetIds keeps that same order, so cached bitmap key "i" lands on
 * the tile of position i.
 */
package com.jalvaza.store.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.model.zxing.CaptureActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.service.WidgetUrlNavigateService;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;

import unnamed.AppConstants;
import unnamed.ImageCache;
import unnamed.NetworkUtil;
import unnamed.NewsSources;
import unnamed.PreferenceHelper;

/**
 * Home screen widget provider. Every callback first runs NetworkUtil.initialize, guarded by the
 * global AppConstants.silentModeEnabled flag, so it runs at most once until that flag is cleared.
 */
public class NavigateWidgetBig extends AppWidgetProvider {
	
	/**
	 * Index i is the tile for category position i and the image cached under key "i"; its twelve
	 * entries match the icon loop bound in onUpdate.
	 */
	private final int[] bigWidgetIds = { R.id.big_widget_wy, R.id.big_widget_dj, R.id.big_widget_sj, R.id.big_widget_tx, R.id.big_widget_xt, R.id.big_widget_yy, R.id.big_widget_sh, R.id.big_widget_yd, R.id.big_widget_gw, R.id.big_widget_bg, R.id.big_widget_gj, R.id.big_widget_qt};
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// The flag is set only after initialize returns, so if initialize throws the flag stays
		// false and the next callback tries again.
		if(!AppConstants.silentModeEnabled){
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		if(!AppConstants.silentModeEnabled){
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		if(!AppConstants.silentModeEnabled){
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// AppWidgetProvider.onReceive dispatches update, delete, enable and disable broadcasts to
		// the methods above, so for those broadcasts that callback's guard runs first and sets the
		// flag, and this check then finds it true.
		super.onReceive(context, intent);
		if(!AppConstants.silentModeEnabled){
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Here the guard runs before anything else, and super.onUpdate is called last.
		if(!AppConstants.silentModeEnabled){
			NetworkUtil.initialize(context);
			AppConstants.silentModeEnabled = true;
		}
			
			// One RemoteViews is built and applied to all ids, so every instance of this widget
			// looks and behaves the same.
			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_big_new);
			
			Intent intent = new Intent(context, WidgetUrlNavigateService.class);
			intent.putExtra("taskId", 100);
	        // The view id serves as the request code. PendingIntent matching ignores extras, so
	        // without distinct codes, intents to the same component would share one PendingIntent.
	        // FLAG_UPDATE_CURRENT replaces the extras of a matching one on each update.
	        PendingIntent pendingIntent = PendingIntent.getService(context, R.id.widget_btnapp, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        
			updateViews.setOnClickPendingIntent(R.id.widget_btnapp, pendingIntent);
			
			intent = new Intent(context, Url_NavigateActivity.class);
			intent.putExtra("taskId", 102);
			pendingIntent = PendingIntent.getActivity(context, R.id.widget_btnwebsite, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_btnwebsite, pendingIntent);
			
			
			
			
			intent = new Intent(context, Game_MainActivity.class);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_ambitus, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_ambitus, pendingIntent);
			
			intent = new Intent(context, SpiritTodayNewsActivity2.class);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_btntoday, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_btntoday, pendingIntent);
			
			intent = new Intent(context, MutiSearch_MainActivity.class);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			// The search box and the two search icons all open MutiSearch_MainActivity; the box
			// sends taskId 2005, and the icons send 2004 plus an "icon" extra.
			intent.putExtra("taskId", 2005);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widgetbig_search_edit, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widgetbig_search_edit, pendingIntent);
			
			intent = new Intent(context, MutiSearch_MainActivity.class);
			intent.putExtra("taskId", 2004);
			intent.putExtra("icon", "icon");
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_search_icon, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_search_icon, pendingIntent);
			
			intent = new Intent(context, MutiSearch_MainActivity.class);
			intent.putExtra("taskId", 2004);
			intent.putExtra("icon", "icon");
			// Same extras as big_search_icon; only the request code differs, which keeps the two
			// PendingIntents apart.
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_search_icon1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_search_icon1, pendingIntent);
			
			
			intent = new Intent(context, CaptureActivity.class);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			pendingIntent = PendingIntent.getActivity(context,
					R.id.bigwidget_scaning_btn, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.bigwidget_scaning_btn, pendingIntent);
			
			// Each category block sets position n and classId n + 1; here position 0 with classId
			// 1 serves widget_wy and big_widget_wy.
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 0);
			intent.putExtra("classId", 1);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_wy, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_wy, pendingIntent);
			// The same Intent object is reused for the big tile; only the request code changes, so
			// both views open the same category.
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_wy, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_wy, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 1);
			intent.putExtra("classId", 2);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_dj, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_dj, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_dj, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_dj, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 2);
			intent.putExtra("classId", 3);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_sj, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_sj, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_sj, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_sj, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 3);
			intent.putExtra("classId", 4);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_tx, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_tx, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_tx, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_tx, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 4);
			intent.putExtra("classId", 5);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_xt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_xt, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_xt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_xt, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 5);
			intent.putExtra("classId", 6);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_yy, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_yy, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_yy, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_yy, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 6);
			intent.putExtra("classId", 7);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_sh, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_sh, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_sh, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_sh, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 7);
			intent.putExtra("classId", 8);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_yd, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_yd, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_yd, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_yd, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 8);
			intent.putExtra("classId", 9);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_gw, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_gw, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_gw, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_gw, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 9);
			intent.putExtra("classId", 10);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_bg, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_bg, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_bg, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_bg, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 10);
			intent.putExtra("classId", 11);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_gj, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_gj, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_gj, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_gj, pendingIntent);
			
			intent = new Intent(context, App_CategoryNavigateActivity.class);
			intent.putExtra("position", 11);
			intent.putExtra("classId", 12);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.widget_qt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.widget_qt, pendingIntent);
			pendingIntent = PendingIntent.getActivity(context,
					R.id.big_widget_qt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.big_widget_qt, pendingIntent);
			
			// Settings gets only the NAVIGATE_VT extra.
			intent = new Intent(context, SettingActivity.class);
			intent.putExtra("NAVIGATE_VT", "&vt=6");
			pendingIntent = PendingIntent.getActivity(context,
					R.id.setting, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			updateViews.setOnClickPendingIntent(R.id.setting, pendingIntent);
			
			//图标和默认搜索引擎更换
			String search_engine = (String) PreferenceHelper.getPreference(context, "sys_parameter",
					"search_engine", NewsSources.BAIDU);
			// The Baidu icon and hint are the fallback, used for the stored BAIDU default, for a
			// null result and for any unmatched value. For example, a stored value equal to none
			// of the four constants keeps the Baidu drawable and string.
			int engine = R.drawable.baidu;
			int description = R.string.baidu_search;
			if(search_engine != null){
				if (search_engine.equals(NewsSources.TAOBAO)) {
					engine = R.drawable.taobao;
					description = R.string.taobao_search_hint;
				} else if (search_engine.equals(NewsSources.GOOGLE)) {
					engine = R.drawable.google;
					description = R.string.google_search_hint;
				} else if (search_engine.equals(NewsSources.SOGOU)) {
					engine = R.drawable.sogou;
					description = R.string.sogou_search_hint;
				} else if (search_engine.equals(NewsSources.JALVAZA)) {
					engine = R.drawable.jalvaza;
					description = R.string.jalvaza_search_hint;
				}
			}
			
			// These setInt calls invoke the named view methods by name; below SDK 8 the search
			// icon and hint keep what the layout sets.
			if(Build.VERSION.SDK_INT >= 8){
		    	updateViews.setInt(R.id.big_search_icon1, "setBackgroundResource", engine);  //设置搜索图标
		    	updateViews.setInt(R.id.widgetbig_search_edit, "setHint", description);  //设置搜索edittext 字符提示
		    }
			
			//图标实时加载
			Bitmap bitmap = null;
			// Keys run "0" to "11". For example, i = 3 reads key "3" and sets big_widget_tx. A
			// bitmap missing from memory leaves that tile's image as it is in the layout.
			for (int i = 0; i < 12; ++i) {
				bitmap = ImageCache.getInstance(context).getBitmapFromMemory("" + i);
				if (bitmap != null) {
					updateViews.setImageViewBitmap(bigWidgetIds[i], bitmap);
				} 
			}
			
			
			// The views are pushed before the service starts, so the click targets are in place
			// while the service runs.
			appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
			
			// Starts the same service, with the same taskId 100 that the widget_btnapp click
			// sends, right after each update.
			intent = new Intent(context, WidgetUrlNavigateService.class);
			intent.putExtra("taskId", 100);
			context.startService(intent);
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
	}

}
