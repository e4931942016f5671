/*
 * Shows one page of the shared list for the page group in a grid, eight cells per page, each with
 * a logo and a name. The pager builds one adapter per page and sets its page, which fixes the
 * offset into the list. For each cell getView binds a logo that is a local placeholder, an image
 * returned at once, or one delivered later through PageLogoLoadListener, then attaches handlers.
 * The add entry gets the add icon, its own label and no long-click.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;
import java.util.List;

public class PageGridAdapter extends BaseAdapter{
	private List items = new ArrayList();
	private int layoutRes;
	int itemWidth ;
	AbsListView.LayoutParams itemLayoutParams;
	Context context;
	private LayoutInflater inflater;
	protected int page;
	protected int offset;
	private int pageSize;
	
	public PageGridAdapter(Context context,int layoutRes,List items,boolean hasAddButton) {
		super();
		this.context = context;
		this.layoutRes = layoutRes;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (hasAddButton) {
			// Four square columns across the screen width less a margin, wider with the add
			// button; e.g. 1080 px minus 150 px gives 232 px.
			itemWidth = (ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 50.0F)) / 4;
		} else {
			itemWidth = (ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 35.0F)) / 4;
		}

		itemLayoutParams = new AbsListView.LayoutParams(itemWidth,itemWidth);
		// Must match the eight-per-page count PagePagerAdapter uses for its page total.
		pageSize = 8;
	}
	
	/**
	 * Cells on this page: 0 when the offset is beyond the list, 8 when more items follow, else the
	 * remainder; 13 items on page 1 (offset 8) give 13 - 8 = 5.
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
	
	private void bindLogo(final PageViewHolder holder,final WebsiteItem item){
		
		// With no image address nothing is loaded: the add entry gets the add icon and tinted
		// text, any other entry the default picture.
		if(item.img == null || item.img.equals("")){
			if(item.name.equals(context.getString(R.string.str_game_add_web_address))){
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));
				holder.name.setTextColor(context.getResources().getColor(R.color.game_website_addbtn_color));
			}else{
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
			}
			return;
		}
		
		// A non-null result is shown at once; on null the placeholder below is shown and the
		// listener, bound to this holder, sets any image it later receives.
		Drawable logoDrawable = DrawableLoader.loadDrawable(
				ImageCache.getInstance(context), item.img,
				new PageLogoLoadListener(this,holder), context);
		if (logoDrawable != null) {
			holder.logo.setImageDrawable(logoDrawable);
		} else {
			if(item.name.equals(context.getString(R.string.str_game_add_web_address))){
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));
				holder.name.setTextColor(context.getResources().getColor(R.color.game_website_addbtn_color));
			}else{
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
			}
		}
	}
	
	public void setPage(int page) {
		this.page = page;
		// Page 2 starts at offset 16 in the shared list.
		this.offset = this.page * pageSize;
	}
	public void setItems(List items) {
		// Keeps the caller's list by reference; the pager refills it in place and passes the same
		// object.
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
		// Global index, so ids differ across pages.
		return offset + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PageViewHolder holder = null;
		if (convertView == null) {
			holder = new PageViewHolder();
			convertView = inflater.inflate(layoutRes, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			// Set once per inflated view; it carries over when the view is recycled.
			holder.logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.root = (RelativeLayout)convertView.findViewById(R.id.url_custom_root);
			convertView.setTag(holder);
		} else {
			holder = (PageViewHolder) convertView.getTag();
		}
		// Indexes the shared list from this page's offset; position must stay below getCount.
		final WebsiteItem item = (WebsiteItem) items.get(offset + position);
		
		bindLogo(holder, item);
		// Records the position within this page only.
		item.position = position;
		// Every cell gets a click handler; the add entry's key makes it open the add screen.
		holder.root.setOnClickListener(new PageItemClickListener(this,item));
		// Recognised by the name resource the pager stored; its shown label comes from a different
		// resource.
		if(item.name.equals(context.getString(R.string.str_game_add_web_address))){
			holder.root.setOnLongClickListener(null);
			holder.name.setText(context.getString(R.string.str_game_add_web_game));
		}else{
			holder.root.setOnLongClickListener(new PageItemLongClickListener(this));
			holder.name.setText(item.name.trim());
		}
		return convertView;
	}

}
