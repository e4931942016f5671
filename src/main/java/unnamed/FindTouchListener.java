/*
 * Handles a touch on the hall's no-data text by switching the host activity to its find tab. It
 * marks the activity's find button as the active one, then replaces the content root with a new
 * find fragment tagged "find".
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvaza.store.R;
import com.jalvaza.store.game.Game_MainActivity;
import com.jalvaza.store.game.find.Find_SpiritGameFindFragment;

class FindTouchListener implements View.OnTouchListener {

    final HallFragment fragment;

    FindTouchListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts, so one gesture switches tabs once; the move and up events that
        // follow are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Game_MainActivity game_MainActivity = (Game_MainActivity) fragment.getActivity();
            RelativeLayout relativeLayout = (RelativeLayout) game_MainActivity.findViewById(R.id.game_find);
            relativeLayout.setTag("game_find");
            game_MainActivity.changeButton(relativeLayout);
            FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.game_replace_root, new Find_SpiritGameFindFragment(), "find");
            // commitAllowingStateLoss lets the replace run even after the activity has saved its
            // state; the change can then be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }

}
