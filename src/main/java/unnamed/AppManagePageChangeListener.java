/*
 * Slides the fragment's cursor view from the old page's slot to the new one when the ViewPager
 * selects a page. When the 300 ms animation ends, CursorAnimationListener highlights the matching
 * title.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AppManagePageChangeListener implements ViewPager.OnPageChangeListener{

	final AppManageFragment fragment;

	int step;
	int fullStep;


	public AppManagePageChangeListener(AppManageFragment fragment) {
		this.fragment = fragment;
		// One tab slot in pixels: the offset on both sides plus the cursor width. With offset 270
		// and width 0, step is 540, half a 1080-pixel screen.
		this.step = fragment.cursorOffset * 2 + fragment.cursorWidth;
		fullStep = step * 2;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
         
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
			
		// currentPage is read here before the next lines overwrite it. Going from page 0 to page 1
		// with step 540 animates x from 0 to 540.
		Animation animation = new TranslateAnimation(step * fragment.currentPage, step * index, 0, 0);  
		animation.setAnimationListener(new CursorAnimationListener(this,index));
		fragment.currentPage = index; 
		// Keeps the cursor drawn at its end position, since a TranslateAnimation does not move the
		// view itself.
		animation.setFillAfter(true);
		animation.setDuration(300);
		fragment.cursorView.startAnimation(animation);
	}
	
}
