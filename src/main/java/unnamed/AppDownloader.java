/*
 * Downloads an APK for one app, shows its progress in a status-bar notification and copies the
 * finished file into a folder chosen by type. startDownload must run first. It calls
 * prepareDownload, which sets the static notificationManager, the notification and tempFile that
 * onDownloadFailed and finishDownload rely on, then starts an AppDownloadThread on urlWithParams.
 * An app name in SharedLists.listItems marks a running download: startDownload adds it and
 * onDownloadFailed removes it. appType is also the notification id, and the values 9 and 11 pick
 * fixed names and folders.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.jalvaza.store.R;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class AppDownloader {

	public URL url;
	private String subDir;
	int fileSize = 0;
	private Thread downloadThread = null;
	private boolean stopped = false;
	private File tempDir = null;
	public File tempFile = null;
	File apkFile = null;
	Notification notification = null;
	/**
	 * Static, so every instance shares the manager assigned by the most recent prepareDownload.
	 */
	public static NotificationManager notificationManager;
	private PendingIntent pendingIntent = null;
	private static Intent launchIntent = null;
	private AppDownloadThread downloadTask = null;
	private String tip = "";
	/**
	 * Receives the messages posted by sendMessage and onDownloadFailed, on the Looper of the
	 * thread that built this object.
	 */
	public Handler handler = new AppDownloadHandler(this);
	int appType;
	int progress;
	private String urlWithParams;
	Context context;
	String appName;

	DownloadObserver listener;

	/**
	 * Builds urlWithParams by appending the channel and version query, so a.apk becomes
	 * a.apk?channelId=C&version=V for channelId C and version V. resId is kept as the app name.
	 */
	public AppDownloader(int appType, int progress, String urlString,
                         String resId, Context context, DownloadObserver listener) {
		super();
		
		StringBuffer buff = new StringBuffer();
		buff.append("channelId=");
		buff.append(ScreenInfo.channelId);
		buff.append("&");
		buff.append("version=");
		buff.append(ScreenInfo.version);
		String params = buff.toString();
		
		this.appType = appType;
		this.progress = progress;
		urlWithParams = urlString;
		urlWithParams += "?"+params;

		
		this.context = context;
		appName = resId;
		this.listener = listener;

	}

	/**
	 * Builds the URL the same way as the other constructor, but listener stays null.
	 */
	public AppDownloader(int appType, int progress, String urlString,
			String resId, Context context) {
		super();
		StringBuffer buff = new StringBuffer();
		buff.append("channelId=");
		buff.append(ScreenInfo.channelId);
		buff.append("&");
		buff.append("version=");
		buff.append(ScreenInfo.version);
		String params = buff.toString();
		
		this.appType = appType;
		this.progress = progress;
		urlWithParams = urlString;
		urlWithParams += "?"+params;
		
		this.context = context;
		appName = resId;

	}

	void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// The new-task flag lets the activity start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void sendMessage(int state, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = state;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Needs prepareDownload to have built the notification. It reuses id appType so the failure
	 * replaces the progress entry, and it makes that entry cancel on tap. It posts message 5 with
	 * the reason one second later and drops the name from the active list.
	 */
	public void onDownloadFailed(String message) {

		stopped = true;
		notification.icon = R.drawable.app_icon;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, appName, "下载失败",
				pendingIntent);

		notificationManager.notify(appType, notification);
		Message msg = handler.obtainMessage();
		msg.what = 5;
		msg.obj = message;
		handler.sendMessageDelayed(msg, 1000l);

		SharedLists.listItems.remove(appName);

	}

	public void prepareDownload() throws Exception {
		try {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Types 9 and 11 replace appName, which also renames the temp and final .apk files.
			if (appType == 9) {
				appName = "应用中心";
				tip = "海量资源下载尽在应用中心.";
			} else if (appType == 11) {
				appName = "3G精灵";
				tip = "";
			} else {
				tip = "";
			}
			subDir = "/jalvaza_download/3GNavigate/temp/";
			tempDir = new File(Environment.getExternalStorageDirectory(),
					subDir);

			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}

			String tempName = appName + ".apk";

			tempFile = new File(tempDir.getPath(), tempName);
			// Rejects names that resolve outside the temp folder, such as one containing ../. The
			// IOException surfaces as the generic exception below.
			if (!isInside(tempDir, tempFile)) {
				throw new IOException(tempName);
			}
			if (!tempFile.exists()) {
				tempFile.createNewFile();
			}
			long when = System.currentTimeMillis();
			Notification temp;
			temp = new Notification(R.drawable.app_icon_middle, "开始下载", when);
			notification = new Notification(R.drawable.app_icon_middle, "开始下载",
					when);
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			RemoteViews contentView = new RemoteViews(context.getPackageName(),
					R.layout.uptade);
			contentView.setTextViewText(R.id.fileName, appName);

			if (tip != null && !tip.equals("")) {

				contentView.setTextViewText(R.id.textView1, tip);

			} else {
				contentView.setViewVisibility(R.id.textView1, View.GONE);
			}

			notification.contentView = contentView;
			notification.contentView.setProgressBar(R.id.downloadUpdate, 100,
					0, false);
			launchIntent = new Intent();
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// Request code appType gives each type its own pending intent.
			pendingIntent = PendingIntent.getActivity(context, appType,
					launchIntent, 0);

			notification.contentIntent = pendingIntent;

			notificationManager.notify(appType, notification);
		} catch (Exception e) {
			// Any failure above, the path check included, reaches the caller only as this fixed
			// message.
			throw new Exception("URL非法");
		}
	}

	/**
	 * 更改下载进度
	 * 
	 * @param downloadSize
	 */
	public void setProgress(int downloadSize) {
		progress = downloadSize;
		/* 下载进度 */

	}

	/**
	 * Synchronized so that two calls on one object cannot prepare and start threads at the same
	 * time. If preparation fails, it returns without starting a thread or marking the name active.
	 */
	public void startDownload() {
		synchronized (this) {
			try {
				prepareDownload();
			} catch (Exception e) {
				return;
			}
			if (appType == 9) {
				AppConstants.launchCount = 2;
			} else if (appType == 11) {
				AppConstants.exitCount = 2;
			}
			stopped = false;
			downloadTask = new AppDownloadThread(this, handler, urlWithParams);
			downloadTask.start();
			SharedLists.listItems.add(appName);

		}

	}

	/**
	 * Copies tempFile into a folder chosen by appType, then posts message 7. A failed path check
	 * or copy reports failure instead. It returns stopped, which is true on every path.
	 */
	public boolean finishDownload() {
		stopped = true;
		if (appType == 9) {
			subDir = "/jalvaza_download/3GNavigate/app_store/";
		} else if ((appType == 11)) {
			subDir = "/jalvaza_download/3GNavigate/apk_updage/";
		} else {
			subDir = "/jalvaza_download/3GNavigate/app_update/";
		}
		File file = new File(Environment.getExternalStorageDirectory(), subDir);

		if (!file.exists()) {
			file.mkdirs();
		}
		String apkfileName = appName + ".apk";
		apkFile = new File(file.getPath(), apkfileName);
		try {
			if (!isInside(file, apkFile)) {
				onDownloadFailed("下载失败");
				return stopped;
			}
			if (!apkFile.exists()) {
				apkFile.createNewFile();
			}

			FileUtil.copyFile(tempFile, apkFile);
		} catch (IOException e) {
			onDownloadFailed("下载失败");
			return stopped;
		}
		sendMessage(7, null);
		return stopped;
	}

	

	/**
	 * Compares canonical paths with a trailing separator. For dir /a/temp, the file /a/temp/x.apk
	 * passes, while /a/tempx/y.apk and /a/temp itself fail.
	 */
	private static boolean isInside(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		return file.getCanonicalPath().startsWith(base + File.separator);
	}

	public String getUrl() {
		return urlWithParams;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Prepares a Looper so the toast can show from a thread that has none. Looper.prepare throws
	 * if the thread already has one, and Looper.loop then blocks this thread until the looper
	 * quits.
	 */
	public void onSdCardFull() {
		Looper.prepare();
		ToastUtil.showLongToast(context, "SD卡空间不足请整理后再下载");
		onDownloadFailed("SD卡已满");
		Looper.loop();

	}

}
