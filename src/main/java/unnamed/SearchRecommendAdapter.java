/*
 * Shows search suggestions as rows holding the name of each SearchRecommendItem.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;

public class SearchRecommendAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	
	public SearchRecommendAdapter(Context context, ArrayList items) {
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
		// Row ids are just positions.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView==null) {
	    	// Only a new row is inflated; a recycled convertView is reused and only has its text
	    	// reset below.
	    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.gamesearchrecomlist_item, null);
		}else{
			view = convertView;
		}
		TextView holder1 = (TextView)view.findViewById(R.id.simple_item_1);
		// Every element must be a SearchRecommendItem; only its name is shown, not its gameId.
		holder1.setText(((SearchRecommendItem)items.get(position)).name);
		return view;
	}

}
