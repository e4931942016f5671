/*
 * Shows a list of CustomUrlInfo as rows inflated from the layout given to the constructor. Each
 * bound row displays the trimmed name and receives a QuickLinkClickListener that opens the link.
 * setItems swaps in a new list and refreshes the rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.ArrayList;
import java.util.List;

public class QuickLinkAdapter extends BaseAdapter
{
	private int layoutRes =  0;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	Context context = null;
	
  	public QuickLinkAdapter(Context context,int layoutRes)
	{
		this.context = context;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public synchronized void setItems(List newList)
	{
		// Rejecting null keeps getCount and getItem from failing on a missing list.
		if(newList == null) throw new RuntimeException("newList is  null");
		items = null;
		items = newList;
		notifyDataSetChanged();
	}
	   
	@Override
	public int getCount()
	{
		return items.size();
	}
	
	@Override
	public Object getItem( int position )
	{
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewgroup)
	{
		ViewHolder viewholder;
		if(view == null)
		{
			viewholder = new ViewHolder();
			view = inflater.inflate(layoutRes, null);
			viewholder.text = (TextView)view.findViewById(R.id.item_text);
			viewholder.container = (LinearLayout)view.findViewById(R.id.linearLayout_often_Item);
			view.setTag(viewholder);
		} else
		{
			viewholder = (ViewHolder)view.getTag();
		}

		// The separator is hidden for positions 0 to 3 and shown from position 4 on. Recycled
		// views need both branches so they do not keep the previous state.
		if(position<4)
		{
			view.findViewById(R.id.line_sep).setVisibility(View.GONE);
		}
		else
		{
			view.findViewById(R.id.line_sep).setVisibility(View.VISIBLE);
		}
		// Every item must be a CustomUrlInfo, otherwise this cast throws ClassCastException.
		CustomUrlInfo customUrlInfo = (CustomUrlInfo) items.get(position);
        viewholder.text.setText(customUrlInfo.name.trim());
        
        // Only the image string is stored in the holder; no image is loaded here.
        viewholder.img = customUrlInfo.img;
       
        // A new listener is attached on every bind so a recycled row opens its current item rather
        // than the one it showed before.
        viewholder.container.setOnClickListener(new QuickLinkClickListener(this, customUrlInfo));
		
		return view;
	}
}
