/*
 * Holds one parsed page: the reply's "continue" value and its games.
 */
package unnamed;

import java.util.List;

public class GameListPage {
    public int continueFlag;
    public List games;

}
