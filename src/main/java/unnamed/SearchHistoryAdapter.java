/*
 * Shows search history strings as rows, each with a delete icon. Each icon gets a
 * HistoryDeleteClickListener bound to the row's position and text view. items and context are
 * package-visible so that listener can remove entries and reach the database.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
	
	ArrayList items;
	Context context;
	private LayoutInflater inflater;
	
	public SearchHistoryAdapter(Context context, ArrayList items) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView==null) {
	    	// The inflater is fetched only when a row has to be inflated.
	    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.mutisearchdeletlist_item, null);
		}else{
			view = convertView;
		}
		final TextView holder1 = (TextView)view.findViewById(R.id.simple_item_1);
		holder1.setText((CharSequence) items.get(position));
		ImageView imageView = (ImageView) view.findViewById(R.id.simple_item_2);
		imageView.setVisibility(View.VISIBLE);
		holder1.setGravity(Gravity.LEFT);
		holder1.setGravity(Gravity.CENTER_VERTICAL);
		// A new listener is set on every bind, so a recycled row deletes its current position, not
		// the one it was first built for.
		imageView.setOnClickListener(new HistoryDeleteClickListener(this, position, holder1));
		return view;
	}

}
