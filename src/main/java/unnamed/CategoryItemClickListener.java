/*
 * Opens App_CatAppItemActivity for the tapped category, passing the category's id and name as the
 * extras "id" and "name".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvaza.store.apps.App_CatAppItemActivity;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryFragment fragment;

	CategoryItemClickListener(CategoryFragment categoryFragment) {
		this.fragment = categoryFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Intent intent = new Intent(fragment.getActivity()
				, App_CatAppItemActivity.class);
		// The position is looked up in the fragment's categories list, which handleMessage keeps
		// identical to the adapter's list, so the tapped row and its data match.
		CategoryItem categoryitem = (CategoryItem) fragment.categories
				.get(position);
		int categoryId = categoryitem.categoryId;
		String categoryTitle = categoryitem.categoryName;
		intent.putExtra("id", categoryId);
		intent.putExtra("name", categoryTitle);
		fragment.startActivity(intent);
	}

}
