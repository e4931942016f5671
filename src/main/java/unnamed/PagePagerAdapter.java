/*
 * Builds pages of eight for the page group. loadItems gathers server and user entries, appends an
 * add entry and reports the count. Each page is a grid inflated once, cached in gridViews and
 * backed by a PageGridAdapter over the shared list. The overridden notifyDataSetChanged redraws
 * every cached grid and then the pager, while refresh refills the list in place, rebinds each grid
 * and calls only the base notify, so the grids are not redrawn twice.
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

public class PagePagerAdapter extends PagerAdapter {

	private SQLiteDatabase database;
	private List gridViews;
	private List items;
	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;
	private PageCountListener countListener;
	private boolean creating = false;
	private PageGridAdapter currentAdapter;
	public PagePagerAdapter(Context context,PageCountListener countListener,int layoutRes) {
		super();
		this.context = context;
		gridViews = new ArrayList();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutRes = layoutRes;
		database = AppDataCache.getInstance(context).getDatabase(0);
		this.countListener = countListener;
		items = new ArrayList();
		loadItems();
	}
	
	private int toPageCount(int itemCount){
		// Ceiling division by eight, e.g. 17 items give 3 pages.
		return itemCount%8==0?(itemCount / 8):itemCount / 8+1;
	}
	
	private void loadItems(){
		List tempUrls = AppDataCache.getInstance(context).getGameServerUrls(database, "page");
		if (tempUrls != null && tempUrls.size() > 0) {
			items.addAll(tempUrls);
		}
		tempUrls = AppDataCache.getInstance(context).getGameUrls(database,"page");
		if (tempUrls != null && tempUrls.size() > 0) {
			items.addAll(tempUrls);
		}
		// trailing entry that opens the add-website screen
		WebsiteItem addItem = new WebsiteItem();
		addItem.key = "add1";
		addItem.name = context.getString(R.string.str_game_add_web_address);
		addItem.img = "";
		items.add(addItem);
		// The count includes the add entry; no blank padding is added here.
		countListener.setPageCount(items.size());
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View currentLayout;
		// New pages are appended, so positions must first be requested in order for index position
		// to hold the new grid.
		if(position>=gridViews.size()&&!creating){
			View parentView = inflater.inflate(layoutRes, null);
			Game_WebsiteGridView firstGridView = (Game_WebsiteGridView) parentView.findViewById(R.id.game_website_gridview);
			firstGridView.setParentView(parentView);
			currentAdapter = new PageGridAdapter(context, R.layout.game_website_thirdgridview_item, items,true);
			currentAdapter.setPage(position);
			firstGridView.setAdapter(currentAdapter);
			firstGridView.setBaseAdapter(currentAdapter);
			gridViews.add(firstGridView);
			container.addView(firstGridView.getParentView());
			creating = true;
		}else{
			((Game_WebsiteGridView)gridViews.get(position)).getPageAdapter().notifyDataSetChanged();
			View page = ((Game_WebsiteGridView)gridViews.get(position)).getParentView();
			// Adds a cached page back only when it is detached.
			if(page.getParent()==null){
				container.addView(page);
			}
		}
		creating = false;
		// Both branches leave the page at index position, so its root view is returned as the page
		// key.
		return ((Game_WebsiteGridView)gridViews.get(position)).getParentView();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaches the page; its grid and adapter stay cached.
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
	@Override
	public void notifyDataSetChanged() {
		// Grid adapters are notified before the pager recounts, so reused pages show current data.
		for(int i=0;i<gridViews.size();i++){
			((Game_WebsiteGridView)gridViews.get(i)).getPageAdapter().notifyDataSetChanged();
		}
		super.notifyDataSetChanged();
	}
	public void refresh(){
		items.clear();
		loadItems();
		for(int i=0;i<gridViews.size();i++){
			((Game_WebsiteGridView)gridViews.get(i)).getPageAdapter().setItems(items);
		}
		// Calls the base method because setItems already notified each grid adapter.
		super.notifyDataSetChanged();
	}
}
