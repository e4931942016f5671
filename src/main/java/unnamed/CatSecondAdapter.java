/*
 * Supplies the category game list. Each row shows an icon, name, comment and guide counts,
 * category, size, and an action area whose look and click listener depend on the game's state.
 * getView checks the states in this order: installed (open), pending in the shared download set
 * (downloading, no listener), APK file present (install), otherwise download. Recycled rows are
 * first reset to the download look so the previous game's state does not carry over. Icons load
 * asynchronously through this adapter's own ImageViewLoader.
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
import android.widget.TextView;

import com.jalvaza.store.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.LinkedList;

public class CatSecondAdapter extends BaseAdapter {

	Context context;

	private LinkedList items;
	private LayoutInflater inflater;
	private ImageViewLoader imageLoader;
	/**
	 * Used only as a suffix of the download tag "catapps-" + categoryId; the constructor always
	 * overwrites it.
	 */
	String categoryId = "-1";

	public CatSecondAdapter(Context context, LinkedList items, String categoryId) {
		this.categoryId = categoryId;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		imageLoader = new ImageViewLoader(context);
	}

	/**
	 * Empties the list object currently held, which is the very list the caller passed in or the
	 * one taken from the last page.
	 */
	public void clear() {
		if (!items.isEmpty())
			items.clear();
	}

	/**
	 * Replaces the list by reference with the page's games and redraws; page.games must be a
	 * LinkedList, or the cast throws.
	 */
	public void updateData(final GameListPage page) {
		this.items = (LinkedList) page.games;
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
		// The position doubles as the id, so ids are not stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CatViewHolder holder;
		// A new row is inflated once, and its child views are cached in a holder stored as the
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new CatViewHolder(this);
			convertView = this.inflater.inflate(
					R.layout.game_find_cat_second_item, parent, false);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_game_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_game_name);
			holder.comment = (TextView) convertView
					.findViewById(R.id.tv_game_cmt);
			holder.guide = (TextView) convertView.findViewById(R.id.tv_game_guide);

			holder.category = (TextView) convertView.findViewById(R.id.leibie);
			holder.size = (TextView) convertView.findViewById(R.id.daxiao);

			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_xiazai);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.btn_xiazai);
			holder.rootLayout = (LinearLayout) convertView
					.findViewById(R.id.xiazai_root);

			convertView.setTag(holder);
		} else {
			holder = (CatViewHolder) convertView.getTag();

			// Resets a recycled row to the download state. A download click may have disabled
			// clicking, and the branches below only override this default for installed, pending
			// or downloaded games.
			holder.rootLayout.setClickable(true);
			holder.statusText.setText(context.getResources().getString(
					R.string.down_download));
			holder.actionButton.setBackgroundResource(R.drawable.icon_xiazai);

		}

		final GameInfo gameInfo = (GameInfo) items.get(position);
		ImageView ivIcon = holder.icon;

		TextView tvName = holder.name;
		TextView tvComment = holder.comment;
		TextView tvGuide = holder.guide;
		TextView tvLeibie = holder.category;
		TextView tvSize = holder.size;
		
		TextView tvXiazaiStatus = holder.statusText;
		Button btnXiazai = holder.actionButton;

		// The null progress view means DisplayBitmapTask has no spinner to hide when the icon
		// arrives.
		imageLoader.displayImage(gameInfo.iconUrl, ivIcon, null, false);
		tvName.setText(gameInfo.name);
		tvComment.setText("" + gameInfo.numCmt);
		tvGuide.setText("" + gameInfo.numGuide);
		tvLeibie.setText(gameInfo.category);
		// fileSize is a byte count held as a string, and "null" or "0" show a placeholder.
		// Otherwise bytes are divided by 1024 twice and formatted with one decimal plus the
		// pattern's literal trailing space. For example, "5242880" gives 5.0, shown as "5.0 MB".
		if(gameInfo.fileSize.equals("null") || gameInfo.fileSize.equals("0")){
			tvSize.setText(R.string.str_game_find_cat_size_point);
		}else{
			double parseDouble = Double.parseDouble(gameInfo.fileSize);
			 double d = parseDouble/1024/1024;
			DecimalFormat df = new DecimalFormat("###0.0 ");
			tvSize.setText(df.format(d)+"MB");
		}

		// 如果已安装,则显示打开
		if (AppPackageUtil.isInstalled(context, gameInfo.packageName)) {
			holder.actionButton.setBackgroundResource(R.drawable.icon_dakai);
			holder.statusText.setText(context.getResources().getString(
					com.jalvaza.store.R.string.down_dakai));
			holder.rootLayout.setOnClickListener(new CatItemOpenListener(this, gameInfo));//打开
		} else {
			// A pending game gets a null listener, so clicking the row cannot queue the same
			// download twice.
			if (SharedLists.pendingSet.contains(gameInfo.packageName.hashCode())) {// 如果下载等待列表中包含
				holder.rootLayout.setOnClickListener(null);
				holder.actionButton
						.setBackgroundResource(R.drawable.icon_xiazaizhong);
				holder.statusText.setText(context.getResources().getString(
						com.jalvaza.store.R.string.down_downloading));
			} else {
				try {
					// Only existence is tested here; CatItemInstallListener also requires the file
					// to be non-empty when clicked.
					if (!new File(StorageUtil.getDownloadDirectory() + "/"
							+ gameInfo.packageName + ".apk").exists()) {// 文件不存在
																		// 去下载
						holder.rootLayout
								.setOnClickListener(new CatItemDownloadListener(this,
										btnXiazai, tvXiazaiStatus, gameInfo));
					} else {
						holder.actionButton
								.setBackgroundResource(R.drawable.icon_anzhuang);
						holder.statusText.setText(context.getResources()
								.getString(R.string.down_anzhuang));
						holder.rootLayout.setOnClickListener(new CatItemInstallListener(this, gameInfo));
					}
				} catch (final Exception e1) {
					e1.printStackTrace();
				}

			}

		}

		return convertView;
	}

}
