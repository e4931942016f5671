/*
 * Shows one page of a shared app list in a grid. pageOffset turns a grid position into a list
 * index, and getView inflates or reuses an app_add_item cell and fills it from that AppResource.
 */
package unnamed;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;
import com.jalvaza.store.model.AppResource;

/**
 * One page of the add-apps picker: icon, name, and the tick and frame of each app's isSelected.
 * For example, page 1 of 12 per page shows items 12 to 23.
 */
public class AddAppsGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AppResource> items;
	private int pageOffset;
	private int pageSize;

	public AddAppsGridAdapter(Context context, ArrayList<AppResource> items, int page, String tag,
			int pageSize) {
		this.context = context;
		this.items = items;
		this.pageSize = pageSize;
		this.pageOffset = page * pageSize;
	}

	@Override
	public int getCount() {
		// Example: 30 items at 12 per page gives page 2 an offset of 24 and min(12, 6) = 6 cells.
		return Math.min(pageSize, items.size() - pageOffset);
	}

	@Override
	public Object getItem(int position) {
		return items.get(pageOffset + position);
	}

	@Override
	public long getItemId(int position) {
		// The list index serves as the id, so ids stay unique across pages.
		return pageOffset + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its old content, so every field below is set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_add_item, null);
		}
		AppResource app = (AppResource) getItem(position);
		ImageView frameView = (ImageView) convertView.findViewById(R.id.image_frame);
		frameView.setImageDrawable(app.icon);
		((TextView) convertView.findViewById(R.id.res_name)).setText(app.appName);
		convertView.findViewById(R.id.app_choose).setVisibility(
				app.isSelected ? View.VISIBLE : View.GONE);
		// The frame is set on every bind so a reused cell doesn't keep its previous selection
		// look.
		frameView.setBackgroundDrawable(context.getResources().getDrawable(
				app.isSelected ? R.drawable.app_frame_focus : R.drawable.app_frame));
		return convertView;
	}
}
