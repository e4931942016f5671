/*
 * Fragment listing game categories. onCreateView shows rows read from the local database, then
 * refreshData either asks the server for the list or, when offline, picks between the cached rows
 * and the no-network view. The server result arrives as a Message through the handler, and
 * handleMessage swaps in an adapter over it. ClassifyItemClickListener opens a category from
 * whichever list holds rows. onCreate must run before onCreateView because it sets the context
 * both use.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvaza.store.R;
import com.jalvaza.store.game.GameNoNetworkShow;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows game categories: cached rows first, then the list fetched from the server once
 * handleMessage receives it.
 */
public class ClassifyFragment extends Fragment implements HandlerHost
{
	/**
	 * Server rows. The list starts empty, so until a response arrives taps go to cachedCategories.
	 */
	List					categories	= new ArrayList();
	Context					context		= null;
	private ListView				listView;
	AdapterView.OnItemClickListener	itemClickListener;
	/**
	 * Rows read from the database in onCreateView. The offline check in refreshData also looks at
	 * this list.
	 */
	LinkedList cachedCategories;

	private SQLiteDatabase database;
	private AppDataCache resourceDao;
	public Handler handler = new ClassifyHandler( this );
	private LinearLayout refreshLayout;
	private GameNoNetworkShow noNetworkView;
	private ClassifyAdapter adapter;

	public ClassifyFragment()
	{
		itemClickListener = new ClassifyItemClickListener( this );
	}

	private void refreshData()
	{
		// A networkState of -1 takes the offline branch, the same value for which
		// CatItemScrollListener shows its no-network toast.
		if ( AppConstants.networkState != -1 )
		{
			noNetworkView.setVisibility( View.GONE );
			// The current time in milliseconds, cut to an int, is what request receives, so the
			// value wraps and can be negative.
			int deviceId = (int) System.currentTimeMillis();

			GameListLoader request = new GameListLoader( context,
					this, 2204 );
			request.request( deviceId );
		}
		else
		{
			refreshLayout.setVisibility( View.GONE );

			// When offline, the no-network view appears only if there are no cached rows to show.
			if ( ( cachedCategories != null )
							&& ( cachedCategories.size() > 0 ) )
			{
				noNetworkView.setVisibility( View.GONE );
			}
			else
			{
				noNetworkView.setVisibility( View.VISIBLE );
			}
		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState )
	{
		resourceDao = AppDataCache.getInstance( context );
		database = AppDataCache.getInstance( context ).getDatabase( 1 );

		View layout = inflater.inflate(
				R.layout.game_find_classfy, container, false );
		listView = (ListView) layout
				.findViewById( R.id.lv_classfy );
                refreshLayout = (LinearLayout)layout.findViewById(R.id.today_refresh);
                noNetworkView = (GameNoNetworkShow) layout.findViewById(R.id.today_nonetwork);
                noNetworkView.findViewById(R.id.setnonetbutton).setVisibility(View.GONE);
            
                cachedCategories = resourceDao.getGameCategories(database);

                // When cached rows exist, the refresh and no-network views are hidden at once. The
                // adapter is built on cachedCategories either way.
                if(cachedCategories != null && cachedCategories.size() > 0){
			refreshLayout.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
                }
		adapter = new ClassifyAdapter(this, this.cachedCategories);
            listView.setAdapter( adapter );
		listView.setOnItemClickListener( itemClickListener );

		refreshData();
		return layout;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		context = this.getActivity();
	}

	@Override
	public void onConnected()
	{
	}

	@Override
	public void onDisconnected()
	{
	}

	@Override
	public Handler getHandler()
	{
		return handler;
	}

	@Override
	public void handleMessage( Message msg )
	{
		// The refresh layout is hidden for any message, before any of the early returns.
		refreshLayout.setVisibility( View.GONE );
				
		// A String payload is ignored. Any other payload is cast to CategoryResponse, and a null
		// response or null data also leaves the current list on screen.
		if ( msg.obj instanceof String )
		{
			return;
		}

		CategoryResponse catResponse = (CategoryResponse) msg.obj;
		if ( catResponse == null )
		{
			return;
		}

		CategoryList catData = catResponse.getData();
		if ( catData == null )
		{
			return;
		}
		categories = catData.items;

		Log.e( "TAG", "refreshUI " + categories.size() );
                // A new adapter over the server rows replaces the cached one, so row positions now
                // index categories, which the click listener also prefers once it is non-empty.
                adapter = new ClassifyAdapter(this, this.categories);
                listView.setAdapter( adapter );
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Every resume resets the shared networkEnabled flag to false.
		AppConstants.networkEnabled = false;
	}
}
