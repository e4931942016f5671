/*
 * Backs a ListView of downloaded resources, with each row inflated from a layout id and cached in
 * a view holder. getView creates or rebinds the holder, loads the icon through the image cache,
 * then binds the text and a click listener; that listener calls back into handleItemAction or
 * deleteResource. Deletion clears the resource from the static SharedLists collections and from
 * the database opened in the constructor, then asks the owning fragment to refresh its empty view.
 * setResources can replace the displayed list at any time.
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
import android.widget.ImageView;

import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows downloaded resources. Row clicks go through DownloadedItemClickListener, and deletions also update
 * the shared lists, the database and the fragment's empty view.
 */
public class DownloadManageAdapter extends BaseAdapter {
	private SQLiteDatabase database;
	public List resources = new ArrayList();
	
	public int layoutId;
	
	public Context context;
	private HandlerHost listener;
	private DownloadManageFragment fragment;

	public DownloadManageAdapter(Context c, HandlerHost l,
			DownloadManageFragment fragment, int layoutId, List resources) {
		this.context = c;
		this.listener = l;
		this.fragment = fragment;
		this.layoutId = layoutId;
		this.resources = resources;
		database = AppDataCache.getInstance(c).getDatabase(0);
	}

	/**
	 * Parses the string, divides it by 1024 and formats one decimal: "1536" gives 1.5, shown as
	 * "1.5 MB" because the pattern ends in a space. Null or empty gives "0MB" with no space, and a
	 * non-numeric string makes parseDouble throw.
	 */
	private String getSize(String fileSize) {
		String size = "0";
		if (fileSize != null && !fileSize.equals("")) {
			double length = Double.parseDouble(fileSize) / 1024.0;
			DecimalFormat df = new DecimalFormat("###0.0 ");
			size = df.format(length);
		}

		String SIZE = "大小：";
		return SIZE.concat(size).concat("MB");
	}

