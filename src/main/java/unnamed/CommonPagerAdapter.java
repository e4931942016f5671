/*
 * Builds the pages of the common website section. loadItems puts server entries and then
 * user-added entries for the common group into one list, appends an add entry, and pads the last
 * row of four with blank entries. The list is split into pages of twelve, each a grid view
 * inflated once, cached in gridViews by position and backed by its own CommonGridAdapter over the
 * same list. refresh refills that list in place and notifies every cached grid, then the pager.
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

public class CommonPagerAdapter extends PagerAdapter {

	private SQLiteDatabase database;
	private List gridViews;
	private List items;	
	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;
	private PageCountListener countListener;
	
	public CommonPagerAdapter(Context context,PageCountListener countListener,int layoutRes) {
		super();
		this.context = context;
		gridViews = new ArrayList();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutRes = layoutRes;
		// Database handle 0 from the shared cache serves both lookups in loadItems.
		database = AppDataCache.getInstance(context).getDatabase(0);
		this.countListener = countListener;
		items = new ArrayList();
		loadItems();
	}
	
	private int toPageCount(int itemCount){
		// Ceiling division by the twelve-cell page size, e.g. 24 items give 2 pages and 25 give 3;
		// must match CommonGridAdapter's page size.
		return itemCount%12==0?itemCount / 12:itemCount / 12+1;
	}
	
	private void loadItems(){
		List tempUrls = AppDataCache.getInstance(context).getGameServerUrls(database, "common");
		if (tempUrls != null && tempUrls.size() > 0) {
			items.addAll(tempUrls);
		}
		tempUrls = AppDataCache.getInstance(context).getGameUrls(database,"common");
		if (tempUrls != null && tempUrls.size() > 0) {
			items.addAll(tempUrls);
		}
		// trailing entry that opens the add-website screen
		WebsiteItem addItem = new WebsiteItem();
		addItem.key = "add1";
		addItem.name = context.getString(R.string.str_game_add_web_address);
		addItem.img = "";
		items.add(addItem);
		// The listener gets the count before padding, so blank cells are not counted.
		countListener.setCommonCount(items.size());
		// pad the last row of four with empty cells
		int mod = items.size()%4;
		// Blank count is 4 minus the remainder, e.g. 9 items leave 1, so 3 blanks make 12; a
		// remainder of 0 gives 4, which the check skips.
		int x = 4-mod;
		if(x!=4){
			for(int i=0;i<x;i++){
				WebsiteItem nullItem = new WebsiteItem();
				nullItem.name = "null";
				items.add(nullItem);
			}
		}
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View currentLayout;
		// A new page is appended to the cache; get(position) below relies on pages first being
		// requested in order 0, 1, 2 so the new view sits at index position.
		if(position>=gridViews.size()){
			View parentView = inflater.inflate(layoutRes, null);
			Game_WebsiteGridView firstGridView = (Game_WebsiteGridView) parentView.findViewById(R.id.game_website_gridview);
			firstGridView.setParentView(parentView);
			CommonGridAdapter adapter = new CommonGridAdapter(context, R.layout.game_website_secondgridview_item, items,true);
			adapter.setPage(position);
			firstGridView.setAdapter(adapter);
			firstGridView.setBaseAdapter(adapter);
			gridViews.add(firstGridView);
			container.addView(((Game_WebsiteGridView)gridViews.get(position)).getParentView());
			currentLayout =((Game_WebsiteGridView)gridViews.get(position)).getParentView();
		}else{
			((Game_WebsiteGridView)gridViews.get(position)).getCommonAdapter().notifyDataSetChanged();
			currentLayout =((Game_WebsiteGridView)gridViews.get(position)).getParentView();
			// A cached page may still be attached, and a view can have only one parent, so it is
			// added only when detached.
			if(currentLayout.getParent()==null){
				container.addView(currentLayout);
			}
		}
		
		return currentLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Looks the view up by position and leaves the grid in gridViews so instantiateItem can
		// reattach it.
		container.removeViewInLayout(((Game_WebsiteGridView)gridViews.get(position)).getParentView());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the root view that instantiateItem returns.
		return view==object;
	}
	
	@Override
	public int getCount() {
		return toPageCount(items.size());
	}
	
	public void refresh(){
		// Clears and refills the same list object the grid adapters hold, so setItems below
		// rebinds it and triggers a redraw.
		items.clear();
		loadItems();
		for(int i=0;i<gridViews.size();i++){
			((Game_WebsiteGridView)gridViews.get(i)).getCommonAdapter().setItems(items);
		}
		notifyDataSetChanged();
	}
	
}
