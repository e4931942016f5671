/*
 * Empty response type that UrlDataTask creates and UrlDataLoader returns after writing parsed data
 * to the database.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultModelResponse;

public class UrlDataResponse extends DefaultModelResponse
{
    public UrlDataResponse()
    {
    }
}
