/*
 * Top-level link category: its name, a fixed class id and its NavigateUrlItem sub-classes.
 */
package unnamed;

import java.util.List;

public class UrlCategory
{
    public String className;
    public String classId;
    public List subClasses;
}
