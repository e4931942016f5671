/*
 * Holds the data for one entry on a MyDisc: position offsets, icon, label, id, index, a target
 * class and a package name.
 */
package unnamed;

import android.graphics.Bitmap;

import com.jalvaza.store.disc.MyDisc;

public class DiscItem {
    /**
     * Fixed at construction, tying the item to the disc passed in.
     */
    final MyDisc disc;
    public int id;
    public float offsetX;
    public float offsetY;
    public Bitmap icon;
    public String label;
    public int index;
	public Class  targetClass;
	public String packageName;
	
	
    public DiscItem(MyDisc disc) {
        this.disc = disc;
    }
}
