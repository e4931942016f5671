/*
 * Backs a grouped list of apps in which every group fills four rows, the first carrying the
 * group's title, and wires each row's download area and body to a click listener. getView finds
 * the group and slot for a position and sets title and divider visibility. For a non-empty group
 * it calls bindView, which works out the resource's status from installed packages, the downloaded
 * apk file and the shared in-progress list, and then loadIcon. Clicks come back through
 * NecessaryAppItemClickListener into onActionClick, which downloads, installs or opens according
 * to that status.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * APP下载列表项适配器
 */
public class AppResourceAdapter extends BaseAdapter {
    /**
     * Set by NecessaryAppItemClickListener on each click from the row's icon tag, and reset to null when the
     * clicked view has no parent.
     */
    AppResource selectedResource = null;
    /**
     * Used for resources, inflation, toasts and starting activities; the click listener also reads
     * it directly.
     */
    Context context;
    // 下载列表项布局
    public int layoutId;
    // 列表项数据
    public Map groups;
    // 标题
    public Map titles;
    // 本地数据库
    private SQLiteDatabase database;
    // 接收消息的载体
    private HandlerHost handlerHost;

    public AppResourceAdapter(Context context, HandlerHost handlerHost,
                              int layoutId, Map group, Map titles) {
        this.context = context;
        this.handlerHost = handlerHost;
        this.layoutId = layoutId;
        this.groups = group;
        this.titles = titles;
        // Handle from AppDataCache, used by bindView to reset the stored downloaded length when
        // the apk file is missing.
        database = AppDataCache.getInstance(context).getDatabase(0);
    }

