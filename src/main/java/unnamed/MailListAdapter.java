package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.List;

/**
 * Shows a list of city names, each row with an optional section label above it and a check mark on
 * the city currently chosen for whichever search field SearchState marks as being selected. Rows
 * are reused through convertView, so every visible part is set on each call.
 */
public class MailListAdapter extends BaseAdapter {
    private List items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * One Integer per item: an index into labels when that row starts a section, or a negative
     * value when it does not; it must be at least as long as items.
     */
    private List labelIndexes;
    private String[] labels;

    public MailListAdapter(Context context, List items, List labelIndexes,
                           String[] labels) {
        this.context = context;
        this.items = items;
        this.labelIndexes = labelIndexes;
        this.labels = labels;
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
        // The inflater is looked up once, on the first getView, and kept.
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null ) {
            convertView = inflater.inflate(
                    R.layout.maillist_item, null, false);
        }




        TextView tv01 = (TextView) convertView
                .findViewById(R.id.mainlist_item_tv01);

        // Example: labelIndexes [0, -1, 1] with labels {"A", "B"} shows A over row 0, no label on
        // row 1 and B over row 2.
        if ((Integer) labelIndexes.get(position) >= 0) {
            tv01.setVisibility(View.VISIBLE);
            tv01.setText(labels[(Integer) labelIndexes.get(position)]);
        } else {
            tv01.setVisibility(View.GONE);
        }

        // Flags are tested in a fixed order and the first true one wins, so if several are set,
        // bus start beats hotel, which beats train. With no flag set, search_id stays null and no
        // row gets a check mark.
        String search_id=null;

        //判断搜索全局变量的状态
        if(SearchState.busStartSelectFlag)
            search_id=SearchState.busStartCity;
        else if(SearchState.busArriveSelectFlag)
            search_id=SearchState.busArriveCity;
        else if(SearchState.flightStartSelectFlag)
            search_id=SearchState.flightStartCity;
        else if(SearchState.flightArriveSelectFlag)
            search_id=SearchState.flightArriveCity;
        else if (SearchState.hotelSelectFlag)
            search_id=SearchState.hotelCity;
        else if (SearchState.startSelectFlag)
            search_id = SearchState.trainStartPlace;
        else if (SearchState.arriveSelectFlag)
            search_id = SearchState.trainArrivePlace;

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.image_checklist);

        // equals is called on the item, not on search_id, so a null search_id simply compares
        // false.
        if (items.get(position).equals(search_id))
            imageView.setVisibility(View.VISIBLE);
        else
            imageView.setVisibility(View.GONE);

        TextView tv02 = (TextView) convertView
                .findViewById(R.id.mainlist_item_tv02);
        tv02.setText((CharSequence) items.get(position));


        return convertView;
    }


}
