/*
 * Receives callbacks for one download and mirrors them onto its AppResource. It pauses the task on
 * error and cancels it on completion through ResourceDownloader. When the status reported through
 * onLength is 5, it starts the post-download work: it loads data for the resource, launches the
 * package installer for a non-empty APK in the download directory or deletes an empty one, and
 * removes the package from the shared pending and history collections.
 */
package unnamed;

import android.content.Intent;

import com.jalvaza.store.model.AppResource;

import java.io.File;

class DownloadListener implements DownloadObserver
{
    final ResourceDownloader downloader;
    private final AppResource resource;

    DownloadListener(ResourceDownloader paramResourceDownloader, AppResource paramAppResource)
    {
        this.downloader = paramResourceDownloader;
        this.resource = paramAppResource;
    }

    @Override
    public void onStart()
    {
        ToastUtil.showShortToast(this.downloader.context, this.resource.appName + "下载失败");
    }

    @Override
    public void onProgress(int paramInt)
    {
        this.resource.setUpdateState(paramInt);
    }

    @Override
    public void onComplete(AppResource ar)
    {
        PlaceholderChecks.checkPermission("dev_a", Thread.currentThread().getName() + " Next");
        // Passing status 5 to cancelTask removes the resource from every shared list, stops its
        // task with that status and wakes the queue to fill the freed slot.
        this.downloader.cancelTask(ar,5);
    }

    @Override
    public void onError(String paramString)
    {
        // The error is shown to the user, and the task moves to the paused list, which also frees
        // a running slot for another download.
        ToastUtil.showLongToast(this.downloader.context, paramString);
        this.downloader.pauseTask(this.resource);
    }

    @Override
    public void onLength(int paramInt)
    {
        this.resource.setAppStatus(paramInt);
        // 5 is the same status onComplete passes. It triggers cleanup and the installer.
        if (this.resource.appStatus == 5)
        {
            this.resource.clearListeners();
            this.downloader.deleteResourceFiles(this.resource);
            StringPairLoader localStringPairLoader = new StringPairLoader(this.downloader.context, this.downloader.listener, 7);
            localStringPairLoader.load(this.resource.appResourceId, this.resource.appPackName);
            try
            {
                // The installer is expected at <download dir>/<package name>.apk; a zero-length
                // file is deleted instead of being installed.
                File localFile = new File(StorageUtil.getDownloadDir() + "/" + this.resource.appPackName  + ".apk");
                PlaceholderChecks.checkPermission("dev_b", "filepath =  " + localFile.getAbsolutePath());
                if ((localFile.exists()) && (localFile.length() > 0L))
                {
                    Intent localIntent = AppPackageUtil.createInstallIntent(localFile);
                    // The downloader's context is only a Context, so the new-task flag is needed
                    // to start the installer activity.
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.downloader.context.startActivity(localIntent);
                }
                else if ((localFile.exists()) && (localFile.length() == 0L))
                {
                    localFile.delete();
                }
                // The pending set is keyed by the hash code of the package name, not by the name
                // itself.
                if (SharedLists.pendingSet.contains(this.resource.appPackName.hashCode()))
                {
                     (SharedLists.pendingSet).remove(this.resource.appPackName.hashCode());
                }
                if ((SharedLists.historyList).contains(this.resource))
                    (SharedLists.historyList).remove(this.resource);
            }
            catch (Exception localException)
            {
                // Any failure here is rethrown unchecked, so it propagates to whichever thread
                // delivered onLength.
                throw new RuntimeException(localException);
            }
        }
    }

    @Override
    public void onRetry(int paramInt)
    {
        // The value passed to onRetry is stored as the resource's maximum file size.
        this.resource.setFileMaxSize(paramInt);
    }
}
