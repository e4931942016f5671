/*
 * Supplies the hot game list. Rows look like the category rows, with an extra corner badge chosen
 * by the game's label and a size rounded to two decimals. getView picks the action state in this
 * order: installed (open), pending download (no listener), APK present (install), otherwise
 * download. It wires the matching Hot listener, each of which reaches back into this adapter for
 * its context and type. Recycled rows are reset to the download look with the badge hidden before
 * being rebound.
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
import java.math.BigDecimal;
import java.util.LinkedList;

public class HotGameAdapter extends BaseAdapter {

	Context context;
	/**
	 * Used only in the download tag "hot-" + type built by HotItemDownloadListener.
	 */
	int type = -1;
	private LinkedList items;

	private LayoutInflater inflater;
	private ImageViewLoader imageLoader;

	public HotGameAdapter(Context context, LinkedList items, int type) {
		this.type = type;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		imageLoader = new ImageViewLoader(context);
	}

	/**
	 * Empties the list object currently held, which is the caller's list or the one taken from the
	 * last page.
	 */
	public void clear() {
		if (!items.isEmpty())
			items.clear();
	}

	/**
	 * Replaces the list by reference with the page's games and redraws; page.games must be a
	 * LinkedList, or the cast throws.
	 */
	public void updateData(GameListPage page) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotViewHolder holder;
		// A new row is inflated once, and its child views are cached in a holder kept as the tag
		// for reuse.
		if (convertView == null) {
			holder = new HotViewHolder(this);
			convertView = this.inflater.inflate(R.layout.game_find_hot_item,
					parent, false);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_game_icon);
			holder.iconBorder = (ImageView) convertView
					.findViewById(R.id.iv_game_icon_border);
			holder.name = (TextView) convertView.findViewById(R.id.tv_game_name);
			holder.comment = (TextView) convertView
					.findViewById(R.id.tv_game_cmt);
			holder.guide = (TextView) convertView.findViewById(R.id.tv_game_guide);

			holder.category = (TextView) convertView.findViewById(R.id.leibie);
			holder.size = (TextView) convertView.findViewById(R.id.daxiao);

			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_xiazai);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.tv_xiazai);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.btn_xiazai);
			holder.rootLayout = (LinearLayout) convertView
					.findViewById(R.id.xiazai_root);

			convertView.setTag(holder);
		} else {
			holder = (HotViewHolder) convertView.getTag();

			// Resets a recycled row to the download look and re-enables clicks that a download
			// click may have turned off.
			holder.rootLayout.setClickable(true);
			holder.statusText.setText(context.getResources().getString(
					com.jalvaza.store.R.string.down_download));
			holder.actionButton.setBackgroundResource(R.drawable.icon_xiazai);
			// The badge must be hidden on reuse, because the label chain below only sets it
			// visible and never hides it.
			holder.iconBorder.setVisibility(View.GONE);

		}

		final GameInfo gameInfo = (GameInfo) items.get(position);
		ImageView ivIcon = holder.icon;
		// 推荐标志
		ImageView ivIconBorder = holder.iconBorder;

		TextView tvName = holder.name;
		TextView tvComment = holder.comment;
		TextView tvGuide = holder.guide;
		TextView tvLeibie = holder.category;
		TextView tvSize = holder.size;

		// The null progress view means DisplayBitmapTask has no progress indicator to hide for
		// icons.
		imageLoader.displayImage(gameInfo.iconUrl, ivIcon, null, false);

		// 图标右上角边框
		if (gameInfo.label == 1) {
			// 先体验后购买
			ivIconBorder.setVisibility(View.VISIBLE);
			ivIconBorder.setImageResource(R.drawable.game_pic_willplay);
		} else if (gameInfo.label == 2) {
			// 新游
			ivIconBorder.setVisibility(View.VISIBLE);
			ivIconBorder.setImageResource(R.drawable.game_pic_new);
		} else if (gameInfo.label == 4) {
			// 精品
			ivIconBorder.setVisibility(View.VISIBLE);
			ivIconBorder.setImageResource(R.drawable.game_pic_refined);
		} else if (gameInfo.label == 8) {
			// 推荐
			ivIconBorder.setVisibility(View.VISIBLE);
			ivIconBorder.setImageResource(R.drawable.game_pic_recommend);
		}

		tvName.setText(gameInfo.name);
		tvComment.setText("" + gameInfo.numCmt);
		tvGuide.setText("" + gameInfo.numGuide);
		tvLeibie.setText(gameInfo.category);
		// 得到MB 单位的大小
		Float size = Float.valueOf(Float.valueOf(gameInfo.fileSize)) / 1024 / 1024;
		BigDecimal b = new BigDecimal(size);
		double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		tvSize.setText(f1 + "MB");

		TextView tvXiazaiStatus = holder.statusText;
		Button btnXiazai = holder.actionButton;

		// 如果已安装,则显示打开
		if (AppPackageUtil.isInstalled(context, gameInfo.packageName)) {
			holder.actionButton.setBackgroundResource(R.drawable.icon_dakai);
			holder.statusText.setText(context.getResources().getString(
					com.jalvaza.store.R.string.down_dakai));
			holder.rootLayout.setOnClickListener(new HotItemOpenListener(this, gameInfo));
		} else {
			// A pending game's row gets a null listener, so a second click cannot queue the same
			// package again.
			if (SharedLists.pendingSet.contains(gameInfo.packageName.hashCode())) {// 如果下载等待列表中包含
				holder.actionButton
						.setBackgroundResource(R.drawable.icon_xiazaizhong);
				holder.statusText.setText(context.getResources().getString(
						com.jalvaza.store.R.string.down_downloading));
				holder.rootLayout.setOnClickListener(null);
			} else {
				try {
					// Only existence is checked here; HotItemInstallListener also requires a
					// non-empty file when clicked.
					if (!new File(StorageUtil.getDownloadDirectory() + "/"
							+ gameInfo.packageName + ".apk").exists()) {// 文件不存在
																		// 去下载
						holder.rootLayout
								.setOnClickListener(new HotItemDownloadListener(this,
										btnXiazai, tvXiazaiStatus, gameInfo));
					} else {
						holder.actionButton
								.setBackgroundResource(R.drawable.icon_anzhuang);
						holder.statusText.setText(context.getResources()
								.getString(R.string.down_anzhuang));
						holder.rootLayout.setOnClickListener(new HotItemInstallListener(this, gameInfo));
					}
				} catch (final Exception e1) {
					e1.printStackTrace();
				}

			}

		}

		return convertView;
	}

}
