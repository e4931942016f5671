/*
 * Hosts two tabs over one ListView. viewState 1 shows in-progress items from a static shared list
 * through DownloadingListAdapter, and viewState 2 shows rows loaded from the database through
 * DownloadManageAdapter. Game mode is read from AppManageFragment.currentPageIndex at each check;
 * it changes the host activity type, swaps itemList for historyList and narrows the database rows.
 * Views are found in onCreateView, the downloading adapter and database are set up in
 * onActivityCreated, and onStart and onResume redraw whichever tab viewState names. The fragment
 * listens to NetWorkChangeReceiver until onDestroy, redrawing the downloading list on connectivity
 * changes.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.game.hall.Game_DownLoadActivity;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.receiver.NetWorkChangeReceiver;

import java.util.ArrayList;
import java.util.List;

public class DownloadManageFragment extends Fragment implements HandlerHost {

	Context context;
	App_SpiritMainActivity mainActivity;
	private SQLiteDatabase database;
	private NetWorkChangeReceiver networkReceiver = null;
	LinearLayout noTaskLayout;
	LinearLayout noTaskLayout2;
	private Button gotoRecommendButton;
	Button downloadedButton;
	Button downloadingButton;
	ListView listView;
	/**
	 * 1 is the downloading tab and 2 the downloaded tab; the two tab click listeners switch it.
	 */
	int viewState = 1;

	DownloadingListAdapter adapter;
	private Game_DownLoadActivity downloadActivity;

	/**
	 * Rebuilds historyList in place from itemList, keeping entries whose progressPercent is 3.
	 * Clearing in place keeps the same list object that is handed to the game-mode adapter.
	 */
	void loadGameResources() {
		SharedLists.historyList.clear();
		for (AppResource r : (List<AppResource>) SharedLists.itemList) {
			if (r.progressPercent == 3) {
				SharedLists.historyList.add(r);
			}
		}
	}

	private void bindListeners() {
		gotoRecommendButton.setOnClickListener(new RecommendClickListener(this));
		downloadingButton.setOnClickListener(new DownloadingClickListener(this));
		downloadedButton.setOnClickListener(new DownloadedClickListener(this));
	}

	private DownloadManageAdapter downloadedAdapter = null;
	private List resources = null;

	/**
	 * Keeps only rows whose appPermissions is "1" or "2", rewriting the same list object instead
	 * of replacing it.
	 */
	private void filterResources() {
		List<AppResource> filterdRes = new ArrayList<AppResource>();

		for (AppResource r : (List<AppResource>) resources) {
			if (r.appPermissions.equals("1") || r.appPermissions.equals("2")) {
				filterdRes.add(r);
			}
		}
		resources.clear();
		resources.addAll(filterdRes);
	}

	final boolean isGameMode() {
		return 2 == AppManageFragment.currentPageIndex;
	}

	/**
	 * Rows are reloaded from the database on every call, but the adapter is built only once, with
	 * the handler host of the mode current at that moment. Later calls pass new rows through
	 * setResources only when there are any. An empty result hides the list and shows the second
	 * empty layout.
	 */
	final void refreshDownloadedView() {
		resources = AppDataCache.getInstance(this.context).loadDownloadedResources(database);
		if (isGameMode()) {
			filterResources();
		}

		if(downloadedAdapter == null) {
			if (isGameMode()) {
				downloadedAdapter = new DownloadManageAdapter(this.context,
						downloadActivity, this, R.layout.downloadedmanageitem, resources);
			} else {
				downloadedAdapter = new DownloadManageAdapter(this.context,
						mainActivity, this, R.layout.downloadedmanageitem, resources);
			}
		}
		listView.setAdapter(downloadedAdapter);
		if (resources != null && resources.size() > 0) {
			noTaskLayout2.setVisibility(View.GONE);
			noTaskLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			downloadedAdapter.setResources(resources);
		} else {
			noTaskLayout.setVisibility(View.GONE);
			noTaskLayout2.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		downloadingButton.setBackgroundResource(R.drawable.app_left_normal);
		downloadedButton.setBackgroundResource(R.drawable.app_right_focus);
		downloadingButton.setTextColor(context.getResources().getColor(
				R.drawable.title_text_normal));
		// White marks the selected tab.
		downloadedButton.setTextColor(Color.WHITE);
	}

	/**
	 * Toggles only the first empty layout, from the size of the current mode's shared list; the
	 * list view's visibility is left as it is.
	 */
	public void updateEmptyView() {
		if ((isGameMode() ? SharedLists.historyList : SharedLists.itemList).size() == 0) {
			noTaskLayout.setVisibility(View.VISIBLE);
			if (!isGameMode()) {
				if (mainActivity != null)
					mainActivity.updateRedDot();
			}
		} else {
			noTaskLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.downmanage, container, false);
		downloadedButton = (Button) v.findViewById(R.id.btn_downloaded);
		downloadingButton = (Button) v.findViewById(R.id.btn_downloading);
		listView = (ListView) v.findViewById(R.id.downlistview);
		noTaskLayout = (LinearLayout) v.findViewById(R.id.no_task_layout);
		noTaskLayout2 = (LinearLayout) v.findViewById(R.id.no_task_layout2);
		gotoRecommendButton = (Button) v.findViewById(R.id.goto_tuijian);
		if(isGameMode()) {
			gotoRecommendButton.setVisibility(View.GONE);
		}

		// A freshly created view always starts on the downloading tab.
		viewState = 1;
		bindListeners();
		return v;
	}

	@Override
	public void onConnected() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void handleMessage(Message m) {

	}

	@Override
	public Handler getHandler() {
		return null;
	}

	@Override
	public void onDisconnected() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the adapter built here is attached later, by onStart while
		// viewState is 1.
		context = getActivity();
		FragmentActivity activity = getActivity();
		if (isGameMode()) {
			downloadActivity = (Game_DownLoadActivity) activity;
		} else {
			mainActivity = (App_SpiritMainActivity) activity;
		}
		if (isGameMode()) {
			loadGameResources();
			adapter = new DownloadingListAdapter(context,
					downloadActivity, this, R.layout.downmanageitem,
					SharedLists.historyList);
		} else {
			adapter = new DownloadingListAdapter(context,
					mainActivity, this, R.layout.downmanageitem,
					SharedLists.itemList);
		}

		// From here on onConnected and onDisconnected may run, and both use the adapter built just
		// above.
		NetWorkChangeReceiver.addListener(this);
		database = AppDataCache.getInstance(context).getDatabase(0);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (viewState == 1) {
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (viewState == 1) {
			updateEmptyView();
		} else if (viewState == 2) {
			refreshDownloadedView();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		NetWorkChangeReceiver.removeListener(this);
		super.onDestroy();
	}

}
