/*
 * Background thread that loads the installed-app list through AppPackageUtil using the application
 * context, keeping that scan off the caller's thread.
 */
package unnamed;

import com.jalvaza.store.appli.BSApplication;

public class AppDataLoaderThread extends Thread {
    final BSApplication app;

    private AppDataLoaderThread(BSApplication app) {
        super();
        this.app = app;
    }

    public AppDataLoaderThread(BSApplication app, AppDataLoaderThread accessMarker) {
        this(app);
    }

    @Override
    public void run() {
        AppPackageUtil.loadInstalledApps(BSApplication.appContext);
        super.run();
    }
}
