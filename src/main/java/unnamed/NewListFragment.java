/*
 * Shows a paged list of newest apps for one catalog. onCreate reads the catalog id from the
 * arguments and builds the adapter and the footer. When the adapter is still empty and the network
 * state is not -1, onCreateView requests page pageIndex of "newlist" with message code 213 and a
 * fresh request id. NewListScrollListener fetches later pages when scrolling stops at the end.
 * Replies reach handleMessage through NewListHandler, which passes each page to the adapter.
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

public class NewListFragment extends Fragment implements HandlerHost {

	/**
	 * Stays -1 unless the arguments carry a catalogId; it goes with every request.
	 */
	int catalogId = -1;
	int pageIndex = 1;
	/**
	 * NewListScrollListener's end-of-data test and its page number both assume this value.
	 */
	int pageSize = 20;
	ListView listView;
	StoreAppListAdapter adapter;
	private LinearLayout refreshView;
	private NoNetworkShow noNetworkView;
	private LinearLayout loadingView;
	/**
	 * Set by NewListScrollListener.onScroll: true on a call that reaches the last row while it was
	 * false, and false otherwise.
	 */
	boolean loadingFlag = false;

	Context context;
	View footerView;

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
	public Handler handler = new NewListHandler(this);
	
	public NewListFragment() {
	}

	/**
	 * Stores the catalog id in the arguments bundle for onCreate to read; the no-argument
	 * constructor leaves catalogId at -1.
	 */
	public NewListFragment(int count) {
		Bundle bundle = new Bundle();
		bundle.putInt("catalogId", count);
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View listViewLayout = inflater.inflate(R.layout.app_find_mostnew, null);
		listView = (ListView) listViewLayout.findViewById(R.id.lv_hot);
		refreshView = (LinearLayout) listViewLayout.findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow) listViewLayout.findViewById(R.id.nonetwork);
		loadingView = (LinearLayout) listViewLayout.findViewById(R.id.loading);

		listView.setOnScrollListener(new NewListScrollListener(this));

		// 获取数据
		if (adapter.getCount() == 0) {
			if (AppConstants.networkState != -1) {
				// 获取数据
				requestTime = (int) System.currentTimeMillis();
				noNetworkView.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);

				new MultiParamLoader(context, this,
						213, requestTime).load(
						"newlist", catalogId, pageIndex, pageSize);
			} else {
				noNetworkView.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
			}
		}else{
			noNetworkView.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
		}
		
		// The footer is added before setAdapter, which older Android versions require, and starts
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
		// Messages with a null obj are ignored, except the loading notice.
		if (msg.obj != null || msg.what == 2100) {
			switch (msg.what) {
			case 213: // 根据最新请求加载返回的信息
				// A reply whose arg1 is not the latest request id is dropped, so only the most
				// recent request updates the list.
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
				ToastUtil.showShortToast(context, "努力加载中");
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
