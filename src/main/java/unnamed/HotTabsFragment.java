/*
 * Hosts three tab buttons above a child-fragment container and swaps a list fragment into
 * R.id.view_content for whichever tab is tapped. onCreate() stores the activity as context.
 * onCreateView() inflates the buttons, styles the first tab as selected, shows the all-items
 * fragment and attaches one click listener per button. The listeners are separate classes that
 * change this fragment's package-private buttons, context and cached child fragments; each child
 * fragment is created on first use and then reused.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvaza.store.R;

/**
 * 显示本周 本月本季度的tab
 *
 */
public class HotTabsFragment extends Fragment {
	/** 本周tab */			
    Button weekButton;   
    /** 当月tab */			
    Button monthButton;  
    /** 本季度tab */		
    Button allButton;   
    /** 本周TabFragment */		
    WeeklyFragment weekFragment;   
    /** 当月TabFragment */	
    MonthlyFragment monthFragment; 
    /** 本季度TabFragment */		
    MostNewFragment allFragment;  
    /**
     * Set in onCreate() before super.onCreate(); onCreateView() reads it for tab colours, so onCreate() must run first.
     */
    Context context;



    /**
     * Uses the child fragment manager so the tab content is nested inside this fragment; replace()
     * removes whatever fragment the container held before.
     */
    private void showAllFragment(){
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction(); 
		if (allFragment == null) {
			allFragment = new MostNewFragment();
		}
		transaction.replace(R.id.view_content, allFragment);
    	transaction.commit();
    }
    
    
 	/**
 	 * <p/>添加了三个
 	 */
 	private void bindTabListeners(){
 		// Each listener receives this fragment because it changes the shared buttons and cached
 		// fragments directly.
 		allButton.setOnClickListener(new AllTabClickListener(this));
 		monthButton.setOnClickListener(new MonthTabClickListener(this));
 		weekButton.setOnClickListener(new WeekTabClickListener(this));
 	}

 	@Override
 	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
         // The layout is inflated with a null parent, so the root's XML layout parameters are not
         // resolved against a container.
         View view = inflater.inflate(R.layout.app_find_hot_parent, null);
  		allButton = (Button) view.findViewById(R.id.btn_all);
  		monthButton = (Button) view.findViewById(R.id.btn_month);
  		weekButton = (Button) view.findViewById(R.id.btn_week);

 		 /**  由于是默认显示 第一个tab所以设置tab_all 为这样 */
 		 allButton.setTextColor(Color.WHITE);
 		 monthButton.setTextColor(context.getResources().getColor(R.drawable.title_text_normal));
 		 weekButton.setTextColor(context.getResources().getColor(R.drawable.title_text_normal));
 		  /** 显示了第一个本季度的fragment */
 		 showAllFragment();
 		 /** 实现切换事件 */
 		 bindTabListeners();   
 			
 		return view;
 	}
 	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		context = getActivity();
 		super.onCreate(savedInstanceState);
 		
  
 	}
 	
 
    
  
}
