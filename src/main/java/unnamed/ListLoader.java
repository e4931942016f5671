/*
 * Loader with two entry points into AutoClassifyTask. Load with an int requests classification of
 * that type, and load with a list submits the items; both tag results with startMsg.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * 装载数据的传递，使用list传递
 */
public class ListLoader extends BaseLoader {

    public ListLoader(Context context, HandlerHost handler, int startMsg) {
        super(context, handler, startMsg);
    }

    public void load(int loadType) {
        new AutoClassifyTask(context, this).requestAutoClassify(startMsg, loadType);
    }

    public void load(ArrayList items) {
        new AutoClassifyTask(context, this).submitClassifyData(startMsg, items);
    }
}
