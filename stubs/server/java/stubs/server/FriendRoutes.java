// Stand-in for the backend's friends (gaps/backend.md §3.7, §3.9): following (a toggle), the
// follow/fan/friend lists, remarks, user search, friend requests and their acceptance, and the
// daily limit on chats with strangers. Friends are users who follow each other.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FriendRoutes {

    /** findfansorfous status: users I follow, friends (both follow), my fans. */
    private static final String FOLLOWING = "0", FRIENDS = "1", FANS = "6";

    private FriendRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("api/friends/friendinfo/friendsforfocus.json", FriendRoutes::toggleFollow);
        map.put("api/friends/friendinfo/findfansorfous", FriendRoutes::list);
        map.put("api/friends/friendinfo/findfansorfous.json", FriendRoutes::list);
        map.put("api/friends/friendinfo/findfriends.json", FriendRoutes::addressBook);
        map.put("api/friends/friendinfo/searchfriendmethod.json", FriendRoutes::search);
        map.put("api/friends/friendinfo/saveremarks", FriendRoutes::saveRemark);
        map.put("api/follow/followinfo/privatechat", FriendRoutes::request);
        map.put("api/follow/followinfo/findprivatechat", FriendRoutes::requests);
        map.put("api/follow/followinfo/validatefriend", FriendRoutes::validate);
        map.put("api/user/strangerchat/querystrangerlist", FriendRoutes::strangers);
        map.put("api/user/strangerchat/savestrangerchat", FriendRoutes::saveStranger);
    }

    /** A user named by a form field other than the caller; 508 when unknown, 501 for oneself. */
    private static Store.User other(Request req, Store.User me, String field) throws ApiException {
        Store.User u = req.store.user(req.require(field));
        if (u == null) {
            throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
        }
        if (u.uid == me.uid) {
            throw new ApiException(ApiException.BAD_PARAM, "不能对自己操作");
        }
        return u;
    }

    /**
     * fuserid: follows the user, or stops following. status after it: "0" not following, "1"
     * friends (the other follows back), "2" following only.
     */
    private static Object toggleFollow(Request req) throws ApiException {
        Store.User me = req.user();
        Store.User u = other(req, me, "fuserid");
        Map<Integer, Long> mine = req.store.follows.computeIfAbsent(me.uid, k -> new LinkedHashMap<>());
        if (mine.remove(u.uid) == null) {
            mine.put(u.uid, System.currentTimeMillis());
        }
        return Json.obj("status", followStatus(req.store, me.uid, u.uid));
    }

    static String followStatus(Store store, int me, int uid) {
        return !store.follows(me, uid) ? "0" : store.follows(uid, me) ? "1" : "2";
    }

    /**
     * status "0" users I follow, "1" friends, "6" my fans (others: none), [searchKey], newest
     * first; paged when pageno is sent, else all. Rows {fuserid, nickname (my remark when set),
     * photo, sex, status: "1" when I follow them, else "3"}.
     */
    private static Object list(Request req) throws ApiException {
        Store.User me = req.user();
        String status = req.str("status");
        List<Integer> uids = new ArrayList<>();
        if (FOLLOWING.equals(status) || FRIENDS.equals(status)) {
            for (Integer uid : req.store.following(me.uid)) {
                if (FOLLOWING.equals(status) || req.store.follows(uid, me.uid)) {
                    uids.add(uid);
                }
            }
            uids.sort(Comparator.comparingLong((Integer uid) -> -req.store.follows.get(me.uid).get(uid)));
        } else if (FANS.equals(status)) {
            uids.addAll(req.store.followers(me.uid));
            uids.sort(Comparator.comparingLong((Integer uid) -> -req.store.follows.get(uid).get(me.uid)));
        }
        String key = req.str("searchKey");
        List<Object> rows = new ArrayList<>();
        for (Integer uid : uids) {
            Store.User u = req.store.users.get(uid);
            String name = shownName(req.store, me.uid, u);
            if (key == null || key.isEmpty() || (name != null && name.contains(key)) || String.valueOf(uid).equals(key)) {
                rows.add(Json.obj("fuserid", uid, "nickname", name, "photo", u.photo, "sex", u.sex,
                        "status", req.store.follows(me.uid, uid) ? "1" : "3"));
            }
        }
        return req.str("pageno") == null ? Json.all(rows) : Json.page(rows, req);
    }

    /** The name viewer gives u: viewer's remark for u, else u's nickname. */
    private static String shownName(Store store, int viewer, Store.User u) {
        Map<Integer, String> mine = store.remarks.get(viewer);
        String remark = mine == null ? null : mine.get(u.uid);
        return remark != null ? remark : u.nickname;
    }

    /** The IM address book: the robot (every user may chat with it), then the caller's friends. */
    private static Object addressBook(Request req) throws ApiException {
        Store.User me = req.user();
        List<Object> rows = new ArrayList<>();
        Store.User robot = req.store.users.get(Store.ROBOT_UID);
        rows.add(Json.obj("fuserid", robot.uid, "nickname", robot.nickname, "photo", robot.photo, "sex", robot.sex,
                "status", "1"));
        for (Integer uid : req.store.following(me.uid)) {
            Store.User u = req.store.users.get(uid);
            if (uid != Store.ROBOT_UID && req.store.follows(uid, me.uid)) {
                rows.add(Json.obj("fuserid", uid, "nickname", shownName(req.store, me.uid, u), "photo", u.photo,
                        "sex", u.sex, "status", "1"));
            }
        }
        return Json.all(rows);
    }

    /** keyword: users whose nickname contains it, or whose uid or phone is it; newest first. */
    private static Object search(Request req) throws ApiException {
        Store.User me = req.user();
        String key = req.require("keyword").trim();
        List<Object> rows = new ArrayList<>();
        List<Store.User> all = new ArrayList<>(req.store.users.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.User u = all.get(i);
            if (u.uid != me.uid && ((u.nickname != null && u.nickname.contains(key))
                    || String.valueOf(u.uid).equals(key) || key.equals(u.phone))) {
                rows.add(Json.obj("uid", u.uid, "nickname", u.nickname, "photo", u.photo, "signature", u.signature));
            }
        }
        return Json.page(rows, req);
    }

    /** fuserid, remarks: the name the caller gives that user in the friend lists ("" removes it). */
    private static Object saveRemark(Request req) throws ApiException {
        Store.User me = req.user();
        Store.User u = other(req, me, "fuserid");
        String remark = UserRoutes.emptyToNull(req.str("remarks"));
        Map<Integer, String> mine = req.store.remarks.computeIfAbsent(me.uid, k -> new HashMap<>());
        if (remark == null) {
            mine.remove(u.uid);
        } else {
            mine.put(u.uid, remark);
        }
        return Json.obj();
    }

    /** fuserid, privatechatcontent: asks that user to follow back; a second request replaces the first. */
    private static Object request(Request req) throws ApiException {
        Store.User me = req.user();
        Store.User u = other(req, me, "fuserid");
        req.store.friendRequests.removeIf(r -> r.from == me.uid && r.to == u.uid);
        Store.FriendRequest r = new Store.FriendRequest();
        r.from = me.uid;
        r.to = u.uid;
        r.content = req.require("privatechatcontent");
        r.date = System.currentTimeMillis();
        req.store.friendRequests.add(r);
        return Json.obj();
    }

    /**
     * Requests the caller received, newest first: {fuserid, nickname, photo, sex,
     * privatechatcontent, status: "1" accepted (the caller follows the sender back), else "3"}.
     */
    private static Object requests(Request req) throws ApiException {
        Store.User me = req.user();
        List<Object> rows = new ArrayList<>();
        for (int i = req.store.friendRequests.size() - 1; i >= 0; i--) {
            Store.FriendRequest r = req.store.friendRequests.get(i);
            Store.User u = req.store.users.get(r.from);
            if (r.to == me.uid && u != null) {
                rows.add(Json.obj("fuserid", u.uid, "nickname", u.nickname, "photo", u.photo, "sex", u.sex,
                        "privatechatcontent", r.content, "status", req.store.follows(me.uid, u.uid) ? "1" : "3"));
            }
        }
        return Json.page(rows, req);
    }

    /** Requests to uid not accepted yet (UserEntity.privatechatrequetcount). */
    static int pendingRequests(Store store, int uid) {
        int n = 0;
        for (Store.FriendRequest r : store.friendRequests) {
            if (r.to == uid && !store.follows(uid, r.from)) {
                n++;
            }
        }
        return n;
    }

    /**
     * status "1" (accept), remarks, fuserid (the sender), checksum (unused): the caller follows the
     * sender of a request back, so both are friends. Answers the new friend (FriendEntity).
     */
    private static Object validate(Request req) throws ApiException {
        Store.User me = req.user();
        Store.User u = other(req, me, "fuserid");
        if (!"1".equals(req.str("status"))) {
            throw new ApiException(ApiException.BAD_PARAM, "参数status错误");
        }
        boolean asked = false;
        for (Store.FriendRequest r : req.store.friendRequests) {
            asked |= r.from == u.uid && r.to == me.uid;
        }
        if (!asked) {
            throw new ApiException(ApiException.NOT_FOUND, "好友请求不存在");
        }
        req.store.follows.computeIfAbsent(me.uid, k -> new LinkedHashMap<>()).putIfAbsent(u.uid, System.currentTimeMillis());
        String remark = UserRoutes.emptyToNull(req.str("remarks"));
        if (remark != null) {
            req.store.remarks.computeIfAbsent(me.uid, k -> new HashMap<>()).put(u.uid, remark);
        }
        return Json.obj("fuserid", u.uid, "nickname", shownName(req.store, me.uid, u), "photo", u.photo, "sex", u.sex,
                "status", "1");
    }

    private static Object strangers(Request req) throws ApiException {
        Map<String, Object> m = Json.obj();
        UserRoutes.strangerFields(m, req.user());
        return m;
    }

    /**
     * chrangerUserId: the caller starts a chat with a stranger; counts against the caller's daily
     * limit (509 when reached) unless they are friends or already chat today.
     */
    private static Object saveStranger(Request req) throws ApiException {
        Store.User me = req.user();
        Store.User u = other(req, me, "chrangerUserId");
        Store.strangerDay(me);
        Store.strangerDay(u);
        if (!req.store.friends(me.uid, u.uid) && !me.strangerChats.contains(u.uid) && !me.byStrangerChats.contains(u.uid)) {
            if (me.strangerChats.size() >= me.strangerChatLimit) {
                throw new ApiException(ApiException.FORBIDDEN, "与陌生人聊天数量今日已达上限,相互关注可解除限制");
            }
            me.strangerChats.add(u.uid);
            u.byStrangerChats.add(me.uid);
        }
        return strangers(req);
    }
}
