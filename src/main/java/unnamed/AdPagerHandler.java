/*
 * Turns a message into a banner page change: msg.what is taken as the target page index, and the
 * pager scrolls there with a smooth animation.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class AdPagerHandler extends Handler {

    final HallFragment fragment;

    AdPagerHandler(HallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.adPager.setCurrentItem(msg.what, true);
    }

}
