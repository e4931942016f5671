/*
 * List adapter that shows each element of the given list as the text of a mutisearchsuglist_item
 * row. The list is kept by reference, so edits to it show once the adapter is notified; item ids
 * are simply positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;

/**
 * 搜索模块联动列表适配类
 * 
 * */
public class SuggestListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;

	public SuggestListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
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
		// A row is inflated only when no recycled view is offered; a recycled row is reused and
		// just has its text reset.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.mutisearchsuglist_item,
					null);

		}
		TextView name = (TextView) convertView.findViewById(R.id.simple_item_1);
		// Each element must be a CharSequence, otherwise this cast throws ClassCastException.
		name.setText((CharSequence) items.get(position));
		ImageView mark = (ImageView) convertView
				.findViewById(R.id.simple_item_2);
	
		return convertView;
	}
}
