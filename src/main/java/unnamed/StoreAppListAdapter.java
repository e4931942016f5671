/*
 * Backs a list of AppResource rows and keeps each row's button in line with the row's status. The
 * status depends on whether the package is installed, has an apk on storage, or is listed in
 * SharedLists. getView inflates or recycles a row and loads its icon; bindViewHolder then
 * refreshes the status and attaches a ResourceClickListener, whose taps come back to
 * handleResourceAction. addResources works out each new item's status before adding it. Statuses
 * are stored on the AppResource objects themselves, so any holder of the same object sees the
 * changes.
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

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

public class StoreAppListAdapter extends BaseAdapter {
  public Context context;
  /**
   * Supplies the Handler that gets message 300 after a download starts, and is passed to each
   * ResourceDownloader.
   */
  private HandlerHost actionListener;
  public int layoutId;
  public LinkedList resources;
  /**
   * Used only to reset downloaded lengths to 0.
   */
  private SQLiteDatabase database;
  //选中的应用资源
  AppResource selectedResource = null;

  public StoreAppListAdapter(
    Context context, HandlerHost actionListener, int rowLayoutId, LinkedList resources) {
    this.context = context;
    this.actionListener = actionListener;
    this.layoutId = rowLayoutId;
    this.resources = resources;
    database = AppDataCache.getInstance(context).getDatabase(0);
  }
  public BaseResourceHolder createViewHolder(
      Context context, View rowView, AppResource resource) {
        return new AppItemViewHolder(context, rowView, resource);
      }

  /**
   * Runs for new and recycled rows. It tags the icon view with the resource so the click listener
   * can find it, and the holder must be an AppItemViewHolder.
   */
  public void bindViewHolder(int position, View rowView, ViewGroup parent, AppResource resource, ResourceUpdateCallback viewHolder) {
    AppItemViewHolder holder = (AppItemViewHolder) viewHolder;
    holder.iconView.setTag(resource);
    holder.nameView.setText(resource.appName);
    updateButtonState(holder, resource, position);
    bindButtons(holder);    
  }
  
  /**
   * pendingSendCount rises on every call. Statuses other than 0, 5 and 6 match no case and do
   * nothing further.
   */
  public void handleResourceAction(AppResource resource) {
		SendRecord.pendingSendCount++;
	    File file;
		switch(resource.appStatus){
			// 未下载
			case 0:
				String sizeStr = resource.appFileSize;	
					try {
						// Free space is checked only for a non-empty size. A size such as "abc"
						// throws, the exception is swallowed, and the download goes ahead. The
						// break in the try leaves the switch, so a lack of space skips the
						// download.
						if(sizeStr!=null&&!sizeStr.equals("")){
							boolean isInsufficientSpace = StorageUtil.isSpaceInsufficient(Integer.parseInt(sizeStr));
							if (isInsufficientSpace) {
								ToastUtil.showLongToast(context,"SD卡空间不足请整理后再下载");
								break;
							}
						}
					} catch (Exception e) {
					}
				ResourceDownloader downloader = new ResourceDownloader(context, actionListener, 4);
				//开始下载
				downloader.startDownload(resource);
				actionListener.getHandler().sendEmptyMessage(300);
				break;
			// 已下载，未安装
			case 5:
				try {
					file = new File(StorageUtil.getApkDirectory() + "/" + resource.appPackName + ".apk");
			} catch (Exception e1) {
				// A failure resolving the apk directory is rethrown unchecked.
				throw new RuntimeException(e1);
			}
				// An empty apk counts as missing, so the row drops to status 0 and is redrawn
				// instead of opening the installer.
				if (file.exists() && file.length() > 0) {
					Intent intent = AppPackageUtil.createInstallIntent(file);
					// Starting an activity from a plain Context, not an Activity, requires this
					// flag.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					resource.appStatus = 0;
					resource.appUpdateState = 0;
					notifyDataSetChanged();
				}
				break;
			// 已安装
			case 6:
				// If the package is no longer installed, the status is corrected from the apk
				// directory. A missing apk gives 0 and a zeroed downloaded length; an apk that is
				// present gives 5.
				if (AppPackageUtil.isInstalled(context, resource.appPackName)) {
					try {
						Intent intent = AppPackageUtil.createLaunchIntent(resource.appPackName, AppPackageUtil.getLauncherActivity(context, resource.appPackName));
						context.startActivity(intent);
					} catch (Exception e) {
						ToastUtil.showShortToast(context, "此应用无法打开");
					}

				} else {
					try {
						file = new File(StorageUtil.getApkDirectory() + "/" + resource.appPackName + ".apk");
					if (!file.exists()) {
						resource.appStatus = 0;
						resource.appUpdateState = 0;
						AppDataCache.getInstance(context).updateDownloadedLength(database, resource.appResourceId, 0);
					} else {
						resource.appStatus = 5;
					}
					notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}
  
  /**
   * Stores the icon URL in holder.name and asks DrawableLoader for the icon. A non-null result is
   * shown at once; null shows the holder's iconResId image, and StoreAppIconCallback sets the icon
   * when it is delivered.
   */
  public void loadIcon(AppResource resource,ResourceUpdateCallback viewHolder){
    BaseResourceHolder holder = (BaseResourceHolder) viewHolder;
    holder.name = resource.appIconUrl;
    ImageView imageView = ((AppItemViewHolder) viewHolder).iconView;
    Drawable cached = DrawableLoader.loadDrawable(
        ImageCache.getInstance(context), resource.appIconUrl, new StoreAppIconCallback(this, imageView), resource, context);
    if (cached == null) {
      //加载默认图片
      imageView.setImageDrawable(context.getResources().getDrawable(holder.iconResId));
    } else {
      imageView.setImageDrawable(cached);
    }
  }

  /**
   * Later checks override earlier ones: nameList gives 3, urlList gives 4, taskQueue gives 1, and
   * being installed gives 6 over all of them. If not installed, only status 4 is checked against
   * the download directory. Any other status becomes 5 if the apk is in the apk directory,
   * otherwise 0 unless it is 1 or 3.
   */
  public void addResources(LinkedList resources) {
    // A null or empty argument adds nothing, but the list is still redrawn.
    if(resources!=null&&resources.size()>0){
      for(Iterator iter=resources.iterator();iter.hasNext();){
        AppResource resource = (AppResource) iter.next();
        // Each scan assigns a fixed value on a match, so duplicate entries in a list don't change
        // the result.
        for(Iterator iterator=SharedLists.nameList.iterator();iterator.hasNext();){
          AppResource res = (AppResource) iterator.next();
          if(res.appPackName.equals(resource.appPackName)){
            resource.appStatus = 3;
          }
        }
        for(Iterator iterator=SharedLists.urlList.iterator();iterator.hasNext();){
          AppResource res = (AppResource) iterator.next();
          if(res.appPackName.equals(resource.appPackName)){
            resource.appStatus = 4;
          }
        }
        for(Iterator iterator=SharedLists.taskQueue.iterator();iterator.hasNext();){
          AppResource res = (AppResource) iterator.next();
          if(res.appPackName.equals(resource.appPackName)){
        	resource.appStatus = 1;
          }
        }
        if(AppPackageUtil.isInstalled(context, resource.appPackName)){
			resource.appStatus = 6;
		}else{
			// Status 4 is checked in the download directory. Example: an item found only in
			// urlList, not installed and with no file there, ends as 0 with its downloaded length
			// zeroed.
			if(resource.appStatus==4){
				try {
					File file = new File(StorageUtil.getDownloadDirectory()+"/"+resource.appPackName+".apk");
					if (!file.exists()) {
						resource.appStatus = 0;
						resource.appUpdateState = 0;
						AppDataCache.getInstance(context).updateDownloadedLength(database, resource.appResourceId, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				try {
					File file = new File(StorageUtil.getApkDirectory()+"/"+resource.appPackName+".apk");
					if (!file.exists()) {
						// Example: an item found in taskQueue, not installed and without an apk,
						// stays at 1.
						if (resource.appStatus != 1 && resource.appStatus != 3) {
							resource.appStatus = 0;
							resource.appUpdateState = 0;
							AppDataCache.getInstance(context).updateDownloadedLength(database, resource.appResourceId, 0);
						}
					}else{
						resource.appStatus = 5;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
        this.resources.add(resource);
      }
      // The caller's list is emptied after its items are copied, so passing the same list again
      // adds nothing.
      resources.clear();
    }
    notifyDataSetChanged();
  }

  /**
   * A new listener is created on each bind, and one instance serves both layouts, which it tells
   * apart by view id.
   */
  public void bindButtons(AppItemViewHolder holder) {
    ResourceClickListener listener = new ResourceClickListener(this);
    holder.downloadLayout.setOnClickListener(listener);
    holder.resLayout.setOnClickListener(listener);
  }
  
  /**
   * The itemList match runs after the installed and apk checks, so it can only turn a row that is
   * neither 5 nor 6 into 3. Example: a row at 0 whose package is in itemList shows the downloading
   * icon.
   */
  public void updateButtonState(AppItemViewHolder holder,AppResource resource,int position){
	  if (AppPackageUtil.isInstalled(context, resource.appPackName)) {
			resource.appStatus = 6;
		} else {
			try {
				File file = new File(StorageUtil.getApkDirectory()+ "/" + resource.appPackName + ".apk");
				if (file.exists()) {
					resource.appStatus = 5;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(resource.appStatus!=6&&resource.appStatus!=5){
			for(Iterator iter = SharedLists.itemList.iterator();iter.hasNext();){
				AppResource res = (AppResource)iter.next();
				if(res.appPackName.equals(resource.appPackName)){
					resource.appStatus = 3;
				}
			}
		}		
		// Any status without a case, such as 2, leaves the button's drawable and text as they
		// were.
		switch (resource.appStatus) {
		case 0:
			holder.downloadButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazai));
			holder.downloadText.setText(context.getResources().getString(R.string.down_download));			
			break;
		case 5:
			holder.downloadButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_anzhuang));
			holder.downloadText.setText(context.getResources().getString(R.string.down_anzhuang));
			break;
		case 6:
			holder.downloadButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_dakai)); 
			holder.downloadText.setText(context.getResources().getString(R.string.down_dakai));			
			break;
		case 1:
			holder.downloadButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
			holder.downloadText.setText(context.getResources().getString(R.string.down_downloading));
			break;
		case 3:
			holder.downloadButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
			holder.downloadText.setText(context.getResources().getString(R.string.down_downloading));
			break;
		case 4:
			holder.downloadButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_xiazaizhong));
			holder.downloadText.setText(context.getResources().getString(R.string.down_downloading));
			break;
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
public long getItemId(int id) {
	// The id is the position itself, so it follows the row's place in the list rather than the
	// item.
	return id;
}
  @Override
public View getView(int position,View convertView, ViewGroup parent) {
  AppResource resource = (AppResource) getItem(position);
  View rowView;
  ResourceUpdateCallback viewHolder;
  // A recycled row reuses the holder stored in its tag and is pointed at the new resource before
  // the shared steps below.
  if(convertView==null){
    rowView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(layoutId, null);
    viewHolder = createViewHolder(context, rowView, resource);
    rowView.setTag(viewHolder);
  }else{
    rowView = convertView;
    viewHolder = (ResourceUpdateCallback) rowView.getTag();
    bindRecycledView(viewHolder, resource, rowView);
  }
  loadIcon(resource, viewHolder);
  bindViewHolder(position, rowView, parent, resource, viewHolder);
return rowView;
}
/**
 * Listeners are registered again only for statuses 0 to 4, not for 5 or 6; initViews runs in every
 * case.
 */
public void bindRecycledView(ResourceUpdateCallback viewHolder, AppResource resource, View view) {
  AppItemViewHolder holder = (AppItemViewHolder) viewHolder;
  holder.resource = resource;
  holder.view = view;
  if (resource.appStatus == 3
    || resource.appStatus == 1
    || resource.appStatus == 4
    || resource.appStatus == 0
    || resource.appStatus == 2) {
    holder.registerListeners();
  }
  holder.initViews();
}
}
