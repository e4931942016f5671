/*
 * Background thread that runs FileMigrationUtil.copyTestRawToFile with the application context,
 * away from the caller's thread.
 */
package unnamed;

import com.jalvaza.store.appli.BSApplication;

public class StartupTaskThread extends Thread {
    final BSApplication app;

    private StartupTaskThread(BSApplication app) {
        super();
        this.app = app;
    }

    public StartupTaskThread(BSApplication app, StartupTaskThread accessMarker) {
        this(app);
    }

    @Override
    public void run() {
        super.run();
        FileMigrationUtil.copyTestRawToFile(BSApplication.appContext);
    }
}
