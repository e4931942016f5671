/*
 * EventObject carrying an integer position; the field starts at -1, but the constructor always
 * overwrites it.
 */
package unnamed;

import java.util.EventObject;

public class PositionEvent extends EventObject {
    public int position = -1;

    public PositionEvent(Object source, int pos) {
        super(source);
        this.position = pos;
    }

    public int getPosition() {
        return position;
    }


}
