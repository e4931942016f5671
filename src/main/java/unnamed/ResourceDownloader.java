/*
 * Runs the app download queue over four shared collections in SharedLists: taskQueue holds waiting
 * resources, nameList running ones, urlList paused ones and itemList those already recorded.
 * enqueue, pauseTask, cancelTask and deleteTask move a resource between these collections and then
 * post an empty message to downloadHandler. That message runs processQueue, which starts waiting
 * tasks until two are running. pauseAll and suspendAll empty both the running and waiting lists
 * into the paused list, and persistAll saves that list. A resource needs a DownloadTask from
 * createTask, which startDownload provides, before any method touches resourceTask.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.jalvaza.store.model.AppResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceDownloader extends BaseLoader {
	/**
	 * Upper bound on entries in nameList that processQueue allows; with one running and three
	 * waiting, one more is started and the other two keep waiting.
	 */
	private int maxConcurrent = 2;
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the downloader, and every posted processQueue runs there.
	 */
	public Handler downloadHandler = new DownloadHandler(this);
	HandlerHost listener = null;

	private SQLiteDatabase database;

	public ResourceDownloader(Context context, final HandlerHost listener, int what) {
		super(context, listener, what);
		this.listener=listener;
		AppDataCache downloadDao = AppDataCache.getInstance(context);
		database = downloadDao.getDatabase(0);
	}

	/**
	 * Synchronized because it is reached both from downloadHandler and directly from resumeTask. A
	 * task that throws on start is cancelled with status 0, and the user is told the download
	 * failed.
	 */
	final void processQueue() {
		AppResource appResource = null;

		synchronized (this) {
			while (SharedLists.nameList.size() < maxConcurrent
					&& (appResource = (AppResource) (SharedLists.taskQueue).poll()) != null) {
				DownloadTask downloadTask = appResource.resourceTask;
				if (downloadTask == null) {
					break;
				}
				try {
					downloadTask.start();
				} catch (Exception e) {
					cancelTask(appResource, 0);
					ToastUtil.showLongToast(this.context, "下载失败");
					e.printStackTrace();
				}
				if (!SharedLists.nameList.contains(appResource)) {
					SharedLists.nameList.add(appResource);
				}
			}

			return;
		}
	}

	/**
	 * Pauses every running task and moves it to the paused list, then marks every waiting resource
	 * with status 4 and moves it there too; both source collections end up empty.
	 */
	public void pauseAll() {
		Iterator localIterator1 = (SharedLists.nameList).iterator();

		while (true) {
			if (!localIterator1.hasNext()) {
				(SharedLists.nameList).clear();

				Iterator localIterator2 = (SharedLists.taskQueue).iterator();

				while (true) {
					if (!localIterator2.hasNext()) {

						(SharedLists.taskQueue).clear();
						return;
					}
					AppResource localAppResource2 = (AppResource) localIterator2.next();
					localAppResource2.setAppStatus(4);
					SharedLists.urlList.add(localAppResource2);
				}
			}
			AppResource localAppResource1 = (AppResource) localIterator1.next();
			localAppResource1.resourceTask.pause();
			SharedLists.urlList.add(localAppResource1);
		}

	}

	/**
	 * Removes the resource from every shared collection before stopping its task with the given
	 * status. If the resource was running, pauseTask first moves it to the paused list, and the
	 * paused-list check below takes it out again. The final message lets processQueue fill the
	 * freed slot.
	 */
	public void cancelTask(AppResource appResource, int status) {

		if ((SharedLists.itemList).contains(appResource)) {
			(SharedLists.itemList).remove(appResource);
		}

		// 正在下载的内容
		if ((SharedLists.nameList).contains(appResource)) {
			pauseTask(appResource);
			(SharedLists.nameList).remove(appResource);
		}

		// 已暂停的任务
		if ((SharedLists.urlList).contains(appResource)) {
			(SharedLists.urlList).remove(appResource);
		}

		// 等待队列
		if ((SharedLists.taskQueue).contains(appResource)) {
			(SharedLists.taskQueue).remove(appResource);
		}
		appResource.resourceTask.stopAndNotify(status);
		downloadHandler.sendEmptyMessage(0);
	}

	
	/**
	 * Returns true only when storage is mounted and the task was created and queued. Otherwise the
	 * user sees a toast and false is returned, including when createTask or enqueue throws.
	 */
	public boolean startDownload(AppResource resource) {
		
		try {
			if (!StorageUtil.isSdCardMounted()) {
				ToastUtil.showShortToast(this.context, "请检查SD卡状态！");
			} else {
				createTask(resource);
				resource.isDownloading = false;
				enqueue(resource);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast(this.context, e.getMessage());
		}
		return false;
	}


	/**
	 * Works like pauseAll but suspends running tasks and leaves waiting ones unmarked. Afterwards
	 * it sets status 2 on everything in the paused list, including entries that were paused
	 * earlier.
	 */
	public void suspendAll() {
		Iterator localIterator1 = (SharedLists.nameList).iterator();
		while (true) {
			if (!localIterator1.hasNext()) {
				(SharedLists.nameList).clear();
				Iterator localIterator2 = (SharedLists.taskQueue).iterator();
				while (true) {
					if (!localIterator2.hasNext()) {
						(SharedLists.taskQueue).clear();
						Iterator localIterator3 = (SharedLists.urlList).iterator();
						while (true) {
							if (!localIterator3.hasNext())
								return;
							((AppResource) localIterator3.next()).setAppStatus(2);
						}
					}
					AppResource localAppResource3 = (AppResource) localIterator2
							.next();
					SharedLists.urlList.add(localAppResource3);
				}
			}
			AppResource localAppResource2 = (AppResource) localIterator1.next();
			localAppResource2.resourceTask.suspend();
			SharedLists.urlList.add(localAppResource2);
		}
	}

	/**
	 * Replaces any previous task on the resource; the listener built here routes the task's
	 * callbacks back to this downloader.
	 */
	public void createTask(AppResource appResource) {

		DownloadTask downloadTask = new DownloadTask(
				new DownloadListener(this, appResource), this,
				this.context, appResource, StorageUtil.getDownloadDir(), appResource.appName,appResource.appDownloadUrl);
		appResource.resourceTask = downloadTask;
	}

	/**
	 * Null is ignored. A resource not yet in itemList is added to the waiting queue once and
	 * persisted. In both branches the handler is posted to, so processQueue can start the resource
	 * if a slot is free.
	 */
	public void enqueue(AppResource appResource) {

		if (appResource != null) {
			if (!(SharedLists.itemList).contains(appResource)) {
				if (!(SharedLists.taskQueue).contains(appResource)) {
					(SharedLists.taskQueue).add(appResource);
				}
				StorageUtil.persistResource(context, SharedLists.itemList, appResource);
				downloadHandler.sendEmptyMessage(0);
			} else {
				downloadHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * The handler is posted to only when the resource newly lands in the paused list, so pausing
	 * an already-paused resource does not re-run the queue.
	 */
	public void pauseTask(AppResource appResource) {

		// 暂停任务
		appResource.resourceTask.pause();
		(SharedLists.nameList).remove(appResource);
		if ((SharedLists.taskQueue).contains(appResource)) {
			(SharedLists.taskQueue).remove(appResource);
		}
		if (!(SharedLists.urlList).contains(appResource)) {
			(SharedLists.urlList).add(appResource);
			downloadHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Everything running or waiting is paused first, so the saved paused list covers all
	 * unfinished downloads.
	 */
	public void persistAll() {
		this.pauseAll();
		ClickStatisticsStore statisticsStore = new ClickStatisticsStore(context);
		statisticsStore.saveItemsLimited(SharedLists.urlList,4);
	}

	/**
	 * Processing runs immediately on the calling thread, but only when the resource was not
	 * already waiting.
	 */
	public void resumeTask(AppResource appResource) {
		// 继续
		(SharedLists.urlList).remove(appResource);
		appResource.resourceTask.markIdle();
		if (!(SharedLists.taskQueue).contains(appResource)) {
			(SharedLists.taskQueue).add(appResource);
			processQueue();
		}
	}

	/**
	 * Wraps the resource in a one-element list and passes it to ClickStatisticsStore.saveItems;
	 * null does nothing.
	 */
	public void deleteResourceFiles(AppResource paramAppResource) {
		if (paramAppResource != null) {
			ArrayList<AppResource> list = new ArrayList<AppResource>();
			list.add(paramAppResource);
			ClickStatisticsStore store = new ClickStatisticsStore(context);
			store.saveItems((List)list);
		}
	}

	/**
	 * A resource already recorded in itemList is moved from paused back to waiting. startDownload
	 * then builds a fresh task and enqueues it, which for a recorded resource only posts to the
	 * handler.
	 */
	public void retryTask(AppResource appResource) {

		if ((SharedLists.itemList).contains(appResource)) {
			if ((SharedLists.urlList).contains(appResource)) {
				(SharedLists.urlList).remove(appResource);
			}
			if (!(SharedLists.taskQueue).contains(appResource)) {
				(SharedLists.taskQueue).add(appResource);
			}
		}
		startDownload(appResource);
	}

	/**
	 * Does the same list cleanup as cancelTask, but instead of stopping the task it deletes the
	 * resource's stored download record by appResourceId.
	 */
	public void deleteTask(AppResource appResource) {

		if ((SharedLists.itemList).contains(appResource)) {
			(SharedLists.itemList).remove(appResource);
		}

		if ((SharedLists.nameList).contains(appResource)) {
			pauseTask(appResource);
			(SharedLists.nameList).remove(appResource);
		}

		if ((SharedLists.urlList).contains(appResource)) {
			(SharedLists.urlList).remove(appResource);
		}

		if ((SharedLists.taskQueue).contains(appResource)) {
			(SharedLists.taskQueue).remove(appResource);
		}
		AppDataCache downloadDao = AppDataCache.getInstance(context);
		downloadDao.deleteDownloadRecord(database, appResource.appResourceId);
		downloadHandler.sendEmptyMessage(0);
	}
}
