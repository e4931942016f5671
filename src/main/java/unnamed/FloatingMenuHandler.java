/*
 * Turns message codes from the floating menu into navigation: 10000 calls NetworkUtil.goHome,
 * while 10001 to 10006 open the search, apps, website, games, today's news and settings screens,
 * and each of these then finishes the menu activity. Code 10007 only resets the selected item's
 * background and leaves the activity open; other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.floatingmenu.FloatingSpiritMenuActivity;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;
import com.jalvaza.store.news.SpiritTodayNewsActivity2;
import com.jalvaza.store.ui.SettingActivity;
import com.jalvaza.store.url.Url_NavigateActivity;

public class FloatingMenuHandler extends Handler{
	final FloatingSpiritMenuActivity activity;
	public FloatingMenuHandler(FloatingSpiritMenuActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        switch(msg.what){ 

        case 10000:
        	// goHome receives the activity itself rather than the menu context, and the activity
        	// is finished after it returns.
        	NetworkUtil.goHome(activity);
        	activity.finish();
        	break; 
        case 10001: //search 

        	// Each screen is started from the menu's context with FLAG_ACTIVITY_NEW_TASK, which
        	// Android requires when that context is not an Activity.
        	FloatingSpiritMenuActivity.getMenuContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getMenuContext(activity),MutiSearch_MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        	activity.finish();
            break; 
            
        case 10002: //apps
        	
        	FloatingSpiritMenuActivity.getMenuContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getMenuContext(activity),App_SpiritMainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        	 activity.finish();
            break; 
        case 10003: //website
        	
        	FloatingSpiritMenuActivity.getMenuContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getMenuContext(activity),Url_NavigateActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        	 activity.finish();
            break; 
        case 10004: //games
        	FloatingSpiritMenuActivity.getMenuContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getMenuContext(activity),Game_MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        	 activity.finish();
            break; 
        case 10005: //today's news
        	
        	FloatingSpiritMenuActivity.getMenuContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getMenuContext(activity),SpiritTodayNewsActivity2.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        	 activity.finish();
            break; 
        case 10006: //setting
        	
        	FloatingSpiritMenuActivity.getMenuContext(activity).startActivity(new Intent(FloatingSpiritMenuActivity.getMenuContext(activity),SettingActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        	 activity.finish();
            break; 
        case 10007://remove bg selected
        	// getSelectedItem is checked for null before the item's background is set to
        	// floating_selector.
        	if (FloatingSpiritMenuActivity.getSelectedItem(activity)!=null) {
        		FloatingSpiritMenuActivity.getSelectedItem(activity).setBackgroundResource(R.drawable.floating_selector);
			}
        	
            break;
        default: 
            break; 

        } 
	}
}
