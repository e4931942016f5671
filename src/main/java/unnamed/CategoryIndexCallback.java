package unnamed;

/**
 * Told the number of apps a category page load found, so the caller can draw the page dots.
 */
public interface CategoryIndexCallback {
    void onCountLoaded(int count);
}
