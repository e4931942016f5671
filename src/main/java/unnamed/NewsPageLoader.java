/*
 * Load-more request: records requestId as pendingArg1, then asks NewsMoreListProvider for the
 * category's page starting from the given id.
 */
package unnamed;

import android.content.Context;

public class NewsPageLoader extends BaseLoader {

	public NewsPageLoader(Context context, HandlerHost host, int what) {
		super(context, host, what);
	}

	public void load(int requestId, String categoryId, String newstId) {
		pendingArg1 = requestId;
		new NewsMoreListProvider(context, this).loadMoreList(startMsg, categoryId, newstId);
	}
}
