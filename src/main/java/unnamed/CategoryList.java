/*
 * Holds the category rows that ClassifyAdapter casts to GameFindCatItem.
 */
package unnamed;

import java.util.List;

public class CategoryList
{
	public List	items;	// List<GameFindCatItem>
}
