/*
 * Plain holder for one entry in the recent, saved or default app lists that RecentAppsHelper
 * builds, with a name, package, icon and optional target class.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class RecentAppItem {
	
	/**
	 * As filled by RecentAppsHelper, this holds a package name, while packageName holds the
	 * visible name.
	 */
	private String label;
	private String packageName;
	private Drawable icon;
	private Class  targetClass;
	
	public String getLabel() {
		return label;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public Drawable getIcon() {
		return icon;
	}
	public Class getTargetClass() {
		return targetClass;
	}
	
	@Override
	public String toString() {
		// Joins the three fields with no separator; a null field appears as "null".
		return label+packageName+icon;
	}
	
	

}
