/*
 * Entry point that starts a download for an AppResource by building an AppDownloader wired to a
 * DownloadCallback, so progress and length updates flow back into the same resource.
 */
package unnamed;

import android.content.Context;

import com.jalvaza.store.model.AppResource;

/**
 * 下载程序入口类
 */
public class Downloader {

    private Context mContext;

    public Downloader(Context context) {
        mContext = context;
    }

    public void startDownload(AppResource resource) {
        // Any exception thrown while setting up or starting is printed and swallowed, so callers
        // never see it.
        try {
            download(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void download(AppResource resource) {
        // The package name's hash is the download id, so equal package names share one id.
        AppDownloader downloader = new AppDownloader(resource.appPackName.hashCode(), 0, resource.appDownloadUrl, resource.appName, mContext, new DownloadCallback(this, resource));
        downloader.startDownload();
    }
}
