package unnamed;

/**
 * Listener the calendar keeps for taps on dates outside its range; such taps are ignored.
 */
public interface CalendarListener {
}
