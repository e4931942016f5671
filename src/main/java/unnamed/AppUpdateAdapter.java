/*
 * Backs a list of pending app updates, one AppResource per row, and drives each row's button
 * through a state kept in downloadedBytes: 0 offers an update, 3 shows download progress and 5
 * offers installation. getView reuses an AppUpdateViewHolder and loads the icon. bindView then
 * fills the text, recomputes the state in updateState and attaches one AppUpdateItemClickListener
 * to both row layouts. A download counts as running while its app name is in
 * SharedLists.listItems; otherwise a finished one is found as name.apk in
 * StorageUtil.getUpdateDir(). Rows whose installed version code reaches appRating leave the list
 * and the database.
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
import java.util.ArrayList;
import java.util.List;

/**
 * App升级
 * 
 */
public class AppUpdateAdapter extends BaseAdapter {
	

	/**
	 * Gives one decimal place and a trailing space, so with the M added in bindView, 1536 shows as
	 * 1.5 M.
	 */
	private DecimalFormat sizeFormat = new DecimalFormat("###0.0 ");
	public List resources;
	private int layoutRes;
	Context context;
	private SQLiteDatabase database;
	AppResource selectedResource;
	private HandlerHost host;

	public AppUpdateAdapter(Context ctx, HandlerHost host, int layoutRes,
			List resources) {
		this.context = ctx;
		this.host = host;
		this.layoutRes = layoutRes;
		this.resources = resources;
		AppDataCache instance = AppDataCache.getInstance(ctx);
		database = instance.getDatabase(0);
	}

	/**
	 * Sets totalBytes to 1, takes the item off the list and stores it through updateIgnoredFlags.
	 * It then lowers both CategoryConstants totals by the item's size and tells the host with
	 * message 301.
	 */
	void removeResource(AppResource appResource) {
		appResource.totalBytes = 1;
		List<AppResource> appResourceList = new ArrayList<AppResource>();
		appResourceList.add(appResource);
		resources.remove(appResource);
		AppDataCache.getInstance(context).updateIgnoredFlags(database,
				appResourceList);
		CategoryConstants.poiCategoryTotal -= appResource.appDownloadCount;
		CategoryConstants.selectedTotal -= appResource.appDownloadCount;
		host.getHandler().sendEmptyMessage(301);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppResource gridItem = (AppResource) resources.get(position);

		AppUpdateViewHolder holder = null;
		View view = convertView;
		// A fresh row gets a new holder; a recycled row has its holder rebound to this item.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutRes, null);
			holder = new AppUpdateViewHolder(this, view,gridItem);
			view.setTag(holder);

		} else {
			holder = (AppUpdateViewHolder) convertView.getTag();
			attachHolder(holder, gridItem, view);
		}
		
		loadIcon(gridItem, holder);

		
		bindView(position, view, parent, gridItem, holder);

