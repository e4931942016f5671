/*
 * Shows a grid of app categories, each parent node mapped to a list of AppResource entries, backed
 * by SQLite database 1 and a remote loader. onCreate builds the adapter over the names and
 * resources maps and, when networkState is not -1, starts a MultiParamLoader with code 201 and a
 * requestId. If the adapter is empty, onCreateView fills the maps from the local database; with no
 * local data it shows either the refresh view or the no-network view. Replies reach handleMessage
 * through NecessaryAppHandler, and a 201 reply whose arg1 equals requestId replaces both maps and
 * reveals the grid.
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
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.apps.App_SpiritMainActivity;
import com.jalvaza.store.model.AppResource;
import com.jalvaza.store.view.NoNetworkShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 必备软件的分类展示页面
 */
public class NecessaryAppFragment extends Fragment implements HandlerHost {
	
	private Context context;
	
	private App_SpiritMainActivity activity;
	
	//本地数据仓库引用
	private SQLiteDatabase database;
	
	/**软件分类父结点的资源字段描述集合*/
	private Map names = new HashMap();

	/**软件分类父结点与包含的子软件的关系集合*/
	private Map resources = new HashMap();
	
	/**模型数据适配器*/
	private AppResourceAdapter adapter;
	
	/**无网络时的提示信息视图*/
	private NoNetworkShow noNetworkView;
	
	/**同步刷新数据的视图*/
	private LinearLayout todayRefreshLayout;
	
	/**经典软件展示的网格视图*/
	private GridView gridView;
	
	/**加载框*/
	private LinearLayout loadingView;
	
	/**异步数据请求的标识，用于匹配返回的消息*/
	private int requestId;
	
	/**页数*/
	private int currentPage = 1;
	
	private void loadData(){
		
	}
	
	/**
	 * 界面层绑定表现视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.necessaryapp, container,false);
		todayRefreshLayout = (LinearLayout)view.findViewById(R.id.today_refresh);
		noNetworkView = (NoNetworkShow)view.findViewById(R.id.nonetwork);
		View viewLine = noNetworkView.findViewById(R.id.setnonetbutton);
		viewLine.setVisibility(View.GONE);
		gridView=(GridView)view.findViewById(R.id.lv_hot);
		loadingView=(LinearLayout)view.findViewById(R.id.loading);
		gridView.setAdapter(adapter);
		
		loadData();

		// The adapter is empty on the first view. A later view over an already filled adapter
		// skips every reload path and just hides the status views.
		if(adapter.getCount()==0){
			
			names = AppDataCache.getInstance(context).getNeceParentNames(database);
			if(names!=null&&names.size()>0){
				for(Iterator it=names.keySet().iterator();it.hasNext();){
					// Each parent key maps to a name, and that name selects the node's child
					// resources in the database.
					int key=(Integer)it.next();
					String itemNames=(String)names.get(key);
					List<AppResource> resourceList=new ArrayList<AppResource>();
					resourceList=AppDataCache.getInstance(context).getNecessResources(database, itemNames);
					resources.put(key, resourceList);
				}
				// The freshly read maps replace the ones the adapter was built with in onCreate.
				adapter.updateData(names,resources);
				todayRefreshLayout.setVisibility(View.GONE);
			}else{
				//获取数据
				if(AppConstants.networkState != -1){
					todayRefreshLayout.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					// Reuses the requestId set in onCreate(), so the reply passes the arg1 check in
					// onMessage.
					MultiParamLoader load=new MultiParamLoader(context, this, 201, requestId);
					load.load();
				}else{
					gridView.setVisibility(View.GONE);
					todayRefreshLayout.setVisibility(View.GONE);
					noNetworkView.setVisibility(View.VISIBLE);
				}
			}
		}else{
			todayRefreshLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
		}
		return view;
	}
	
	
	/**
	 * 初始化数据库、适配器并请求数据
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		this.activity = (App_SpiritMainActivity)getActivity();
		database = AppDataCache.getInstance(context).getDatabase(1);
		
		//初始化模型数据
		adapter = new AppResourceAdapter(context, activity, R.layout.app_find_necessary_list_item,resources,names);
		
		// The cast keeps only the low 32 bits of the time, which may be negative; only equality
		// with a reply's arg1 matters.
		requestId = (int)System.currentTimeMillis();
		
		if(AppConstants.networkState != -1){
			//加载软件默认显示的软件模块结构
			MultiParamLoader load = new MultiParamLoader(context, this, 201, requestId);
			load.load();
		}
	}

	
	@Override
	public Handler getHandler() {
		// The NecessaryAppHandler declared below, which forwards each message to handleMessage.
		return handler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages with a null obj are ignored for every code.
		if(msg.obj!=null){
			
			switch (msg.what) {
			case 201:
				if(msg.arg1 == requestId){
					NecessaryAppResponse mResponse=(NecessaryAppResponse)msg.obj;
					// Both maps are replaced, not merged, before being handed to the adapter.
					names=mResponse.names;
					resources=mResponse.resources;
					gridView.setVisibility(View.VISIBLE);
					adapter.updateData(names,resources);
					todayRefreshLayout.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					noNetworkView.setVisibility(View.GONE);
				}
				break;
			// Code 2100 needs no requestId match; it only hides the loading view and shows a
			// toast.
			case 2100:
				loadingView.setVisibility(View.GONE);
				ToastUtil.showShortToast(context, "努力加载中");
				break;
			}
			
		}
	}


	@Override
	public void onConnected() {
		
	}


	@Override
	public void onDisconnected() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the grid from the adapter's current data each time the fragment resumes.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		
	}

	public Handler handler=new NecessaryAppHandler(this);
	
}
