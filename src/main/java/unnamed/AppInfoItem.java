/*
 * Holds one app row's title, subtitle and icon, which AppInfoAdapter reads.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class AppInfoItem
{

    public String title;
    public String subtitle;
    public Drawable icon;

    public AppInfoItem()
    {
    }
}
