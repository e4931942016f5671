/*
 * Handles a tap on the right tab of HotTabsFragment. It creates the weekly fragment on the first
 * tap and reuses it afterwards, swaps it into view_content, then gives the right button the
 * focused background and white text and resets the other two buttons. It uses the outer fragment's
 * buttons and context, so it can only run after onCreate() and onCreateView().
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalvaza.store.R;

class WeekTabClickListener implements View.OnClickListener {
	 final HotTabsFragment outer;
	 WeekTabClickListener(HotTabsFragment outer) {
		 this.outer = outer;
	 }

	 @Override
	 public void onClick(View v) {
		// 这里需要使用了Fragment
		 FragmentTransaction transaction = outer.getChildFragmentManager().beginTransaction(); 
		 // The fragment is cached on the outer fragment, so returning to this tab swaps the same
		 // instance back in.
		 if (outer.weekFragment == null) {
			 outer.weekFragment = new WeeklyFragment()  ;
		 }
		 transaction.replace(R.id.view_content,outer.weekFragment);
		 transaction.commit();
		       //设置Tab按钮背景
		 outer.allButton.setBackgroundResource(R.drawable.app_left_normal);
		 outer.monthButton.setBackgroundResource(R.drawable.app_middle_normal);
		 outer.weekButton.setBackgroundResource(R.drawable.app_right_focus);
		        //设置Tab按钮中的文字颜色
		 outer.allButton.setTextColor(outer.context.getResources().getColor(R.drawable.title_text_normal));
		 outer.monthButton.setTextColor(outer.context.getResources().getColor(R.drawable.title_text_normal));
		 outer.weekButton.setTextColor(Color.WHITE);
		      
	 }


 }
