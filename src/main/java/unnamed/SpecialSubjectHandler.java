/*
 * Created along with the fragment, this handler is bound to the looper of the thread that built
 * the fragment, so both branches run on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jalvaza.store.R;

/**
 * Message 123 resets bannerIndex, redraws the dots and shows page 0. Every other message goes to
 * handleMessage.
 */
class SpecialSubjectHandler extends Handler {

	final SpecialSubjectFragment fragment;

	SpecialSubjectHandler(SpecialSubjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 123) {
			fragment.bannerIndex = 0;
			if (fragment.bannerItems != null && fragment.bannerItems.size() > 0) {
				if (fragment.context != null) {
					fragment.pointIndicator.setImageBitmap(SpecialSubjectFragment.createPointIndicator(fragment.bannerItems.size(), 0, fragment.context,
							R.drawable.game_point0, R.drawable.game_point1, 13));
				}
			}
			// Page 0 is shown even when there are no banner items; in that case only the dots are
			// skipped.
			fragment.bannerPager.setCurrentItem(0);
		} else {
			fragment.handleMessage(msg);
		}

	}

}
