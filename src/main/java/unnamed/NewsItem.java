/*
 * One news entry parsed from list JSON; providers null contents after caching.
 */
package unnamed;

public class NewsItem {
	public String categoryId;
	public String nid;
	public String ts;
	public String title;
	public String site;
	public String sourcets;
	public String url;
	public ImageInfo image;
	public String contents;
	
}
