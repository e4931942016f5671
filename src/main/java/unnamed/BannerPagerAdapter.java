/*
 * Supplies the banner ViewPager with one inflated page per SubjectItem, showing its image and
 * title and opening its detail on click. The fragment's bannerViews list tracks the page images:
 * instantiateItem adds each page's image and destroyItem removes it. Pages are matched to their
 * keys by identity, because each page view is its own key.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.store.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	final SpecialSubjectFragment fragment;

	/**
	 * The list is held as given, and getCount reads its size on each call.
	 */
	public BannerPagerAdapter(SpecialSubjectFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}

	public List items;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with a null parent; the view is attached to the container further down.
		View view = LayoutInflater.from(fragment.context).inflate(R.layout.game_find_special_subject_viewpager_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.iv);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageView iv_default = (ImageView) view.findViewById(R.id.iv_default);
		fragment.bannerViews.add(image);
		fragment.imageLoader.displayImage(((SubjectItem) items.get(position)).imageUrl, image, iv_default, false);

		TextView name = (TextView) view.findViewById(R.id.tv_name);
		name.setText(((SubjectItem) items.get(position)).title);
		// The page must be added to the container and returned, because pages are matched by
		// identity in isViewFromObject(View, Object).
		container.addView(view);

		view.setOnClickListener(new BannerClickListener(BannerPagerAdapter.this, position));

		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Finds the page's image by id, so it removes the same object that instantiateItem added
		// to bannerViews.
		fragment.bannerViews.remove(((View) object).findViewById(R.id.iv));

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
