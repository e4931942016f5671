/*
 * Sub-category of links: parentName holds the owning category's name, and links stays null until
 * it is filled with CustomUrlInfo entries.
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultUrlNavigate;

import java.util.List;

public class NavigateUrlItem  extends DefaultUrlNavigate
{
    public String parentName;
    public String subClassId;
    public List links;

    public NavigateUrlItem()
    {
        parentName = "";
        subClassId = "";
        links = null;
    }
}
