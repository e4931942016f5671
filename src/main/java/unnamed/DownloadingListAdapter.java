/*
 * ListView adapter for resources being downloaded. getView inflates a row with a new
 * AppResourceViewHolder, or reuses a row's holder through attachViewHolder, then loads the icon
 * and binds name, state and click listeners. A resource's membership in the SharedLists queues
 * overrides its appStatus before the row is styled. Clicks go through
 * DownloadingItemClickListener, which stores the tapped resource in selectedResource. It then
 * calls updateButtonState to pause or resume, or removeDownload to cancel, delete the partial apk
 * and drop the resource from the shared lists and the database.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadingListAdapter extends BaseAdapter {
    /**
     * Set by DownloadingItemClickListener from the clicked row's button tag. It is null when the clicked
     * view has no parent.
     */
    AppResource selectedResource = null;
    /**
     * Elements are cast to AppResource in getView.
     */
    public List resources = new ArrayList();
    public Context context;
    public int layoutResId;
    HandlerHost listener;
    private DownloadManageFragment downloadCallbacks;
    /**
     * Index 0, the same index DownloadTask uses for writes; here it is used to delete resource
     * rows.
     */
    private SQLiteDatabase database;

    public DownloadingListAdapter(Context ctx, HandlerHost callback,
                                DownloadManageFragment downloadCallbacks, int layoutId, List list) {
        this.context = ctx;
        this.listener = callback;
        this.downloadCallbacks = downloadCallbacks;
        this.layoutResId = layoutId;
        this.resources = list;
        database = AppDataCache.getInstance(ctx).getDatabase(0);
    }

    /**
     * Only statuses 1 to 4 have a task or partial file to clean up. An isDownloading resource is
     * deleted by a new ResourceDownloader; otherwise its existing task listener cancels it. Then
     * the apk under the download path is deleted, appUpdateState is set to 0 and fileMaxSize to
     * -1.
     */
    private void removeDownload(AppResource resource) {
        if (resource.appStatus == 1 ||
                resource.appStatus == 4 ||
                resource.appStatus == 3 ||
                resource.appStatus == 2) {
            if (resource.isDownloading) {
                ResourceDownloader downloader = new ResourceDownloader(context, listener, 1006);
                downloader.deleteTask(resource);
            } else {
                if (resource.resourceTask != null)
                    resource.resourceTask.taskListener.cancelTask(resource, 0);
            }
            File file;
            try {
                file = new File(StorageUtil.getDownloadPath()
                        + "/" + resource.appPackName + ".apk");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (file.exists())
                file.delete();

            resource.appUpdateState = 0;
            resource.fileMaxSize = -1;
        }

        // The steps from here run for every status, so even a finished item leaves pendingSet,
        // historyList, the database and itemList before the empty view and list refresh.
        if (SharedLists.pendingSet.contains(resource.appPackName.hashCode()))
            SharedLists.pendingSet.remove(resource.appPackName.hashCode());

        if (SharedLists.historyList.contains(resource))
            SharedLists.historyList.remove(resource);

        AppDataCache.getInstance(context).deleteAppResource(database, resource.appPackName, resource.appPermissions);

        if (SharedLists.itemList.contains(resource))
            SharedLists.itemList.remove(resource);

        downloadCallbacks.updateEmptyView();
        notifyDataSetChanged();
    }

    private void showDownloadDialog(AppResource app, boolean wifiOnly) {
        // The layout is set after show(), because AlertDialog installs its own content when first
        // shown and would replace an earlier one; touches outside the dialog do not cancel it.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.download_dialog);
        TextView btnConfirm = (TextView) window.findViewById(R.id.download_confirm);
        TextView btnCancel = (TextView) window.findViewById(R.id.download_cancel);
        btnConfirm.setOnClickListener(new DownloadingConfirmListener(this, app, wifiOnly, dialog));
        btnCancel.setOnClickListener(new DialogCancelListener(this, dialog));
    }

    static void removeDownloadFor(DownloadingListAdapter adapter, AppResource resource) {
        adapter.removeDownload(resource);
    }

    /**
     * Returns the concrete AppResourceViewHolder that bindViewHolder, updateButtonState and
     * attachViewHolder cast to.
     */
    public BaseResourceHolder createViewHolder(Context context, View view, AppResource resource) {
        return new AppResourceViewHolder(context, view, resource);
    }

    public void bindViewHolder(int position, View view, ViewGroup parent,
                               AppResource resource, ResourceUpdateCallback callback) {
        AppResourceViewHolder holder = (AppResourceViewHolder) callback;
        // DownloadingItemClickListener reads this tag to find out which row's resource was tapped.
        holder.actionButton.setTag(resource);
        holder.nameView.setText(resource.appName);
        refreshItemState(holder, resource, position);
        bindClickListeners(holder);
    }

    /**
     * Increments SendRecord.pendingSendCount on every call. Statuses 1 and 3 pause through the
     * task listener when one exists and relabel the row. Status 4 resumes only on network state 1,
     * after a free-space check that is skipped for a missing size and ignored if parsing fails.
     * Any other network state opens the confirm dialog, whose confirm button resumes the same way.
     * Other statuses do nothing.
     */
    public void updateButtonState(AppResource appResource, AppResourceViewHolder holder) {
        SendRecord.pendingSendCount++;
        switch (appResource.appStatus) {
            case 1:
            case 3:
                if (appResource.resourceTask != null && appResource.resourceTask.taskListener != null)
                    appResource.resourceTask.taskListener.pauseTask(appResource);
                holder.statusView.setText(this.context.getResources().getString(R.string.down_pause));
                break;
            case 4:
                int state = AppConstants.networkState;
                if (state == 1) {
                    if (appResource.appFileSize != null && !appResource.appFileSize.equals("")) {
                        try {
                            if (StorageUtil.isLowSpace(Integer.parseInt(appResource.appFileSize))) {
                                ToastUtil.showLongToast(context, "SD卡空间不足请整理后再下载");
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    showDownloadDialog(appResource, false);
                    break;
                }
                // An isDownloading resource is retried through a new ResourceDownloader; otherwise
                // its own task resumes it, which requires resourceTask to be set.
                if (appResource.isDownloading) {
                    ResourceDownloader downloader = new ResourceDownloader(context, listener, 4);
                    downloader.retryTask(appResource);
                } else {
                    appResource.resourceTask.taskListener.resumeTask(appResource);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the icon URL on the holder, then shows the cached icon or the holder's placeholder.
     * DownloadingIconCallback sets the image once loading finishes.
     */
    public void loadIcon(AppResource resource, ResourceUpdateCallback callback) {
        BaseResourceHolder baseHolder = (BaseResourceHolder) callback;
        baseHolder.name = resource.appIconUrl;
        ImageView imageView = ((AppResourceViewHolder) callback).iconView;
        Drawable icon = DrawableLoader.loadDrawable(ImageCache.getInstance(this.context),
                resource.appIconUrl,
                new DownloadingIconCallback(this, imageView),
                resource, this.context);
        if (icon == null) {
            imageView.setImageDrawable(this.context.getResources().getDrawable(baseHolder.iconResId));
        } else {
            imageView.setImageDrawable(icon);
        }
    }

    public void setResources(List list) {
        resources = list;
        notifyDataSetChanged();
    }

    /**
     * A single listener instance serves both layouts and tells them apart by view id.
     */
    public void bindClickListeners(AppResourceViewHolder holder) {
        DownloadingItemClickListener listener = new DownloadingItemClickListener(this, holder);
        holder.downLayout.setOnClickListener(listener);
        holder.cancelLayout.setOnClickListener(listener);
    }

    /**
     * The three scans run in order and each match overwrites appStatus, so the later list wins: a
     * resource in both taskQueue and nameList ends with status 3. This changes the shared
     * AppResource, not only the row. Status 3 leaves statusView unchanged, and statuses outside 1
     * to 4 leave the row as it was.
     */
    public void refreshItemState(AppResourceViewHolder holder, AppResource resource, int pos) {
        Iterator iterator = SharedLists.taskQueue.iterator();
        while (iterator.hasNext()) {
            AppResource queued = (AppResource) iterator.next();
            if (queued.appPackName.equals(resource.appPackName))
                resource.appStatus = 1;
        }
        iterator = SharedLists.urlList.iterator();
        while (iterator.hasNext()) {
            AppResource uriItem = (AppResource) iterator.next();
            if (uriItem.appPackName.equals(resource.appPackName))
                resource.appStatus = 4;
        }
        iterator = SharedLists.nameList.iterator();
        while (iterator.hasNext()) {
            AppResource nameItem = (AppResource) iterator.next();
            if (nameItem.appPackName.equals(resource.appPackName))
                resource.appStatus = 3;
        }
        switch (resource.appStatus) {
            case 3:
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_stop));
                holder.buttonText.setText(context.getResources().getString(R.string.down_pause));
                break;
            case 1:
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
                holder.buttonText.setText(context.getResources().getString(R.string.down_start));
                holder.statusView.setText(context.getResources().getString(R.string.down_wait));
                break;
            case 4:
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
                holder.buttonText.setText(context.getResources().getString(R.string.down_continue));
                holder.statusView.setText(context.getResources().getString(R.string.down_pause));
                break;
            case 2:
                holder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
                holder.buttonText.setText(context.getResources().getString(R.string.down_continue));
                holder.statusView.setText(context.getResources().getString(R.string.down_pause));
                break;
            default:
                break;
        }
    }

    /**
     * Runs only for recycled rows. It points the holder at the new resource and view, registers
     * listeners only for statuses 0 to 4, and reinitializes the views.
     */
    public void attachViewHolder(ResourceUpdateCallback holder, AppResource resource, View view) {
        AppResourceViewHolder appHolder = (AppResourceViewHolder) holder;
        appHolder.resource = resource;
        appHolder.view = view;
        if (resource.appStatus == 3 || resource.appStatus == 1 ||
                resource.appStatus == 4 || resource.appStatus == 0 || resource.appStatus == 2)
            appHolder.registerListeners();
        appHolder.initViews();
    }

    public int getCount() {
        return resources.size();
    }

    public Object getItem(int i) {
        return resources.get(i);
    }

    public long getItemId(int i) {
        // The id is the position, so ids change when items move.
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        AppResource resource = (AppResource) getItem(position);
        ResourceUpdateCallback callback;
        // A new row stores its holder as the view tag, and recycled rows read it back from there.
        if (convertView == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            view = ((LayoutInflater) context.getSystemService("layout_inflater"))
                    .inflate(this.layoutResId, null);
            callback = this.createViewHolder(this.context, view, resource);
            view.setTag(callback);
        } else {
            callback = (ResourceUpdateCallback) convertView.getTag();
            attachViewHolder(callback, resource, convertView);
            view = convertView;
        }
        // Runs for new and recycled rows alike, so state and click listeners are rebound on every
        // call.
        this.loadIcon(resource, callback);
        this.bindViewHolder(position, view, parent, resource, callback);
        return view;
    }
}
