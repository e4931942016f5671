/*
 * Stores the caller's tag in pendingArg1, then starts a NewsContentProvider detail request with
 * itself as callback and startMsg as what.
 */
package unnamed;

import android.content.Context;

public class NewsContentTask extends BaseLoader {

	public NewsContentTask(Context context, HandlerHost handler, int what) {
		super(context, handler, what);
	}

	public void loadDetail(int tag, String nid) {
		pendingArg1 = tag;
		NewsContentProvider provider = new NewsContentProvider(context, this);
		provider.loadDetail(startMsg, nid);
	}
}
