package unnamed;

import java.util.List;

/**
 * Raw list; the fragment casts it to LinkedList and its entries to NewsItem.
 */
public class NewsListData {

	public List items;

}
