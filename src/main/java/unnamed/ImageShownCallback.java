package unnamed;

/**
 * Told by ImageLoader2 once an image has been loaded and shown.
 */
public interface ImageShownCallback {
	void onLoaded();
}
