/*
 * Forwards each screen change to the page control through the static
 * App_PageControlView.updatePage, passing the page index unchanged.
 */
package unnamed;

import com.jalvaza.store.apps.App_PageControlView;

public class PageControlListener implements ScreenChangeListener {

  final App_PageControlView pageControl;

  public PageControlListener(App_PageControlView pageControl) {
    this.pageControl = pageControl;
  }

  @Override
  public void onScreenChanged(int pageIndex) {
    App_PageControlView.updatePage(pageControl, pageIndex);
  }
}
