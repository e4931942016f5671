package unnamed;

import java.util.LinkedList;

/**
 * One page of items returned by load more.
 */
public class NewsListData {

	public LinkedList<NewsItem> items;

}
