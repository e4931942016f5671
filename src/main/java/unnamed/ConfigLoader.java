/*
 * Loader whose load sends the current AppPackageUtil.appResources through a new AppUpdateTask
 * under startMsg; results come back as BaseLoader handler messages.
 */
package unnamed;

import android.content.Context;

public class ConfigLoader extends BaseLoader {
    private int mode = 0;

    public ConfigLoader(Context context, HandlerHost handler, int startMsg, int mode) {
        super(context, handler, startMsg);
        this.mode = mode;
    }

    public void load() {
        new AppUpdateTask(context, this).sendUpdateList(startMsg, AppPackageUtil.appResources);
    }

}
