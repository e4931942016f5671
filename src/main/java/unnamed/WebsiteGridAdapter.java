/*
 * Shows website shortcuts as a grid split into pages of eight. getCount, getItem, getItemId and
 * getView are all offset by pageStart into the full list. setPage picks the page, setItems swaps
 * the list, and getView binds each cell's logo, title and click handlers. The entry whose name
 * matches the add-address string gets the add icon and label and no long-click action.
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

public class WebsiteGridAdapter extends BaseAdapter {

	private int layoutRes;
	private List items = new ArrayList();
	private LayoutInflater inflater;
	Context context;
	AbsListView.LayoutParams itemParams;
	int itemWidth;
	private int pageSize;
	protected int pageStart;
	protected int pageIndex;

	public WebsiteGridAdapter(Context context, int layoutRes, List items,
			boolean paging) {
		this.context = context;
		this.layoutRes = layoutRes;
		this.items = items;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Cell width is a quarter of the screen width minus ConvertUtil.dpToPx(context, 50); if
		// that call gives 150 on a 1080 px screen, the width is (1080 - 150) / 4 = 232.
		this.itemWidth = (ScreenInfo.screenWidth - ConvertUtil.dpToPx(context,
				50.0F)) / 4;
		this.itemParams = new AbsListView.LayoutParams(itemWidth, itemWidth);

		this.pageSize = 8;

	}

	private void loadLogo(WebsiteItemHolder holder, final WebsiteItem item) {

		// A non-empty logo url goes to DrawableLoader with a WebsiteLogoCallback. A returned
		// drawable is shown at once. On null, a placeholder is shown, and the callback later sets
		// whatever drawable it is given.
		String logoUrl = item.img;
		if (logoUrl != null && !logoUrl.equals("")) {
			ImageCallback callback = new WebsiteLogoCallback(this, holder);
			Drawable cacheImage = DrawableLoader.loadDrawable(
					ImageCache.getInstance(context), logoUrl, callback, context);
			if (cacheImage != null) {
				holder.logoView.setImageDrawable(cacheImage);
			} else if (item.name.equals(context
					.getString(R.string.str_game_add_web_address))) {
				holder.logoView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.game_website_add));
			} else {
				holder.logoView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.default_pic));
			}
		} else if (item.name.equals(context
				.getString(R.string.str_game_add_web_address))) {
			holder.logoView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.game_website_add));
		} else {
			holder.logoView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.default_pic));
		}
	}

	private int getPageItemCount() {

		// With 19 items, page 0 and page 1 each give 8, page 2 (start 16) gives 19 - 16 = 3, and
		// page 3 (start 24) gives 0.
		if (items.size() < pageStart) {
			return 0;
		} else if (items.size() > (pageStart + pageSize)) {
			return pageSize;
		} else {
			return (items.size() - pageStart);
		}
	}

	/**
	 * Only moves the page window and sends no change notice, so the caller must refresh the grid.
	 */
	public void setPage(int pageIndex) {
		this.pageIndex = pageIndex;
		pageStart = this.pageIndex * pageSize;
	}

	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int pageItemCount = getPageItemCount();
		return items == null ? 0 : pageItemCount;
	}

	@Override
	public Object getItem(int position) {
		return items != null && items.size() >= pageStart + position ? items
				.get(pageStart + position) : null;
	}

	@Override
	public long getItemId(int position) {
		return pageStart + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WebsiteItemHolder holder;
		if (convertView == null) {
			holder = new WebsiteItemHolder();
			convertView = inflater.inflate(layoutRes, null);
			holder.logoView = (ImageView) convertView.findViewById(R.id.logo);
			holder.logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			holder.customRoot = (RelativeLayout) convertView
					.findViewById(R.id.url_custom_root);
			convertView.setTag(holder);
		} else {
			holder = (WebsiteItemHolder) convertView.getTag();
		}

		// The position is relative to the page, so pageStart is added to reach the full list.
		final WebsiteItem item = (WebsiteItem) items.get(pageStart + position);

		// 加载logo
		loadLogo(holder, item);
		// Stores the page-relative position on the item itself.
		item.position = position;
		holder.customRoot.setOnClickListener(new WebsiteItemClickListener(this, item));
		if (item.name.equals(context
				.getString(R.string.str_game_add_web_address))) {
			holder.customRoot.setOnLongClickListener(null);
			holder.titleView.setText(context
					.getString(R.string.str_game_add_famous_website));
		} else {
			holder.customRoot
					.setOnLongClickListener(new WebsiteItemLongClickListener(
							this));
			holder.titleView.setText(item.name.trim());
		}
		return convertView;
	}

}
