/*
 * Background thread that hands the setting screen's context, message handler, activity and
 * database to FileMigrationUtil.loadClassifyFromFile. start() must be called for the work to run
 * off the caller's thread.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.store.ui.SettingActivity;

public class DataLoadThread extends Thread{
	final SettingActivity activity;
	
	public DataLoadThread(SettingActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		super.run();
		Context con = SettingActivity.getContext(activity);
		FileMigrationUtil.loadClassifyFromFile(con,activity.messageHandler,activity,SettingActivity.getDatabase(activity));
	}
}
