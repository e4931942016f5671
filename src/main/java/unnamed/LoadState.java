/*
 * Two program-wide flags in static fields, both false at start.
 */
package unnamed;

public class LoadState {
	
	public static boolean loading=false;
	public static boolean ready=false;
	
}
