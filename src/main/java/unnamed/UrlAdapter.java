/*
 * Fills a grid of custom URL entries, one cell per list element. Each cell shows the entry's
 * trimmed name and a logo. The cell container and its badge share one click listener, and each is
 * tagged with the entry so the listener knows which entry was tapped. Logos come from the image
 * loader when available, otherwise from a built-in drawable chosen by name.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.List;

public class UrlAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int layoutResId;
	private List items;

	/**
	 * Read each time a cell is built, so it needs to be set before the grid draws.
	 */
	private View.OnClickListener itemClickListener;
	AbsListView.LayoutParams layoutParams;

	int itemSize;

	public UrlAdapter(Context context, int layoutResId, List items) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.items = items;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Cells are square, each a quarter of the screen width left after removing 35dp: if the
		// screen is 1080px and 35dp is 105px, then (1080 - 105) / 4 = 243px.
		itemSize = (ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 35.0F)) / 4;
		layoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
	}

	public void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		GridItemHolder holder = new GridItemHolder();

		// Each call inflates a fresh view and holder; convertView is not reused.
		view = inflater.inflate(layoutResId, null);
		holder.titleView = (TextView) view.findViewById(R.id.name);
		holder.iconView = (ImageView) view.findViewById(R.id.logo);
		holder.badgeView = (ImageView) view.findViewById(R.id.delete);
		holder.container = (FrameLayout) view.findViewById(R.id.url_custom_root);

		CustomUrlInfo item = (CustomUrlInfo) items.get(position);
		holder.titleView.setText(item.name.trim());
		loadLogo(holder, item);

		holder.container.setOnClickListener(itemClickListener);
		holder.badgeView.setOnClickListener(itemClickListener);
		holder.container.setTag(item);
		holder.badgeView.setTag(item);

		view.setLayoutParams(layoutParams);

		return view;
	}

	private void loadLogo(final GridItemHolder holder, final CustomUrlInfo item) {
		// With no image path, or a null drawable from the loader, the icon is picked by exact name
		// match, with default_pic for any other name; the LogoLoadCallback handed to the loader
		// sets the icon again if it is called later.
		if (item.img != null) {
			Drawable icon = DrawableLoader.loadDrawable(ImageCache.getInstance(context), item.img, new LogoLoadCallback(this, holder), context);
			if (icon != null) {
				holder.iconView.setImageDrawable(icon);
			} else {
				// use default icon
				if (item.name.equals("应用中心"))
					holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.jalvaza48));
				else if (item.name.equals("乐玩游戏"))
					holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.lewan48));
				else if (item.name.equals("淘宝购物"))
					holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.taobao48));
				else
					holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
			}
		} else {
			// use default icon
			if (item.name.equals("应用中心"))
				holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.jalvaza48));
			else if (item.name.equals("乐玩游戏"))
				holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.lewan48));
			else if (item.name.equals("淘宝购物"))
				holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.taobao48));
			else
				holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
		}
		// The badge is shown for every entry, whichever icon branch ran.
		holder.badgeView.setVisibility(View.VISIBLE);
	}
}
