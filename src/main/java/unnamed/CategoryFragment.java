/*
 * Shows the app categories in a grid. onCreate first fills the list from the local data cache.
 * When the network state is not -1, it also starts a MultiParamLoader request tagged with message
 * code 207 and a request id. The reply comes back through CategoryHandler to handleMessage, which
 * swaps in the new list. onCreateView must run after onCreate, because it uses the adapter built
 * there to choose which of the grid, the loading view and the no-network view to show.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.view.NoNetworkShow;

import java.util.LinkedList;

/**
 * 分类：应用分类  -->精灵魔盒
 */
public class CategoryFragment extends Fragment implements HandlerHost {
	/**
	 * Set in onCreate to the host activity; CategoryAdapter uses it for the image cache, the icon
	 * loader and placeholder resources.
	 */
	Context context;

	private GridView gridView;
	private CategoryAdapter categoryAdapter;	//分类视图的适配器
	private App_SpiritMainActivity activity;
	
	/**
	 * Holds the database AppDataCache returns for index 0, from which the cached category titles
	 * are read.
	 */
	private SQLiteDatabase storeId;
	private LinearLayout refreshView;
	private NoNetworkShow noNetworkView;

	/**
	 * 每次请求的Id
	 */
	private int requestTime;
	
	/**
	 * CategoryItemClickListener reads the tapped position from this list, so it must hold the same
	 * list as the adapter; handleMessage assigns both together.
	 */
	LinkedList categories = new LinkedList();

	AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);

	/**
	 * UI事件处理分发
	 */
	public Handler handler = new CategoryHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.app_find_classfy, container, false);

		gridView = (GridView) rootView.findViewById(R.id.gv_classfy);
		gridView.setAdapter(categoryAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		this.refreshView = ((LinearLayout) rootView.findViewById(R.id.today_refresh));
		noNetworkView = ((NoNetworkShow) rootView.findViewById(R.id.nonetwork));
		// With no cached categories, the grid stays hidden: the loading view shows while the
		// network state is not -1, and the no-network view shows otherwise. handleMessage reveals
		// the grid once data arrives.
		if (categoryAdapter.getCount()==0) {
			if (AppConstants.networkState != -1) {
				refreshView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			} else {
				gridView.setVisibility(View.GONE);
				refreshView.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.VISIBLE);
			}
		} else {
			refreshView.setVisibility(View.GONE);
		}

		return rootView;
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * UI事件分发处理
	 */
	@Override
	public void handleMessage(Message message) {
		if (message.obj != null)
			switch (message.what) {
			case 207:
				// Only the reply to the latest request is used; a 207 reply whose arg1 differs
				// from requestTime is dropped.
				if (message.arg1 == this.requestTime) {
					categories = ((CategoryListResponse) message.obj).categories;
					categoryAdapter.setItems(categories);
					// Shows the grid and hides both the loading view and the no-network view,
					// since either may still be visible from onCreateView.
					gridView.setVisibility(View.VISIBLE);
					this.refreshView.setVisibility(View.GONE);
					noNetworkView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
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
		activity = ((App_SpiritMainActivity) this.getActivity());
		context = activity;
		storeId = AppDataCache.getInstance(this.context).getDatabase(0);
		categories = AppDataCache.getInstance(this.context).getCategoryTitles(
				storeId);

		// Built in onCreate rather than onCreateView, so the cached list and any loaded data
		// survive view recreation.
		categoryAdapter = new CategoryAdapter(this,categories);

		// 请求加载
		this.requestTime = (int) System.currentTimeMillis();
		this.storeId = AppDataCache.getInstance(this.context).getDatabase(0);
		if (AppConstants.networkState != -1) {
			new MultiParamLoader(this.context, this, 207, this.requestTime)
					.loadDefault();
		}
	}

}
