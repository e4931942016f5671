/*
 * Shows a list of DualTextItem rows, putting text1 and text2 into the two text views of the
 * pytoname_item layout. Row views are reused through convertView, and both texts are set on every
 * call so reused rows show the right data.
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
import java.util.List;

public  class PinyinNameAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by the constructor's list, which must hold only DualTextItem objects, since getView
     * casts each entry.
     */
    private List entries = new ArrayList();

    public PinyinNameAdapter(Context context,List entries) {
       this.entries=entries;
        this.context=context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return entries.size();
    }

    public Object getItem(int position) {
        return entries.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DualTextItem item = (DualTextItem) entries.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pytoname_item, null);
        }
        TextView txtText1 = (TextView) convertView.findViewById(R.id.ydtext1);
        TextView txtText2 = (TextView) convertView.findViewById(R.id.ydtext2);
        txtText1.setText(item.getText1());
        txtText2.setText(item.getText2());

        return convertView;
    }
}
