/*
 * Reacts to page selections in the find fragment's pager. It slides the cursor from the old tab to
 * the new one over 300 ms, writes the new index back to the fragment and recolours the four tab
 * labels. The offsets are computed once in the constructor, so the fragment's cursor offset and
 * width must be set before this listener is created.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.jalvaza.store.R;
import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
	int offset;
	
	int doubleOffset;

	final Find_SpiritGameFindFragment fragment;

	public PageChangeListener(Find_SpiritGameFindFragment paramFind_SpiritGameFindFragment)
	{
		this.fragment = paramFind_SpiritGameFindFragment;
		// This is the distance from one tab slot to the next: a margin on each side plus the
		// cursor width. With an offset of 20 and a width of 100, each tab step is 140 pixels.
		this.offset = (2 * Find_SpiritGameFindFragment.getCursorOffset(paramFind_SpiritGameFindFragment) + Find_SpiritGameFindFragment.getCursorWidth(paramFind_SpiritGameFindFragment));
		this.doubleOffset = (2 * this.offset);
	}

	@Override
	public void onPageScrollStateChanged(int paramInt)
	{
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
	{
	}

	@Override
	public void onPageSelected(int paramInt)
	{
		// The start x comes from the current index, which is read before setCurrentIndex
		// overwrites it. Going from page 0 to page 2 with an offset of 140 animates from 0 to 280.
		Animation localAnimation = new TranslateAnimation(this.offset * Find_SpiritGameFindFragment.getCurrentIndex(this.fragment), this.offset * paramInt, 0.0F, 0.0F);
		Find_SpiritGameFindFragment.setCurrentIndex(this.fragment, paramInt);
		// A TranslateAnimation does not move the view itself; fillAfter keeps the cursor drawn at
		// the end position.
		localAnimation.setFillAfter(true);
		localAnimation.setDuration(300L);
		Find_SpiritGameFindFragment.getCursor(this.fragment).startAnimation(localAnimation);
		// A page index above 3 moves the cursor but leaves the label colours unchanged.
		if (paramInt == 0)
		{
			Find_SpiritGameFindFragment.getTabText1(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.white));
			Find_SpiritGameFindFragment.getTabText2(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText3(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText4(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
		}
		else if (paramInt == 1)
		{
			Find_SpiritGameFindFragment.getTabText1(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText2(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.white));
			Find_SpiritGameFindFragment.getTabText3(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText4(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
		}
		else if (paramInt == 2)
		{
			Find_SpiritGameFindFragment.getTabText1(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText2(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText3(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.white));
			Find_SpiritGameFindFragment.getTabText4(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
		}
		else if (paramInt == 3)
		{
			Find_SpiritGameFindFragment.getTabText1(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText2(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText3(this.fragment).setTextColor(this.fragment.getResources().getColor(R.drawable.title_text_normal));
			Find_SpiritGameFindFragment.getTabText4(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.white));
		}
	}
}
