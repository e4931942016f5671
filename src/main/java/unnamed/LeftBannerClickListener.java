/*
 * On click, opens the detail screen for the left ad of the fragment's pair, which is adList entry
 * 2*pairIndex, with source "homebanner" and no append value.
 */
package unnamed;

import android.view.View;

class LeftBannerClickListener
  implements View.OnClickListener
{
  final BannerFragment fragment;

  LeftBannerClickListener(BannerFragment paramADFragment)
  {
    fragment = paramADFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    fragment.openDetail(((AdInfo)fragment.adList.get(0 + 2 * fragment.pairIndex)).id, "homebanner", (AdInfo)fragment.adList.get(0 + 2 * fragment.pairIndex), null);
  }
}
