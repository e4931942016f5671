/*
 * Binds a list of GameInfo items to game rows and picks each row's action from the state on the
 * device. If the game is installed, the row offers "open". If its package hash is in
 * SharedLists.pendingSet, the row shows "downloading" and has no listener. If an APK named after
 * the package is in the storage dir, the row offers "install". Otherwise it gets a
 * DownloadClickListener. The type string chooses whether a row shows a rating ("0"), a player
 * count ("1") or a release time ("2"). The listeners read context and type back through their
 * adapter field.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * 游戏列表的adapter，type决定显示评分、人数或发布时间
 */
public class GameListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private LinkedList items;
	/**
	 * Package-visible because the click listeners use it for toasts, broadcasts and starting
	 * activities.
	 */
	Context context;
	/**
	 * List mode: "0" shows the rating, "1" the player count, "2" the release time. Any other value
	 * leaves those three views as the inflated layout, or a reused row, had them.
	 */
	String type;
	private ImageViewLoader imageLoader;

	public GameListAdapter(Context context,LinkedList items,String v) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		type = v;
		imageLoader=new ImageViewLoader(context);
	}
	/**
	 * Empties the list in place, so it clears the same list the caller passed in, as long as
	 * updateItems has not replaced it since.
	 */
	public void clearItems(){
		if(!items.isEmpty()){
			items.clear();
		}
	}
	/**
	 * Replaces the list with the page's games list instead of appending, so the page's games must
	 * be a LinkedList or the cast throws.
	 */
	public void updateItems(GameListPage p){
		LinkedList games = (LinkedList) p.games;
		items = games;
		notifyDataSetChanged();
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
		GameViewHolder holder;
		if (convertView == null) {
			holder = new GameViewHolder(this);
			convertView = inflater.inflate(R.layout.game_find_new_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_game_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_game_name);
			
			holder.rating=(RatingBar) convertView.findViewById(R.id.small_ratingbar);
			holder.category = (TextView) convertView.findViewById(R.id.leibie);
			holder.size = (TextView) convertView.findViewById(R.id.daxiao);
			holder.actionText=(TextView) convertView.findViewById(R.id.tv_xiazai);
			holder.actionText=(TextView) convertView.findViewById(R.id.tv_xiazai);
			holder.actionButton=(Button) convertView.findViewById(R.id.btn_xiazai);
			holder.actionLayout=(LinearLayout)convertView.findViewById(R.id.xiazai_root);
			
			holder.playerLayout=(LinearLayout) convertView.findViewById(R.id.linear_playernum);
			holder.releaseLayout=(LinearLayout) convertView.findViewById(R.id.linear_releasetime);
			holder.playerCount=(TextView) convertView.findViewById(R.id.tv_num);
			holder.releaseDate=(TextView) convertView.findViewById(R.id.tv_time);
			
			// The holder is stored as the view's tag so that a reused row skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else{
			holder = (GameViewHolder)convertView.getTag();
			// A reused row may still have the downloading look and disabled clicks left by
			// DownloadClickListener, so it is first reset to the plain download state. The checks
			// below then change it as needed.
			holder.actionLayout.setClickable(true);
			holder.actionText.setText(" 下载");
			holder.actionButton.setBackgroundResource(R.drawable.icon_xiazai);
		}
		GameInfo item = (GameInfo) items.get(position);
		ImageView icon = holder.icon;
		ImageView iconBG= holder.iconBackground;
		TextView name = holder.name;
		TextView category = holder.category;
		TextView size = holder.size;
		RatingBar rating=holder.rating;
		imageLoader.displayImage(item.iconUrl, icon, null, false);
		
		name.setText(item.name);
		category.setText(item.category+"");
		// Only the exact strings "null" and "0" count as unknown; every other value is parsed as a
		// number.
		if(item.fileSize.equals("null")||item.fileSize.equals("0")){
			size.setText("未知大小");
		}else{
			// 计算游戏大小
	        double fileSize = Double.parseDouble(item.fileSize)/1024/1024;
	        DecimalFormat df = new DecimalFormat("###0.0 ");
	        String filesize = df.format(fileSize);
					
			size.setText(filesize+"MB");
		}
		
		 if(type.equals("2")){
		       rating.setVisibility(View.GONE);
		       holder.playerLayout.setVisibility(View.GONE);
		       holder.releaseLayout.setVisibility(View.VISIBLE);
		       holder.releaseDate.setText(item.updateTime);
			}else if(type.equals("0")){
		       rating.setVisibility(View.VISIBLE);
			   holder.playerLayout.setVisibility(View.GONE);
		       holder.releaseLayout.setVisibility(View.GONE);
			   // star is parsed as an integer and divided by 10 using integer division, so "45"
			   // gives 4 and "9" gives 0 stars.
			   rating.setRating(Integer.valueOf(item.star)/10);
		    }else if(type.equals("1")){
		       rating.setVisibility(View.GONE);
		       holder.playerLayout.setVisibility(View.VISIBLE);
		       holder.releaseLayout.setVisibility(View.GONE);
		       holder.playerCount.setText(item.players);
		    }
		
		final TextView ts=holder.actionText;
		final Button b=holder.actionButton;
		
		//本地是否已安装
		if (AppPackageUtil.isInstalled(context, item.packageName)) {		
			holder.actionButton.setBackgroundResource(R.drawable.icon_dakai);
			holder.actionText.setText("打开");
			holder.actionLayout.setOnClickListener(new InstallOpenClickListener(this,item));
		}else{
            //是否在下载等待队列
			if (SharedLists.pendingSet.contains(item.packageName.hashCode())) {
				holder.actionButton.setBackgroundResource(R.drawable.icon_xiazaizhong);
				holder.actionText.setText("下载中");
				// Removing the listener keeps a game that is downloading from being queued again
				// when its row is bound a second time.
				holder.actionLayout.setOnClickListener(null);
				
			}else { 
				try{
					//是否已下载
				String filePath =StorageUtil.getStorageDir()+ "/"+ item.packageName+".apk";
				File f=  new File(filePath);
				if (!f.exists()) { 
					holder.actionLayout.setOnClickListener(new DownloadClickListener(this,b,ts,item));
					} else { 
					    holder.actionButton.setBackgroundResource(R.drawable.icon_anzhuang);
						holder.actionText.setText("安装");
					    holder.actionLayout.setOnClickListener(new InstallClickListener(this,item));
					} 
				} 
				catch(Exception e){
					e.printStackTrace();
				}
			} 
		}
		return convertView;
	}

}
