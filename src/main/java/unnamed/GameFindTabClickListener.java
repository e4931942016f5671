/*
 * Handles a click on one of the find fragment's four tab labels. The clicked label turns white,
 * the other three are set to title_text_normal, and the pager then moves to this listener's index.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;

public class GameFindTabClickListener implements View.OnClickListener {
	/**
	 * 变量声明以及初始化
	 */
	private int index = 0;

	final Find_SpiritGameFindFragment fragment;

	/**
	 * index is the pager page this listener selects. Nothing here checks it against the clicked
	 * view, so the caller must pair each tab view with its own index.
	 */
	public GameFindTabClickListener(Find_SpiritGameFindFragment fragment,  int index)
	{
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View paramView)
	{
		// Views are matched by identity against the fragment's four tab views. Any other view
		// changes no colours but still moves the pager.
		if (paramView == Find_SpiritGameFindFragment.getTabText1(this.fragment))
		{
			Find_SpiritGameFindFragment.getTabText1(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.white));
			Find_SpiritGameFindFragment.getTabText2(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText3(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText4(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
		}
		else if (paramView == Find_SpiritGameFindFragment.getTabText2(this.fragment))
		{
			Find_SpiritGameFindFragment.getTabText1(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText2(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.white));
			Find_SpiritGameFindFragment.getTabText3(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText4(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
		}
		else if (paramView == Find_SpiritGameFindFragment.getTabText3(this.fragment))
		{
			Find_SpiritGameFindFragment.getTabText1(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText2(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText3(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.white));
			Find_SpiritGameFindFragment.getTabText4(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
		}
		else if (paramView == Find_SpiritGameFindFragment.getTabText4(this.fragment))
		{
			Find_SpiritGameFindFragment.getTabText1(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText2(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText3(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText4(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.white));
		}
		// When this changes the page, the pager's PageChangeListener.onPageSelected also runs; it
		// animates the cursor and sets the label colours again. If index is already the current
		// page, only the colours set above apply.
		Find_SpiritGameFindFragment.getViewPager(this.fragment).setCurrentItem(this.index);
	}
}
