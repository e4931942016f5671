/*
 * Moves the sub-input screen's pager to the fixed page index given at construction, then recolours
 * the two tab labels so the selected one uses blue_text_color and the other uses
 * setting_text_color.
 */
package unnamed;

import android.view.View;

import com.jalvaza.store.R;
import com.jalvaza.store.mutisearch.commsearch.MutiSearch_SubInput_Main;

public class TabClickListener implements android.view.View.OnClickListener {

    public TabClickListener(MutiSearch_SubInput_Main activity, int i) {
        this.activity = activity;
        index = 0;
        index = i;
    }

    public void onClick(View view) {
        MutiSearch_SubInput_Main.getViewPager(activity).setCurrentItem(index);
        // Index 0 highlights the local tab label and 1 highlights the internet tab label. Any
        // other index moves the pager but leaves both colours as they were.
        if(index == 0)
        {
        	MutiSearch_SubInput_Main.getLocalTabView(activity).setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        	MutiSearch_SubInput_Main.getInternetTabView(activity).setTextColor(activity.getResources().getColor(R.color.setting_text_color));        	
        } 
        else if(index == 1)
        {
        	MutiSearch_SubInput_Main.getLocalTabView(activity).setTextColor(activity.getResources().getColor(R.color.setting_text_color));
        	MutiSearch_SubInput_Main.getInternetTabView(activity).setTextColor(activity.getResources().getColor(R.color.blue_text_color));
        }
    }

    final MutiSearch_SubInput_Main activity;
    private int index;
}
