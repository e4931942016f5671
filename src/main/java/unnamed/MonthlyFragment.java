/*
 * Shows the monthly list and loads it through MultiParamLoader under request code 204. onCreate()
 * builds the adapter and the footer. onCreateView() wires up the list and its
 * MonthlyScrollListener, and requests page 1 when the adapter is empty and the network state is
 * not -1. Replies arrive as messages on handler, which is exposed through getHandler(), and reach
 * handleMessage(). requestTime tags each request so only the latest reply is shown, and the scroll
 * listener recomputes page before every later request.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.view.NoNetworkShow;

import java.util.LinkedList;

/**
 * Monthly list, requested 20 per page; page 1 loads when onCreateView() finds the adapter empty.
 */
public class MonthlyFragment extends Fragment implements HandlerHost{
	/** tab页所在表格控件 */
	ListView listView;
	/** 表格的适配器 */
	StoreAppListAdapter adapter;

	/** 加载效果 */
	private LinearLayout loadingView;

	private LinkedList items = new LinkedList();
	/** 无网络连接 */
	private NoNetworkShow  noNetworkView;
	/** 刷新 */
	private LinearLayout refreshView;
	/** 滚动条加载 */
	View footerView;

	/**
	 * Cast from getActivity() in onCreate(); the adapter, the loader and the toasts all use it.
	 */
	App_SpiritMainActivity activity;

	/** 请求时间，防止重复请求 */
	int requestTime;

	/**
	 * Starts at 1; MonthlyScrollListener overwrites it from the adapter count before each further
	 * request.
	 */
	int page = 1;
	/** 点击回到顶部 但是没有加载完数据 */
	private boolean scrollToTopPending = false;
	/** 是否正在加载 */
	boolean loading = false;

	/**
	 * Created during construction, so it is bound to that thread's Looper; MonthlyRetryRunnable
	 * posts to it from a background thread.
	 */
	public Handler handler = new MonthlyHandler(this);

	/**
	 * Needs adapter and footerView from onCreate(); if this runs before onCreate(), it throws.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.app_find_mostnew, container,
				false);

		refreshView = (LinearLayout) rootView.findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow) rootView.findViewById(R.id.nonetwork);
		noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
		listView = (ListView) rootView.findViewById(R.id.lv_hot);
		loadingView = (LinearLayout) rootView.findViewById(R.id.loading);
        /** 设置listview的滑动事件 */
		listView.setOnScrollListener(new MonthlyScrollListener(this));

		// An empty adapter means nothing has loaded yet; a recreated view whose adapter already
		// holds items only hides both status views.
		if (adapter.getCount() == 0) {
			if (AppConstants.networkState != -1) {
				noNetworkView.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				// The millisecond clock is truncated to int and used only as an equality tag
				// against msg.arg1 in handleMessage().
				requestTime = (int) System.currentTimeMillis();
			    new MultiParamLoader(activity, this, 204,
						requestTime).load(1, 20);
			} else {
				refreshView.setVisibility(View.GONE);  //刷新隐藏
				noNetworkView.setVisibility(View.VISIBLE); //显示无网络连接
			}
		} else {
			noNetworkView.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
		}

		// The footer is added before setAdapter() because older ListView versions refuse
		// addFooterView() once an adapter is set.
		listView.addFooterView(footerView);

		// The footer stays hidden until the scroll listener reaches the bottom with more than two
		// rows.
		footerView.setVisibility(View.GONE);			//滚动条隐藏

		listView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages without a payload are dropped, except 2100, which MonthlyRetryRunnable sends
		// empty.
		if (msg.obj == null && msg.what != 2100) {
			return;
		}
		switch (msg.what) {
		case 204:
			// A reply whose arg1 differs from the latest requestTime belongs to an older request
			// and is ignored.
			if (msg.arg1 != requestTime)
				break;
			PageListResponse resp2 = (PageListResponse) msg.obj;
			items = resp2.items;
			adapter.addResources(items);
			/** 加载完成隐藏加载控件 */
			refreshView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			break;

		case 2100:
			ToastUtil.showShortToast(activity, "努力加载中");
			break;
		}
	}

	@Override
	public Handler getHandler() {
		return this.handler;
	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (App_SpiritMainActivity) getActivity();
		// onCreateView() checks this adapter's count to decide whether page 1 still needs loading.
		adapter = new StoreAppListAdapter(activity, activity, R.layout.app_find_mostnew_list_item, items);  //每一项的布局
		/** 请求事件的布局 */
		footerView = getActivity().getLayoutInflater().inflate(R.layout.app_find_listview_footer, null);

	}

	@Override
	public void onResume() {
		// Selects row 1 once if a jump to the top is pending, then clears the flag.
		if (scrollToTopPending) {
			listView.setSelection(1);
			scrollToTopPending = false;
		}
		// Redraws the rows from the adapter's current contents each time the fragment comes back
		// to the foreground.
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
