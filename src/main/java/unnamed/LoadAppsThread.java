/*
 * Background thread that hands the activity's context, handler, the activity itself and its nav
 * database to FileMigrationUtil.loadClassifyFromFile. It must be started with start() for run to
 * execute off the calling thread.
 */
package unnamed;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;

/** 加载应用app文件记录 */
public class LoadAppsThread extends Thread 
{
    final App_CategoryNavigateActivity activity;

    public LoadAppsThread(App_CategoryNavigateActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run() {
      super.run();
      /** 从文件读取 相关数据*/
      FileMigrationUtil.loadClassifyFromFile(App_CategoryNavigateActivity.getContext(activity), App_CategoryNavigateActivity.getHandler(activity),activity, App_CategoryNavigateActivity.getNavDatabase(activity));
    }
}
