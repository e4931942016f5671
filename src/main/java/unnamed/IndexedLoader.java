/*
 * Loader that stores the index in pendingArg1 before starting the update request, so BaseLoader
 * puts it in arg1 of the next result message.
 */
package unnamed;

import android.content.Context;

/**
 * 装载的参数，使用Index方式，不是用传递参数方式。设置index的大小。
 */
public class IndexedLoader extends BaseLoader {

    public IndexedLoader(Context context, HandlerHost handler, int startMsg) {
        super(context, handler, startMsg);
    }

    public void setIndexAndLoad(int index) {
        pendingArg1 = index;
        new CheckUpdateHandler(context, this).requestUpdate(startMsg);
    }

}
