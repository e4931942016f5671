/*
 * Drives one page of a shelf of app icons. Each AppResource's appStatus decides two things: how
 * its cell looks in updateButtonState, and what a tap does in onResourceAction. A tap can open the
 * add dialog, delete, pause, retry, install, launch or offer an update. Click and long-click
 * listeners, and the dialog listener classes, are all built with this adapter and read back its
 * fields, such as selectedResource, addAppDialog, categoryPanel and taskManager. Removing an item
 * updates the shared resources list, SharedLists.indexMap and the AppDataCache database together,
 * then redraws the list.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.request.AppClickInfo;
import com.jalvaza.store.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends ResourceListAdapter {
	/**
	 * Used to start activities and cast to App_CategoryNavigateActivity in setCategoryNavVisible,
	 * so it must be that type whenever edit mode is toggled.
	 */
	public BaseActivity activity;
	/**
	 * Set only through setCategoryPanel. onResourceAction checks it for null, but
	 * onItemButtonClick and OpenCategoryListener dereference it, so it must be set before a delete
	 * or the hot-app button.
	 */
	AppShelfPagerAdapter categoryPanel;
	AddAppsDialog downloadHelper;
	/**
	 * Holds the most recent add dialog so CloseAddDialogListener and OpenCategoryListener can
	 * dismiss it; each showAddDialog call replaces it.
	 */
	AlertDialog addAppDialog;
	/**
	 * The item that deletes and dialog actions apply to; this class never assigns it, so it must
	 * be set before onItemButtonClick or the update and launch listeners run.
	 */
	AppResource selectedResource = null;
	/**
	 * Passed to every ResourceDownloader and ArrayListLoader this adapter creates.
	 */
	public HandlerHost taskManager;
	/**
	 * Database handle 0 from AppDataCache, used for every click record, delete and length reset
	 * this adapter makes.
	 */
	SQLiteDatabase database;

	public AppListAdapter(Context context, HandlerHost taskManager,
			BaseActivity activity, int layoutId, List resources, boolean b) {
		super(context, layoutId, resources, b);
		this.activity = activity;
		this.taskManager = taskManager;
		// Fetched the same way as the superclass's private database field, which this class cannot
		// reach.
		database = AppDataCache.getInstance(context).getDatabase(0);
	}

	/**
	 * When force is true, the confirm button starts an AppDownloader. Otherwise it retries or
	 * resumes the existing task.
	 */
	void showDownloadConfirm(AppResource appResource, boolean force) {

		final AlertDialog pressBackDialog = new AlertDialog.Builder(context)
				.create();
		// The dialog is shown before its window content is set, because AlertDialog builds its own
		// content when first shown and would otherwise replace the custom layout.
		pressBackDialog.show();
		// Touching outside does not close it, so one of the two buttons must be used.
		pressBackDialog.setCanceledOnTouchOutside(false);
		pressBackDialog.getWindow().setContentView(R.layout.download_dialog);
		TextView txtOk = (TextView) pressBackDialog.getWindow().findViewById(
				R.id.download_confirm);
		TextView txtCancle = (TextView) pressBackDialog.getWindow()
				.findViewById(R.id.download_cancel);
		txtOk.setOnClickListener(new DownloadConfirmListener(this,
				appResource, force, pressBackDialog));
		txtCancle.setOnClickListener(new DismissDialogListener(this,
				pressBackDialog));
	}

	/** 设置分类导航的编辑状态 */
	void setCategoryNavVisible(final boolean enable) {
		// Throws ClassCastException if activity is any other BaseActivity subclass.
		App_CategoryNavigateActivity cat = (App_CategoryNavigateActivity) activity;
		cat.setEditMode(enable);
	}

	/** 弹出更新版本提示对话框 */
	private void showUpdateDialog(final AppResource app) {
		final AlertDialog pressBackDialog = new AlertDialog.Builder(context)
				.create();
		pressBackDialog.show();
		pressBackDialog.setCanceledOnTouchOutside(false);
		pressBackDialog.getWindow()
				.setContentView(R.layout.download_update_dialog);
		TextView txtinfo = (TextView) pressBackDialog.getWindow()
				.findViewById(R.id.download_appname);
		txtinfo.setText("检测到 " + app.appName + " 有新版本,是否更新？");
		TextView txtOk = (TextView) pressBackDialog.getWindow().findViewById(
				R.id.download_confirm);
		txtOk.setText("立即更新");
		TextView txtCancle = (TextView) pressBackDialog.getWindow()
				.findViewById(R.id.download_cancel);
		txtCancle.setText("下次再说");
		txtOk.setOnClickListener(new UpdateConfirmListener(this, app,
				pressBackDialog));
		// Choosing later does not just close: it launches the installed app for
		// adapter.selectedResource.
		txtCancle.setOnClickListener(new OpenInstalledAppListener(this,
				pressBackDialog));
	}

	/**
	 * Builds the add dialog for the placeholder cell; each of its four buttons gets a listener
	 * holding this adapter, and the close and hot-app listeners dismiss it through addAppDialog.
	 */
	private void showAddDialog() {
		addAppDialog = new AlertDialog.Builder(activity).create();
		addAppDialog.show();
		addAppDialog.setCanceledOnTouchOutside(true);
		addAppDialog.getWindow().setContentView(R.layout.app_add_dialog);
		Window dialogWindow = addAppDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is the screen width minus ConvertUtil.dpToPx(activity, 32); if that returns 96, a
		// 1080 px screen gives a 984 px dialog.
		lp.width = ScreenInfo.screenWidth - ConvertUtil.dpToPx(activity, 32.0F);
		dialogWindow.setAttributes(lp);

		Button close_btn = (Button) addAppDialog.getWindow().findViewById(
				R.id.close_btn);
		Button hotapp_btn = (Button) addAppDialog.getWindow().findViewById(
				R.id.hotapp_btn);
		Button localapp_btn = (Button) addAppDialog.getWindow().findViewById(
				R.id.localapp_btn);
		Button htourl_btn = (Button) addAppDialog.getWindow().findViewById(
				R.id.htourl_btn);
		close_btn.setOnClickListener(new CloseAddDialogListener(this));
		hotapp_btn.setOnClickListener(new OpenCategoryListener(this));
		htourl_btn.setOnClickListener(new HotWebsiteClickListener(this));
		localapp_btn.setOnClickListener(new AddAppClickListener(this));
	}

	/**
	 * getView calls this only when it inflates a new cell, then stores the holder as that view's
	 * tag.
	 */
	public BaseResourceHolder createViewHolder(Context paramContext, View paramView,
			AppResource paramAppResource) {
		return new ResourceItemHolder(paramContext, paramView, paramAppResource);
	}

	/**
	 * Last step of getView; the callback passed in is the holder made by createViewHolder, which
	 * is why the cast to ResourceItemHolder holds.
	 */
	public void bindItemView(int paramInt, View paramView,
			ViewGroup paramViewGroup, AppResource paramAppResource,
			ResourceUpdateCallback paramResourceUpdateCallback) {
		ResourceItemHolder itemHolder = (ResourceItemHolder) paramResourceUpdateCallback;
		// The resource is tagged on the icon so the view carries a link to its current item.
		itemHolder.resIcon.setTag(paramAppResource);
		itemHolder.nameText.setText(paramAppResource.appName);
		updateButtonState(itemHolder, paramAppResource, paramInt);
		attachListeners(itemHolder);
	}

	/**
	 * Dispatches a tap on appStatus. -1 opens the add dialog, 0 deletes or warns when offline, 3
	 * pauses, 4 retries or resumes, 5 installs, 6 launches or offers an update, 7 opens the web
	 * page; 1 and 2 do nothing.
	 */
	public void onResourceAction(AppResource appResource) {
		// Counted on every call, including the states that do nothing.
		SendRecord.pendingSendCount++;
		switch (appResource.appStatus) {
		case -1:// 占位符
			// Edit mode is switched off in both the panel and the activity before the dialog
			// opens.
			if (categoryPanel != null && categoryPanel.isEditMode()) {
				categoryPanel.setEditModeAndRefresh(false);
				setCategoryNavVisible(false);
			}
			showAddDialog();// 弹出添加对话框
			break;
		case 0:// 未下载
			if (AppConstants.networkState == -1) {// 无网络
				// Offline, an entry whose id equals its package name also forces a redraw; every
				// offline tap shows the toast.
				if (appResource.appResourceId.equals(appResource.appPackName)) {
					notifyDataSetChanged();
				}
				ToastUtil.showShortToast(context, "没有网络无法下载");
			} else {// 有网络, 点击图标删除应用 (或添加分类的应用删除)
				// Removal goes index map, then database, then list, and only then the redraw, so
				// the grid never shows a stale entry.
				SharedLists.indexMap.remove(appResource.appPackName);
				AppDataCache.getInstance(context).deleteAppResources(database,
						appResource.appPackName);
				resources.remove(appResource);
				notifyDataSetChanged();
			}
			break;
		case 1: // 未知状态
			break;
		case 2: // 解析url
			break;
		case 3: { // 点击图标暂停下载(如无网络状态下的下载,就可能会暂停)
			// No task, or a task without a listener, makes the pause a no-op.
			ResourceDownloader downloader = null;
			DownloadTask task = appResource.resourceTask;
			if (task != null) {
				downloader = task.taskListener;
				if (downloader != null) {
					downloader.pauseTask(appResource);
				}
			}
			break;
		}
		case 4: // 点击图标执行重试(或非wifi状态下的继续下载)
			if (AppConstants.networkState == 1) {

				// A missing or empty size skips the space check; a non-numeric size throws inside
				// the try, the catch ignores it, and the download goes ahead.
				if (appResource.appFileSize != null
						&& !appResource.appFileSize.equals("")) {
					try {
						if (StorageUtil.isSpaceInsufficient(Integer
								.parseInt(appResource.appFileSize))) {
							ToastUtil.showLongToast(context, "SD卡空间不足请整理后再下载");
							return;
						}
					} catch (Exception log) {

					}
				}
				// isDownloading picks a retry through a new ResourceDownloader; otherwise the
				// task's own listener resumes, which requires resourceTask and its taskListener to
				// be set.
				if (appResource.isDownloading) {
					new ResourceDownloader(context, taskManager, 4)
							.retryTask(appResource);
				} else {
					appResource.resourceTask.taskListener.resumeTask(appResource);
				}
			} else {
				// For any networkState other than 1, the isonly_wifidown preference decides,
				// defaulting to true; true routes through showDownloadConfirm with force false,
				// which retries or resumes the same way once confirmed.
				boolean sp = (Boolean) PreferenceHelper.getPreference(context,
						"sys_parameter", "isonly_wifidown", true);
				if (sp) {
					showDownloadConfirm(appResource, false);
				} else {
					if (appResource.appFileSize != null
							&& !appResource.appFileSize.equals("")) {
						try {
							if (StorageUtil.isSpaceInsufficient(Integer
									.parseInt(appResource.appFileSize))) {
								ToastUtil.showLongToast(context, "SD卡空间不足请整理后再下载");
								return;
							}
						} catch (Exception log) {

						}
					}
					if (appResource.isDownloading) {
						new ResourceDownloader(context, taskManager, 4)
								.retryTask(appResource);
					} else {
						appResource.resourceTask.taskListener
								.resumeTask(appResource);
					}
				}
			}
			break;
		case 5: { // 已下载状态，执行安装操作
			File file;
			try {
				// A failure from getApkDir is rethrown unchecked and aborts the tap.
				file = new File(StorageUtil.getApkDir() + "/"
						+ appResource.appPackName + ".apk");
			} catch (Exception log) {
				throw new RuntimeException(log);
			}
			// A missing or zero-length apk resets the item to status 0, zeroes its stored
			// downloaded length and starts a fresh download; otherwise the installer opens.
			if (!file.exists() || file.length() <= 0) {
				appResource.appStatus = 0; // 本地文件不存在，更新为未下载状态
				appResource.appUpdateState = 0;
				AppDataCache.getInstance(context).updateDownloadedLength(
						database, appResource.appResourceId, 0);
				ResourceDownloader downloader = new ResourceDownloader(
						context, taskManager, 4);// 开始下载
				downloader.startDownload(appResource);
				notifyDataSetChanged();
				ToastUtil.showShortToast(context, "源文件不存在,正在重新下载");
			} else {
				Intent intent = AppPackageUtil.createInstallIntent(file);
				// NEW_TASK is needed because context is not guaranteed to be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			break;
		}
		case 6: // 已安装状态，不做操作，或执行打开操作
			// Updatable apps record the click and show the update dialog; a launch happens only if
			// the user picks later.
			if (appResource.isUpdatable) {
				openOrDownload(appResource);
				showUpdateDialog(appResource);
			} else {
				// Marked installed but the package is absent: install from the apk if the file
				// exists, else reset to 0 and download again.
				if (AppPackageUtil.isInstalled(context,
						appResource.appPackName)) {
					try {
						openOrDownload(appResource);
						context.startActivity(AppPackageUtil
								.createLaunchIntent(
										appResource.appPackName,
										AppPackageUtil
												.getLauncherActivity(
														context,
														appResource.appPackName)));
					} catch (Exception ex) {
						// Covers both a missing launcher activity and a failed start.
						ToastUtil.showShortToast(context, "此应用无法打开");
					}

				} else {
					File file;// apk文件安装
					try {
						file = new File(StorageUtil.getApkDir() + "/"
								+ appResource.appPackName + ".apk");
					} catch (Exception log) {
						throw new RuntimeException(log);
					}
					if (file.exists()) {
						Intent intent = AppPackageUtil.createInstallIntent(file);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						appResource.appStatus = 0; // 本地文件不存在，更新为未下载状态
						appResource.appUpdateState = 0;
						AppDataCache.getInstance(context).updateDownloadedLength(
								database, appResource.appResourceId, 0);
						ResourceDownloader downloader = new ResourceDownloader(
								context, taskManager, 4);// 开始下载
						downloader.startDownload(appResource);
						notifyDataSetChanged();
					}
				}
			}
			break;
		case 7: // 网页应用
			// Status 7 is the last case, so it needs no break.
			this.openUrl(appResource.appDownloadUrl);
		}

	}

	/**
	 * holder.name takes the icon URL, and DrawableLoader gets a callback tied to this cell's
	 * ImageView.
	 */
	@Override
	public void bindHolderData(AppResource paramAppResource,
			ResourceUpdateCallback paramResourceUpdateCallback) {
		BaseResourceHolder holder = (BaseResourceHolder) paramResourceUpdateCallback;
		holder.name = paramAppResource.appIconUrl;
		final ImageView iconImage = ((ResourceItemHolder) paramResourceUpdateCallback).resIcon;
		// If this returns null, the default icon shows until ShelfAppIconCallback sets the loaded
		// one.
		Drawable cachedIcon = DrawableLoader.loadDrawable(
				ImageCache.getInstance(context), paramAppResource.appIconUrl,
				new ShelfAppIconCallback(this, iconImage), paramAppResource,
				context);
		if (cachedIcon == null) {
			iconImage.setImageDrawable(this.context.getResources().getDrawable(
					holder.iconResId));
		} else {
			iconImage.setImageDrawable(cachedIcon);
		}
	}

	/**
	 * Must be called before onItemButtonClick or the hot-app button can run.
	 */
	public void setCategoryPanel(AppShelfPagerAdapter paramAppShelfPagerAdapter) {
		categoryPanel = paramAppShelfPagerAdapter;
	}

	public void openUrl(String paramString) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// The query is "?&from=appwebsite&" followed by AppConstants.commonParams and
		// AppConstants.vtSuffix, appended as is.
		intent.setData(Uri.parse(paramString + "?" + "&from=appwebsite&"
				+ AppConstants.commonParams + AppConstants.vtSuffix));
		// Started from activity, so no NEW_TASK flag is needed.
		activity.startActivity(intent);
	}

	/**
	 * All four main views share one click listener and one long-click listener, created fresh on
	 * each bind so a reused cell never keeps the old item's handlers.
	 */
	public void attachListeners(ResourceItemHolder itemHolder) {
		AppClickListener clickListener = new AppClickListener(this);
		AppLongClickListener longClickListener = new AppLongClickListener(this);
		itemHolder.resIcon.setOnClickListener(clickListener);
		itemHolder.stateIcon.setOnClickListener(clickListener);
		itemHolder.nameText.setOnClickListener(clickListener);
		itemHolder.progressBar.setOnClickListener(clickListener);
		// deleteIcon gets only the click listener, so a long press on it does nothing here.
		itemHolder.deleteIcon.setOnClickListener(clickListener);
		itemHolder.resIcon.setOnLongClickListener(longClickListener);
		itemHolder.stateIcon.setOnLongClickListener(longClickListener);
		itemHolder.nameText.setOnLongClickListener(longClickListener);
		itemHolder.progressBar.setOnLongClickListener(longClickListener);
	}

	/**
	 * Sets the visibility of the name, state icon, progress bar and update tip per status, then
	 * applies two overrides: the offline state icon and the edit-mode delete icon.
	 */
	public void updateButtonState(ResourceItemHolder paramResourceItemHolder,
			AppResource appResource, int paramInt) {
		switch (appResource.appStatus) {
		case -1:// 占位符
			paramResourceItemHolder.nameText.setVisibility(View.VISIBLE);
			paramResourceItemHolder.stateIcon.setVisibility(View.GONE);
			paramResourceItemHolder.progressBar.setVisibility(View.GONE);
			paramResourceItemHolder.updateTip.setVisibility(View.GONE);
			// getView calls bindItemView after bindHolderData, so this fixed drawable replaces
			// whatever icon was loaded for the placeholder.
			paramResourceItemHolder.resIcon.setImageDrawable(context
					.getResources().getDrawable(R.drawable.i_am_adam));
			break;
		case 0:// 未下载状态
			paramResourceItemHolder.progressBar.setVisibility(View.GONE);
			paramResourceItemHolder.nameText.setVisibility(View.VISIBLE);
			paramResourceItemHolder.stateIcon.setVisibility(View.GONE);
			paramResourceItemHolder.updateTip.setVisibility(View.GONE);
			break;
		case 1:// 未知状态
			paramResourceItemHolder.progressBar.setVisibility(View.GONE);
			paramResourceItemHolder.nameText.setVisibility(View.VISIBLE);
			paramResourceItemHolder.stateIcon.setVisibility(View.VISIBLE);
			paramResourceItemHolder.updateTip.setVisibility(View.GONE);
			paramResourceItemHolder.stateIcon.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.btn_wait));
			break;
		case 2:// 解析url状态
			paramResourceItemHolder.progressBar.setVisibility(View.VISIBLE);
			paramResourceItemHolder.nameText.setVisibility(View.GONE);
			paramResourceItemHolder.stateIcon.setVisibility(View.VISIBLE);
			paramResourceItemHolder.stateIcon.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.btn_outlink));
			break;
		case 3:// 下载中状态
			paramResourceItemHolder.progressBar.setVisibility(View.VISIBLE);
			paramResourceItemHolder.nameText.setVisibility(View.GONE);
			paramResourceItemHolder.stateIcon.setVisibility(View.GONE);
			paramResourceItemHolder.updateTip.setVisibility(View.GONE);
			break;
		case 4:// 暂停下载 或非wifi状态下的未下载
			paramResourceItemHolder.progressBar.setVisibility(View.VISIBLE);
			paramResourceItemHolder.nameText.setVisibility(View.GONE);
			paramResourceItemHolder.stateIcon.setVisibility(View.VISIBLE);
			paramResourceItemHolder.updateTip.setVisibility(View.GONE);
			paramResourceItemHolder.stateIcon.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.icon_stop));
			break;
		case 5:// 已下载
			paramResourceItemHolder.progressBar.setVisibility(View.GONE);
			paramResourceItemHolder.nameText.setVisibility(View.VISIBLE);
			paramResourceItemHolder.stateIcon.setVisibility(View.GONE);
			paramResourceItemHolder.updateTip.setVisibility(View.GONE);
			break;
		case 6:// 已安装
			paramResourceItemHolder.progressBar.setVisibility(View.GONE);
			paramResourceItemHolder.nameText.setVisibility(View.VISIBLE);
			paramResourceItemHolder.stateIcon.setVisibility(View.GONE);
			// The update tip shows only for installed apps with isUpdatable set.
			if (!appResource.isUpdatable) {
				paramResourceItemHolder.updateTip.setVisibility(View.GONE);
			} else {
				paramResourceItemHolder.updateTip.setVisibility(View.VISIBLE);
			}
			break;
		case 7:// 网页应用
			paramResourceItemHolder.progressBar.setVisibility(View.GONE);
			paramResourceItemHolder.nameText.setVisibility(View.VISIBLE);
			paramResourceItemHolder.stateIcon.setVisibility(View.GONE);
			paramResourceItemHolder.updateTip.setVisibility(View.GONE);
		}
		// Offline, statuses 1 to 4 and any unlisted value get the btn_outlink state icon,
		// overriding what the switch chose.
		if (AppConstants.networkState == -1
				&& (appResource.appStatus != 0 && appResource.appStatus != -1
						&& appResource.appStatus != 5
						&& appResource.appStatus != 6 && appResource.appStatus != 7)) {
			// 无网络状态，非已下载、非未下载、非已安装、非占位符、非网页应用等
			paramResourceItemHolder.stateIcon.setVisibility(View.VISIBLE);
			paramResourceItemHolder.stateIcon.setBackgroundDrawable(context
					.getResources().getDrawable(R.drawable.btn_outlink));
		}
		// editMode is static on AppShelfPagerAdapter, so it applies to every shelf at once; the
		// placeholder package never shows a delete icon.
		if (AppShelfPagerAdapter.editMode) {// 分类导航编辑模式
			if (appResource.appPackName == "i.am.adam") {// 不显示添加按钮的删除
				paramResourceItemHolder.deleteIcon.setVisibility(View.GONE);
			} else {
				paramResourceItemHolder.deleteIcon.setVisibility(View.VISIBLE);
			}
		} else {
			paramResourceItemHolder.deleteIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * Runs only for recycled views: it repoints the holder at the new resource and view before the
	 * usual binding.
	 */
	public void bindHolderState(
			ResourceUpdateCallback paramResourceUpdateCallback,
			AppResource paramAppResource, View view) {
		ResourceItemHolder resourceItemHolder = (ResourceItemHolder) paramResourceUpdateCallback;
		resourceItemHolder.resource = paramAppResource;
		resourceItemHolder.view = view;
		// Holder listeners are registered only for statuses 0 to 4.
		if (paramAppResource.appStatus == 3 || paramAppResource.appStatus == 1
				|| paramAppResource.appStatus == 4
				|| paramAppResource.appStatus == 0
				|| paramAppResource.appStatus == 2) {
			resourceItemHolder.registerListeners();
		}
		/** 通知组件更新 */
		((ResourceItemHolder) paramResourceUpdateCallback).initViews();
	}

	/**
	 * Deletes selectedResource when one of the four item views is clicked; the placeholder and
	 * other view ids are ignored, and synchronized keeps two deletes from interleaving on this
	 * adapter.
	 */
	public synchronized void onItemButtonClick(int paramInt) {
		if (selectedResource.appPackName == "i.am.adam"
				|| (paramInt != R.id.res_icon && paramInt != R.id.delete_icon
						&& paramInt != R.id.res_name && paramInt != R.id.pb)
				|| selectedResource == null)
			return;
		// 记录应用资源点击
		AppDataCache.getInstance(context).addAppClick(database,
				selectedResource.appName, selectedResource.appPackName,
				AppConstants.vtSuffix);
		// Statuses 1 to 4 may have a running task and a partial file, so the task is deleted or
		// cancelled first and the object's update state and max size are reset.
		if (selectedResource.appStatus == 1 || selectedResource.appStatus == 4
				|| selectedResource.appStatus == 3
				|| selectedResource.appStatus == 2) {
			if (selectedResource.isDownloading) {
				new ResourceDownloader(context, taskManager, 1006)
						.deleteTask(selectedResource);
			} else {
				if (selectedResource.resourceTask != null)
					selectedResource.resourceTask.taskListener.cancelTask(
							selectedResource, 0);
			}
			File dFile;
			try {
				dFile = new File(StorageUtil.getDownloadDir() + "/"
						+ selectedResource.appPackName + ".apk");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// The partial apk lives in the download dir, not the apk dir used for finished files.
			if (dFile.exists()) {
				dFile.delete();
			}
			selectedResource.appUpdateState = 0;
			selectedResource.fileMaxSize = -1;
		}
		// Storage is updated before the item leaves the in-memory list, and the activity then
		// receives the new count.
		AppPackageUtil.addResource(context, selectedResource,
				database);
		AppDataCache.getInstance(context).deleteAppResource(database,
				selectedResource.appPackName, selectedResource.appPermissions);
		if (SharedLists.indexMap != null && SharedLists.indexMap.size() > 0) {
			SharedLists.indexMap.remove(selectedResource.appPackName);
		}
		resources.remove(selectedResource);
		activity.handleAction(resources.size());
		categoryPanel.notifyDataSetChanged();// 更新底部分类图标
		// A size of 1 means only the placeholder is left; for example, deleting the last app from
		// [app, placeholder] ends edit mode.
		if (resources.size() <= 1) {// 只剩占位符时退出编辑状态
			setCategoryNavVisible(false);
		}
	}

	/**
	 * Records a click for appResource; it neither opens nor downloads anything.
	 */
	public void openOrDownload(AppResource appResource) {
		if (AppConstants.networkState != -1) {
			ArrayList list = new ArrayList(1);
			list.add(new AppClickInfo(appResource.appName,
					appResource.appPackName, "1"));
			// Online, the click goes out as a one-item AppClickInfo list with flag "1"; offline it
			// is counted and stored locally instead.
			new ArrayListLoader(context, taskManager, 23).load(list);
		} else {
			SendRecord.aliveSendCount++;
			// 记录应用资源点击
			AppDataCache.getInstance(context).addAppClick(database,
					appResource.appName, appResource.appPackName,
					AppConstants.vtSuffix);
		}
	}
}
