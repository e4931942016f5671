package unnamed;

/**
 * Told by ImageViewLoader once an image has been loaded and shown.
 */
public interface ImageShownCallback {
	void onLoaded();
}
