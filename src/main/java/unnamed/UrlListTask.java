/*
 * Stores the page as the pending argument and starts a URL list load, with this task as the
 * loader's callback.
 */
package unnamed;

import android.content.Context;

public class UrlListTask extends BaseLoader {

	public UrlListTask(Context context, HandlerHost handler, int what) {
		super(context, handler, what);
	}
	
	public void setPage(int page) {
		this.pendingArg1 = page;
		UrlListLoader loader = new UrlListLoader(context, this);
		loader.loadUrlList(startMsg);
	}
}
