package unnamed;

/**
 * Moves the hall's ad banner on by one page every 5 s through AdPagerHandler, wrapping to the
 * first page. It runs until the fragment drops its thread reference in onDestroy.
 */
class AdScrollThread extends Thread {

    final HallFragment fragment;

    AdScrollThread(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        while (fragment.dataThread == this) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
            if (fragment.adCount > 1) {
                fragment.adPagerHandler.sendEmptyMessage((fragment.adPager.getCurrentItem() + 1) % fragment.adCount);
            }
        }
    }

}
