/*
 * Feeds the category grid, where each row shows a category's name and icon. The icon is requested
 * from DrawableLoader through the shared image cache. When no drawable comes back at once, a
 * placeholder is shown, and a CategoryIconCallback later sets the loaded drawable on that same
 * ImageView. setItems swaps in a whole new list and asks the grid to redraw.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.LinkedList;

class CategoryAdapter extends BaseAdapter {
	final CategoryFragment fragment;
	/**
	 * Replaced by the constructor and by setItems; the list is held by reference, not copied, so
	 * CategoryFragment and this adapter share one list object.
	 */
	private LinkedList items = new LinkedList();

	public CategoryAdapter(CategoryFragment categoryFragment,
			LinkedList items) {
		fragment = categoryFragment;
		this.items = items;
	}

	private void loadIcon(CategoryItem categoryItem,
			ImageView imageView) {
		Drawable imageDrawable = DrawableLoader.loadDrawable(
				ImageCache.getInstance(fragment.context), categoryItem.iconUrl,
				new CategoryIconCallback(this, imageView), fragment.context);
		// A null result gets the bing placeholder for now; the callback bound to this ImageView
		// replaces it if the image arrives later.
		if (imageDrawable == null) {
			imageView.setImageDrawable(fragment.context.getResources()
					.getDrawable(R.drawable.bing));
		} else
			imageView.setImageDrawable(imageDrawable);
	}

	public void setItems(LinkedList items) {
		this.items = items;
		// Tells the grid to redraw from the new list straight after the reference is swapped.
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
		// A new row is inflated on each call and convertView is not reused, so each call also
		// starts its own icon request.
		CategoryItem categoryitem = (CategoryItem) items.get(position);
		LayoutInflater inflater = LayoutInflater
				.from(fragment.getActivity());
		View rootView = inflater.inflate(
				R.layout.app_find_classfy_item, null);

		TextView textView = (TextView) rootView.findViewById(R.id.tv_name);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_icon);
		textView.setText(categoryitem.categoryName);
		loadIcon(categoryitem, imageView);
		return rootView;
	}
}
