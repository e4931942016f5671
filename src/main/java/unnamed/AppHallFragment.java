/*
 * Shows twelve app columns, each an icon plus an update tip, and keeps them in step with a local
 * SQLite database. onCreate opens database 0. onCreateView binds the views into two parallel lists
 * and posts message 5000 to an AppHallHandler, which either starts the auto-classify worker or
 * refreshes every column through refreshAllColumns. Clicking an icon records its index in
 * selectedPosition and opens the category activity, and the next resume reloads only that column
 * through refreshColumn. Both refresh paths share the static AppPackageUtil.resourceCache: they
 * replace it with one column's delete records and skip any resource listed there.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_CategoryNavigateActivity;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.service.WidgetUrlNavigateService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppHallFragment extends Fragment implements View.OnClickListener{
	
	private View rootView;
	/**
	 * Index order in iconViews, tipViews and onClick is Wy, Dj, Sj, Tx, Xt, Yy, Sh, Yd, Gw, Bg,
	 * Gj, Qt, and the column id used by the database queries is always that index plus one.
	 */
	private ImageView columnWyIcon, columnDjIcon, columnSjIcon, columnTxIcon, 
								columnXtIcon, columnYyIcon, columnShIcon, columnYdIcon, columnGwIcon, 
								columnBgIcon, columnGjIcon, columnQtIcon;
	
	private TextView tipWy, tipDj, tipSj, tipTx, tipXt, tipYy, tipSh, tipYd, tipGw, tipBg, tipGj, tipQt;
	
	/**
	 * Database 0 from AppDataCache, opened in onCreate and passed to every column query and to the
	 * auto-classify thread.
	 */
	SQLiteDatabase database;
	/**
	 * Host activity cast in onCreate; AppHallHandler also uses it for toasts and preferences, and
	 * AutoClassifyThread uses it for the file load.
	 */
	App_SpiritMainActivity activity;
	
	//用于保存所有应用栏位对应的更新提示对象
	private List tipViews = new ArrayList();
	//用于保存所有应用栏位对应的图标对象
	private List iconViews = new ArrayList();
	
	/**
	 * -1 means no column has been opened yet. onClick sets it to 0..11, and onResume() then refreshes
	 * only that column.
	 */
	private int selectedPosition = -1;
	
	/**
	 * 设置监听者
	 */
	private void initListeners(){
		// Only click listeners are registered here; the panelContent listener is set in bindViews
		// instead.
		setClickListeners();
	}
	
	/**
	 * 设置点击监听器
	 */
	private void setClickListeners(){
		//图标的点击监听
		columnTxIcon.setOnClickListener(this);
		columnWyIcon.setOnClickListener(this);
		columnDjIcon.setOnClickListener(this);
		columnGjIcon.setOnClickListener(this);
		columnXtIcon.setOnClickListener(this);
		columnGwIcon.setOnClickListener(this);
		columnBgIcon.setOnClickListener(this);
		columnYdIcon.setOnClickListener(this);
		columnSjIcon.setOnClickListener(this);
		columnShIcon.setOnClickListener(this);
		columnYyIcon.setOnClickListener(this);
		columnQtIcon.setOnClickListener(this);
	}
	
	/**
	 * 释放引用
	 */
	private void releaseLists(){
		// Called from onDestroy; afterwards both lists are null, and refreshAllColumns checks
		// iconViews for null before using it.
		iconViews.clear();
		iconViews = null;
		
		tipViews.clear();
		tipViews = null;
	}
	
	/**
	 * 刷新各应用分栏的管理应用
	 */
	final void refreshAllColumns(){
		
		WidgetAdapter adapter = null;
		// A single adapter backed by the shared ImageCache draws all twelve columns in this pass.
		adapter = new WidgetAdapter(activity, ImageCache.getInstance(activity));
		// With no bound views, or after releaseLists, the whole refresh is skipped, including the
		// service start at the end.
		if(iconViews != null && iconViews.size() > 0){
			// Column ids run 1..12 while list indices run 0..11, so column 3 uses index 2, which
			// is the Sj icon and tip.
			for(int i = 1; i <= 12; i++){
				// The previous static map is emptied and then swapped for this column's delete
				// records, so the filter below sees only entries of column i.
				if(AppPackageUtil.resourceCache!=null)
					AppPackageUtil.resourceCache.clear();
				// Here the column id is passed as a string, while the two resource queries take it
				// as an int.
				AppPackageUtil.resourceCache = AppDataCache.getInstance(activity).getAppDeleteRecords(database, String.valueOf(i));
				//加载需要显示的图标
				Map map = AppDataCache.getInstance(activity).queryResourcesByColumn(database, i);
				// Shows the tip as soon as one resource is updatable and its appRating exceeds
				// appVersionCode. This loop only ever sets VISIBLE; refreshColumn is the path that
				// also sets GONE.
				for (Iterator iterator = map.values().iterator(); iterator
						.hasNext();) {
					AppResource resource = (AppResource) iterator.next();
					if(resource.isUpdatable && resource.appRating > resource.appVersionCode){
						((TextView)tipViews.get(i - 1)).setVisibility(View.VISIBLE);
						break;
					}
				}
				
				// Loads this column's resources with the extra argument 4, then keeps only those
				// whose package-name hash code is not a key in the delete-record map.
				map = AppDataCache.getInstance(activity).loadAppResources(database, i, 4);
				List resources = new ArrayList();
				for (Iterator iterator = map.values().iterator(); iterator
						.hasNext();) {
					AppResource resource = (AppResource) iterator.next();
					// The int hash is autoboxed for the lookup, so the delete-record map must be
					// keyed by Integer hash codes for a match to occur.
					if(!AppPackageUtil.resourceCache.containsKey(resource.appPackName.hashCode())) {
						resources.add(resource);
					}
				}
				// The zero-based index tells the adapter which column it is drawing into the
				// matching icon.
				adapter.refreshIcon((ImageView) iconViews.get(i-1),resources, i-1);
			}
			
			// Started once, after all twelve columns are drawn, with taskId 108 as its only extra.
			Intent intent = new Intent(activity, WidgetUrlNavigateService.class);
			intent.putExtra("taskId", 108);
			activity.startService(intent);
		}
	}
	
	/**
	 * 绑定控件
	 */
	private void bindViews(View view) {
		
		//---------图标部分----------------------------
		columnTxIcon = (ImageView)view.findViewById(R.id.app_column_tx);
		columnWyIcon = (ImageView)view.findViewById(R.id.app_column_wy);
		columnDjIcon = (ImageView)view.findViewById(R.id.app_column_dj);
		columnGjIcon = (ImageView)view.findViewById(R.id.app_column_gj);
		columnXtIcon = (ImageView)view.findViewById(R.id.app_column_xt);
		columnGwIcon = (ImageView)view.findViewById(R.id.app_column_gw);
		columnBgIcon = (ImageView)view.findViewById(R.id.app_column_bg);
		columnYdIcon = (ImageView)view.findViewById(R.id.app_column_yd);
		columnSjIcon = (ImageView)view.findViewById(R.id.app_column_sj);
		columnShIcon = (ImageView)view.findViewById(R.id.app_column_sh);
		columnYyIcon = (ImageView)view.findViewById(R.id.app_column_yy);
		columnQtIcon = (ImageView)view.findViewById(R.id.app_column_qt);
		
		// Add order, not lookup order, defines the index: Tx is looked up first but added fourth,
		// at index 3, which matches selectedPosition 3 for Tx in onClick.
		iconViews.add(columnWyIcon);
		iconViews.add(columnDjIcon);
		iconViews.add(columnSjIcon);
		iconViews.add(columnTxIcon);
		iconViews.add(columnXtIcon);
		iconViews.add(columnYyIcon);
		iconViews.add(columnShIcon);
		iconViews.add(columnYdIcon);
		iconViews.add(columnGwIcon);
		iconViews.add(columnBgIcon);
		iconViews.add(columnGjIcon);
		iconViews.add(columnQtIcon);
		
		//--------提示部分------------------------------------
		
		tipTx = (TextView)view.findViewById(R.id.floder_tishi_tx);
		tipWy = (TextView)view.findViewById(R.id.floder_tishi_wy);
		tipDj = (TextView)view.findViewById(R.id.floder_tishi_dj);
		tipGj = (TextView)view.findViewById(R.id.floder_tishi_gj);
		tipXt = (TextView)view.findViewById(R.id.floder_tishi_xt);
		tipGw = (TextView)view.findViewById(R.id.floder_tishi_gw);
		tipBg = (TextView)view.findViewById(R.id.floder_tishi_bg);
		tipYd = (TextView)view.findViewById(R.id.floder_tishi_yd);
		tipSj = (TextView)view.findViewById(R.id.floder_tishi_sj);
		tipSh = (TextView)view.findViewById(R.id.floder_tishi_sh);
		tipYy = (TextView)view.findViewById(R.id.floder_tishi_yy);
		tipQt = (TextView)view.findViewById(R.id.floder_tishi_qt);
		
		// Same order as iconViews, so tipViews.get(k) and iconViews.get(k) always belong to the
		// same column.
		tipViews.add(tipWy);
		tipViews.add(tipDj);
		tipViews.add(tipSj);
		tipViews.add(tipTx);
		tipViews.add(tipXt);
		tipViews.add(tipYy);
		tipViews.add(tipSh);
		tipViews.add(tipYd);
		tipViews.add(tipGw);
		tipViews.add(tipBg);
		tipViews.add(tipGj);
		tipViews.add(tipQt);
		// The panel is routed to onClick as well; its id matches none of the switch cases.
		LinearLayout panelContent = (LinearLayout)view.findViewById(R.id.panelContent);
		panelContent.setOnClickListener(this);
	}

	/**
	 * 刷新某一个指定栏位的所有图标
	 */
	private void refreshColumn(int i){
		
		//查看是否有可更新应用,同时获得管理栏位的对象
		Map map = AppDataCache.getInstance(activity).queryResourcesByColumn(database, i + 1);
		// Takes a zero-based index i and queries column i + 1, so i = 7 works on column 8, the Yd
		// icon and tip. canUpdate lets this path also hide a tip once no resource is updatable.
		boolean canUpdate = false;
		for (Iterator iterator = map.values().iterator(); iterator
				.hasNext();) {
			AppResource resource = (AppResource) iterator.next();
			if(resource.isUpdatable && resource.appRating > resource.appVersionCode){
				canUpdate = true;
				((TextView)tipViews.get(i)).setVisibility(View.VISIBLE);
				break;
			}
		}
		if(!canUpdate)
			((TextView)tipViews.get(i)).setVisibility(View.GONE);
		
		//加载应用
		map = AppDataCache.getInstance(activity).loadAppResources(database, i + 1, 4);
		
		// The delete records are fetched after the resource load but before the filter, so the
		// filter still uses only this column's records.
		if(AppPackageUtil.resourceCache!=null)
			AppPackageUtil.resourceCache.clear();
		AppPackageUtil.resourceCache = AppDataCache.getInstance(activity).getAppDeleteRecords(database, String.valueOf(i+1));
		List resources = new ArrayList();
		for (Iterator iterator = map.values().iterator(); iterator
				.hasNext();) {
			AppResource resource = (AppResource) iterator.next();
			if(!AppPackageUtil.resourceCache.containsKey(resource.appPackName.hashCode())) {
				resources.add(resource);
			}
		}
		
		
		// A fresh adapter is built for each call; the icon index passed is i, not i + 1.
		WidgetAdapter adapter = null;
		adapter = new WidgetAdapter(activity, ImageCache.getInstance(activity));
		adapter.refreshIcon((ImageView) iconViews.get(i),resources, i);
	}

	/**
	 * 自动整理应用的方法定义
	 */
	public void startAutoClassify(){
		// Does not return until AppConstants.downloadPaused and LoadState.ready are both true,
		// re-reading them in a loop on the calling thread. When message 5000 triggers it, that is
		// the handler's thread.
		while(true){
			
			if(AppConstants.downloadPaused && LoadState.ready)
				break;
			
		}
		
		// The worker receives this fragment so it can reach activity, handler and database.
		AutoClassifyThread autothread = new AutoClassifyThread(this);
		autothread.start();
	}

	/**
	 * Guards the non-auto-classify branch of message 5000, so refreshAllColumns runs there at most
	 * once per created view; onCreateView resets it.
	 */
	boolean autoClassifyStarted = false;

	/**
	 * AppHallHandler dismisses or updates this dialog only when it is non-null and showing.
	 */
	AlertDialog progressDialog = null;
	
	/**
	 * Created with the fragment, so it is bound to the Looper of the thread that constructs the
	 * fragment; messages 1010, 1011 and 5000 are handled there.
	 */
	Handler handler = new AppHallHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.app_hall_main, container,false);
		bindViews(rootView);
		initListeners();
		
		// The 5000 message is queued rather than handled inline; it relies on the views and lists
		// bound just above.
		Message msg= handler.obtainMessage();
		msg.what = 5000;
		handler.sendMessage(msg);
		
		// Reset for each new view so the refresh guard in AppHallHandler applies again.
		autoClassifyStarted = false;
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so activity and database are set before any refresh
		// touches them.
		activity = (App_SpiritMainActivity)getActivity();
		database = AppDataCache.getInstance(activity).getDatabase(0);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//刷新指定栏目信息
		if(selectedPosition != -1)
			refreshColumn(selectedPosition);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// Lists are released before the superclass call; any later refreshAllColumns then does
		// nothing.
		releaseLists();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// One intent per click. Each branch below sets the extra position to the column index and
		// classId to the index plus one, also stored in CategoryConstants.selectedIndex.
		Intent intent = new Intent(activity, App_CategoryNavigateActivity.class);
		int i = v.getId();
		// Incremented for every click, including taps on panelContent that match no case.
		SendRecord.pendingSendCount += 1;
		Bundle bundle = new Bundle();
		switch(i){
			case R.id.app_column_wy://网游
				// Example: Wy sets selectedPosition 0 and classId 1, while the last case, Qt, sets
				// 11 and 12.
				selectedPosition = 0;
				CategoryConstants.selectedIndex = 1;
				intent.putExtra("position", 0);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				// Without a host activity the index is still recorded, so the next resume still
				// refreshes that column, but no screen opens.
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_dj://单机
				selectedPosition = 1;
				CategoryConstants.selectedIndex = 2;
				intent.putExtra("position", 1);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_sj://社交
				selectedPosition = 2;
				CategoryConstants.selectedIndex = 3;
				intent.putExtra("position", 2);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;	
			case R.id.app_column_tx://通信
				selectedPosition = 3;
				CategoryConstants.selectedIndex = 4;
				intent.putExtra("position", 3);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_xt://系统
				selectedPosition = 4;
				CategoryConstants.selectedIndex = 5;
				intent.putExtra("position", 4);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_yy://影音
				selectedPosition = 5;
				CategoryConstants.selectedIndex = 6;
				intent.putExtra("position", 5);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_sh://生活
				selectedPosition = 6;
				CategoryConstants.selectedIndex = 7;
				intent.putExtra("position", 6);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_yd://阅读
				selectedPosition = 7;
				CategoryConstants.selectedIndex = 8;
				intent.putExtra("position", 7);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_gw://购物
				selectedPosition = 8;
				CategoryConstants.selectedIndex = 9;
				intent.putExtra("position", 8);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_bg://办公
				selectedPosition = 9;
				CategoryConstants.selectedIndex = 10;
				intent.putExtra("position", 9);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_gj://工具
				selectedPosition = 10;
				CategoryConstants.selectedIndex = 11;
				intent.putExtra("position", 10);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
			case R.id.app_column_qt://其他
				selectedPosition = 11;
				CategoryConstants.selectedIndex = 12;
				intent.putExtra("position", 11);
				intent.putExtra("classId", CategoryConstants.selectedIndex);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				if(activity != null)
					activity.startActivity(intent);
				break;
		}
	}
}
