/*
 * Shows one page of a shared list of website entries in a grid of text-only tiles, twelve cells
 * per page. The pager creates one adapter per page and calls setPage to fix the slice's offset.
 * Every page adapter reads the same list object, so a refill plus notify redraws each page. Each
 * cell reads its entry at offset plus position and takes one of three looks: the add tile, a blank
 * filler tile, or a real site with click and long-click handlers.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;
import java.util.List;

public class CommonGridAdapter extends BaseAdapter {
	private List items = new ArrayList();
	int itemWidth ;
	private int layoutRes;
	AbsListView.LayoutParams itemLayoutParams;
	Context context;
	private LayoutInflater inflater;
	private int pageSize;
	protected int page;
	protected int offset;

	
	public CommonGridAdapter(Context context,int layoutRes,List items,boolean hasAddButton) {
		super();
		this.context = context;
		this.layoutRes = layoutRes;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (hasAddButton) {
			// Four square columns share the screen width minus a fixed margin, a wider margin when
			// the add button is present; for example a 1080 px screen with 50 dp equal to 150 px
			// gives (1080 - 150) / 4 = 232 px cells.
			itemWidth = (ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 50.0F)) / 4;
		} else {
			itemWidth = (ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 35.0F)) / 4;
		}

		itemLayoutParams = new AbsListView.LayoutParams(itemWidth,itemWidth);
		// Must stay in step with the twelve-per-page count the pager uses to compute its page
		// total.
		pageSize = 12;
	}
	
	/**
	 * Cells on this page: zero when the offset is past the list, a full page when more items
	 * follow, otherwise the remainder; with 20 items on page 1 (offset 12) it returns 20 - 12 = 8.
	 */
	private int computeCount(){
		if(items.size()<offset){
			return  0;
		}else if(items.size()>offset+pageSize){
			return pageSize;
		}else{
			return items.size()-offset;
		}
	}
	
	public void setPage(int page) {
		this.page = page;
		// Offset is the index of this page's first entry in the shared list, e.g. page 2 starts at
		// 24.
		this.offset = this.page * pageSize;
	}
	public void setItems(List items) {
		// The list is kept by reference, not copied, so in-place changes show up after the next
		// notify.
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
        int count = computeCount();
		return items == null ? 0 : count;
	}

	@Override
	public Object getItem(int position) {
		return (items == null || items.size() < offset + position) ? null : items
				.get(offset + position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are indexes into the whole list, so they stay distinct across pages.
		return offset + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = null;
		if (convertView == null) {
			holder = new CommonViewHolder();
			// Inflated without a parent, so the cell layout's root layout parameters from XML are
			// not applied.
			convertView = inflater.inflate(layoutRes, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.root = (RelativeLayout)convertView.findViewById(R.id.url_custom_root);
			convertView.setTag(holder);
		} else {
			holder = (CommonViewHolder) convertView.getTag();
		}
		final WebsiteItem item = (WebsiteItem) items.get(offset + position);
		// The add tile is recognised by its name matching the string resource the pager adapter
		// stored in it, so both must use the same resource.
		if(item.name.equals(context.getString(R.string.str_game_add_web_address))){
			holder.name.setText(context.getString(R.string.str_game_add_website));
			holder.name.setTextColor(context.getResources().getColor(R.color.game_website_addbtn_color));
			holder.name.setTextSize(14.0F);
			holder.name.setBackgroundResource(R.drawable.game_website_addweb_bg);
			
			holder.root.setBackgroundResource(R.drawable.transparent_background);
			// Its key is add1, so this listener opens the add screen; long press is cleared so a
			// recycled view does not keep an edit handler.
			holder.root.setOnClickListener(new CommonItemClickListener(this,item));
			holder.root.setOnLongClickListener(null);
			
		}else if(item.name.equals("null")){
			// empty cell padding the last row
			holder.root.setBackgroundResource(R.drawable.zixun_list_selector);
			holder.name.setBackgroundResource(R.drawable.transparent_background);
			holder.name.setText("");
			holder.root.setOnClickListener(null);
			holder.root.setOnLongClickListener(null);
			
		}else{
			holder.name.setTextColor(context.getResources().getColor(R.color.websit_bar_text));
			holder.name.setText(item.name.trim());
			holder.name.setTextSize(17.0F);
			holder.name.setBackgroundResource(R.drawable.transparent_background);
			holder.root.setBackgroundResource(R.drawable.zixun_list_selector);
			
			// Long press on any real site opens the edit screen for the whole common group, not
			// for this one entry.
			holder.root.setOnLongClickListener(new CommonItemLongClickListener(this));
			holder.root.setOnClickListener(new CommonItemClickListener(this,item));
		}

		// Stores the position within the page, not the index in the full list.
		item.position = position;
		return convertView;
	}

}
