/*
 * Holds one image's url, height and width, all kept as strings from the JSON.
 */
package unnamed;

public class ImageInfo {
	public String url;
	public String height;
	public String width;
	@Override
	public String toString() {
		return "ImageInfo [url=" + url + ", height=" + height + ", width=" + width + "]";
	}
	
}
