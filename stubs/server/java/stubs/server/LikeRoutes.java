// Stand-in for the backend's likes and favourites of works and the searches over them
// (gaps/backend.md §3.5, §3.6). A like ("love", also counted as "zan") and a favourite are one
// mark per user and object in Store.loves / Store.favorites.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LikeRoutes {

    /** The work types the collection search offers: name, type, remark. */
    private static final String[][] SEARCH_TYPES = {
            {"图文", "1", "搜索图文"}, {"图片", "2", "搜索图片"}, {"视频", "3", "搜索视频"}, {"资讯", "6", "搜索资讯"}};

    private LikeRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("api/common/love/setlove", LikeRoutes::setLove);
        map.put("api/works/workszan/saveworkszan.json", LikeRoutes::toggleLove);
        map.put("api/market/ican/detaillovelist", LikeRoutes::likers);
        map.put("api/market/ilove/list", LikeRoutes::lovers);
        map.put("api/market/column/searchmarketilove", req -> Json.page(mine(req, req.store.loves, null, null), req));
        map.put("api/works/worksfavorites/saveworksfavorites.json", LikeRoutes::toggleFavorite);
        map.put("api/works/worksfavorites/worksfavoritesstatus.json", LikeRoutes::favoriteStatus);
        map.put("api/market/column/searchmarketfavorites", req -> Json.page(mine(req, req.store.favorites, null, null), req));
        map.put("api/works/worksfavorites/selectworksfavorites.json", req -> Json.all(mine(req, req.store.favorites, null, null)));
        map.put("api/market/column/searchdata.json", LikeRoutes::searchTypes);
        map.put("api/market/column/searchfavoritesbykey",
                req -> Json.page(mine(req, req.store.favorites, req.str("type"), req.str("searchkey")), req));
        map.put("api/market/column/searchilovebykey",
                req -> Json.page(mine(req, req.store.loves, req.str("type"), req.str("searchkey")), req));
    }

    /** objid, typeid "1" like / "0" unlike. */
    private static Object setLove(Request req) throws ApiException {
        Store.User u = req.user();
        Store.Work w = WorksRoutes.work(req, "objid");
        Store.set(req.store.loves, w.wid, u.uid, "1".equals(req.require("typeid")));
        return Json.obj();
    }

    /** objid (authorid, checksum unused): likes the work, or takes the like back. */
    private static Object toggleLove(Request req) throws ApiException {
        Store.User u = req.user();
        Store.Work w = WorksRoutes.work(req, "objid");
        Store.set(req.store.loves, w.wid, u.uid, Store.find(req.store.loves, w.wid, u.uid) == null);
        return Json.obj();
    }

    /** id: who liked the work, latest first, {userid, nickname, userphoto} + count. */
    private static Object likers(Request req) throws ApiException {
        Store.Work w = WorksRoutes.work(req, "id");
        List<Object> rows = new ArrayList<>();
        for (Store.Mark m : Store.on(req.store.loves, w.wid)) {
            Store.User u = req.store.users.get(m.uid);
            rows.add(Json.obj("userid", String.valueOf(m.uid), "nickname", u == null ? null : u.nickname,
                    "userphoto", u == null ? null : u.photo));
        }
        return Json.page(rows, req);
    }

    /** obj_id: who liked the object, latest first, {uid, nickname, photo}. */
    private static Object lovers(Request req) throws ApiException {
        List<Object> rows = new ArrayList<>();
        for (Store.Mark m : Store.on(req.store.loves, req.require("obj_id"))) {
            Store.User u = req.store.users.get(m.uid);
            rows.add(Json.obj("uid", String.valueOf(m.uid), "nickname", u == null ? null : u.nickname,
                    "photo", u == null ? null : u.photo));
        }
        return Json.all(rows);
    }

    /** objid: adds the work to the caller's favourites, or removes it. */
    private static Object toggleFavorite(Request req) throws ApiException {
        Store.User u = req.user();
        Store.Work w = WorksRoutes.work(req, "objid");
        Store.set(req.store.favorites, w.wid, u.uid, Store.find(req.store.favorites, w.wid, u.uid) == null);
        return Json.obj();
    }

    /** objId: {favoritesStatus: 1 when the caller keeps it, else 0}. */
    private static Object favoriteStatus(Request req) throws ApiException {
        Store.User u = req.user();
        return Json.obj("favoritesStatus", Store.find(req.store.favorites, req.require("objId"), u.uid) == null ? 0 : 1);
    }

    /**
     * The caller's marked works as WorkInfo rows, latest mark first; type (a work type) and key
     * narrow them when not empty.
     */
    private static List<Object> mine(Request req, List<Store.Mark> marks, String type, String key) throws ApiException {
        Store.User u = req.user();
        List<Store.Work> works = new ArrayList<>();
        for (Store.Mark m : Store.by(marks, u.uid)) {
            Store.Work w = req.store.work(m.objid);
            if (w != null && (type == null || type.isEmpty() || type.equals(String.valueOf(w.wtype)))) {
                works.add(w);
            }
        }
        return WorksRoutes.workInfos(req, WorksRoutes.matching(works, req.store, key));
    }

    private static Object searchTypes(Request req) {
        List<Object> rows = new ArrayList<>();
        for (String[] t : SEARCH_TYPES) {
            rows.add(Json.obj("name", t[0], "type", t[1], "remark", t[2]));
        }
        return Json.all(rows);
    }
}
