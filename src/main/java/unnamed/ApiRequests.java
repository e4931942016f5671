/*
 * Maps numeric request codes to endpoint URLs and starts request threads for them. Each helper
 * pairs a code with the ResponseCallback that parses its reply. It then uses either GET through
 * ApiRequestThread or POST with a mode through ApiRequestWithModeThread. The call returns at once,
 * and results arrive later as Handler messages.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class ApiRequests {
    static String TAG = "ResponseFactory";

    /**
     * Only codes 3001 to 3005 have a URL; any other code yields null.
     */
    public static String urlFor(int i) {
        switch (i) {
            case 3001:
                return "http://gamehall.example/client/v2/homebanner";
            case 3002:
                return "http://gamehall.example/client/v2/mygame";
            case 3003:
                return "http://gamehall.example/client/v2/info";
            case 3004:
                return "http://gamehall.example/client/v2/playgame";
            case 3005:
                return "http://gamehall.example/client/v2/infoblock";
            default:
                return null;
        }
    }

    public static void requestHomeBanner(Context context, HandlerHost handlerHost, Map map) {
        startRequest(context, handlerHost, map, 3001,
                new GameListResponseHandler(context));
    }

    public static void startRequest(Context context, HandlerHost handlerHost, Map map, int i,
            ResponseCallback responseCallback) {
        new ApiRequestThread(context, i, map, handlerHost, responseCallback).start();
    }

    public static void startRequestWithMode(Context context, HandlerHost handlerHost, Map map,
            int i, ResponseCallback responseCallback, int i2) {
        new ApiRequestWithModeThread(context, i, map, i2, handlerHost, responseCallback).start();
    }

    /**
     * No host is given, so failures produce no message and the reply reaches only
     * ClickStatResponseHandler, which reports ok or err.
     */
    public static void sendGameClickStat(Context context, Map map) {
        startRequestWithMode(context, null, map, 3004,
                new ClickStatResponseHandler(), 0);
    }

    /**
     * Unlike the other helpers, this one takes the parameter map before the host.
     */
    public static void requestGameInfoBlock(Context context, Map map, HandlerHost handlerHost) {
        startRequest(context, handlerHost, map, 3005,
                new GameDetailResponseHandler());
    }

    public static void requestMyGames(Context context, HandlerHost handlerHost, Map map) {
        startRequestWithMode(context, handlerHost, map, 3002,
                new GuideListResponseHandler(context), 1);
    }
}
