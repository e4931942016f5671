/*
 * Hosts a three-page ViewPager of HotGameFragment lists under three buttons that act as a
 * segmented selector. Each click restyles all three buttons, giving the clicked one the focus
 * background and white text, and moves the pager: allButton to page 0, officialButton to 1,
 * freeButton to 2. The view opens on page 2 with freeButton styled as selected.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalvaza.store.R;

public class HotGameParentFragment extends Fragment
        implements android.view.View.OnClickListener {

    public HotGameParentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.game_find_hot_parent, null);
        allButton = (Button) view.findViewById(R.id.btn_all);
        officialButton = (Button) view.findViewById(R.id.btn_zhengban);
        freeButton = (Button) view.findViewById(R.id.btn_free);
        // freeButton starts styled as selected to match setCurrentItem(2) below.
        freeButton.setBackgroundResource(R.drawable.app_right_focus);
        freeButton.setTextColor(getResources().getColor(R.color.white));
        allButton.setOnClickListener(this);
        officialButton.setOnClickListener(this);
        freeButton.setOnClickListener(this);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        HotGamePagerAdapter hotgamepageradapter = new HotGamePagerAdapter(
                this, getChildFragmentManager());
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(hotgamepageradapter);
        viewPager.setCurrentItem(2);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == allButton) {
            allButton.setBackgroundResource(R.drawable.app_left_focus);
            officialButton.setBackgroundResource(R.drawable.app_middle_normal);
            freeButton.setBackgroundResource(R.drawable.app_right_normal);

            allButton.setTextColor(getResources().getColor(R.color.white));
            officialButton.setTextColor(getResources().getColor(R.drawable.title_text_normal));
            freeButton.setTextColor(getResources().getColor(R.drawable.title_text_normal));
            viewPager.setCurrentItem(0);
        } else if (view == officialButton) {
            allButton.setBackgroundResource(R.drawable.app_left_normal);
            officialButton.setBackgroundResource(R.drawable.app_middle_focus);
            freeButton.setBackgroundResource(R.drawable.app_right_normal);

            allButton.setTextColor(getResources().getColor(R.drawable.title_text_normal));
            officialButton.setTextColor(getResources().getColor(R.color.white));
            freeButton.setTextColor(getResources().getColor(R.drawable.title_text_normal));
            viewPager.setCurrentItem(1);
        } else if (view == freeButton) {
            allButton.setBackgroundResource(R.drawable.app_left_normal);
            officialButton.setBackgroundResource(R.drawable.app_middle_normal);
            freeButton.setBackgroundResource(R.drawable.app_right_focus);

            allButton.setTextColor(getResources().getColor(R.drawable.title_text_normal));
            officialButton.setTextColor(getResources().getColor(R.drawable.title_text_normal));
            freeButton.setTextColor(getResources().getColor(R.color.white));
            viewPager.setCurrentItem(2);
        }
    }

    Button allButton;
    Button officialButton;
    Button freeButton;
    ViewPager viewPager;
}
