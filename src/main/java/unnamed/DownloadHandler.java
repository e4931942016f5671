/*
 * Handler that runs one queue-processing pass on the looper thread it was created on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 主要功能是调用ResourceDownloader里的processQueue()方法
 */
class DownloadHandler extends Handler
{
    final ResourceDownloader downloader;

    DownloadHandler(ResourceDownloader paramResourceDownloader)
    {
        this.downloader = paramResourceDownloader;
    }
    /**
     * 这个方法主要作用就是调用前面的 processQueue 方法
     */
    @Override
    public void handleMessage(Message msg)
    {
        // The message's what value and contents are ignored, so any posted message triggers one
        // processQueue pass.
        this.downloader.processQueue();
    }
}
