/*
 * Shows a paged list of apps fetched through MultiParamLoader, with a no-network view, a
 * first-load indicator and a footer for later pages. onCreate must run first because it builds the
 * adapter over the items list and inflates the footer that onCreateView adds to the list. Requests
 * are tagged with a time-derived requestId and answered as message 202 through FragmentHandler
 * into handleMessage, which skips replies carrying another id. ListScrollListener sends the
 * next-page requests and shares the listView, footer, page and requestId fields.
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

// 最近更新
public class HotAppsFragment extends Fragment implements HandlerHost {
    // 列表适配器
    StoreAppListAdapter listAdapter;
    // 列表
    ListView listView;
    View footerView;
    private LinearLayout loadingLayout;
    private LinearLayout refreshLayout;
    private NoNetworkShow noNetworkView;

    App_SpiritMainActivity activity;
    // 当前请求的标识，用于匹配返回的消息
    int requestId;

    private LinkedList items = new LinkedList();

    boolean isAtBottom = false;
    /**
     * Last page number requested by ListScrollListener; the first load always asks for page 1.
     */
    int page = 1;

    /**
     * Created with the fragment, so the handler binds to the looper of the thread that constructs
     * the fragment.
     */
    public Handler handler = new FragmentHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_find_mostnew2, container,
                false);
        refreshLayout = (LinearLayout) view.findViewById(R.id.today_refresh);
        noNetworkView = (NoNetworkShow) view.findViewById(R.id.nonetwork);
        noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.lv_hot);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading);
        listView.setOnScrollListener(new ListScrollListener(this));
        // Only an empty adapter triggers the first request, so a view recreated after data arrived
        // shows the list at once. The request asks for page 1 with 20 items, the same page size
        // the scroll listener uses to compute later pages.
        if (listAdapter.getCount() == 0) {
            if (AppConstants.networkState == -1) {
                refreshLayout.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
            } else {
                noNetworkView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                requestId = (int) System.currentTimeMillis();
                new MultiParamLoader(activity, this, 202, requestId).load(1, 20);
            }
        } else {
            noNetworkView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }

        // The footer is added before setAdapter, which older ListView versions require, and stays
        // hidden until the scroll listener reaches the end.
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        listView.setAdapter(listAdapter);

        return view;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void handleMessage(Message msg) {
        // Message 2100 carries no object, so it is let through separately; any other message
        // without obj is dropped.
        if (msg.obj != null || msg.what == 2100) {
            switch (msg.what) {
                case 202: {
                    // Replies whose arg1 differs from the current requestId belong to an earlier
                    // request and are skipped. The response's items replace the items field and
                    // are appended to the adapter.
                    if (msg.arg1 == requestId) {
                        ListResponse response = (ListResponse) msg.obj;
                        items = response.items;
                        listAdapter.addResources(items);
                        refreshLayout.setVisibility(View.GONE);
                        noNetworkView.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                    }
                    break;
                }
                case 2100: {
                    ToastUtil.showShortToast(activity, "努力加载中");
                    break;
                }
            }

        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (App_SpiritMainActivity) getActivity();
        // 设置列表适配器
        listAdapter = new StoreAppListAdapter(activity, activity, R.layout.app_find_mostnew_list_item, items);
        // 底部布局
        footerView = getActivity().getLayoutInflater().inflate(R.layout.app_find_listview_footer, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        listAdapter.notifyDataSetChanged();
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