    private void bindView(AppResource res, NecessaryAppViewHolder holder) {
        holder.name.setText(res.appName);

        // The size text is appFileSize divided by 1024 with one decimal, so "3072" becomes "3.0
        // M", with the pattern's trailing space before the M.
        double appfilesizetodb = Double.parseDouble(res.appFileSize);
        appfilesizetodb = appfilesizetodb / 1024;
        DecimalFormat df = new DecimalFormat("###0.0 ");
        String aa = df.format(appfilesizetodb);
        holder.sizeView.setText(aa + "M");
        // fileSizeLimit is shown as the download count. Above 10000 it is shown in units of 万 as
        // the integer quotient plus one, so 25000 gives 2 + 1 = 3, shown as 3万次, while exactly
        // 10000 stays 10000次. A non-numeric value makes Integer.valueOf throw.
        int downCount = Integer.valueOf(res.fileSizeLimit);
        if (downCount > 10000) {
            int down = (downCount / 10000) + 1;
            holder.downloadCountView.setText(down + "万次");
        } else {
            holder.downloadCountView.setText(downCount + "次");
        }
        // Status is recomputed on every bind, replacing whatever value the resource carried.
        // Installed gives 6; otherwise an apk named after the package in the download directory
        // gives 5, and its absence gives 0 with the update state and stored downloaded length
        // cleared. If building the path throws, the exception is printed and the previous status
        // stays.
        if (AppPackageUtil.isInstalled(context, res.appPackName)) {
            res.appStatus = 6;
        } else {
            try {
                File file = new File(StorageUtil.getDownloadDir() + "/"
                        + res.appPackName + ".apk");
                if (!file.exists()) {
                    res.appStatus = 0;
                    res.appUpdateState = 0;
                    AppDataCache.getInstance(context).updateDownloadedLength(database,
                            res.appResourceId, 0);
                } else {
                    res.appStatus = 5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (res.appStatus == 0) {
            // 检测一下当前正在下载的项目列表，如果有符合的包名则设置为下载中
            for (AppResource item : (ArrayList<AppResource>) SharedLists.itemList) {
                if (item.appPackName.equals(res.appPackName)) {
                    res.appStatus = 3;
                }
            }
        }

        // Only the button background changes here; status 4 and values outside 0, 1, 3, 5 and 6
        // leave the recycled button's previous drawable.
        switch (res.appStatus) {
            // 未下载
            case 0:
                holder.downloadButton.setBackgroundDrawable(context
                        .getResources().getDrawable(R.drawable.icon_xiazai));
                break;
            // 下载中
            case 3:
                holder.downloadButton.setBackgroundDrawable(context
                        .getResources().getDrawable(R.drawable.icon_xiazaizhong));
                break;
            case 1:
                holder.downloadButton.setBackgroundDrawable(context
                        .getResources().getDrawable(R.drawable.icon_xiazaizhong));
                break;
            // 已下载
            case 5:
                holder.downloadButton.setBackgroundDrawable(context
                        .getResources().getDrawable(R.drawable.icon_anzhuang));
                break;
            // 已安装
            case 6:
                holder.downloadButton.setBackgroundDrawable(context
                        .getResources().getDrawable(R.drawable.icon_dakai));

        }

        // NecessaryAppItemClickListener reads the resource back from this tag, so it must be set again on
        // every bind of a recycled row.
        holder.icon.setTag(res);

        // A new listener is attached on each bind. It holds only the adapter and finds the
        // resource through the icon tag, so it does not depend on the row it was made for.
        bindListeners(holder);
    }

    private void bindListeners(NecessaryAppViewHolder holder) {
        NecessaryAppItemClickListener listener = new NecessaryAppItemClickListener(this);
        holder.downloadLayout.setOnClickListener(listener);
        holder.resLayout.setOnClickListener(listener);
    }

    /**
     * DrawableLoader returns either a drawable now or null. For null the default app icon is
     * shown, and NecessaryAppIconCallback replaces it on this ImageView when onImageLoaded is
     * called.
     */
    private void loadIcon(AppResource res, NecessaryAppViewHolder holder) {
        ImageView iconView = holder.icon;
        Drawable iconDrawable = DrawableLoader.loadDrawable(
                ImageCache.getInstance(context), res.appIconUrl,
                new NecessaryAppIconCallback(this, iconView), res, context);
        if (iconDrawable == null) {
            iconView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.app_icon));
        } else {
            iconView.setImageDrawable(iconDrawable);
        }
    }

    /**
     * Acts only for statuses 0, 5 and 6; status 3 does nothing, so a second tap on a row already
     * marked downloading starts nothing.
     */
    public void onActionClick(AppResource resource) {
        switch (resource.appStatus) {
            // 未下载：开始下载
            case 0:
                // Starting a download marks the resource 3 at once and refreshes the list so the
                // in-progress icon shows, then sends message 300 to the host's handler.
                new ResourceDownloader(context, this.handlerHost,
                        4).startDownload(resource);
                resource.appStatus = 3;
                this.notifyDataSetChanged();
                this.handlerHost.getHandler().sendEmptyMessage(300);
                break;
            // 已下载：安装
            case 5:
                // The apk is handed to the installer only when it exists and is non-empty; an
                // exception while building its path is rethrown unchecked. FLAG_ACTIVITY_NEW_TASK
                // lets startActivity work from a context that is not an activity.
                File file;
                try {
                    file = new File(StorageUtil.getDownloadDir() + "/"
                            + resource.appPackName + ".apk");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (file.exists() && file.length() > 0) {
                    Intent intent = AppPackageUtil.createInstallIntent(file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showShortToast(context, "无法安装");
                }
                break;
            // 已安装：打开
            case 6:
                // Installation is checked again because the app may have been removed since the
                // bind. Launching uses the package's launcher activity, and any failure there
                // shows a toast instead of propagating.
                if (AppPackageUtil.isInstalled(context, resource.appPackName)) {
                    try {
                        Intent intent = AppPackageUtil.createLaunchIntent(
                                resource.appPackName,
                                AppPackageUtil.getLauncherActivity(context,
                                        resource.appPackName));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.showShortToast(context, "此应用无法打开");
                    }
                }
                break;
        }
    }

    /**
     * Passing null or empty data keeps the current titles and groups, but the list is still
     * refreshed.
     */
    public void updateData(Map titile, Map data) {
        if (data != null && data.size() > 0) {
            this.titles = titile;
            this.groups = data;
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Every group takes exactly four rows whatever its list size, so a non-empty group must
        // hold at least four resources for getView to bind them.
        return groups.size() * 4;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每组占四行：组序号与组内位置
        int index = position / 4;
        // For example, position 9 gives group 2 and slot 1.
        int idx = position % 4;
        NecessaryAppViewHolder holder;
        // Views are looked up once per inflated row and kept in the holder stored as the view's
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(layoutId, null);
            holder = new NecessaryAppViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.res_icon);
            holder.name = (TextView) convertView.findViewById(R.id.res_name);
            holder.downloadButton = (Button) convertView.findViewById(R.id.btn);
            holder.sizeView = (TextView) convertView.findViewById(R.id.text_size);
            holder.downloadCountView = (TextView) convertView.findViewById(R.id.text_downcount);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.title_layout);
            holder.resLayout = (RelativeLayout) convertView.findViewById(R.id.res_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.downloadLayout = (LinearLayout) convertView
                    .findViewById(R.id.down_layout);
            holder.itemLine = (FrameLayout) convertView
                    .findViewById(R.id.nece_itme_line);
            holder.itemLine2 = (FrameLayout) convertView
                    .findViewById(R.id.nece_itme_line1);
            convertView.setTag(holder);
        } else {
            holder = (NecessaryAppViewHolder) convertView.getTag();
        }

        // Slot 0 shows the group title, looked up by the Integer group index, together with the
        // second divider. Slot 1 keeps the title area's space but hides it, and slots 2 and 3
        // remove the title and show the first divider.
        if (idx == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            // 标题
            CharSequence title = (CharSequence) titles.get(index);
            holder.titleView.setText(title);
            holder.itemLine.setVisibility(View.GONE);
            holder.itemLine2.setVisibility(View.VISIBLE);
        } else if (idx == 1) {
            holder.itemLine.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.INVISIBLE);
            holder.itemLine2.setVisibility(View.VISIBLE);
        } else {
            holder.itemLine.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.itemLine2.setVisibility(View.GONE);
        }
        holder.resLayout.setVisibility(View.VISIBLE);
        // groups is keyed by the Integer group index like titles, and each value must be a List of
        // AppResource.
        if (((List) groups.get(index)).size() > 0) {
            AppResource res = (AppResource) ((List) groups.get(index)).get(idx);
            bindView(res, holder);
            loadIcon(res, holder);
        }
        return convertView;
    }
}
