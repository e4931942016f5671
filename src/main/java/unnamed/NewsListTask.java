/*
 * Stores the caller's tag in pendingArg1, then starts a NewsListProvider list request with itself
 * as callback and startMsg as what.
 */
package unnamed;

import android.content.Context;

public class NewsListTask extends BaseLoader {

	public NewsListTask(Context context, HandlerHost handler, int what) {
		super(context, handler, what);
	}

	public void loadList(int tag, String category, String ts) {
		pendingArg1 = tag;
		NewsListProvider provider = new NewsListProvider(context, this);
		provider.loadList(startMsg, category, ts);
	}
}
