/*
 * Observer that copies download events into the AppResource it was built with; only progress and
 * file length are recorded, and every other event is a no-op.
 */
package unnamed;

import com.jalvaza.store.model.AppResource;

class DownloadCallback implements DownloadObserver {
    final Downloader downloader;
    private final AppResource resource;

    DownloadCallback(Downloader downloader2, AppResource resource2) {
        downloader = downloader2;
        resource = resource2;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
        // Progress goes into the resource's update state, not its status.
        this.resource.setUpdateState(progress);
    }

    @Override
    public void onComplete(AppResource resource2) {
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onLength(int fileSize) {
        this.resource.setAppStatus(fileSize);
    }

    @Override
    public void onRetry(int retryNumber) {
    }
}
