/*
 * EventObject carrying an integer position with its source; toString joins the source's string and
 * the position with a colon, e.g. "row:7".
 */
package unnamed;

import java.util.EventObject;

public class PositionUpdateEvent extends EventObject {
    public PositionUpdateEvent(Object source, int pos) {
        super(source);
        this.position = pos;
    }


    public int position;

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return getSource().toString()+":"+position;
    }

}
