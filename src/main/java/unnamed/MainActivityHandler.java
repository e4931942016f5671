/*
 * Handles messages for the main search activity: code 10001 opens the soft keyboard on the search
 * box before the message is forwarded.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.mutisearch.MutiSearch_MainActivity;

public class MainActivityHandler extends Handler {

    final MutiSearch_MainActivity activity;

    public MainActivityHandler(MutiSearch_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10001: // 为输入框显示软键盘
                // The flag value 1 is InputMethodManager.SHOW_IMPLICIT.
                MutiSearch_MainActivity.getInputMethodManager(activity)
                        .showSoftInput(MutiSearch_MainActivity.getSearchEdit(activity), 1);
                break;
        }
        // Every message, 10001 included, is then passed on to the activity's handleMessage.
        activity.handleMessage(msg);
    }
}
