/*
 * Binds a list of GameInfoItem objects to rows that show a title and a time. Row views are reused
 * through a GameWebsiteViewHolder kept in each view's tag. setItems swaps the backing list and
 * refreshes at once.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.List;

public class GameWebsiteAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private LayoutInflater inflater;

	public GameWebsiteAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List items){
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
		// Ids are just positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameWebsiteViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.game_website_list_item,
					null);
			holder = new GameWebsiteViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.game_info_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.game_info_time);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder from the inflate branch, so the two view
			// lookups run only once per row view.
			holder = (GameWebsiteViewHolder) convertView.getTag();
		}

		// Every element must be a GameInfoItem, or this cast fails.
		GameInfoItem item = (GameInfoItem) items.get(position);
		holder.titleView.setText(item.getTitle());
		holder.timeView.setText(item.getTime());

		return convertView;
	}

}
