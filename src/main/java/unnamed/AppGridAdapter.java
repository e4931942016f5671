/*
 * Shows a grid of shortcut items, twelve per page. setPageIndex moves a page offset, and getCount,
 * getItem and getView all read the backing list relative to that offset. getView builds each cell,
 * fills in its name and icon, and attaches click and long-click listeners. Icons come from
 * loadIcon, which tries an image cache and falls back to bundled drawables; a
 * CustomUrlLogoCallback swaps in the real image when an asynchronous load finishes. The cell size
 * is worked out once in the constructor from the screen width.
 */
package unnamed;

import android.app.Activity;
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

public class AppGridAdapter extends BaseAdapter {
	List items = new ArrayList();
	Context context;

	private int itemLayout;
	private LayoutInflater inflater;
	private Activity activity;
	int itemSize;
	AbsListView.LayoutParams itemParams;

	private int pageSize;
	protected int pageOffset;
	protected int pageIndex;
	private int reserved = 0;

	public AppGridAdapter(Context context, Activity activity, int layout, List items, boolean bookmarkpage) {
		this.context = context;
		this.itemLayout = layout;
		this.items = items;
		this.inflater = ((LayoutInflater) this.context
				.getSystemService("layout_inflater"));

		// Four cells per row share the screen width less a dp margin: 50 dp on the bookmark page
		// and 35 dp otherwise. For example, a 720-pixel width with a 70-pixel margin gives (720 -
		// 70) / 4 = 162 pixels after integer division.
		if (bookmarkpage)
			this.itemSize = ((ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 50.0F)) / 4);
		else {
			this.itemSize = ((ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 35.0F)) / 4);
		}

		this.itemParams = new AbsListView.LayoutParams(this.itemSize,
				this.itemSize);
		this.activity = activity;
		this.pageSize = 12;
	}

	/**
	 * Counts the items on the current page. With 30 items and 12 per page, page 1 (offset 12)
	 * shows 12 items and page 2 (offset 24) shows 30 - 24 = 6; an offset at or past the end gives
	 * 0.
	 */
	private int visibleCount() {
		if (this.items.size() < this.pageOffset) {
			return 0;
		}
		return this.items.size() > this.pageOffset + this.pageSize ? this.pageSize
				: this.items.size() - this.pageOffset;
	}

	/**
	 * An image URL is tried first through the cache. When no drawable is ready yet, or there is no
	 * URL, four fixed item names map to bundled icons and any other name gets the default picture;
	 * the callback replaces that picture once the load completes.
	 */
	private void loadIcon(AppViewHolder holder, CustomUrlInfo item) {
		Drawable d = null;
		if (item.img != null) {
			ImageCache cache = ImageCache.getInstance(this.context);
			ImageCallback callback = new CustomUrlLogoCallback(AppGridAdapter.this,holder);
			d = DrawableLoader.loadDrawable(cache, item.img, callback,
					this.context);
			if (d != null) {
				holder.logoView.setImageDrawable(d);
			} else if (item.name.equals("应用中心")) {
				holder.logoView.setImageDrawable(this.context.getResources()
						.getDrawable(R.drawable.jalvaza48));
			} else if (item.name.equals("乐玩游戏")) {
				holder.logoView.setImageDrawable(this.context.getResources()
						.getDrawable(R.drawable.lewan48));
			} else if (item.name.equals("淘宝购物")) {
				holder.logoView.setImageDrawable(this.context.getResources()
						.getDrawable(R.drawable.taobao48));
			} else if (item.name.equals("添加网址")) {
				holder.logoView.setImageDrawable(this.context.getResources()
						.getDrawable(R.drawable.ic_add));
			} else {
				holder.logoView.setImageDrawable(this.context.getResources()
						.getDrawable(R.drawable.default_pic));
			}

		} else if (item.name.equals("应用中心")) {
			holder.logoView
					.setImageDrawable(this.context.getResources().getDrawable(
							R.drawable.jalvaza48));
		} else if (item.name.equals("乐玩游戏")) {
			holder.logoView
					.setImageDrawable(this.context.getResources().getDrawable(
							R.drawable.lewan48));
		} else if (item.name.equals("淘宝购物")) {
			holder.logoView
					.setImageDrawable(this.context.getResources().getDrawable(
							R.drawable.taobao48));
		} else if (item.name.equals("添加网址")) {
			holder.logoView.setImageDrawable(this.context.getResources()
					.getDrawable(R.drawable.ic_add));
		} else {
			holder.logoView.setImageDrawable(this.context.getResources()
					.getDrawable(R.drawable.default_pic));
		}
	}

	/**
	 * Only recomputes the offset; the grid shows the new page after the adapter is notified, for
	 * example through setItems.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		this.pageOffset = (this.pageIndex * this.pageSize);
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int itemViewCount = visibleCount();
		return this.items == null ? 0 : itemViewCount;
	}

	@Override
	public Object getItem(int position) {
		return (this.items != null)
				&& (this.items.size() >= this.pageOffset + position) ? this.items
				.get(this.pageOffset + position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in the whole list, so they stay distinct across pages.
		return this.pageOffset + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new layout and holder are built on every call, and the item is read at pageOffset +
		// position.
		AppViewHolder holder = new AppViewHolder();
		View layout = this.inflater.inflate(this.itemLayout, null);
		holder.logoView = ((ImageView) layout.findViewById(R.id.logo));
		holder.logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		holder.nameView = ((TextView) layout.findViewById(R.id.name));
		holder.rootView = ((RelativeLayout) layout
				.findViewById(R.id.url_custom_root));
		layout.setTag(holder);
		CustomUrlInfo itemDto = (CustomUrlInfo) this.items.get(this.pageOffset + position);

		boolean isAddUrlView = itemDto.name.equals("添加网址");
		holder.nameView.setText(itemDto.name.trim());
		loadIcon(holder, itemDto);
		// Records the item's position within the current page on the item itself.
		itemDto.status = position;
		
		holder.rootView.setOnClickListener(new CustomUrlItemClickListener(this,itemDto));

		// The add entry gets only the click listener, so a long press on it never opens the edit
		// screen.
		if (!isAddUrlView) {
			holder.rootView.setOnLongClickListener(new EditLongClickListener(this));
		}
		return layout;
	}
}
