/*
 * Backs a list of AppResource rows that have updates, and moves each row's button through three
 * states kept in downloadedBytes: 0 update, 3 downloading, 5 install. getView reuses a row's
 * IgnoredAppViewHolder, then bindIcon and bindView fill the row. bindView ends in updateStatus,
 * which works out the state again from the installed version, the shared download list and the apk
 * in the update directory. Clicks reach handleAction through IgnoredAppItemClickListener, which
 * also writes selectedResource.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class IgnoredAppAdapter extends BaseAdapter {
    /**
     * Resource of the last clicked row, taken from the icon's tag; null when the clicked view had
     * no parent.
     */
    AppResource selectedResource;
    Context context;
    /**
     * Raw list of AppResource: getView casts each item, and updateStatus may remove items from it.
     */
    public List resources;
    private SQLiteDatabase database;
    private HandlerHost listener;
    private int layoutId;
    /**
     * Formats with one decimal and a trailing space, so bindView can append the unit directly.
     */
    private DecimalFormat sizeFormat = new DecimalFormat("###0.0 ");

    public IgnoredAppAdapter(Context context2, HandlerHost listener2, int id, List resources2) {
        context = context2;
        listener = listener2;
        layoutId = id;
        resources = resources2;
        // Handle that updateStatus uses to delete an app's stored update once the app is
        // installed.
        database = AppDataCache.getInstance(context2).getDatabase(0);
    }

    public void bindView(int i, View view, ViewGroup viewGroup, AppResource resource, IgnoredAppViewHolder holder2) {
        // The icon's tag is how IgnoredAppItemClickListener finds this row's resource, so it must
        // be set before any click.
        holder2.icon.setTag(resource);
        holder2.name.setText(resource.appName);
        try {
            holder2.currentVersion.setText(AppPackageUtil.getInstalledVersionName(context, resource.appPackName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // appDownloadCount is divided by 1024 and shown with M appended; for example, 2560 gives
        // "2.5 M".
        String size = sizeFormat.format(resource.appDownloadCount / 1024.0d);
        holder2.newVersion.setText(resource.appDeveloper);
        holder2.textSize.setText(new StringBuilder(String.valueOf(size)).append("M").toString());
        updateStatus(holder2, resource);
        bindClickListener(holder2);
    }

    public void bindIcon(AppResource resource, IgnoredAppViewHolder holder2) {
        ImageView icon = holder2.icon;
        // DrawableLoader returns null when the icon is not ready. The placeholder shows until the
        // callback sets the real icon on this ImageView.
        Drawable img = DrawableLoader.loadDrawable(ImageCache.getInstance(context), resource.appIconUrl, new IgnoredAppIconCallback(this, icon), resource, context);
        if (img == null) {
            icon.setImageDrawable(context.getResources().getDrawable(holder2.iconRes));
        } else {
            icon.setImageDrawable(img);
        }
    }

    public void setResources(List resources2) {
        resources = resources2;
        notifyDataSetChanged();
    }

    public void bindClickListener(IgnoredAppViewHolder holder) {
        IgnoredAppItemClickListener clickListener = new IgnoredAppItemClickListener(this, holder);
        holder.updateLayout.setOnClickListener(clickListener);
    }

    public void updateStatus(IgnoredAppViewHolder holder2, AppResource resource) {
        // If the package is not installed, the exception is printed and appVersionCode keeps its
        // old value.
        try {
            resource.appVersionCode = AppPackageUtil.getInstalledVersionCode(context, resource.appPackName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An installed version code at or above appRating means the update is done, so the row
        // leaves the list and its database record is deleted.
        if (resource.appVersionCode >= resource.appRating) {
            resources.remove(resource);
            AppDataCache.getInstance(context).deleteAppUpdate(database, resource.appPackName);
            notifyDataSetChanged();
        }
        // An active download (name in SharedLists.listItems) takes priority over a file on disk,
        // and an apk counts as ready to install only when it is larger than 100 bytes.
        if (SharedLists.listItems.contains(resource.appName)) {
            resource.downloadedBytes = 3;
        } else {
            try {
                if (new File(new StringBuilder(String.valueOf(StorageUtil.getUpdateDir())).append("/").append(resource.appName).append(".apk").toString()).exists() && new File(new StringBuilder(String.valueOf(StorageUtil.getUpdateDir())).append("/").append(resource.appName).append(".apk").toString()).length() > 100) {
                    resource.downloadedBytes = 5;
                } else {
                    resource.downloadedBytes = 0;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Each state sets the button image and label and chooses whether the progress bar or the
        // button shows; any other value leaves the views unchanged.
        switch (resource.downloadedBytes) {
            case 0:
                holder2.updateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_gengxin));
                holder2.updateText.setText(context.getResources().getString(R.string.update));
                holder2.progressBar.setVisibility(View.GONE);
                holder2.updateButton.setVisibility(View.VISIBLE);
                return;
            case 3:
                holder2.updateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
                holder2.updateText.setText(context.getResources().getString(R.string.update_downloading));
                holder2.progressBar.setVisibility(View.VISIBLE);
                holder2.updateButton.setVisibility(View.GONE);
                return;
            case 5:
                holder2.updateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_anzhuang));
                holder2.updateText.setText(context.getResources().getString(R.string.down_anzhuang));
                holder2.progressBar.setVisibility(View.GONE);
                holder2.updateButton.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    public void bindHolder(IgnoredAppViewHolder holder2, AppResource resource, View view) {
        holder2.resource = resource;
        holder2.itemView = view;
        // As in the holder's constructor, listeners are registered again only in states 0 and 3.
        // bindViews then looks the views up in the recycled row.
        if (resource.downloadedBytes == 3 || resource.downloadedBytes == 0) {
            holder2.refresh();
        }
        holder2.bindViews();
    }

    public void handleAction(AppResource resource, IgnoredAppViewHolder holder2) {
        switch (resource.downloadedBytes) {
            case 0:
                // A download already in SharedLists.listItems is not started a second time; a
                // toast is shown instead.
                if (SharedLists.listItems.contains(resource.appName)) {
                    ToastUtil.showShortToast(context, "已下载中");
                    return;
                }
                new Downloader(context).startDownload(resource);
                // The state moves to 3 at once, and the progress bar replaces the button before
                // any download event arrives.
                resource.downloadedBytes = 3;
                holder2.updateButton.setVisibility(View.GONE);
                holder2.progressBar.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                return;
            case 3: {
                // The row says it is downloading, but the download may have ended. If the app is
                // no longer listed, the apk on disk decides between install (5) and update (0).
                if (SharedLists.listItems.contains(resource.appName)) {
                    ToastUtil.showShortToast(context, "已下载中");
                    return;
                }
                holder2.updateButton.setVisibility(View.VISIBLE);
                holder2.progressBar.setVisibility(View.GONE);
                File file;
                try {
                    file = new File(new StringBuilder(String.valueOf(StorageUtil.getUpdateDir())).append("/").append(resource.appName).append(".apk").toString());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (file.exists() && file.length() > 0) {
                    resource.downloadedBytes = 5;
                    return;
                } else {
                    resource.downloadedBytes = 0;
                    return;
                }
            }
            case 5: {
                File file;
                try {
                    file = new File(new StringBuilder(String.valueOf(StorageUtil.getUpdateDir())).append("/").append(resource.appName).append(".apk").toString());
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
                if (!file.exists() || file.length() <= 0) {
                    ToastUtil.showShortToast(context, "无法安装");
                    return;
                }
                Intent intent = AppPackageUtil.createInstallIntent(file);
                // FLAG_ACTIVITY_NEW_TASK lets the installer start even when context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int i) {
        return resources.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AppResource resource = (AppResource) resources.get(i);
        IgnoredAppViewHolder holder;
        // A new row gets a new holder, whose constructor binds the views. For a recycled row,
        // bindHolder points the existing holder at the new resource and view.
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(layoutId, null);
            holder = new IgnoredAppViewHolder(this, view, resource);
            view.setTag(holder);
        } else {
            holder = (IgnoredAppViewHolder) view.getTag();
            bindHolder(holder, resource, view);
        }
        // Runs for both new and recycled rows after the holder is bound, because bindIcon and
        // bindView use the holder's views.
        bindIcon(resource, holder);
        bindView(i, view, viewGroup, resource, holder);
        return view;
    }
}
