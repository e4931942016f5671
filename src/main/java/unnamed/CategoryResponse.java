/*
 * Response model carrying the category list. ClassifyFragment.handleMessage reads it and shows
 * nothing new when the data is null.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

public class CategoryResponse extends DefaultModelResponse
{
	private CategoryList	data;

	public CategoryResponse()
	{
	}

	public CategoryResponse( CategoryList data )
	{
		this.data = data;
	}

	public CategoryList getData()
	{
		return this.data;
	}
}
