/*
 * Loader that picks an AppResourceTask request by its argument list: keyword search, catalog app
 * list, plain paged app list, or the catalog itself. Each request is tagged with startMsg.
 */
package unnamed;

import android.content.Context;

/**
 * 装载数据 根据传递不同的参数，加载不同的内容。
 */
public class MultiParamLoader extends BaseLoader {

    public MultiParamLoader(Context context, HandlerHost handler, int startMsg, int type) {
        super(context, handler, startMsg);
        // The type goes into arg1 of only the first result message, since BaseLoader resets
        // pendingArg1 after one use.
        pendingArg1 = type;
        
    }

    public void load(String keyword, int sort, int pageIndex, int screen) {
        new AppResourceTask(context, this).requestSearch(keyword, sort, pageIndex, screen, startMsg);
    }

    public void load(int catalogId, int pageIndex, int screen) {
        new AppResourceTask(context, this).requestCatalogAppList(catalogId, pageIndex, screen, startMsg);
    }

    public void load(int pageIndex, int screen) {
        new AppResourceTask(context, this).requestAppList(pageIndex, screen, startMsg);
    }

    public void load() {
        new AppResourceTask(context, this).requestCatalog(startMsg);
    }
    public void loadDefault() {
        new AppResourceTask(context, this).requestCatalog(startMsg);
    }
}
