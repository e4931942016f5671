/*
 * Wraps the category list that CategoryFragment takes out of a reply with message code 207.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

import java.util.LinkedList;

public class CategoryListResponse extends DefaultModelResponse
{
	public LinkedList categories;

	public CategoryListResponse(LinkedList categories)
	{
		this.categories = categories;
	}
}
