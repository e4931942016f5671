/*
 * List adapter that shows the name of each category row in a freshly inflated row view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.List;

class ClassifyAdapter extends BaseAdapter
{
	final ClassifyFragment	owner;
	private List items = null;
	private LayoutInflater inflater;	

	public ClassifyAdapter(ClassifyFragment owner, List items )
	{
		super();
		this.owner = owner;
		this.items = items;
		inflater = LayoutInflater.from( owner.context );
	}

	@Override
	public int getCount()
	{
		 // items must be non-null, since getCount calls size on it, and each entry is cast to
		 // GameFindCatItem in getView.
		 return items.size();
	}

	@Override
	public Object getItem( int position )
	{
		// getItem and getItemId give null and 0 for every position, so ClassifyItemClickListener
		// reads the tapped row from the fragment's lists instead.
		return null;
	}

	@Override
	public long getItemId( int position )
	{
		 return 0;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		GameFindCatItem fcitem = (GameFindCatItem) items.get( position );

		// convertView is not reused, so every call inflates a new row.
		convertView = inflater.inflate( R.layout.game_find_classfy_item, null );

		TextView tv_name = (TextView) convertView.findViewById( R.id.tv_name );
		tv_name.setText( fcitem.name );

		return convertView;
	}
}
