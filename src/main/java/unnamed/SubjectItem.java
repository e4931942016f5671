/*
 * One subject with its id, title and image URL, which the grid, the banner and the detail intents
 * read.
 */
package unnamed;

public class SubjectItem {

	public String id;
	public String title;
	public String imageUrl;
	public int type;
	
}
