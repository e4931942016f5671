/*
 * On click, opens the detail screen for the right ad of the fragment's pair, which is adList entry
 * 2*pairIndex+1. BannerFragment attaches this listener only when that entry exists.
 */
package unnamed;

import android.view.View;

class RightBannerClickListener implements View.OnClickListener {
	final BannerFragment fragment;

	RightBannerClickListener(BannerFragment paramADFragment)
	{
		this.fragment = paramADFragment;
	}

	@Override
	public void onClick(View paramView)
	{
		this.fragment.openDetail(((AdInfo)this.fragment.adList.get(1 + 2 * this.fragment.pairIndex)).id, "homebanner", (AdInfo)this.fragment.adList.get(1 + 2 * this.fragment.pairIndex), null);
	}
}
