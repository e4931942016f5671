/*
 * Builds the pages of the famous website section, eight entries per page. loadItems puts server
 * and user entries for the famous group into one list, appends an add entry with no padding, and
 * reports the count. Each page is inflated once, cached in gridViews and backed by a
 * WebsiteGridAdapter set to its page over the shared list. refresh refills that list in place,
 * rebinds each cached grid and notifies the pager.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.store.R;
import com.jalvaza.store.game.website.Game_WebsiteGridView;

import java.util.ArrayList;
import java.util.List;

public class FamousPagerAdapter extends PagerAdapter {

	private SQLiteDatabase database;
	private List gridViews;
	private List items;
	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;
	private PageCountListener countListener;
	/**
	 * Holds the adapter of the page built most recently; each new page overwrites it.
	 */
	private WebsiteGridAdapter currentAdapter;
	
	public FamousPagerAdapter(Context context,PageCountListener countListener,int layoutRes) {
		super();
		this.context = context;
		gridViews = new ArrayList();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutRes = layoutRes;
		database = AppDataCache.getInstance(context).getDatabase(0);
		items = new ArrayList();
		this.countListener = countListener;
		loadItems();
	}
	
	private int toPageCount(int itemCount){
		// Ceiling division by eight, e.g. 8 items give 1 page and 9 give 2.
		return itemCount%8==0?itemCount / 8:itemCount / 8+1;
	}
	
	private void loadItems(){
		List tempUrls = AppDataCache.getInstance(context).getGameServerUrls(database, "famous");
		if (tempUrls != null && tempUrls.size() > 0) {
			items.addAll(tempUrls);
		}
		tempUrls = AppDataCache.getInstance(context).getGameUrls(database,"famous");
		if (tempUrls != null && tempUrls.size() > 0) {
			items.addAll(tempUrls);
		}
		// trailing entry that opens the add-website screen
		WebsiteItem addItem = new WebsiteItem();
		addItem.key = "add1";
		addItem.name = context.getString(R.string.str_game_add_web_address);
		addItem.img = "";
		items.add(addItem);
		// The reported count includes the add entry; unlike the common section no blank cells are
		// added.
		countListener.setFamousCount(items.size());
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View currentLayout;
		// Relies on new positions arriving in order so the page just added is at index position.
		if(position>=gridViews.size()){
			View parentView = inflater.inflate(layoutRes, null);
			Game_WebsiteGridView firstGridView = (Game_WebsiteGridView) parentView.findViewById(R.id.game_website_gridview);
			firstGridView.setParentView(parentView);
			currentAdapter = new WebsiteGridAdapter(context, R.layout.game_website_firstgridview_item, items,true);
			currentAdapter.setPage(position);
			firstGridView.setAdapter(currentAdapter);
			firstGridView.setBaseAdapter(currentAdapter);
			gridViews.add(firstGridView);
			container.addView(((Game_WebsiteGridView)gridViews.get(position)).getParentView());
			currentLayout =((Game_WebsiteGridView)gridViews.get(position)).getParentView();
		}else{
			((Game_WebsiteGridView)gridViews.get(position)).getWebsiteAdapter().notifyDataSetChanged();
			currentLayout =((Game_WebsiteGridView)gridViews.get(position)).getParentView();
			// Reattaches a cached page only when detached, since a view can have only one parent.
			if(currentLayout.getParent()==null){
				container.addView(currentLayout);
			}
		}
		
		return currentLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view passed back by the pager; the grid stays cached for reuse.
		container.removeViewInLayout((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
	
	@Override
	public int getCount() {
		return toPageCount(items.size());
	}
	public void refresh(){
		items.clear();
		loadItems();
		// Each cached grid rebinds to the list just refilled, then the pager recounts its pages.
		for(int i=0;i<gridViews.size();i++){
			((Game_WebsiteGridView)gridViews.get(i)).getWebsiteAdapter().setItems(items);
		}
		notifyDataSetChanged();
	}
}
