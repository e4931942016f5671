/*
 * Loader whose load hands a click list to a new AppClickStatsTask upload under startMsg; results
 * return as BaseLoader handler messages.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * 装载过程中的传递数据的是 ArrayList
 */
public class ArrayListLoader extends BaseLoader {

	public ArrayListLoader(Context context, HandlerHost handler, int startMsg) {
		super(context, handler, startMsg);
	}

	public void load(ArrayList clickData) {
		new AppClickStatsTask(context, this).uploadClickStats(startMsg, clickData);
	}


}
