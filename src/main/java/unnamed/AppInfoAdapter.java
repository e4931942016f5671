/*
 * Adapts a list of AppInfoItem objects for a list widget. The constructor copies each item's title
 * and icon into two parallel lists, and getView fills one row for each index from both lists.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;

public class AppInfoAdapter extends BaseAdapter{
	
	private Context context;

	private LayoutInflater inflater;
	
	/**
	 * Parallel to icons: index i in both lists comes from the same AppInfoItem, so the two lists
	 * must always be filled together in one pass.
	 */
	private ArrayList titles = new ArrayList();
	private ArrayList icons = new ArrayList();	
	
	/**
	 * Values are read from appList once, here, so later edits to appList do not reach the adapter.
	 * Every element must be an AppInfoItem or the cast throws.
	 */
	public AppInfoAdapter(Context context, ArrayList appList){
		this.context = context;
		
		for(int i = 0 ; i < appList.size(); i++){
			titles.add(((AppInfoItem) appList.get(i)).title);
			icons.add(((AppInfoItem) appList.get(i)).icon);
		}
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the inflated layout, so only a null convertView is
		// inflated. Both paths then rebind the text and the icon.
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.mutisearch_appinfo_item, null);
		}
		
		TextView title = (TextView) convertView.findViewById(R.id.simple_item_1);
		title.setText((CharSequence)titles.get(position));
		
		ImageView thumbnailImageView = (ImageView)convertView.findViewById(R.id.pic);   
		thumbnailImageView.setImageDrawable((Drawable) icons.get(position));  
		return convertView;
	}
}
