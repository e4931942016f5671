/*
 * Base adapter that shows one page of a shared resource list. setPage sets pageOffset to skip
 * earlier pages, and getCount caps each page at ScreenSpacing.getPadding(gridMode) items. For a
 * new view, getView inflates it and creates a holder; a recycled view is rebound through
 * bindHolderState. bindHolderData and bindItemView, which subclasses supply, then run in that
 * order. loadResources rebuilds the list from a map, correcting each status against installed
 * packages and apk files, dropping status 0, and appending the placeholder last.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class ResourceListAdapter extends BaseAdapter {
	protected int pageOffset;
	public List resources = new ArrayList();
	public Context context;
	protected int pageIndex;
	public int layoutId;
	private boolean gridMode;
	private SQLiteDatabase database;

	public int getCount() {
		int visibleCount = computeVisibleCount();
		return resources == null ? 0 : visibleCount;
	}

	/**
	 * With a page size of 20 and 45 items: page 1 (offset 20) shows 20, page 2 (offset 40) shows
	 * 5, and page 3 (offset 60) shows 0.
	 */
	private int computeVisibleCount() {
		if (resources.size() < pageOffset)
			return 0;

		if (resources.size() > pageOffset + ScreenSpacing.getPadding(gridMode))
			return ScreenSpacing.getPadding(gridMode);

		return resources.size() - pageOffset;
	}

	public abstract BaseResourceHolder createViewHolder(Context paramContext, View paramView,
			AppResource paramAppResource);

	public void onRefreshStart() {
	}

	/**
	 * offset = page * page size; for example, page 2 at size 20 starts at item 40.
	 */
	public void setPage(int paramInt) {
		this.pageIndex = paramInt;
		this.pageOffset = (this.pageIndex * ScreenSpacing
				.getPadding(this.gridMode));
	}

	public ResourceListAdapter(Context context, int layoutId, List resources,
			boolean b) {
		this.context = context;
		this.layoutId = layoutId;
		this.resources = resources;
		this.gridMode = b;
		database = AppDataCache.getInstance(context).getDatabase(0);
	}

	public abstract void bindHolderData(AppResource paramAppResource,
			ResourceUpdateCallback paramResourceUpdateCallback);

	public abstract void bindHolderState(
			ResourceUpdateCallback paramResourceUpdateCallback,
			AppResource paramAppResource, View paramView);

	public abstract void bindItemView(int paramInt, View paramView,
			ViewGroup paramViewGroup, AppResource paramAppResource,
			ResourceUpdateCallback paramResourceUpdateCallback);

	public void loadResources(Map map, int SortType) {
		resources.clear();// 如果已存在,清空
		if (map != null && map.size() > 0) {
			for (AppResource r : (Collection<AppResource>) map.values()) {// 搜索有没有安装的软件
				// 检查本地已下载的apk文件是否存在
				if (AppPackageUtil.isInstalled(context, r.appPackName)) {
					r.appStatus = 6; // 已安装
				} else if (r.appStatus == 5 || r.appStatus == 6) {
					// 已下载或已安装状态,检查文件是否存在
					try {
						File apkFile = new File(StorageUtil.getApkDir() + "/"
								+ r.appPackName + ".apk");
						if (!apkFile.exists()) {
							r.appStatus = 0; // 本地文件不存在，更新为未下载状态
							r.appUpdateState = 0;
							AppDataCache.getInstance(context)
									.updateDownloadedLength(database,
											r.appResourceId, 0);
						} else {
							r.appStatus = 5; // 已下载
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else if (r.appStatus == 4) {
					try {
						File downloadFile = new File(StorageUtil
								.getDownloadDir()
								+ "/"
								+ r.appPackName
								+ ".apk");// 下载中,检查文件是否存在
						if (!downloadFile.exists()) {
							r.appStatus = 0; // 更新为未下载状态
							r.appUpdateState = 0;
							AppDataCache.getInstance(context)
									.updateDownloadedLength(database,
											r.appResourceId, 0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Status 0 entries are never listed; the map itself is left unchanged.
				if (r.appStatus != 0) {
					resources.add(r);
				}
			}
		}
		// 添加一个【占位符】
		AppResource r = new AppResource();
		r.appPackName = "i.am.adam";
		r.appName = "添加";
		r.appStatus = -1;
		r.appIconUrl = "i.am.adam";
		resources.add(r);
		refresh();
	}

	/**
	 * Clears the list in place, so any other holder of the same list object sees it empty.
	 */
	public void clearResources() {
		for (Object resObj : resources) {
			AppResource res = (AppResource) resObj;
			if (res.resourceTask == null)
				;
		}
		resources.clear();
	}

	public synchronized void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Page positions map to the list by adding pageOffset.
	 */
	public Object getItem(int paramInt) {
		if ((this.resources != null) && (this.resources.size() >= paramInt + this.pageOffset))
			return this.resources.get(paramInt + this.pageOffset);
		return null;
	}

	/**
	 * Ids are absolute list positions; for example, position 3 on a page with offset 20 gives 23.
	 */
	public long getItemId(int paramInt) {
		return this.pageOffset + paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		AppResource itemResource = (AppResource) getItem(paramInt);
		View convertView = paramView;
		ResourceUpdateCallback holder;
		// A new view gets its holder from createViewHolder, stored as the tag that later recycles
		// read back.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
			convertView = layoutInflater.inflate(this.layoutId, null);
			holder = createViewHolder(this.context, convertView, itemResource);
			convertView.setTag(holder);
		} else {
			holder = (ResourceUpdateCallback) convertView.getTag();
			bindHolderState(holder, itemResource, convertView);
		}
		bindHolderData(itemResource, holder);
		bindItemView(paramInt, convertView, paramViewGroup, itemResource, holder);
		return convertView;
	}
}
