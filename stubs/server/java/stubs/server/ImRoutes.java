// Stand-in for the backend's side of the IM (gaps/backend.md §3.12, §1.8): the RongCloud token
// (rctoken, first issued at registration and handed out at login), the discussion groups the app
// records after creating them in the IM, and the relay of messages to the robots
// (https://api.im-service.example/im/rc), which are logged.
// welcome and relay also stand in for the robot chat service of 小益 (uid 10000): it welcomes a
// user once over IM and answers a text sent to it by naming what it got; no other logic.
package stubs.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ImRoutes {

    private ImRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("api/user/usertokencode/getrctoken", ImRoutes::newRcToken);
        map.put("api/user/share/sendwelcome.json", ImRoutes::welcome);
        map.put("api/group/groupinfo/savegroupinfo", ImRoutes::saveGroup);
        map.put("api/group/groupmemter/addgroupmemter", ImRoutes::addMembers);
        map.put("api/group/groupmemter/removegroupmemter", ImRoutes::removeMember);
        map.put("api/group/groupmemter/updategroupmemter", ImRoutes::updateMember);
        map.put("api/group/groupmemter/groupinfolist", ImRoutes::groups);
        map.put("api/group/groupmemter/groupinfomsg", ImRoutes::group);
        map.put("im/rc", ImRoutes::relay);
    }

    /** The app asks only after the IM refused its token: the old one is replaced. {rctoken}. */
    private static Object newRcToken(Request req) throws ApiException {
        Store.User u = req.user();
        u.rctoken = req.store.randomText(32);
        return Json.obj("rctoken", u.rctoken);
    }

    /** Robot service stand-in: the robot welcomes each user once with a text over IM. */
    private static Object welcome(Request req) throws ApiException {
        Store.User u = req.user();
        if (req.store.welcomed.add(u.uid)) {
            ImServerRoutes.robotText(req.store, u.uid, "你好，我是小益，欢迎你！有什么想说的，发给我吧。");
        }
        return Json.obj();
    }

    /** The group of form field groupId that the caller belongs to; 508 otherwise. */
    private static Store.Group group(Request req, Store.User me) throws ApiException {
        Store.Group g = req.store.groups.get(req.require("groupId"));
        if (g == null || !g.members.containsKey(me.uid)) {
            throw new ApiException(ApiException.NOT_FOUND, "群组不存在");
        }
        return g;
    }

    private static void addAll(Store store, Store.Group g, String ids) {
        for (String id : ids.split("[|,]")) {
            Store.User u = store.user(id);
            if (u != null) {
                g.members.putIfAbsent(u.uid, new Store.GroupMember());
            }
        }
    }

    /** groupId (the IM's discussion id), groupName, memterIds ("|"), groupPhoto: the caller owns it. */
    private static Object saveGroup(Request req) throws ApiException {
        Store.User me = req.user();
        String id = req.require("groupId");
        if (req.store.groups.containsKey(id)) {
            throw new ApiException(ApiException.FORBIDDEN, "群组已存在");
        }
        Store.Group g = new Store.Group();
        g.groupId = id;
        g.name = req.str("groupName");
        g.photo = UserRoutes.emptyToNull(req.str("groupPhoto"));
        g.owner = me.uid;
        g.members.put(me.uid, new Store.GroupMember());
        addAll(req.store, g, req.require("memterIds"));
        req.store.groups.put(id, g);
        return Json.obj();
    }

    /** groupId, memterIds ("|"): any member may add users. */
    private static Object addMembers(Request req) throws ApiException {
        Store.Group g = group(req, req.user());
        addAll(req.store, g, req.require("memterIds"));
        return Json.obj();
    }

    /**
     * groupId, userId: a member leaves (the caller itself), or the owner removes one. When the
     * owner leaves, the next member owns the group; the last one to leave ends it.
     */
    private static Object removeMember(Request req) throws ApiException {
        Store.User me = req.user();
        Store.Group g = group(req, me);
        Store.User u = req.store.user(req.require("userId"));
        if (u == null || !g.members.containsKey(u.uid)) {
            throw new ApiException(ApiException.NOT_FOUND, "成员不存在");
        }
        if (u.uid != me.uid && g.owner != me.uid) {
            throw new ApiException(ApiException.FORBIDDEN, "只有群主可以移除成员");
        }
        g.members.remove(u.uid);
        if (g.members.isEmpty()) {
            req.store.groups.remove(g.groupId);
        } else if (g.owner == u.uid) {
            g.owner = g.members.keySet().iterator().next();
        }
        return Json.obj();
    }

    /** groupId, userId (the caller), groupName (renames the group when sent), isTop (0/1), isDisturb ("y"/"n"). */
    private static Object updateMember(Request req) throws ApiException {
        Store.User me = req.user();
        Store.Group g = group(req, me);
        if (!String.valueOf(me.uid).equals(req.require("userId"))) {
            throw new ApiException(ApiException.FORBIDDEN, "只能修改自己的设置");
        }
        Store.GroupMember m = g.members.get(me.uid);
        String name = UserRoutes.emptyToNull(req.str("groupName"));
        if (name != null) {
            g.name = name;
        }
        m.isTop = req.intParam("isTop", m.isTop);
        if ("y".equals(req.str("isDisturb")) || "n".equals(req.str("isDisturb"))) {
            m.isDisturb = req.str("isDisturb");
        }
        return Json.obj();
    }

    /** GroupMemterModel of g as me sees it: userId is the owner, isTop and isDisturb are me's. */
    private static Map<String, Object> row(Store.Group g, int me) {
        Store.GroupMember m = g.members.get(me);
        return Json.obj("groupId", g.groupId, "groupName", g.name, "userId", String.valueOf(g.owner),
                "isTop", m.isTop, "isDisturb", m.isDisturb);
    }

    /** The groups the caller belongs to. */
    private static Object groups(Request req) throws ApiException {
        Store.User me = req.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Group g : req.store.groups.values()) {
            if (g.members.containsKey(me.uid)) {
                rows.add(row(g, me.uid));
            }
        }
        return Json.all(rows);
    }

    /** groupId: GroupInfoModel {rows: [the group as the caller sees it], groupUserInfo: [{userId, nickname, photo}]}. */
    private static Object group(Request req) throws ApiException {
        Store.User me = req.user();
        Store.Group g = group(req, me);
        List<Object> rows = new ArrayList<>();
        rows.add(row(g, me.uid));
        List<Object> members = new ArrayList<>();
        for (Integer uid : g.members.keySet()) {
            Store.User u = req.store.users.get(uid);
            members.add(Json.obj("userId", String.valueOf(uid), "nickname", u.nickname, "photo", u.photo));
        }
        return Json.obj("rows", rows, "groupUserInfo", members);
    }

    /**
     * RCMessageSender: a private message to a robot (toUserId, fromUserId, objectName, content,
     * timestamp...), sent without app headers; the answer is not read. Logged. Robot service
     * stand-in: a text ({"content": text}) from a user to the robot is answered over IM with a
     * text that names it.
     */
    private static Object relay(Request req) {
        String content = String.valueOf(req.str("content"));
        System.out.println("RC RELAY " + req.str("fromUserId") + " -> " + req.str("toUserId") + " "
                + req.str("objectName") + " " + (content.length() <= 200 ? content : content.substring(0, 200) + "..."));
        Store.User from = req.store.user(req.str("fromUserId"));
        if (from != null && String.valueOf(Store.ROBOT_UID).equals(req.str("toUserId")) && "RC:TxtMsg".equals(req.str("objectName"))) {
            JsonElement text = ImServerRoutes.parse(content);
            if (text != null && text.isJsonObject() && text.getAsJsonObject().has("content")) {
                ImServerRoutes.robotText(req.store, from.uid, "小益收到了：" + text.getAsJsonObject().get("content").getAsString());
            }
        }
        return Json.obj();
    }
}
