/*
 * Shows one app category as a popup-sized panel: a paged grid of that category's apps with dot
 * indicators, plus add, edit, close and "more" controls. onCreate sizes the panel, opens two
 * databases through AppDataCache, reads the intent (class id, title position, optional NAVIGATE_VT
 * suffix) and registers the package receiver. It then either shows the auto-classify dialog or
 * loads the class. Loading fills the static SharedLists.indexMap and AppPackageUtil.resourceCache
 * in loadClassData, and loadClassPage then builds a LocalGridFactory over that map. The static
 * accessors give code outside the class access to the private fields and methods of a given
 * instance, and handleMessage reacts to download responses and page-count updates.
 */
package com.jalvaza.store.apps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.model.ClassClickInfo;
import com.jalvaza.store.model.request.ClassMoreClick;
import com.jalvaza.store.model.response.AppStoreDownloadResponse;
import com.jalvaza.store.service.WidgetUrlNavigateService;
import com.jalvaza.store.ui.BaseActivity;
import com.jalvaza.store.view.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.ListTaskLauncher;
import unnamed.AppPackageUtil;
import unnamed.NetworkUtil;
import unnamed.ConvertUtil;
import unnamed.TimeUtil;
import unnamed.ScreenInfo;
import unnamed.PreferenceHelper;
import unnamed.SendRecord;
import unnamed.ToastUtil;
import unnamed.CategoryConstants;
import unnamed.AppListAdapter;
import unnamed.AppShelfPagerAdapter;
import unnamed.AppConstants;
import unnamed.CategoryNavigateHandler;
import unnamed.AddAppsClickListener;
import unnamed.MoreAppsClickListener;
import unnamed.AppStoreDownloadCancelListener;
import unnamed.ActivityIndexForwarder;
import unnamed.ReloadIndexForwarder;
import unnamed.LocalGridFactory;
import unnamed.ClearSelectionClickListener;
import unnamed.PageSelectionListener;
import unnamed.CloseCategoryAddDialogListener;
import unnamed.AppCategoryClickListener;
import unnamed.CategoryHotWebsiteClickListener;
import unnamed.LoadAppsThread;
import unnamed.InitAppDataThread;
import unnamed.AddAppsDialog;
import unnamed.CategoryIndexCallback;
import unnamed.ImageCache;
import unnamed.SharedLists;
import unnamed.ScreenSpacing;
import unnamed.RankComparator;
import unnamed.AppDataCache;
import unnamed.ClickStatisticsStore;
import unnamed.AppDownloader;
import unnamed.WidgetAdapter;

