/*
 * One refresh page: the header item used by category 0, plus the list rows.
 */
package unnamed;

import java.util.LinkedList;

public class NewsPageData {

	public NewsItem header;
	public LinkedList<NewsItem> items;

}
