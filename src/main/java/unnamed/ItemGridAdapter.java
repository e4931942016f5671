/*
 * Backs a grid of CustomUrlInfo entries. getView builds each cell, sizes it as a square, starts a
 * shake animation on its parts and binds the title and icon through bindItem. Icons come from
 * DrawableLoader, with IconLoadCallback for later delivery, and fall back to bundled drawables
 * chosen by item name. setItems swaps the list, and setClickListener must be called before cells
 * are built for the listener to reach them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.List;

/**
 * Grid of CustomUrlInfo cells, each a square of itemWidth pixels. Each cell's container and delete icon
 * share one click listener.
 */
public class ItemGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Raw list; every element is cast to CustomUrlInfo in getView.
     */
    private List items;
    /**
     * Shared by every cell's container and delete icon; it stays null if setClickListener is never
     * called.
     */
    private View.OnClickListener clickListener;
    private int itemWidth;
    private AbsListView.LayoutParams itemParams;
    public ItemGridAdapter(Context context, int layoutId, List cityNum) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = cityNum;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Four cells fit across the screen after 35dp is taken off. A width of 1080 with 35dp at
        // 105px gives (1080-105)/4 = 243 by integer division.
        itemWidth = (ScreenInfo.screenWidth-ConvertUtil.dpToPx(context, 35.0F))/4;
        // One LayoutParams instance is shared by every cell.
        itemParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }
    
    private void bindItem(TabViewHolder holder, CustomUrlInfo item){
        if(item.img != null) {
            // If the loader returns null, the name-based fallback below is shown, and
            // IconLoadCallback replaces it when it is called.
            Drawable icon = DrawableLoader.loadDrawable(
                    ImageCache.getInstance(context),
                    item.img,
                    new IconLoadCallback(this, holder),
                    context);

            if(icon != null) {
                holder.leftIcon.setImageDrawable(icon);
            } else {
            	// Unmatched names get default_pic; the same name list repeats below for items with
            	// no img.
            	if (item.name.equals("百事通")) {
            		holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bst));
                } else if (item.name.equals("百度周边")) {
                	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bdzb));
                } else if (item.name.equals("大众点评")) {
                	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dzdp));
                } else if(item.name.equals("违章查询")) {
                	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.jtwz));
                } else if (item.name.equals("公交换乘")) {
                	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.gjcx));
                } else if (item.name.equals("影讯查询")) {
                	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dy));
                } else if (item.name.equals("黄历查询")) {
                	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.hl));
                }   else {
                	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
                }
            }
        }else{
        	if (item.name.equals("百事通")) {
        		holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bst));
            } else if (item.name.equals("百度周边")) {
            	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.bdzb));
            } else if (item.name.equals("大众点评")) {
            	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dzdp));
            } else if(item.name.equals("违章查询")) {
            	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.jtwz));
            } else if (item.name.equals("公交换乘")) {
            	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.gjcx));
            } else if (item.name.equals("影讯查询")) {
            	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.dy));
            } else if (item.name.equals("黄历查询")) {
            	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.hl));
            }   else {
            	holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.default_pic));
            }
        }
        // rightIcon is never hidden here; because getView inflates a fresh cell each time,
        // non-custom items keep the visibility set in the layout.
        if(item.isCustom){
            holder.rightIcon.setVisibility(View.VISIBLE);
        }
    }
    
  
    /**
     * Read when each cell is built, so a listener set later reaches only cells built after that.
     */
    public void setClickListener(View.OnClickListener itemClickListener){
        this.clickListener = itemClickListener;
    }
    
    /**
     * Replaces the list reference and asks attached views to refresh.
     */
    public void setItems(List newItems){
        this.items = newItems;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder;
        
            // A new cell is inflated on every call and convertView is never reused, so each cell
            // starts from the layout's defaults.
            holder = new TabViewHolder();
            convertView = inflater.inflate(layoutId, null);
            holder.title = (TextView) convertView.findViewById(R.id.name);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.logo);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.delete);
            holder.container = (FrameLayout) convertView.findViewById(R.id.mutisearch_custom_root);
            
            // One Animation object runs on the title and both icons, so the three shake together.
            Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
		    //设置重新开始动画
            shakeAnimation.reset();
		    //设置在动画执行完成后停留在执行完成状态
            shakeAnimation.setFillAfter(true);
		    //设置动画
            holder.title.startAnimation(shakeAnimation);
            holder.leftIcon.startAnimation(shakeAnimation);
            holder.rightIcon.startAnimation(shakeAnimation);
            
            CustomUrlInfo ci = (CustomUrlInfo) items.get(position);
            // The name is trimmed for display, while bindItem compares the untrimmed name.
            String cityName = (ci.name).trim();
            
            holder.title.setText(cityName);
            bindItem(holder, ci );
            holder.container.setOnClickListener(clickListener);
            holder.rightIcon.setOnClickListener(clickListener);
            
            // Both clickable views carry the CustomUrlInfo as their tag, so the shared listener can get
            // the item from whichever view was clicked.
            holder.container.setTag(ci);
            holder.rightIcon.setTag(ci);
            // Square sizing is applied last, since the cell was inflated without a parent.
            convertView.setLayoutParams(itemParams);
            
        return convertView;
    }
}
