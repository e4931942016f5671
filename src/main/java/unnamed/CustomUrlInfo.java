/*
 * Link entry with list position, status, sub-class id and selection flags. The constructor sets
 * index, status and sortIndex to -1 and subClassId to "".
 */
package unnamed;

import com.jalvaza.store.model.response.DefaultUrlNavigate;

public class CustomUrlInfo extends DefaultUrlNavigate
{
    public int index;
    public int status;
    public String subClassId;
    public boolean checked;
    public boolean isCustom;
    public int sortIndex;
    
    public CustomUrlInfo()
    {
        index = -1;
        status = -1;
        subClassId = "";
        checked = false;
        isCustom = false;
        sortIndex=-1;
    }
}
