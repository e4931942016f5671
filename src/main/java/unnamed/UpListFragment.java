/*
 * Shows a paged list of apps for one catalog, fetched as "uplist". onCreate reads the catalog id
 * from the arguments and builds the adapter and the footer. When the adapter is still empty and
 * the network state is not -1, onCreateView requests page pageIndex with message code 211 and a
 * fresh request id. UpListScrollListener requests later pages when scrolling stops at the end.
 * Replies come back through UpListHandler to handleMessage, which passes each page to the adapter.
 */
package unnamed;

import android.content.Context;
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
import com.jalvaza.store.view.NoNetworkShow;

import java.util.LinkedList;

public class UpListFragment extends Fragment implements HandlerHost {

	/**
	 * Stays -1 unless the arguments carry a catalogId; it is sent with each request.
	 */
	int catalogId = -1;
	int pageIndex = 1;
	/**
	 * UpListScrollListener's end-of-data test and its page number both assume this value.
	 */
	int pageSize = 20;
	ListView listView;
	StoreAppListAdapter adapter;
	private LinearLayout refreshView;
	private NoNetworkShow noNetworkView;
	private LinearLayout loadingView;
	private boolean loadingFlag = false;

	Context context;
	View footerView;

	/**
	 * 标记。当滚动到listView底部时，标志位为true
	 */
	boolean atListEnd = false;
	/**
	 * 每次请求的Id
	 */
	int requestTime;
	/**
	 * 用于存储加载出来的所有子项
	 */
	private LinkedList items = new LinkedList();

	/**
	 * UI事件处理分发
	 */
	public Handler handler = new UpListHandler(this);

	public UpListFragment() {

	}

	/**
	 * Stores the catalog id in the arguments bundle for onCreate to read; the no-argument
	 * constructor leaves catalogId at -1.
	 */
	public UpListFragment(int count) {
		Bundle bundle = new Bundle();
		bundle.putInt("catalogId", count);
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View listViewLayout = inflater.inflate(
				R.layout.app_find_mostnew, null);
		listView = (ListView) listViewLayout.findViewById(R.id.lv_hot);
		refreshView = (LinearLayout) listViewLayout.findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow) listViewLayout.findViewById(R.id.nonetwork);
		loadingView = (LinearLayout) listViewLayout.findViewById(R.id.loading);

		listView.setOnScrollListener(new UpListScrollListener(this));

		// An empty adapter means no page has loaded yet, so the first page is requested behind the
		// loading view, or the no-network view shows when the network state is -1; a non-empty
		// adapter kept from onCreate hides both.
		if (adapter.getCount() == 0) {
			if (AppConstants.networkState != -1) {
				noNetworkView.setVisibility(View.GONE);
				// 加载动画
				refreshView.setVisibility(View.VISIBLE);
				requestTime = (int) System.currentTimeMillis();
				
				// 请求查询
				new MultiParamLoader(context, this,
						211, requestTime).load("uplist",
						catalogId, pageIndex, pageSize);
			} else {
				noNetworkView.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
			}
		} else {
			refreshView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
		}

		// The footer is added before setAdapter, which older Android versions require, and stays
		// hidden until the scroll listener shows it.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		return listViewLayout;
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * UI事件分发处理
	 */
	@Override
	public void handleMessage(Message msg) {
		// Only messages that carry an object are handled; a null obj is ignored whatever its code.
		if (msg.obj != null) {
			switch (msg.what) {
			case 211:
				// A reply tagged with an older request id is dropped, so only the latest request
				// updates the list.
				if (msg.arg1 == requestTime) {
					items = ((PageListResponse) msg.obj).items;
					// After this, items refers to the reply's page list; the adapter is what holds
					// the rows.
					adapter.addResources(items);
					refreshView.setVisibility(View.GONE);
					footerView.setVisibility(View.GONE);
				}

				break;
			case 2100:
				// Code 2100 hides the loading view.
				loadingView.setVisibility(View.GONE);
				break;
			}
		}
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity serves as context for toasts, the loader and the adapter.
		context = this.getActivity();
		if (this.getArguments() != null)
			catalogId = this.getArguments().getInt("catalogId", -1);

		adapter = new StoreAppListAdapter(context, this, R.layout.app_find_mostnew_list_item, items);
		// Inflated here, before any view exists, because onCreateView adds it to the list.
		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.app_find_listview_footer, null);
		
	}

}
