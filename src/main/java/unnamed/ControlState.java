/*
 * Mutable flag holder that is shared by reference; the hall fragment hands the same instance to
 * its game list view, and enabled starts false.
 */
package unnamed;

public class ControlState {

    public boolean enabled = false;

    ControlState() {
    }
}
