package unnamed;

import com.jalvaza.store.url.Url_NavigateActivity;

public class RefreshThread extends Thread {
	
	final Url_NavigateActivity activity;

	public RefreshThread(Url_NavigateActivity url_NavigateActivity) {
		this.activity = url_NavigateActivity;
	}

	/**
	 * When started, saveNavigateData runs on this thread instead of the UI thread.
	 */
	@Override
	public void run() {
		super.run();

		// 刷新数据
		activity.saveNavigateData();
	}
}
