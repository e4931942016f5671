package unnamed;

import com.jalvaza.store.model.AppResource;

/**
 * Callbacks of one download (DownloadTask through TaskHandler, AppDownloader through its
 * handler), delivered on the main thread.
 */
public interface DownloadObserver {

	public void onStart();

	public void onProgress(int progress);

	public void onComplete(AppResource resource);

	public void onError(String error);

	/** The download's status changed to state. */
	public void onLength(int state);

	/** The file size became known. */
	public void onRetry(int fileSize);
}
