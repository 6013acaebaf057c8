// Stand-in for the backend's URL mapping: every route the app posts to, by area. Each area class
// puts its handlers into the one map built here; add a new area with one line in all().
package stubs.server;

import java.util.HashMap;
import java.util.Map;

final class Routes {

    /** One API call: returns the envelope's data (a Map, a List page or {}), or throws an app error. */
    interface Route {
        Object handle(Request req) throws ApiException;
    }

    private Routes() {
    }

    /** Route keys are paths without the leading "/", with or without ".json" exactly as the app posts them. */
    static Map<String, Route> all() {
        Map<String, Route> map = new HashMap<>();
        ConfigRoutes.register(map);
        UserRoutes.register(map);
        WorksRoutes.register(map);
        CommentRoutes.register(map);
        LikeRoutes.register(map);
        FriendRoutes.register(map);
        MailRoutes.register(map);
        WalletRoutes.register(map);
        RedbagRoutes.register(map);
        MarketRoutes.register(map);
        ImRoutes.register(map);
        ImServerRoutes.register(map);
        return map;
    }
}
