/*
 * Handles a tap on the middle tab of HotTabsFragment. It creates the monthly fragment on the first
 * tap and reuses it afterwards, swaps it into view_content, then gives the middle button the
 * focused background and white text and resets the left and right buttons. It uses the outer
 * fragment's buttons and context, so it can only run after onCreate() and onCreateView().
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalvaza.store.R;

class MonthTabClickListener implements View.OnClickListener {
	 final HotTabsFragment outer;

	 MonthTabClickListener(HotTabsFragment outer){
		 this.outer = outer;
	 }
	 @Override
	 public void onClick(View v) {
		 FragmentTransaction transaction = outer.getChildFragmentManager().beginTransaction(); 
		 if (outer.monthFragment == null) {
			 outer.monthFragment = new MonthlyFragment();
		 }
		 transaction.replace(R.id.view_content, outer.monthFragment);
		 transaction.commit();
		     
		 outer.allButton.setBackgroundResource(R.drawable.app_left_normal);
		 outer.monthButton.setBackgroundResource(R.drawable.app_middle_focus);
		 outer.weekButton.setBackgroundResource(R.drawable.app_right_normal);
		 
		 outer.allButton.setTextColor(outer.context.getResources().getColor(R.drawable.title_text_normal));
		 outer.monthButton.setTextColor(Color.WHITE);
		 outer.weekButton.setTextColor(outer.context.getResources().getColor(R.drawable.title_text_normal));
		       
	 }
	      
 }
