/*
 * Shows search-history strings as rows, each with a delete icon wired to
 * DeleteHistoryClickListener. The list is held by reference, so that listener edits it directly
 * and then calls notifyDataSetChanged. A final row carrying a fixed escaped label is centred and
 * has no icon.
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

@SuppressWarnings("rawtypes")
public class HistoryAdapter extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;

	/**
	 * Shared with the caller and with DeleteHistoryClickListener. Elements must be CharSequence
	 * for getView's cast to succeed.
	 */
	ArrayList items;

	public HistoryAdapter(Context context, ArrayList items) {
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
        if(convertView == null)
        {
            inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.mutisearchdeletlist_item, null);
        }
        TextView textView = (TextView)convertView.findViewById(R.id.simple_item_1);
        textView.setText((CharSequence)items.get(position));
        ImageView imageView = (ImageView)convertView.findViewById(R.id.simple_item_2);
        // Both tests are needed. An entry with the same text at any position other than the last
        // still gets its delete icon.
        if(textView.getText().toString().equals("\u6E05\u9664\u5386\u53F2\u6570\u636E") && position == -1 + items.size())
        {
            imageView.setVisibility(View.GONE);
            textView.setGravity(Gravity.CENTER);
        } else
        {
            imageView.setVisibility(View.VISIBLE);
            textView.setGravity(Gravity.LEFT);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        // Rebound on every call, so a recycled row's icon always deletes the position now shown.
        imageView.setOnClickListener(new DeleteHistoryClickListener(this, position, textView));
        return convertView;
	}
}
