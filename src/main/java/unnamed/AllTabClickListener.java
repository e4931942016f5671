/*
 * Handles a tap on the first tab of HotTabsFragment by swapping the cached all-items fragment into
 * view_content. It then restyles the three buttons so only the left one has the focused background
 * and white text. It reads and writes the outer fragment's fields directly, so it needs the
 * buttons from onCreateView() and the context from onCreate().
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalvaza.store.R;

class AllTabClickListener implements View.OnClickListener {
	  final HotTabsFragment outer;

		AllTabClickListener(HotTabsFragment outer) {
		  this.outer = outer;
	 }

	@Override
	  public void onClick(View v) {
			/** 这里需要使用了Fragment */
		FragmentTransaction transaction = outer.getChildFragmentManager().beginTransaction(); 
		  // This shares the same cached field as showAllFragment(), so every path reuses one
		  // MostNewFragment instance.
		  if (outer.allFragment == null) {
			  outer.allFragment = new MostNewFragment();
		  }
		  transaction.replace(R.id.view_content, outer.allFragment);
		  transaction.commit();
		     
		  outer.allButton.setBackgroundResource(R.drawable.app_left_focus);
		  outer.monthButton.setBackgroundResource(R.drawable.app_middle_normal);
		  outer.weekButton.setBackgroundResource(R.drawable.app_right_normal);
		        
		        //设置Tab按钮中的文字颜色
		  outer.allButton.setTextColor(Color.WHITE);
		  outer.monthButton.setTextColor(outer.context.getResources().getColor(R.drawable.title_text_normal));
		  outer.weekButton.setTextColor(outer.context.getResources().getColor(R.drawable.title_text_normal));
		      
	  }
	      
}
