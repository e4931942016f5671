/*
 * Loads the installed apps through AppPackageUtil on a background thread, then stores the
 * isInitAppData flag under sys_parameter as false.
 */
package unnamed;

import com.jalvaza.store.apps.App_CategoryNavigateActivity;

/**
 * 加载所有安装应用
 */
public class InitAppDataThread extends Thread
{
    final App_CategoryNavigateActivity activity;
    
    private InitAppDataThread(App_CategoryNavigateActivity activity)
    {
        this.activity = activity;
    }

    public InitAppDataThread(App_CategoryNavigateActivity activity, InitAppDataThread other)
    {
        this(activity);
    }
    
    @Override
    public void run()
    {
      super.run();
      AppPackageUtil.loadInstalledApps(App_CategoryNavigateActivity.getContext(activity));
      // Written only after loadInstalledApps returns, so a load that throws leaves the flag
      // unchanged.
      PreferenceHelper.putPreference(App_CategoryNavigateActivity.getContext(activity), "sys_parameter", "isInitAppData", false);
    }
}
