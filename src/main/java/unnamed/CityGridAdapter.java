/*
 * Adapts a list of CustomUrlInfo query shortcuts to a grid of at most 12 square cells. Each item
 * gets a cell with its trimmed name and a logo. While fewer than 12 items exist, one trailing add
 * tile is wired to AddQueryClickListener. Logos come from DrawableLoader with a name-based
 * fallback to bundled icons. Clicks go to ResultLinkClickListener, and long clicks go to the
 * listener set through setLongClickListener.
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

public class CityGridAdapter extends BaseAdapter {

	private View.OnLongClickListener longClickListener;
	/**
	 * getCount recomputes this on every call, so it only holds the last returned value.
	 */
	private int count = 0;
	private List items = new ArrayList();
	Context context;
	Activity activity;
	private int layoutRes;
	int itemSize;
	AbsListView.LayoutParams layoutParams;
	private LayoutInflater inflater;

	/**
	 * The cell side is a quarter of the screen width after subtracting a fixed margin: 50dp when
	 * isCommend is true and 35dp otherwise. Example: with screenWidth 1080 and 50dp converting to
	 * 150px, itemSize is (1080 - 150) / 4 = 232. ScreenInfo.screenWidth must already hold the
	 * width when this runs.
	 */
	public CityGridAdapter(Context context, Activity activity, int layoutRes, List items, boolean isCommend) {
		this.context = context;
		this.layoutRes = layoutRes;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (isCommend) {
			itemSize = (ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 50.0F)) / 4;
		} else {
			itemSize = (ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 35.0F)) / 4;
		}

		layoutParams = new AbsListView.LayoutParams(itemSize, itemSize);
		this.activity = activity;
	}

	// 绑定Logo
	private void bindLogo(ItemHolder holder, CustomUrlInfo item) {
		if (item.img != null) {
			// When loadDrawable returns a drawable it is shown at once. When it returns null, the
			// name-based icon below is shown instead, and ImageLoadCallback has already been
			// handed this adapter and the holder.
			Drawable drawable = DrawableLoader.loadDrawable(ImageCache.getInstance(context), item.img, new ImageLoadCallback(this, holder), context);
			if (drawable != null) {
				holder.logo.setImageDrawable(drawable);
			} else {
				// Seven fixed names map to bundled drawables and any other name gets default_pic.
				// item.name must be non-null for equals to run.
				if (item.name.equals("百事通")) {
					holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.bst));
				} else if (item.name.equals("百度周边")) {
					holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.bdzb));
				} else if (item.name.equals("大众点评")) {
					holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.dzdp));
				} else if (item.name.equals("违章查询")) {
					holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.jtwz));
				} else if (item.name.equals("公交换乘")) {
					holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.gjcx));
				} else if (item.name.equals("影讯查询")) {
					holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.dy));
				} else if (item.name.equals("黄历查询")) {
					holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.hl));
				} else {
					holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
				}
			}
		} else {
			// With no image set, the same name-to-drawable table as above is applied directly.
			if (item.name.equals("百事通")) {
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.bst));
			} else if (item.name.equals("百度周边")) {
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.bdzb));
			} else if (item.name.equals("大众点评")) {
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.dzdp));
			} else if (item.name.equals("违章查询")) {
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.jtwz));
			} else if (item.name.equals("公交换乘")) {
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.gjcx));
			} else if (item.name.equals("影讯查询")) {
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.dy));
			} else if (item.name.equals("黄历查询")) {
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.hl));
			} else {
				holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
			}
		}
	}

	public void setLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	/**
	 * notifyDataSetChanged makes the grid query getCount and getView again against the new list.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count is the items plus one add tile, capped at 12. Examples: 0 items give 1 (only
		// the add tile), 5 give 6, 11 give 12 with the add tile last, and 12 or more give 12 with
		// no add tile.
		count = items.size() + 1;
		if (items.size() >= 12) {
			count = 12;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below items.size(). The add tile has no backing element.
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {

		// convertView is not reused, so every call inflates a new cell.
		View v = null;

		// 列表未满12项时，最后一个位置显示添加按钮
		if (position == items.size() && items.size() < 12) {
			// Reached only while fewer than 12 items exist, at position items.size(), which
			// getCount makes the last cell.
			v = inflater.inflate(layoutRes, null);
			ImageView logo = (ImageView) v.findViewById(R.id.logo);
			TextView title = (TextView) v.findViewById(R.id.name);
			logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add));
			title.setText("添加查询");
			v.setOnClickListener(new AddQueryClickListener(this));
		} else {
			// The modulo in the lookup below leaves the index unchanged for every position
			// getCount allows. With 12 or more items, positions run 0..11; with fewer, this branch
			// only sees positions below items.size(). An empty list never reaches it, because its
			// only position, 0, is the add tile.
			ItemHolder holder = new ItemHolder();
			v = inflater.inflate(layoutRes, null);
			holder.logo = (ImageView) v.findViewById(R.id.logo);
			holder.logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.title = (TextView) v.findViewById(R.id.name);
			holder.container = (RelativeLayout) v.findViewById(R.id.url_custom_root);
			v.setTag(holder);
			// 设置名称
			CustomUrlInfo item = (CustomUrlInfo) this.items.get(position % items.size());
			holder.title.setText(item.name.trim());
			// 设置logo
			bindLogo(holder, item);
			// The item's status is overwritten with its grid position before the click listener
			// captures the item.
			item.status = position;
			holder.container.setOnClickListener(new ResultLinkClickListener(this, item));
			// Before setLongClickListener is called this listener is null.
			holder.container.setOnLongClickListener(longClickListener);
		}
		return v;
	}

}
