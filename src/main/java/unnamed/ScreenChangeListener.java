package unnamed;

/**
 * Told the index of the screen an App_ScrollLayout has moved to.
 */
public interface ScreenChangeListener {
    void onScreenChanged(int screen);
}