	/**
	 * For statuses 1 to 4 the transfer is stopped first. That is done either through a new
	 * downloader's deleteTask when isDownloading is set, or by cancelling the attached task. The
	 * partial .apk in the downloading directory is then removed and the size fields are reset.
	 * Every status then leaves the pending set, history list, database and item list before the
	 * fragment and this adapter redraw.
	 */
	void deleteResource(AppResource r) {

		if (r.appStatus == 1
				|| r.appStatus == 4
				|| r.appStatus == 3
				|| r.appStatus == 2) {
			if (r.isDownloading) {
				ResourceDownloader d = new ResourceDownloader(context, listener,
						1006);
				d.deleteTask(r);
			} else {
				if (r.resourceTask != null) {
					r.resourceTask.taskListener.cancelTask(r, 0);
				}
			}
			File f;
			try {
				f = new File(StorageUtil.getDownloadingDir() + "/"
						+ r.appPackName + ".apk");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			if (f.exists()) {
				f.delete();
			}

			r.appUpdateState = 0;
			r.fileMaxSize = -1;
		}
		// The pending set is keyed by the package name's hash code, so names sharing a hash share
		// one entry.
		if (SharedLists.pendingSet.contains(r.appPackName
				.hashCode()))
			SharedLists.pendingSet
					.remove(r.appPackName.hashCode());
		if (SharedLists.historyList.contains(r)) {
			SharedLists.historyList.remove(r);
		}
		AppDataCache.getInstance(context).deleteAppResource(database, r.appPackName, r.appPermissions);
		if (SharedLists.itemList.contains(r)) {
			SharedLists.itemList.remove(r);
		}
		fragment.updateEmptyView();
		notifyDataSetChanged();
	}

	public BaseResourceHolder createViewHolder(Context c, View v,
			AppResource r) {
		return new ResourceViewHolder(c, v, r);
	}

	/* 设置界面 */
	public void bindViewHolder(int position, View convertView,
			ViewGroup parent, AppResource r, ResourceUpdateCallback holder) {
		ResourceViewHolder h = (ResourceViewHolder) holder;

		// The listener installed below finds the row's resource through a view tag rather than by
		// position, so the tag has to be reset on every bind of a reused row.
		h.actionButton.setTag(r);
		String appName = r.appName;
		// 应用或游戏名称
		h.nameText.setText(appName);

		String appFileSize = r.appFileSize;
		h.sizeText.setText(getSize(appFileSize));
		h.versionText.setText("版本：".concat(r.appDescription));

		setButtonListener(h);
	}

	/**
	 * Set by DownloadedItemClickListener on each click, and null when the clicked view has no
	 * parent.
	 */
	AppResource selectedResource = null;

	/**
	 * Every call bumps the pending send counter, but only status 5 acts. An existing, non-empty
	 * .apk in the downloaded directory goes to the installer. Otherwise the resource leaves this
	 * list, is set back to status 0 and is saved, so a later database load shows it the same way.
	 */
	public void handleItemAction(AppResource publicResource,ResourceViewHolder h) {
		SendRecord.pendingSendCount++;
		switch (publicResource.appStatus) {
		case 5:

			File f = null;
			try {
				f = new File(StorageUtil.getDownloadedDir()
						+ "/" + publicResource.appPackName
						+ ".apk");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			if (f.exists() && f.length() > 0) {
				Intent intent = AppPackageUtil.createInstallIntent(f);
				// Required because context may be a non-Activity context, from which starting an
				// activity without a new task fails.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				ToastUtil.showShortToast(context, "无法安装");
				resources.remove(publicResource);
				notifyDataSetChanged();
				publicResource.setAppStatus(0);
				AppDataCache.getInstance(context).saveAppResource(database, publicResource);
			}
			break;
		default:
		}
	}

	/**
	 * DrawableLoader returns a cached drawable at once or null; on null the holder's placeholder
	 * is shown, and the callback later sets the fetched icon on this same ImageView.
	 */
	public void loadIcon(AppResource publicResource,
			ResourceUpdateCallback holder) {
		// Set the icon imageView
		BaseResourceHolder h = (BaseResourceHolder) holder;
		h.name = publicResource.appIconUrl;

		ImageView iconView = ((ResourceViewHolder) h).iconView;
		DownloadedIconCallback callback = new DownloadedIconCallback(this,
				iconView);
		ImageCache cache = ImageCache.getInstance(context);
		Drawable cachedImage = DrawableLoader.loadDrawable(cache,
				publicResource.appIconUrl, callback, publicResource, context);
		if (cachedImage == null) {
			iconView.setImageDrawable(context.getResources().getDrawable(
					h.iconResId));
		} else {
			iconView.setImageDrawable(cachedImage);
		}
	}

	public void setResources(List items) {
		this.resources = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return resources.size();
	}

	public Object getItem(int position) {
		return resources.get(position);
	}

	/**
	 * Ids are positions, so they shift whenever the list is replaced or an item is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public void setButtonListener(ResourceViewHolder holder) {
		DownloadedItemClickListener listener = new DownloadedItemClickListener(
				this,holder);
		//点击任意一个位置触发事件
		holder.downloadLayout.setOnClickListener(listener);
	}

	/**
	 * A new row gets a holder built for its resource and stored as the view's tag; a recycled row
	 * takes that tag and is rebound to the new resource. Both paths then reload the icon and
	 * rebind text and listener.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		AppResource publicResource = (AppResource) getItem(position);
		ResourceUpdateCallback holder = null;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(layoutId, null);
			holder = createViewHolder(this.context, view, publicResource);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ResourceUpdateCallback) view.getTag();
			updateHolder(holder, publicResource,view);
		}

		loadIcon(publicResource, holder);
		bindViewHolder(position, view, parent, publicResource,
				holder);
		return view;
	}

	/**
	 * Listeners are registered again only for statuses 0 to 4, while views are rebound for every
	 * status.
	 */
	public void updateHolder(ResourceUpdateCallback holder,
			AppResource resource,View convertView) {
		ResourceViewHolder h = (ResourceViewHolder) holder;
		h.resource = resource;
		h.view = convertView;
		if(resource.appStatus == 3 
				|| resource.appStatus == 1
				|| resource.appStatus == 4
				|| resource.appStatus == 0
				|| resource.appStatus == 2) {
			h.registerListeners();
		}
		h.bindViews();
	}

}