		return view;
	}

	public void loadIcon(AppResource item, AppUpdateViewHolder holder) {
		ImageView logoView = holder.icon;

		Drawable iconDrawable = DrawableLoader.loadDrawable(
				ImageCache.getInstance(context), item.appIconUrl,
				new IconCallback(this, logoView), item, context);
		// Null means the icon is not ready yet. The placeholder shows until IconCallback sets the
		// loaded image.
		if (iconDrawable == null) {
			iconDrawable = context.getResources().getDrawable(holder.iconRes);
			logoView.setImageDrawable(iconDrawable);
		} else {
			logoView.setImageDrawable(iconDrawable);
		}
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public Object getItem(int position) {
		return resources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void bindView(final int position, View view, ViewGroup parent,
			final AppResource gridItem, final AppUpdateViewHolder holder) {
		holder.icon.setTag(gridItem);
		holder.nameView.setText(gridItem.appName);
		
		try {
			String currentVersion = AppPackageUtil.getInstalledVersionName(
					context, gridItem.appPackName);
			holder.currentSizeView.setText(currentVersion);
		} catch (PackageManager.NameNotFoundException e) {
			// When the package is not installed, the version text keeps whatever the row showed
			// before.
			e.printStackTrace();
		}
		
		// appDownloadCount is treated as kilobytes: 2560 gives 2.5, and the row reads 2.5 M.
		double sizeD = gridItem.appDownloadCount / 1024.0;
		String sizeStr = sizeFormat.format(sizeD);
		holder.newVersionView.setText(gridItem.appDeveloper);
		holder.sizeView.setText(sizeStr + "M");
		updateState(holder, gridItem);
		bindListeners(holder);
		
		
	}

	public void setResources(List resources) {
		this.resources = resources;
		notifyDataSetChanged();
	}

	public void bindListeners(AppUpdateViewHolder holder) {
		AppUpdateItemClickListener clickListener = new AppUpdateItemClickListener(this,
				holder);
		holder.upLayout.setOnClickListener(clickListener);
		holder.ignoreLayout.setOnClickListener(clickListener);

	}

	/**
	 * Stores the installed version code on the item. If that code is at least appRating, the item
	 * is removed and its database row deleted. The state then comes from the active-download list,
	 * or from a downloaded file longer than 100 bytes; otherwise it is 0.
	 */
	public void updateState(AppUpdateViewHolder holder, AppResource resource) {
		int versionCode = 0;
		try {
			versionCode = AppPackageUtil.getInstalledVersionCode(context,
					resource.appPackName);
			resource.appVersionCode = versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (resource.appVersionCode >= resource.appRating
				) {
			resources.remove(resource);
			AppDataCache instance = AppDataCache.getInstance(context);
			instance.deleteAppUpdate(database, resource.appPackName);
			notifyDataSetChanged();
		}
		if (SharedLists.listItems.contains(resource.appName)) {

			resource.downloadedBytes = 3;

		} else {
			try {
				File file = new File(StorageUtil.getUpdateDir() + "/"
						+ resource.appName + ".apk");

				if (isInDownloadDir(file) && file.exists() && file.length() > 100) {

					resource.downloadedBytes = 5;

				} else {
					resource.downloadedBytes = 0;
				}

			} catch (Exception e) {
				// If the update folder cannot be resolved, the state keeps its previous value.
				e.printStackTrace();
			}

		}
		// Values other than 0, 3 and 5 leave the row views unchanged.
		switch (resource.downloadedBytes) {
		case 0:// 更新
			
			holder.upButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_gengxin));
			holder.upText.setText(context.getResources()
					.getString(R.string.update));
			holder.ratingBar.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.VISIBLE);

			break;

		case 3:// 下载中
			holder.upButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_xiazaizhong));
			holder.upText.setText(context.getResources().getString(
					R.string.update_downloading));
			holder.ratingBar.setVisibility(View.VISIBLE);
			holder.upButton.setVisibility(View.GONE);

			break;
		case 5:
			holder.upButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.icon_anzhuang));
			holder.upText.setText(context.getResources().getString(
					R.string.down_anzhuang));
			holder.ratingBar.setVisibility(View.GONE);
			holder.upButton.setVisibility(View.VISIBLE);
			break;
		default:

			break;
		}
	}

	/**
	 * Runs the same canonical-prefix test as AppDownloader.isInside against the update folder. Any
	 * exception counts as outside.
	 */
	private static boolean isInDownloadDir(File file) {
		try {
			String base = new File(String.valueOf(StorageUtil.getUpdateDir()))
					.getCanonicalPath();
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (Exception e) {
			return false;
		}
	}

	public void attachHolder(AppUpdateViewHolder viewHolder, AppResource resource,View convertView) {
		viewHolder.resource = resource;
		viewHolder.itemView = convertView;
		// bindState runs only for the update and downloading states, before findViews.
		if (resource.downloadedBytes == 3 || resource.downloadedBytes == 0) {
			viewHolder.bindState();
		}
		viewHolder.findViews();
	}

	/**
	 * Acts on the state shown. State 0 starts a Downloader unless the name is already active.
	 * State 3 with no active download settles on 5 or 0 from the file on disk. State 5 launches
	 * the installer for a non-empty file in the update folder. Folder lookup failures become
	 * RuntimeExceptions.
	 */
	public void onButtonClick(AppResource gridItem, final AppUpdateViewHolder holder) {
		
		switch (gridItem.downloadedBytes) {
		case 0:
			if (SharedLists.listItems.contains(gridItem.appName)) {
				ToastUtil.showShortToast(context, "已下载中");
				break;
			} else {
				Downloader downloader = new Downloader(context);
				downloader.startDownload(gridItem);
				gridItem.downloadedBytes = 3;
				holder.upButton.setVisibility(View.GONE);
				holder.ratingBar.setVisibility(View.VISIBLE);
				notifyDataSetChanged();
				break;
			}
				
			

		case 3:
			if (SharedLists.listItems.contains(gridItem.appName)) {
				ToastUtil.showShortToast(context, "已下载中");
				break;
			} else {
				holder.upButton.setVisibility(View.VISIBLE);
				holder.ratingBar.setVisibility(View.GONE);
				File file;
				try {
					file = new File(StorageUtil.getUpdateDir()
							+ "/" + gridItem.appName + ".apk");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				if (isInDownloadDir(file) && file.exists() && file.length() > 0) {
					gridItem.downloadedBytes = 5;
				} else {
					gridItem.downloadedBytes = 0;
				}

				break;
			}

		case 5:
			File file;
			try {
				file = new File(StorageUtil.getUpdateDir()
						+ "/" + gridItem.appName + ".apk");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			if (isInDownloadDir(file) && file.exists() && file.length() > 0) {
				Intent installAppIntent = AppPackageUtil.createInstallIntent(file);
				installAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installAppIntent);
                
            }else{
            	ToastUtil.showShortToast(context, "无法安装");
            }
			break;
		default:

			break;
		}
	}

	

}
