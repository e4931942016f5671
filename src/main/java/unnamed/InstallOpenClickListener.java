package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Opens an installed game from a list row and records the launch, both locally and through
 * ApiRequests.
 */
class InstallOpenClickListener implements View.OnClickListener {
	private final GameInfo item;
	final GameListAdapter adapter;

	InstallOpenClickListener(GameListAdapter gamelistadapter, GameInfo item) {
		adapter = gamelistadapter;
		this.item = item;
	}

	public void onClick(View v) {
		// Checks installation again at click time, since the game may have been removed after the
		// row was bound. If it is not installed, the click does nothing.
		if(AppPackageUtil.isInstalled(adapter.context,item.packageName)){
			//已安装游戏点击计数+1
			AppDataCache.getInstance(adapter.context).increaseGameUsageCount(AppDataCache.getInstance(adapter.context).getDatabase(0), item.packageName);
			HashMap map = new HashMap();  
			map.put("package_name",item.packageName);	
			ApiRequests.sendGameClickStat(adapter.context,map);	
			
				Intent intent;
				try{
					// Builds a launch intent for the package's launcher activity. A
					// NullPointerException on this path is caught and shown as a long toast
					// instead of crashing.
					intent =  AppPackageUtil.createLaunchIntent(item.packageName,
							AppPackageUtil.getLauncherActivity(adapter.context, item.packageName));
				
					adapter.context.startActivity(intent);
				}catch (NullPointerException e) {
					e.printStackTrace();
					Toast.makeText(adapter.context, "SD卡不可用，请检查!" , Toast.LENGTH_LONG).show();
				}
				
		}
	}
}
