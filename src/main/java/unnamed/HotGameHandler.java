/*
 * Delivers each message to HotGameFragment.handleMessage on the looper of the thread that created
 * the fragment.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HotGameHandler extends Handler {

    HotGameHandler(HotGameFragment hotgamefragment) {
        super();
        fragment = hotgamefragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        fragment.handleMessage(message);
    }

    final HotGameFragment fragment;
}
