/*
 * Lays the fragment's subject list out as a two-column list, where row p holds items 2p and 2p+1
 * and the right cell is hidden when the count is odd. Rows reuse their views through
 * SpecialGridRowHolder and load images with the fragment's imageLoader. They also attach click
 * listeners and image callbacks that read back this adapter's items and fragment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.List;

class SpecialGridAdapter extends BaseAdapter {
	final SpecialSubjectFragment fragment;
	/**
	 * Replaced through setItems when the fragment swaps in its accumulated subject list before
	 * calling refresh.
	 */
	List items;

	public SpecialGridAdapter(SpecialSubjectFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public void setItems(List items2) {
		this.items = items2;
	}

	@Override
	public int getCount() {
		int count;

		// Rounds up, so 5 items give 3 rows and 4 items give 2.
		if (items.size() % 2 == 1) {
			int size = items.size();
			count = (size + 1) / 2;
		} else {
			count = items.size() / 2;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object or id; the listeners index into items directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialGridRowHolder holder;
		// A new row inflates the layout once and caches its subviews in the holder, which is kept
		// as the view's tag.
		if (convertView == null) {
			holder = new SpecialGridRowHolder(SpecialGridAdapter.this);
			convertView = LayoutInflater.from(fragment.context).inflate(
					R.layout.game_find_special_subject_gridlayout_item, null);
			holder.leftName = (TextView) convertView.findViewById(R.id.tv_name_left);
			holder.rightName = (TextView) convertView.findViewById(R.id.tv_name_right);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.iv_left);
			holder.leftBadge = (ImageView) convertView.findViewById(R.id.left);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.iv_right);
			holder.rightBadge = (ImageView) convertView.findViewById(R.id.right);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rel_right);
			holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rel_left);
			convertView.setTag(holder);
		} else {
			holder = (SpecialGridRowHolder) convertView.getTag();
		}
		// 处理在listView中的positon与在grid里面的position映射关系
		holder.leftName.setText(((SubjectItem) items.get(position * 2)).title);

		final ImageView imageView = holder.leftImage;
		final ImageView badgeView = holder.leftBadge;
		final ImageView badgeView2 = holder.rightBadge;

		fragment.imageLoader.displayImage(((SubjectItem) items.get(position * 2)).imageUrl, imageView, null, false,
				new LeftCellImageCallback(SpecialGridAdapter.this, badgeView));

		// New listeners are set on every bind, so a recycled row opens the item for its current
		// position.
		holder.leftLayout.setOnClickListener(new LeftCellClickListener(SpecialGridAdapter.this, position));

		// 右边的部分
		if ((position * 2 + 1) < items.size()) {
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.rightName.setText(((SubjectItem) items.get(position * 2 + 1)).title);
			final ImageView imageView2 = holder.rightImage;

			holder.rightLayout.setOnClickListener(new RightCellClickListener(SpecialGridAdapter.this, position));

			fragment.imageLoader.displayImage(((SubjectItem) items.get(position * 2 + 1)).imageUrl, imageView2, null, false,
					new RightCellImageCallback(SpecialGridAdapter.this, badgeView2));
		} else {
			// Hidden rather than removed, so a recycled row relies on the branch above to make it
			// VISIBLE again.
			holder.rightLayout.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
