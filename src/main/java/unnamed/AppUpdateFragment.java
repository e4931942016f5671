/*
 * Shows app updates in a ListView with two tabs, updates and ignored, switched by
 * UpdateTabClickListener and IgnoreTabClickListener, which, like UpdateAllClickListener, change
 * this fragment's package-private fields directly. onCreate builds both adapters and opens the
 * database, so it must run before onCreateView. onCreateView loads updates into the static
 * SharedLists.resultList and wires the listeners. In update-only mode the lists are narrowed to
 * installed apps and the update-all bar shows CategoryConstants.selectedTotal; otherwise it shows
 * CategoryConstants.poiCategoryTotal. Messages reach handleMessage through UpdateHandler.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateFragment extends Fragment implements HandlerHost {
	ListView listView;
	Context context;
	Context appContext;
	Button ignoreTabButton;
	/**
	 * Tab currently shown; refreshViews compares it by identity with updateTabButton before
	 * showing the empty layout.
	 */
	Button currentTabButton;
	Button updateTabButton;
	private TextView updateAllText;
	private Button updateAllButton;
	TextView emptyHintText;
	LinearLayout emptyLayout;
	RelativeLayout updateAllLayout;
	AppUpdateAdapter updateAdapter;
	IgnoredAppAdapter ignoreAdapter;
	/**
	 * Gates the update-all bar in refreshUpdateAllBar; UpdateAllClickListener sets it to false
	 * after starting downloads.
	 */
	boolean showUpdateAll = true;
	SQLiteDatabase database;
	List ignoredResources;
    private ArrayList installedResources;
    /**
     * Created in onCreate only in update-only mode and otherwise left null, which filterUpdatable
     * and UpdateAllClickListener check.
     */
    ArrayList updatableResources;
	private Handler handler = new UpdateHandler(this);

	
	public void refreshViews() {
		// The empty layout is shown only while the updates tab is active; with the ignored tab
		// active and nothing to update, this method changes nothing.
		if (SharedLists.resultList.size() == 0 || (isUpdateOnlyMode() && updatableResources.size() == 0)) {
			if (currentTabButton == updateTabButton) {
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}else {
			emptyLayout.setVisibility(View.GONE);
			updateAdapter.notifyDataSetChanged();
			ignoreAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,Bundle bundle) {
		final View linearLayout = layoutInflater.inflate(R.layout.appupdatemanage, viewGroup, false);
		listView = (ListView) linearLayout.findViewById(R.id.downlistview);
		updateTabButton = (Button) linearLayout.findViewById(R.id.btn_update);
		ignoreTabButton = (Button) linearLayout.findViewById(R.id.btn_ignore);
		emptyLayout = (LinearLayout) linearLayout.findViewById(R.id.no_task_layout);
		emptyHintText = (TextView) linearLayout.findViewById(R.id.today_listview_nonet);
		updateAllLayout = (RelativeLayout) linearLayout.findViewById(R.id.all_update_layout);
		updateAllButton = (Button) linearLayout.findViewById(R.id.btn_allupdate);
		currentTabButton = updateTabButton;
		updateAllText = (TextView) linearLayout.findViewById(R.id.all_update);
		
		// Uses the database opened in onCreate; in update-only mode filterUpdatable then
		// recomputes selectedTotal, which refreshUpdateAllBar reads just after.
		SharedLists.resultList = AppDataCache.getInstance(context).loadAppUpdates(database);
		listView.setAdapter(updateAdapter);
		if (isUpdateOnlyMode()) {
			filterUpdatable();
			updateAdapter.setResources(updatableResources);
		}else{
			updateAdapter.setResources(SharedLists.resultList);
		}
		refreshUpdateAllBar();
		bindTabListeners();
		return linearLayout;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		refreshViews();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public Handler getHandler() {
		return handler ;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 301 is the only message acted on; all others are ignored.
		case 301:
			refreshUpdateAllBar();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新"一键更新"界面
	 */
	final void refreshUpdateAllBar() {
		// Hidden when there are no results or the bar was dismissed. The size is shown by integer
		// division, e.g. a total of 5120 gives 5 and 2047 gives 1.
		if (SharedLists.resultList.size() <=0 || !showUpdateAll) {
			updateAllLayout.setVisibility(View.GONE);
		}else {
			if (isUpdateOnlyMode()) {
				if (updatableResources.size()> 0) {
					updateAllText.setText("全部更新需"+CategoryConstants.selectedTotal/1024+"M");
					updateAllLayout.setVisibility(View.VISIBLE);
				}else {
					updateAllLayout.setVisibility(View.GONE);
				}
			}else {
				updateAllText.setText("全部更新需"+CategoryConstants.poiCategoryTotal/1024+"M");
				updateAllLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onConnected() {}

	@Override
	public void onDisconnected() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		appContext = getActivity().getApplicationContext();
		if (isUpdateOnlyMode()) {
			updatableResources = new ArrayList();
			updateAdapter = new AppUpdateAdapter(appContext, this,R.layout.app_updatemanage_list_item,updatableResources);
		}else {
			updateAdapter = new AppUpdateAdapter(appContext, this,R.layout.app_updatemanage_list_item,
								SharedLists.resultList);
		}
		ignoreAdapter=new IgnoredAppAdapter(appContext, this,R.layout.app_updateignore_list_item,
				ignoredResources);
		database = AppDataCache.getInstance(context).getDatabase(0);
		if (isUpdateOnlyMode()) {
			installedResources = AppDataCache.getInstance(appContext).getInstalledAppResources(database);
		}
	}

	/**
	 * 绑定标题栏按钮监听
	 */
	private void bindTabListeners() {
		updateTabButton.setOnClickListener(new UpdateTabClickListener(this));
		ignoreTabButton.setOnClickListener(new IgnoreTabClickListener(this));
		updateAllButton.setOnClickListener(new UpdateAllClickListener(this));
	}

	/**
	 * 只获取可更新的列表
	 */
	final void filterUpdatable() {
		if (updatableResources != null) {
			updatableResources.clear();
			CategoryConstants.selectedTotal=0;
			// Keeps each result whose package name equals that of an installed app and adds its
			// appDownloadCount to the reset total. E.g. results A, B, C with installed B, C give
			// B, C and a total of their two counts; a result is added once per matching installed
			// entry.
			for (AppResource appResource : (List<AppResource>) SharedLists.resultList) {
				for (AppResource installedApp : (ArrayList<AppResource>) installedResources) {
					if (appResource.appPackName.equals(installedApp.appPackName)) {
						updatableResources.add(appResource);
						CategoryConstants.selectedTotal += appResource.appDownloadCount;
					}
				}
			}
		}
	}

	/**
	 * 只过滤出已安装的应用
	 */
	final void filterIgnored() {
		// Matches go into a separate list and are copied back with clear and addAll, which keeps
		// the same list object and avoids changing ignoredResources while iterating it.
		ArrayList filtered = new ArrayList();
		for (AppResource appResource : (List<AppResource>) ignoredResources) {
			for (AppResource installedApp : (ArrayList<AppResource>) installedResources) {
				if (appResource.appPackName.equals(installedApp.appPackName)) {
					filtered.add(appResource);
				}
			}
		}
		ignoredResources.clear();
		ignoredResources.addAll(filtered);
	}
	
	/**
	 * 判断程序是否处于只更新的模式
	 * */
	final boolean isUpdateOnlyMode(){
		// Reads the static AppManageFragment.currentPageIndex on every call, so it is true only
		// while that index is 2.
		return 2 == AppManageFragment.currentPageIndex;
	}
}
