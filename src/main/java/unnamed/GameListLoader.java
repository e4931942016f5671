package unnamed;

import android.content.Context;

/**
 * Each request stores its id in pendingArg1 and sends the loader's startMsg value as the request code.
 * Every call creates a new provider, so no request state is shared between calls.
 */
public class GameListLoader extends BaseLoader {

    public GameListLoader(Context context1, HandlerHost handlerhost, int i) {
        super(context1, handlerhost, i);
    }

    public void request(int i) {
        pendingArg1 = i;

        new ClassifyGameListProvider(context, this).requestSimple(startMsg);
    }

    public void request(int i, String s) {
        pendingArg1 = i;
        new ClassifyGameListProvider(context, this).requestVideos(startMsg, s);
    }

    public void request(int i, String s, int j) {
        pendingArg1 = i;
        new ClassifyGameListProvider(context, this).requestPictures(startMsg, s, j);
    }

    public void request(int i, String s, int j, String s1, String s2) {
        pendingArg1 = i;
        new ClassifyGameListProvider(context, this).requestGames(startMsg, s, j, s1, s2);
    }
}