public class App_CategoryNavigateActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout levelThreeLayout;
	private RelativeLayout loadingLayout;
	/**
	 * Raw "isFloat" extra; it is only stored here and read back through getFloatFlag.
	 */
	private String floatFlag = null;
	private TextView moreText;
	private ImageView addButton;
	private TextView titleText;
	private ImageView closeButton;
	private ImageView editButton;
	private Context context;
	/**
	 * Index into CategoryConstants.appCategories used for the title, taken from the "position"
	 * extra with default 0.
	 */
	private int position;
	private boolean initAppData; // 程序是否第一次启动
	private LayoutInflater inflater = null;
	private SQLiteDatabase appDatabase;
	private SQLiteDatabase navDatabase;
	/**
	 * Wall-clock time of the last loadClassData call; onResume compares against it so that it does
	 * not reload within 2000 ms.
	 */
	private long lastLoadTime;
	private AlertDialog classifyDialog = null;
	private AlertDialog downloadDialog;
	/**
	 * Set when the user leaves through the outer area, the close button or Back; onStop then
	 * resets the shelves once and clears it.
	 */
	private boolean closing = false;
	private AlertDialog addDialog;
	private AddAppsDialog callback = null;
	private MyViewPager viewPager;
	private LinearLayout dotsLayout;// 存放点的布局
	private LinearLayout dotsTopLayout;
	private AppShelfPagerAdapter gridAdapter;
	private AppListAdapter dataSource;
	private int classId;
	private InstallAndUnStatusReceiver installReceiver = null;
	private Handler handler2=new CategoryNavigateHandler(this);
	private ProgressBar moreProgressBar;
	private ProgressDialog loadingDialog;
	private int pageSize = 20;
	/**
	 * handleMessage compares this with message.arg1, so only a download response carrying this id
	 * starts a download; it is set through setTargetId.
	 */
	private int targetId;
	/**
	 * These static accessors take the activity instance and read or set its private fields or call
	 * its private methods for code outside the class.
	 */
	public static Context getContext(App_CategoryNavigateActivity app_CategoryNavigateActivity){
		return app_CategoryNavigateActivity.context;
	}

	public static void setTargetId(App_CategoryNavigateActivity activity, int targetId) {
		activity.targetId = targetId;
	}

	public static void loadClassPage(App_CategoryNavigateActivity activity, int classId, int page, int size,
			CategoryIndexCallback indexCallback) {
		activity.loadClassPage(classId, page, size, indexCallback);
	}

	public static void saveMoreClick(App_CategoryNavigateActivity activity, ClassMoreClick moreClick) {
		activity.saveMoreClick(moreClick);
	}

	public static void setDataSource(App_CategoryNavigateActivity activity, AppListAdapter dataSource) {
		activity.dataSource = dataSource;
	}

	public static void setCallback(App_CategoryNavigateActivity activity, AddAppsDialog callback) {
		activity.callback = callback;
	}

	public static int getTargetId(App_CategoryNavigateActivity activity) {
		return activity.targetId;
	}

	public static ProgressDialog getLoadingDialog(App_CategoryNavigateActivity activity) {
		return activity.loadingDialog;
	}

	public static AppShelfPagerAdapter getGridAdapter(App_CategoryNavigateActivity activity) {
		return activity.gridAdapter;
	}

	public static AlertDialog getClassifyDialog(App_CategoryNavigateActivity activity) {
		return activity.classifyDialog;
	}

	public static int getClassId(App_CategoryNavigateActivity activity) {
		return activity.classId;
	}

	public static int getPageSize(App_CategoryNavigateActivity activity) {
		return activity.pageSize;
	}

	public static void pushWidgetData(App_CategoryNavigateActivity activity) {
		activity.pushWidgetData();
	}

	public static TextView getTitleText(App_CategoryNavigateActivity activity) {
		return activity.titleText;
	}

	public static int getPosition(App_CategoryNavigateActivity activity) {
		return activity.position;
	}

	public static ProgressBar getMoreProgressBar(App_CategoryNavigateActivity activity) {
		return activity.moreProgressBar;
	}

	public static MyViewPager getViewPager(App_CategoryNavigateActivity activity) {
		return activity.viewPager;
	}

	public static SQLiteDatabase getNavDatabase(App_CategoryNavigateActivity activity) {
		return activity.navDatabase;
	}

	public static Handler getHandler(App_CategoryNavigateActivity activity) {
		return activity.handler2;
	}

	public static LayoutInflater getInflater(App_CategoryNavigateActivity activity) {
		return activity.inflater;
	}

	public static AppListAdapter getDataSource(App_CategoryNavigateActivity activity) {
		return activity.dataSource;
	}

	public static void showAddDialog(App_CategoryNavigateActivity activity) {
		activity.showAddDialog();
	}

	public static LinearLayout getDotsTopLayout(App_CategoryNavigateActivity activity) {
		return activity.dotsTopLayout;
	}

	public static AlertDialog getAddDialog(App_CategoryNavigateActivity activity) {
		return activity.addDialog;
	}

	public static AddAppsDialog getCallback(App_CategoryNavigateActivity activity) {
		return activity.callback;
	}

	public static String getFloatFlag(App_CategoryNavigateActivity activity) {
		return activity.floatFlag;
	}

	public static AlertDialog getDownloadDialog(App_CategoryNavigateActivity activity) {
		return activity.downloadDialog;
	}

	/**
	 * Sets the parent of linearleveltwo to four fifths of the screen height and to the screen
	 * width minus 20 px. The height is divided first, so a 1283 px screen gives 1283/5 = 256, then
	 * 256*4 = 1024.
	 */
	private void sizeParentLayout() {
		RelativeLayout linearleveltwo = (RelativeLayout) findViewById(R.id.linearleveltwo);
		RelativeLayout appNavLayout = (RelativeLayout) linearleveltwo
				.getParent();
		ViewGroup.LayoutParams layoutParams = appNavLayout.getLayoutParams();
		layoutParams.height = ((ScreenInfo.screenHeight / 5) * 4);
		layoutParams.width = (ScreenInfo.screenWidth - 20);
		appNavLayout.setLayoutParams(layoutParams);
	}

	/**
	 * findViews must run before bindClickListeners, because the listeners are attached to the
	 * fields it fills. The content view must already be set when this runs.
	 */
	private void readIntentExtras() {
		findViews();
		bindClickListeners();
		floatFlag = getIntent().getStringExtra("isFloat");
		position = getIntent().getIntExtra("position", 0);
		classId = getIntent().getIntExtra("classId", 0);
		String vtSuffix = getIntent().getStringExtra("NAVIGATE_VT");
		// The suffix is also stored in onCreate; here it also triggers a single folder-click
		// record for this class id.
		if (vtSuffix != null) {
			AppConstants.vtSuffix = vtSuffix;
			final String fileCategory = String.valueOf(classId);
			// With networkState -1 (no network) the folder click is stored through AppDataCache.
			// Otherwise it is sent as a single ClassClickInfo through task 25.
			if (AppConstants.networkState == -1) {
				AppDataCache.getInstance(context).recordFileClick(navDatabase,
						fileCategory, AppConstants.vtSuffix);
			} else {
				final ArrayList<ClassClickInfo> recordInfos = new ArrayList<ClassClickInfo>(
						1);
				recordInfos.add(new ClassClickInfo("folder", fileCategory, "1"));
				new ListTaskLauncher(this, this, 25)
						.launchList(recordInfos);
			}
		}
		// The global selected index follows classId until one of the close paths resets it to 0.
		CategoryConstants.selectedIndex = classId;
	}

	/**
	 * loadingDialog must exist when downloadPaused is false, because both unpaused branches show
	 * it. When initAppData is true, the dialog is shown and nothing is loaded here.
	 */
	private void loadCurrentClass() {
		// spacingA is the number of dim dots placed before the active dot in handleAction, so zero
		// marks the first page as active.
		ScreenSpacing.spacingB = 0;
		ScreenSpacing.spacingA = 0;
		titleText.setText(CategoryConstants.appCategories[position]);
		if (!AppConstants.downloadPaused) {
			if (initAppData) {
				loadingDialog.show();
			} else {
				loadingDialog.show();
				// loadClassData must come first, because loadClassPage builds the grid from
				// SharedLists.indexMap, which loadClassData replaces.
				loadClassData(classId);
				loadClassPage(classId, 1, pageSize,
						new ActivityIndexForwarder(this));
				// The load above runs synchronously, so the dialog can be dismissed right after
				// the grid is built.
				gridAdapter.setEditMode(false);
				loadingDialog.dismiss();
			}
		} else {
			// With downloadPaused set, the same load runs without touching loadingDialog, and
			// ReloadIndexForwarder receives the count.
			loadClassData(classId);
			loadClassPage(classId, 1, pageSize,
					new ReloadIndexForwarder(this));
			gridAdapter.setEditMode(false);
		}
	}

	/**
	 * For categories 1 to 12, reads the app resources from appDatabase and drops those whose
	 * package name hash appears in that category's deletion records. The rest are sorted with
	 * RankComparator and stored in widgetAdapter at index categoryId - 1, which runs from 0 to 11.
	 * WidgetUrlNavigateService is then started with taskId 108.
	 */
	private void pushWidgetData() {
		WidgetAdapter widgetAdapter = new WidgetAdapter(context,
				ImageCache.getInstance(context));
		for (int categoryId = 1; categoryId <= 12; categoryId++) {
			HashMap<Integer, AppResource> resources = AppDataCache
					.getInstance(context).loadAppResources(appDatabase,
							categoryId, 4);
			if (AppPackageUtil.resourceCache != null) {
				AppPackageUtil.resourceCache.clear();
			}
			// resourceCache is a shared static map. After the loop it holds category 12's records,
			// not the open class's records, until loadClassData runs again.
			AppPackageUtil.resourceCache = AppDataCache.getInstance(context)
					.getAppDeleteRecords(appDatabase,
							String.valueOf(categoryId));
			ArrayList<AppResource> resourceList = new ArrayList<AppResource>();
			for (AppResource resource : resources.values()) {
				// Deletion records are keyed by the hashCode of the package name, so the lookup
				// hashes appPackName the same way.
				if (!AppPackageUtil.resourceCache.containsKey(resource.appPackName
						.hashCode())) {
					resourceList.add(resource);
				}
			}
			Collections.sort(resourceList, new RankComparator());
			widgetAdapter.setApps(resourceList, categoryId - 1);
		}

		Intent intent = new Intent(App_CategoryNavigateActivity.this,
				WidgetUrlNavigateService.class);
		intent.putExtra("taskId", 108);
		context.startService(intent);
	}

	/**
	 * The receiver is kept so that onDestroy can unregister it. Package add and remove broadcasts
	 * carry package: data URIs, so the filter needs the package scheme to match them.
	 */
	public void registerInstallReceiver(InstallAndUnStatusReceiver installReceiver) {
		this.installReceiver = installReceiver;
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addDataScheme("file");
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(installReceiver, filter);
	}

	/**
	 * Each call builds a new adapter over the whole SharedLists.indexMap, replacing the old one. The
	 * callback gets the total item count. SharedLists.indexMap must be non-null here.
	 */
	private void loadClassPage(final int classId, int page, final int size,
			final CategoryIndexCallback indexCallback) {
		CategoryConstants.selectedIndex = classId;
		gridAdapter = new LocalGridFactory(this, this, this,
				SharedLists.indexMap, classId, true);
		viewPager.setLocalAdapter(gridAdapter);
		indexCallback.onCountLoaded(SharedLists.indexMap.size());
	}

	@Override
	public void onConnected() {
		super.onConnected();
		loadingLayout.setVisibility(View.GONE);
		// The items check skips refreshing a grid that has no data yet.
		if (gridAdapter != null && gridAdapter.getItems() != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDisconnected() {
		super.onDisconnected();
		if (gridAdapter != null && gridAdapter.getItems() != null) {
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the top dot row. The page count is size divided by ScreenSpacing.getPadding(true),
	 * rounded up: with 12 per page, 25 items give 25/12+1 = 3 pages and 24 items give 2. No dots
	 * are shown for zero or one page. getPadding must return a positive value here.
	 */
	@Override
	public void handleAction(int zsize) {
		int size = zsize;

		int mainSize = ScreenSpacing.getPadding(true);

		int page;
		if (size % mainSize > 0) {
			page = size / mainSize + 1;
		} else {
			page = size / mainSize;
		}
		dotsTopLayout.removeAllViews();
		if (page > 1) {
			// spacingA dim dots come first, then the active dot, then dim dots for indices up to
			// page - 1. For example, 3 pages with spacingA 1 give dim, active, dim.
			for (int i = 0; i < ScreenSpacing.spacingA; i++) {
				ImageView iv = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 3;
				params.rightMargin = 3;
				iv.setLayoutParams(params);
				iv.setImageResource(R.drawable.pagecontrol_dim);
				dotsTopLayout.addView(iv);
			}
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.MATRIX);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = ConvertUtil.dpToPx(this, 3);
			params.leftMargin = ConvertUtil.dpToPx(this, 3);
			iv.setLayoutParams(params);
			iv.setImageResource(R.drawable.pagecontrol_active);
			dotsTopLayout.addView(iv);
			for (int i = ScreenSpacing.spacingA + 1; i < page; i++) {
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				param.leftMargin = 3;
				param.rightMargin = 3;
				imageView.setLayoutParams(param);
				imageView.setImageResource(R.drawable.pagecontrol_dim);
				dotsTopLayout.addView(imageView);
			}
		}
	}

	/**
	 * Only switches the edit button icon; the grid's own edit state is changed separately through
	 * gridAdapter.
	 */
	public void setEditMode(boolean editMode) {
		if (!editMode) {
			editButton.setImageResource(R.drawable.delete_blue_selector);
		} else {
			editButton.setImageResource(R.drawable.ic_delete_blue_close);
		}
	}
	@Override
	public void handleMessage(Message message){
		// Messages with a null obj are dropped before the switch, including what 22, so page-count
		// messages must carry a non-null obj.
		if (message.obj != null) {
			switch (message.what) {
			case 9:
				AppStoreDownloadResponse response=(AppStoreDownloadResponse) message.obj;
				// A download starts only when the URL is not null, not empty and not the text
				// "null", and arg1 matches targetId. Any other response, including one for another
				// id, shows the toast instead.
				if(null!=response.downloadUrl
						&&!"".equals(response.downloadUrl)
						&&!"null".equals(response.downloadUrl)
						&&message.arg1==targetId){//判断是否是同一个更多应用Activity发出的请求
					try {
						AppDownloader downloadTask=new AppDownloader(9, 0, response.downloadUrl, "应用中心", this);
						downloadTask.startDownload();
					} catch (Exception e) {
						// Exceptions from creating or starting the download are printed and then
						// swallowed.
						e.printStackTrace();
					}
				}else{
					ToastUtil.showShortToast(this, "没有找到适合您手机分辨率的程序");
				}
				break;
			case 22:
				handleAction(message.arg1);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Keeps the more-click counts per day. The stored time defaults to -1 on first use, and a
	 * stored time that is not today clears the counts in navDatabase first. For example, a click
	 * after one made yesterday clears the counts and then records 1.
	 */
	private void saveMoreClick(ClassMoreClick moreClick) {
		long clickTime = (Long) PreferenceHelper.getPreference(context,
				"refresh_setting", "lastclickclassmoretime", -1L);
		boolean isSameDay = TimeUtil.isToday(clickTime);
		if (clickTime == -1 || isSameDay) {

		} else {
			AppDataCache.getInstance(context).clearClassMoreClickCount(
					navDatabase);
		}
		PreferenceHelper.putPreference(context, "refresh_setting",
				"lastclickclassmoretime", System.currentTimeMillis());
		AppDataCache.getInstance(context).addClassClick(navDatabase, moreClick);
	}

	private void showAddDialog() {
		addDialog = new AlertDialog.Builder(context).create();
		// The custom layout is set after show, because showing an AlertDialog installs its own
		// content view, which would replace it. The width is the screen width minus 32 dp.
		addDialog.show();
		addDialog.setCanceledOnTouchOutside(true);
		Window window = addDialog.getWindow();
		Window dialog = addDialog.getWindow();
		dialog.setContentView(R.layout.app_add_dialog);
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = ScreenInfo.screenWidth
				- ConvertUtil.dpToPx(context, 16 * 2);
		window.setAttributes(p);

		Button closeButton = (Button) addDialog.getWindow().findViewById(
				R.id.close_btn);
		Button hotAppButton = (Button) addDialog.getWindow().findViewById(
				R.id.hotapp_btn);
		Button systemAppButton = (Button) addDialog.getWindow().findViewById(
				R.id.localapp_btn);
		Button htoButton = (Button) addDialog.getWindow().findViewById(
				R.id.htourl_btn);

		closeButton.setOnClickListener(new CloseCategoryAddDialogListener(this));

		hotAppButton.setOnClickListener(new AppCategoryClickListener(this));
		htoButton.setOnClickListener(new CategoryHotWebsiteClickListener(this));
		systemAppButton.setOnClickListener(new AddAppsClickListener(this));
	}

	private void findViews() {
		levelThreeLayout = (RelativeLayout) findViewById(R.id.linearlevelthree);
		titleText = (TextView) findViewById(R.id.leveltwotitle);
		addButton = (ImageView) findViewById(R.id.leveltwotianjia);
		editButton = (ImageView) findViewById(R.id.leveltwoedit);
		closeButton = (ImageView) findViewById(R.id.leveltwoclose);
		moreText = (TextView) findViewById(R.id.jinping_more);
		loadingLayout = (RelativeLayout) findViewById(R.id.yingyong_loading_dialog);
		viewPager = (MyViewPager) findViewById(R.id.local_viewpager);
		LinearLayout dots0 = (LinearLayout) findViewById(R.id.dots0);
		LinearLayout dots = (LinearLayout) findViewById(R.id.dots);
		this.dotsTopLayout = dots0;
		this.dotsLayout = dots;
		RelativeLayout jinpingLayout = (RelativeLayout) moreText.getParent();
		jinpingLayout.setOnClickListener(this);
		// linearleveltwo has no branch in onClick. Registering it makes the panel consume its own
		// clicks, so they do not reach linearlevelthree or onTouchEvent, both of which close the
		// activity.
		RelativeLayout leveltwo=(RelativeLayout)findViewById(R.id.linearleveltwo);
		leveltwo.setOnClickListener(this);
		moreProgressBar=(ProgressBar)findViewById(R.id.moreapploading);
	}

	private void bindClickListeners() {
		levelThreeLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		// addButton and page changes go to separate listener classes; the other views route their
		// clicks to onClick.
		addButton.setOnClickListener(new ClearSelectionClickListener(this));
		moreText.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new PageSelectionListener(this));
	}

	/**
	 * Builds a new dialog on every call and replaces the field; onClick only calls it when no
	 * download dialog is showing.
	 */
	public void showDownloadDialog() {
		downloadDialog = new AlertDialog.Builder(this).create();
		downloadDialog.show();
		downloadDialog.setCanceledOnTouchOutside(false);
		Window dialog = downloadDialog.getWindow();
		dialog.setContentView(R.layout.downloadappstore_dialog);

		TextView downloadAppStoreOk = (TextView) downloadDialog.getWindow()
				.findViewById(R.id.download_confirm);
		TextView downloadAppCancel = (TextView) downloadDialog.getWindow()
				.findViewById(R.id.download_cancel);

		downloadAppStoreOk.setOnClickListener(new MoreAppsClickListener(this));
		downloadAppCancel
				.setOnClickListener(new AppStoreDownloadCancelListener(this));
	}
	public void showClassifyDialog() {
		// One non-cancelable dialog is reused. A LoadAppsThread starts only when the dialog is not
		// already showing, so repeated calls do not start a second thread while it is up.
		if (classifyDialog == null) {
			classifyDialog = new AlertDialog.Builder(context).create();
			classifyDialog.setCancelable(false);
		}

		if (!classifyDialog.isShowing()) {
			classifyDialog.setTitle("智能分类");
			classifyDialog.setMessage("正在智能分类请稍候...0%");
			classifyDialog.show();// 显示dialog

			new LoadAppsThread(this).start(); 
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// A click on the outer area closes the panel; setting closing lets onStop reset the
		// shelves.
		if (id == R.id.linearlevelthree) {
			CategoryConstants.selectedIndex = 0;
			closing = true;
			finish();
		} else if (id == R.id.jinping_more) {
			if (gridAdapter != null && gridAdapter.isEditMode()) {
				gridAdapter.setEditModeAndRefresh(false);
			}
			// When the store app is installed, the click is counted for the selected class before
			// the app is launched.
			if (AppPackageUtil.isInstalled(this,
					"com.jalvaza.appstore")) {// 如果应用中心安装过了就启动应用中心
				ClassMoreClick moreClick = new ClassMoreClick();// 在本地记录应用中心的调用次数
				moreClick.setClassId(String.valueOf(CategoryConstants.selectedIndex));
				moreClick.setClickCount(1);
				saveMoreClick(moreClick);
				Intent intent = AppPackageUtil
						.createLaunchIntent(
								"com.jalvaza.appstore",
								"com.jalvaza.appstore.ui.ActivityFlipper");
				startActivity(intent);
			} else {// 如果sd卡可用
				// If the store app is not installed, a store APK found on external storage is
				// installed. If there is no APK, the result depends on AppConstants.launchCount: 0
				// opens the download dialog, 2 reports a download in progress, and any other value
				// reports a pending request.
				if (AppConstants.sdCardState == AppConstants.sdCardMounted) {
					File appstoreApk = null;
					try {
						appstoreApk = new File(
								Environment.getExternalStorageDirectory()
										+ "/jalvaza_download/"
										+ "3GNavigate"
										+ "/app_store//"+"应用中心"+".apk");
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					if (appstoreApk.exists()) {// apk包存在的话就安装
						Intent intent = AppPackageUtil
								.createInstallIntent(appstoreApk);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else {// 不存在apk
						if (AppConstants.networkState != -1) {// 网路可用
							if (AppConstants.launchCount == 0) {// 第一次下载
								if ((downloadDialog == null)
										|| !downloadDialog.isShowing()) {
									showDownloadDialog();
								}
							} else if (AppConstants.launchCount == 2) {// 正在下载
								ToastUtil.showShortToast(context,
										"应用正在下载请稍候...");
							}else {//下载请求通信中，还没有返回的情况
								ToastUtil.showShortToast(context,
										"正在请求下载数据请稍候...");
							}
						} else {
							ToastUtil.showShortToast(context, "当前无网络请检查");
						}
					}
				} else {
					ToastUtil.showShortToast(this, "sd卡不可用请检查");
				}
			}
		} else if (id == R.id.leveltwoedit) {// 点击删除

			// Edit mode is toggled only when the grid holds more than one item; otherwise a hint
			// toast is shown.
			if (gridAdapter.getItemCount() > 1) {
				if (!gridAdapter.isEditMode()) {
					gridAdapter.setEditModeAndRefresh(true);
					editButton
							.setImageResource(R.drawable.ic_delete_blue_close);
				} else {
					gridAdapter.setEditModeAndRefresh(false);
					editButton.setImageResource(R.drawable.delete_blue_selector);
				}
			} else {
				ToastUtil.showShortToast(this, getResources().getString(R.string.no_app_tishi));
			}
		} else if (id == R.id.leveltwoclose) {
			// Does the same as the outer-area close, and also calls NetworkUtil.onClose.
			CategoryConstants.selectedIndex = 0;
			closing = true;
			NetworkUtil.onClose(this);
			finish();
		}
	}

	/**
	 * Records lastLoadTime, swaps AppPackageUtil.resourceCache for this class's deletion records,
	 * and replaces SharedLists.indexMap with ClickStatisticsStore data for the class. Both maps
	 * are static, so other readers see the new maps at once.
	 */
	public void loadClassData(int classId) {
		lastLoadTime = System.currentTimeMillis();
		String classCode = String.valueOf(classId);
		if (AppPackageUtil.resourceCache != null) {
			AppPackageUtil.resourceCache.clear();
		}
		AppPackageUtil.resourceCache = AppDataCache.getInstance(context)
				.getAppDeleteRecords(appDatabase, classCode);
		SharedLists.indexMap = new ClickStatisticsStore(context).loadClicks(
				classId, 6);
	}

	public void unregisterInstallReceiver(
			InstallAndUnStatusReceiver installReceiver2) {
		unregisterReceiver(installReceiver2);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves edit mode and consumes the key. Only a Back outside edit mode clears
		// indexMap, sets closing and falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gridAdapter != null && gridAdapter.isEditMode()) {
				gridAdapter.setEditModeAndRefresh(false);
				editButton.setImageResource(R.drawable.delete_blue_selector);
				return true;
			} else {
				closing = true;
				if (SharedLists.indexMap != null) {
					SharedLists.indexMap.clear();
				}
				NetworkUtil.onClose(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reuses the running activity for a new class: position and classId are read again and the
	 * class is reloaded. The NAVIGATE_VT handling and the click record from readIntentExtras are
	 * not repeated.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		closing = false;
		position = getIntent().getIntExtra("position", 0);
		classId = getIntent().getIntExtra("classId", 0);
		CategoryConstants.selectedIndex = classId;
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("加载数据请稍候...");
			loadingDialog.setCancelable(false);
		}
		loadCurrentClass();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppConstants.networkEnabled = false;
		// onResume runs right after onCreate's load, and the 2000 ms gap skips that duplicate
		// load. A load at t followed by a resume at t+300 ms does nothing, while a return after 5
		// s reloads indexMap, refreshes the grid and posts message -10 to handler2 after 500 ms.
		// gridAdapter stays null until loadClassPage has run.
		if (System.currentTimeMillis() - lastLoadTime > 2000 && gridAdapter != null) {
			SharedLists.indexMap = new ClickStatisticsStore(context)
					.loadClicks(classId, 6);
			gridAdapter.loadResources(SharedLists.indexMap);
			handler2.sendEmptyMessageDelayed(-10, 500);
			CategoryConstants.appCategoryTotal = 0;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs only for stops caused by the close paths, and closing is cleared so the reset
		// happens once.
		if (closing) {
			if (gridAdapter != null) {
				gridAdapter.resetShelves();
			}
			closing = false;
		}
	}

	/**
	 * Only touches that child views do not consume reach this method. Lifting a finger here
	 * finishes the activity, and every event is reported as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			finish();
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * When isShowAutoClassified is true, which is its default, the classify dialog runs instead of
	 * loadCurrentClass, and loadingDialog is not created here.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		String vtSuffix = getIntent().getStringExtra("NAVIGATE_VT");
		if (vtSuffix != null) {
			AppConstants.vtSuffix = vtSuffix;
		}
		setContentView(R.layout.spiritappnavigate);
		sizeParentLayout();
		RelativeLayout appNavLayout = (RelativeLayout) findViewById(R.id.linearleveltwo)
				.getParent();
		ViewGroup.LayoutParams layoutParams = appNavLayout.getLayoutParams();
		layoutParams.height = ((ScreenInfo.screenHeight / 5) * 4);
		layoutParams.width = (ScreenInfo.screenWidth - 20);
		appNavLayout.setLayoutParams(layoutParams);
		// context and both databases must be set before readIntentExtras, which uses navDatabase
		// and AppDataCache.
		context = this;
		inflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		appDatabase = AppDataCache.getInstance(context).getDatabase(1);
		navDatabase = AppDataCache.getInstance(context).getDatabase(0);
		initAppData = (Boolean) PreferenceHelper.getPreference(context,
				"sys_parameter", "isInitAppData", true);
		// When initAppData is true, which is the preference's default, this thread starts and
		// loadCurrentClass only shows the loading dialog.
		if (initAppData) {
			new InitAppDataThread(this, null).start();
		}
		readIntentExtras();
		registerInstallReceiver(new InstallAndUnStatusReceiver(this));
		if ((Boolean) PreferenceHelper.getPreference(context, "sys_parameter",
				"isShowAutoClassified", true)) {
			showClassifyDialog();
		} else {
			if (loadingDialog == null) {
				loadingDialog = new ProgressDialog(this);
				loadingDialog.setMessage("加载数据请稍候...");
				loadingDialog.setCancelable(false);
			}
			loadCurrentClass();
		}
		SendRecord.sendUserRecords(this, this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver stored by registerInstallReceiver before the base teardown
		// runs.
		unregisterInstallReceiver(installReceiver);
		super.onDestroy();
		AppConstants.networkEnabled = false;
	}
}
