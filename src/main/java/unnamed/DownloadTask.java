/*
 * Runs one resource download. The constructor builds the request URL and posts an initial state.
 * start() restores saved offsets and launches DownloadThread workers, and pause, suspend or
 * saveProgress write each worker's offset back to the database so a later start can resume.
 * sendStateMessage posts to progressHandler: what 2 carries a state value, 3 a progress value and
 * 6 an error text. Notification messages go to uiHandler. finishDownload copies the temp file to
 * the save directory, deletes the database record and marks the resource finished, which turns its
 * status-bar entry into a completed one.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.hall.Game_DownLoadActivity;
import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class DownloadTask {
    public static String userAgent = null;
    /**
     * Target of every sendStateMessage; notification messages are obtained from it but sent to
     * uiHandler, which then becomes their target.
     */
    public Handler progressHandler = new TaskHandler(this);
    /**
     * Per-thread resume offsets: loaded from the database in launchThreads, passed to each
     * DownloadThread, and saved back by pause, suspend and saveProgress.
     */
    public int[] threadProgress;
    /**
     * Written by setThreadProgress and summed by getTotalProgress.
     */
    private int[] threadTotal;
    /**
     * Each slot is set true just before its thread is created.
     */
    public boolean[] threadDone;
    private Handler uiHandler;
    private int downloadedBytes = 0;
    private String tempFileName;
    private File tempFile;
    private File tempDir;
    private String resourceId;
    private AppDataCache databaseHelper;
    private SQLiteDatabase readDb;
    private SQLiteDatabase writeDb;
    /**
     * Static, so all tasks share the manager assigned by the most recent constructor.
     */
    public static NotificationManager notificationManager;

    public long startTime;

    public int totalProgress;

    /**
     * Set false by start and true by the stop paths and finishDownload, which returns it.
     */
    boolean paused;

    public String filePath = "";
    public ResourceDownloader taskListener;

    public URL remoteUrl;
    public DownloadObserver observer;
    public AppResource resource;
    public String requestUrl;
    public String saveDir;

    /**
     * Taken from the resource's appUpdateState at construction; getTotalProgress falls back to it,
     * and prepareTempFile checks it before resetting offsets.
     */
    public int initialBytes;
    public Context context;
    /**
     * Sizes threads and the three per-thread arrays, so with 1 every per-thread loop runs once.
     */
    private int THREAD_COUNT = 1;//数目

    DownloadThread[] threads;

    /**
     * 构造器初始化参数
     */
    public DownloadTask(DownloadObserver observer,
                        ResourceDownloader taskListener, Context context,
                        Object resource, String saveDir, String url, String downloadBase) {
        // Field initializers run first, so progressHandler already exists; uiHandler must be
        // created before sendProgressMessage uses it at the end of the try block.
        uiHandler = new CallbackHandler(this);
        remoteUrl = null;
        threads = new DownloadThread[THREAD_COUNT];
        threadProgress = new int[THREAD_COUNT];
        threadTotal = new int[THREAD_COUNT];
        threadDone = new boolean[THREAD_COUNT];
        paused = false;
        try {
            // Without an SD card the constructor throws before any field below is set.
            if (!StorageUtil.isSdCardAvailable()) {
                throw new Exception("SD卡未存在");
            }
            String params = "channelId="
                    + ScreenInfo.channelId
                    + "&version=" + ScreenInfo.version;
            this.taskListener = taskListener;
            this.context = context;
            this.resource = (AppResource) resource;
            initialBytes = ((AppResource) resource).appUpdateState;
            this.observer = observer;
            this.saveDir = saveDir;
            // Uses '?' when the base has no query yet and '&' otherwise; for example a base ending
            // in "?id=7" becomes "?id=7&channelId=...&version=...".
            this.requestUrl = downloadBase
                    + (downloadBase.indexOf('?') < 0 ? "?" : "&") + params;
            this.databaseHelper = AppDataCache.getInstance(context);
            resourceId = ((AppResource) resource).appPackName;
            this.readDb = AppDataCache.getInstance(context).getDatabase(1);
            this.writeDb = AppDataCache.getInstance(context).getDatabase(0);
            // Posts state 1, the same value markIdle posts.
            sendStateMessage(2, 1);
            this.notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            sendProgressMessage(((AppResource) resource));
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original Throwable, checked ones included, unwrapped; the
            // return type only lets this compile as a throw statement.
            throw DownloadTask.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * 更新状态栏
     */
    private void updateNotification(Message msg) {
        // A negative percentage posts no notification.
        if (msg.arg1 < 0)
            return;
        AppResource r = (AppResource) msg.obj;
        Intent intent = null;
        PendingIntent contentIntent = null;
        int value = msg.arg1;
        // 99 or more counts as complete, so arg1 99 already shows the finished layout and makes
        // the entry cancel on tap.
        if (msg.arg1 >= 99)
            value = 100;
        // Tap target: the install intent when the finished apk exists under the save path;
        // otherwise the game download screen for progressPercent 3, else the main activity with
        // jump2management set to 1.
        if (r.appStatus == 5 || value == 100) {
            File fi;
            try {
                fi = new File(
                        StorageUtil.getSavePath()
                                + "/" + r.appPackName + ".apk");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (fi.exists()) {
                intent = AppPackageUtil.createInstallIntent(fi);
            } else {
                if (r.progressPercent == 3) {
                    intent = createGameIntent();
                } else {
                    intent = new Intent(context, App_SpiritMainActivity.class).putExtra("jump2management", 1);
                }
            }
        } else {
            if (r.progressPercent == 3) {
                intent = createGameIntent();
            } else {
                intent = new Intent(context, App_SpiritMainActivity.class).putExtra("jump2management", 1);
            }
        }
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent for the same intent and request code
        // 0 take the new extras.
        contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification n = new Notification();
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.uptade);
        n.icon = R.drawable.app_icon_middle;
        remoteView.setTextViewText(R.id.fileName, r.appName);
        if (r.appStatus == 5 || value == 100) {
            remoteView.setViewVisibility(R.id.textView1, View.VISIBLE);
            remoteView.setTextViewText(R.id.textView1, context.getString(R.string.down_download_finish));
            remoteView.setViewVisibility(R.id.downloadUpdate, View.INVISIBLE);
            remoteView.setViewVisibility(R.id.rate, View.INVISIBLE);
        } else {
            remoteView.setProgressBar(R.id.downloadUpdate, 100, value, false);
            remoteView.setTextViewText(R.id.rate, value + "%");
            remoteView.setViewVisibility(R.id.textView1, View.INVISIBLE);
        }
        n.contentView = remoteView;
        n.tickerText = r.appName;
        n.contentIntent = contentIntent;
        n.when = 0;
        if (r.appStatus == 5 || value == 100)
            n.flags = Notification.FLAG_AUTO_CANCEL;
        // The id is the package name's hashCode, the same id cancelNotification uses, so each
        // update replaces this resource's single entry.
        notificationManager.notify(r.appPackName.hashCode(), n);
    }

    /**
     * Static bridge that lets other classes in the package reach this private method; the next two
     * do the same.
     */
    static void updateNotificationFor(DownloadTask task, Message message) {
        task.updateNotification(message);
    }

    static void sendProgressMessageFor(DownloadTask task, AppResource resource) {
        task.sendProgressMessage(resource);
    }

    static void cancelNotificationFor(DownloadTask task, Message message) {
        task.cancelNotification(message);
    }

    private Intent createGameIntent() {
        return new Intent(context, Game_DownLoadActivity.class);
    }

    // 返回下载总进度
    public int getDownloadedBytes() {
        return downloadedBytes;
    }

    /**
     * Replaces requestUrl with the given URL, then ensures the temp directory, the temp file
     * <resourceId>.apk and the save directory exist. When the temp file must be created while
     * initialBytes is non-zero, the per-thread offsets are reset to 0, because there is no data in
     * a new empty file to resume from. createNewFile may throw IOException to the caller.
     */
    public File prepareTempFile(String url2) throws IOException {
        this.requestUrl = url2;
        tempDir = new File(Environment.getExternalStorageDirectory(),
                "/jalvaza_download/3GNavigate/temp/");
        if (!tempDir.exists())
            tempDir.mkdirs();
        tempFileName = resourceId + ".apk";
        this.tempFile = new File(tempDir, tempFileName);
        if (!this.tempFile.exists()) {
            if (initialBytes != 0) {
                for (int i = 0; i < THREAD_COUNT; i++) {
                    threadProgress[i] = 0;
                }
            }
            this.tempFile.createNewFile();
        }
        File dir = new File(saveDir);
        if (!dir.exists())
            dir.mkdirs();
        return this.tempFile;
    }

    public synchronized void setDownloadedBytes(int i) {
        this.downloadedBytes = i;
    }

    /**
     * Writes threadTotal[index], the array getTotalProgress sums; threadProgress is left
     * unchanged.
     */
    public void setThreadProgress(int index, int value) {
        this.threadTotal[index] = value;
    }

    /**
     * Takes a message from progressHandler's pool and sends it back to that same handler, so it is
     * handled on that handler's thread.
     */
    public void sendStateMessage(int what, Object obj) {
        Message message = progressHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        progressHandler.sendMessage(message);
    }

    public int getTotalProgress() {
        int total = 0;
        for (int i = 0; i < threadTotal.length; i++) {
            total += threadTotal[i];
        }
        // 累计量为0或少于已下载量时取已下载量
        if (total == 0 || total < initialBytes) {
            total = initialBytes;
        }
        return total;
    }

    public void sendProgressUpdate(int progress) {
        // The int is boxed, so the handler receives the progress as an Integer in obj.
        sendStateMessage(3, progress);
    }

    public void start() {
        // The task lock is held while threads are built and started, so pause and suspend, which
        // take the same lock, cannot run in between.
        synchronized (this) {
            startTime = System.currentTimeMillis();
            try {
                launchThreads();
            } catch (Exception e) {
                ToastUtil.showShortToast(context, e.getMessage());
                sendStateMessage(2, 4);
                sendStateMessage(4, null);
                return;
            }
            sendStateMessage(2, 3);
            paused = false;
            for (int i = 0; i < THREAD_COUNT; i++) {
                threads[i].start();
                // Priority is raised after start; NORM_PRIORITY + 2 is 7.
                threads[i].setPriority(Thread.NORM_PRIORITY + 2);
            }
        }
    }

    /**
     * Only flags the task and posts the given state; offsets are not saved and threads are not
     * touched.
     */
    public boolean stopWithState(int state) {
        synchronized (this) {
            startTime = System.currentTimeMillis();
            paused = true;
            sendStateMessage(2, state);
            return true;
        }
    }

    public void stopAndNotify(int state) {
        // State 5 skips the what 1 message to uiHandler; any other state sends it before stopping.
        if (state != 5) {
            sendFinishMessage(resource);
        }
        stopWithState(state);

    }

    /**
     * Posts state 4 and stores each thread's offset with the total downloaded bytes, so
     * launchThreads can reload them while the temp apk still exists.
     */
    public boolean pause() {
        synchronized (this) {
            startTime = System.currentTimeMillis();
            paused = true;
            sendStateMessage(2, 4);
            for (int i = 0; i < THREAD_COUNT; i++) {
                int threadProg = threadProgress[i];
                databaseHelper.saveDownloadRecord(writeDb, resource.appResourceId,
                        i, threadProg, getDownloadedBytes());
            }
            return true;
        }
    }

    /**
     * Same as pause, but posts state 2.
     */
    public boolean suspend() {
        synchronized (this) {
            startTime = System.currentTimeMillis();
            paused = true;
            sendStateMessage(2, 2);
            for (int i = 0; i < THREAD_COUNT; i++) {
                int threadProg = threadProgress[i];
                databaseHelper.saveDownloadRecord(writeDb, resource.appResourceId,
                        i, threadProg, getDownloadedBytes());
            }
            return true;
        }
    }

    public void markIdle() {
        sendStateMessage(2, 1);
    }

    /**
     * Persists offsets like pause, but posts no state, sets no flag and takes no lock.
     */
    public void saveProgress() {
        for (int i = 0; i < THREAD_COUNT; i++) {
            int threadProg = threadProgress[i];
            databaseHelper.saveDownloadRecord(writeDb, resource.appResourceId,
                    i, threadProg, getDownloadedBytes());
        }
    }

    private void updateStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Starts new threads from the current requestUrl, each resuming at its stored offset; if the
     * URL does not parse, the error is only toasted and logged and no thread starts.
     */
    final void startFromRequestUrl() {
        try {
            URL url = new URL(requestUrl);
            updateStartTime();
            sendStateMessage(2, 3);
            for (int i = 0; i < THREAD_COUNT; i++) {
                threadDone[i] = true;
                threads[i] = new DownloadThread(this, url, tempFile, i,
                        startTime, threadProgress[i], progressHandler);
                threads[i].start();
                threads[i].setPriority(Thread.NORM_PRIORITY + 2);
            }
            return;
        } catch (Exception e) {
            ToastUtil.showLongToast(context, "URL非法");
            e.printStackTrace();
        }
    }

    /**
     * Like startFromRequestUrl, but passes the remoteUrl field as it is instead of parsing
     * requestUrl, so the catch only sees failures from creating or starting threads.
     */
    public void restart() {
        try {
            URL url = remoteUrl;
            startTime = System.currentTimeMillis();
            sendStateMessage(2, 3);
            for (int i = 0; i < THREAD_COUNT; i++) {
                threadDone[i] = true;
                threads[i] = new DownloadThread(this, url, tempFile, i,
                        startTime, threadProgress[i], progressHandler);
                threads[i].start();
                threads[i].setPriority(Thread.NORM_PRIORITY + 2);
            }
            return;
        } catch (Exception e) {
            ToastUtil.showLongToast(context, "URL非法");
            e.printStackTrace();
        }
    }

    // 将下载好的文件拷贝到存储路径
    public boolean finishDownload() {
        // If getSavePath fails, saveDir stays null, and File(null, name) resolves the name against
        // the current directory.
        if (saveDir == null) {
            try {
                saveDir = StorageUtil.getSavePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tempFileName == null)
            tempFileName = resourceId + ".apk";
        File savedFile = new File(saveDir, tempFileName);
        try {
            // A target that already exists marks the resource invisible before copyFile runs.
            if (!savedFile.exists()) {
                savedFile.createNewFile();
            } else {
                resource.isVisible = false;
            }
            FileUtil.copyFile(tempFile, savedFile);
            filePath = savedFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            sendStateMessage(6, "sd卡空间不足");
            return false;
        }
        // This runs only after the copy succeeded. The record is deleted and status 5 is
        // posted.
        paused = true;
        updateStartTime();
        databaseHelper.deleteDownloadRecord(writeDb, resource.appResourceId);
        sendStateMessage(4, null);
        // appStatus must be 5 before sendProgressMessage, so updateNotification shows the finished
        // layout even when the byte ratio is below 99%.
        resource.appStatus = 5;
        sendProgressMessage(resource);
        // Returns true here, because paused was just set.
        return paused;
    }

    /**
     * Percent is appUpdateState / fileMaxSize * 100, since the two MiB divisions cancel; 5242880
     * of 10485760 bytes gives 50. A fileMaxSize of 0 yields NaN (cast to 0) or Infinity (cast to
     * Integer.MAX_VALUE, then shown as 100).
     */
    private void sendProgressMessage(final AppResource resource) {
        Message msg = progressHandler.obtainMessage();
        msg.what = 0;
        msg.obj = resource;
        double fileSize = resource.fileMaxSize / 1048576.0;
        msg.arg1 = (int) (resource.appUpdateState / 1048576.0 / fileSize * 100.0);
        uiHandler.sendMessage(msg);
    }

    /**
     * Removes the entry posted under the same package-name hashCode id.
     */
    private void cancelNotification(Message msg) {
        AppResource resource = (AppResource) msg.obj;
        notificationManager.cancel(resource.appPackName
                .hashCode());
    }

    /**
     * Sends what 1 with the resource to uiHandler.
     */
    private void sendFinishMessage(AppResource r) {
        Message msg = progressHandler.obtainMessage();
        msg.what = 1;
        msg.obj = r;
        uiHandler.sendMessage(msg);
    }

    /**
     * 创建下载线程
     */
    private void launchThreads() throws Exception {
        // For each slot, downloadedBytes and the slot offset are restored from the database when
        // the temp apk exists. Otherwise the slot starts at 0, and downloadedBytes is kept only
        // for a resource marked isPaused. Threads are created here but started by the caller. The
        // local remoteUrl shadows the field, which stays unchanged, and any failure, including a
        // database error, becomes an Exception with the URL message.
        try {
            URL remoteUrl = new URL(requestUrl);
            for (int i = 0; i < THREAD_COUNT; i++) {
                if (FileUtil
                            .fileExists(Environment.getExternalStorageDirectory()
                            + "/jalvaza_download/3GNavigate/temp/",
                            resource.appPackName
                                    + ".apk")) {
                    downloadedBytes = databaseHelper.queryFileSize(readDb, resource.appResourceId,
                            i);
                    threadProgress[i] = databaseHelper.getDownloadedLength(readDb,
                            resource.appResourceId, i);
                } else {
                    if (!resource.isPaused)
                        downloadedBytes = 0;
                    threadProgress[i] = 0;
                }
                threadDone[i] = true;
                threads[i] = new DownloadThread(this, remoteUrl, tempFile, i,
                        startTime, threadProgress[i], progressHandler);
            }
        } catch (Exception e) {
            throw new Exception("URL非法");
        }
    }

    // 不声明受检异常地抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
