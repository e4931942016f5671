/*
 * Builds lists of RecentAppItem entries and keeps the often-used app record in AppDataCache
 * current. getRecentApps and saveRecentApps scan up to 15 recent tasks, keep at most six
 * non-system or updated-system apps that still resolve, and store them with recordOftenApps.
 * getSavedApps rebuilds entries from stored package names and skips uninstalled ones.
 * getDefaultApps returns six fixed entries, each with a drawable and a target class. Where both
 * are set, the visible name goes through setPackageName and the package name through setLabel.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentAppsHelper {
	
	
	/***获得最近启动的应用***/
	public static List getRecentApps(Context context) {
		
		PackageManager pm = context.getPackageManager();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRecentTasks returns at most 15 entries. RECENT_WITH_EXCLUDED also includes tasks
		// hidden from the recents screen.
		List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(15, ActivityManager.RECENT_WITH_EXCLUDED);
		final List<RecentAppItem> recentApps = new ArrayList<RecentAppItem>();
		for (ActivityManager.RecentTaskInfo info : recentTasks) {
			
			RecentAppItem item = new RecentAppItem();
			// Tasks whose base intent no longer resolves to an activity are skipped.
			ResolveInfo homeInfo = pm.resolveActivity(info.baseIntent, 0);
			if (homeInfo == null) continue;
			
			PackageInfo appInfo = null;
			// A package removed since its task ran throws NameNotFoundException. The exception is
			// logged, and the null check below skips the task.
			try {
				appInfo = pm.getPackageInfo(homeInfo.activityInfo.packageName,0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			if (appInfo == null) continue;
			
			if (!isVisibleApp(appInfo.applicationInfo)){
				continue;
			}
			
			// The loaded label goes into packageName and the package name into label, and the
			// exclusion check below reads the label back through getPackageName.
			item.setPackageName(homeInfo.loadLabel(pm).toString());
			item.setIcon(homeInfo.loadIcon(pm));
			item.setLabel(homeInfo.activityInfo.packageName);
			
			// Entries whose visible label exactly equals one of two fixed texts are dropped.
			if(item.getPackageName().equals("启动器")|| item.getPackageName().equals("Android 系统")){
				continue;
			}
			recentApps.add(item);
			
			// Stops after six kept apps, so at most six are returned and recorded even though up
			// to 15 tasks were fetched.
			if (recentApps.size() >= 6) {
				break;
			}
		}
		// An empty result leaves the stored record untouched instead of overwriting it with
		// nothing.
		if( recentApps.size()>0){
			AppDataCache.getInstance(context).recordOftenApps(AppDataCache.getInstance(context).getDatabase(0), recentApps); 
		}
		return recentApps;
	}
	
	
	public static boolean isVisibleApp(ApplicationInfo appInfo) {
		// True for an updated system app or any app without FLAG_SYSTEM. A preinstalled app that
		// was never updated has FLAG_SYSTEM set and FLAG_UPDATED_SYSTEM_APP clear, so it returns
		// false.
		if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
				|| (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
			return true;
		}
		return false;
	}
	
	/***获得保存的应用列表**/
	public static List getSavedApps(Context context){
		
		// Package names are read through the write handle, getDatabase(0). A null or empty result
		// yields an empty list, never null.
		ArrayList<String> data = AppDataCache.getInstance(context).getDiscOftenAppPackages(AppDataCache.getInstance(context).getDatabase(0));
		final List<RecentAppItem> savedApps;
		 if (data == null || data.size() == 0){
			 savedApps = new ArrayList<RecentAppItem>();
		 } else {
		
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = null;
			
			savedApps = new ArrayList<RecentAppItem>();
			for (String packName : data) {
				 // Reset on each pass so a failed lookup cannot reuse the previous package's info.
				 packageInfo = null;
				try {
					packageInfo = pm.getPackageInfo(packName,0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
				// 已卸载的应用跳过
				if (packageInfo == null) {
					continue;
				}
				
				RecentAppItem second = new RecentAppItem();
				
				// Name and icon come from the application itself, not from a launch activity as in
				// getRecentApps.
				second.setPackageName(packageInfo.applicationInfo.loadLabel(pm).toString());
				second.setIcon(packageInfo.applicationInfo.loadIcon(pm));
				second.setLabel(packName);
				// Entries keep the stored order, minus packages that are no longer installed.
				savedApps.add(second);
			}
		 }
		return savedApps;
	}
	
	
	public static List getDefaultApps(Context context){
		
	    // Six entries in fixed order. Each has a visible name, a drawable and a target class, but
	    // no label, so getLabel returns null.
	    final List<RecentAppItem> apps = new ArrayList<RecentAppItem>();
	   
	    RecentAppItem first = new RecentAppItem();
	    first.setPackageName("搜索查询");
	    first.setIcon(context.getResources().getDrawable(R.drawable.disc_icon_wanengsou));
	    first.setTargetClass(MutiSearch_MainActivity.class);
	    apps.add(first);
	    
		RecentAppItem second = new RecentAppItem();
	    second.setPackageName("文件夹");
	    second.setIcon(context.getResources().getDrawable(R.drawable.disc_icon_jingling));
	    second.setTargetClass(App_SpiritMainActivity.class);
		apps.add(second);
		
		RecentAppItem third = new RecentAppItem();
		third.setPackageName("导航设置");
		third.setIcon(context.getResources().getDrawable(R.drawable.disc_icon_setting));
		third.setTargetClass(SettingActivity.class);
		apps.add(third);
		
		RecentAppItem four = new RecentAppItem();
		four.setPackageName("新闻资讯");
		four.setIcon(context.getResources().getDrawable(R.drawable.disc_icon_news));
		four.setTargetClass(SpiritTodayNewsActivity2.class);
		apps.add(four);
		
		RecentAppItem five = new RecentAppItem();
		five.setPackageName("游戏大厅");
		five.setIcon(context.getResources().getDrawable(R.drawable.disc_icon_lewan));
		five.setTargetClass(Game_MainActivity.class);
		apps.add(five);
		
		RecentAppItem six = new RecentAppItem();
		six.setPackageName("网址大全");
		six.setIcon(context.getResources().getDrawable(R.drawable.disc_icon_kuzhan));
		six.setTargetClass(Url_NavigateActivity.class);
		apps.add(six);
		
		return apps;
	}

		/***保存最近启动的应用***/
	public static void saveRecentApps(Context context) {
			
			// Same scan and filters as getRecentApps, but each item gets only its package name as
			// label, with no icon or visible name, and nothing is returned.
			PackageManager pm = context.getPackageManager();
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(15, ActivityManager.RECENT_WITH_EXCLUDED);
			final List<RecentAppItem> recentApps = new ArrayList<RecentAppItem>();
			for (ActivityManager.RecentTaskInfo info : recentTasks) {
				
				RecentAppItem item = new RecentAppItem();
				ResolveInfo homeInfo = pm.resolveActivity(info.baseIntent, 0);
				if (homeInfo == null) continue;
				
				PackageInfo appInfo = null;
				try {
					appInfo = pm.getPackageInfo(homeInfo.activityInfo.packageName,0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
				if (appInfo == null) continue;
				
				if (!isVisibleApp(appInfo.applicationInfo)){
					continue;
				}
				
			
				item.setLabel(homeInfo.activityInfo.packageName);
				
				// The label is loaded only to exclude the same two fixed texts as getRecentApps.
				String appName = homeInfo.loadLabel(pm).toString();
				if (appName.equals("启动器")|| appName.equals("Android 系统")){
					continue;
				}
				
				recentApps.add(item);
				if (recentApps.size() >= 6) {
					break;
				}
			}
		 
			if(recentApps.size()>0){
				AppDataCache.getInstance(context).recordOftenApps(AppDataCache.getInstance(context).getDatabase(0), recentApps); 
			}
	 }
	
}
