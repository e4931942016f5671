/*
 * Fills a four-column grid with WebsiteItem cells, each a square sized from the screen width.
 * getView inflates a new cell for every position, sets the trimmed name and binds the icon. The
 * icon comes from DrawableLoader, or from the default picture when there is no image or it is not
 * ready yet. Both the cell root and its delete view carry the item as tag and share one click
 * listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.List;

public class UrlGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List items;
    private int itemLayoutRes;
    private View.OnClickListener clickListener;
    int itemSize;
    AbsListView.LayoutParams itemLayoutParams;
    private boolean editable = false;

    public UrlGridAdapter(Context context, int itemLayoutRes, List items, boolean editable) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Four cells share the screen width minus 35dp, using integer division. Example: a 1080px
        // screen with 35dp equal to 105px gives (1080 - 105) / 4 = 243px.
        int itemW = (ScreenInfo.screenWidth - ConvertUtil.dpToPx(context, 35.0F)) / 4;
        itemSize = itemW;
        itemLayoutParams = new AbsListView.LayoutParams(itemW, itemW);
        this.editable = editable;
    }

    private void bindView(final ListItemHolder holder, WebsiteItem item) {
        // A null img falls back to default_pic. A null from loadDrawable also shows default_pic
        // until the callback delivers the image.
        if (item.img != null) {
            Drawable d = DrawableLoader.loadDrawable(ImageCache.getInstance(context), item.img,
                    new UrlGridIconCallback(UrlGridAdapter.this,
                            holder), context);
            if ((null == d)) {
                Resources resources = context.getResources();
                holder.iconView.setImageDrawable(resources.getDrawable(R.drawable.default_pic));
            } else {
                holder.iconView.setImageDrawable(d);
            }
        } else {
            Resources resources = context.getResources();
            holder.iconView.setImageDrawable(resources.getDrawable(R.drawable.default_pic));
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * The new list replaces the old by reference, and the grid redraws.
     */
    public void setItems(List newlist) {
        items = newlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // convertView is not reused; a fresh cell is inflated each time. item.name must be
        // non-null for trim.
        ListItemHolder holder = new ListItemHolder();
        convertView = inflater.inflate(itemLayoutRes, null);
        holder.titleView = (TextView) convertView.findViewById(R.id.name);
        holder.iconView = (ImageView) convertView.findViewById(R.id.logo);
        holder.arrowView = (ImageView) convertView.findViewById(R.id.delete);
        holder.container = (FrameLayout) convertView.findViewById(R.id.url_custom_root);

        WebsiteItem item = (WebsiteItem) items.get(pos);
        holder.titleView.setText(item.name.trim());
        bindView(holder, item);

        holder.container.setOnClickListener(clickListener);
        holder.arrowView.setOnClickListener(clickListener);
        // The item is stored as a tag on both views, so the shared listener can tell which item
        // was clicked.
        holder.container.setTag(item);
        holder.arrowView.setTag(item);
        convertView.setLayoutParams(itemLayoutParams);
        return convertView;
    }

}
