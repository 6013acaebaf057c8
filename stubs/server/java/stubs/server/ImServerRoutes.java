// Stand-in for the IM server the RongCloud SDK stand-in talks to (io.rong.imlib.IMServerClient,
// whose top comment is the protocol): https://api.im-service.example/sdk/..., JSON POST bodies,
// answers HTTP 200 {"code", ...} outside the backend's envelope. It accepts the rctokens this
// backend issued, keeps one session per user (a newer connect kicks the older one), queues
// messages for their receivers until they poll, and keeps discussions. robotText sends the texts
// of the robot service's stand-in (ImRoutes).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ImServerRoutes {

    static final int OK = 200;
    /** Token incorrect, or unknown session. */
    static final int TOKEN_INCORRECT = 31004;
    /** The session was replaced by a newer connect of the same user. */
    static final int KICKED = 31010;
    static final int NOT_IN_DISCUSSION = 21406;
    static final int BAD_PARAMETER = 33003;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One sdk/ call: the answer's fields besides "code", or an ApiException with an IM code. */
    private interface Call {
        Map<String, Object> handle(Request req, JsonObject body) throws ApiException;
    }

    private ImServerRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("sdk/connect", route(ImServerRoutes::connect));
        map.put("sdk/message/send", route(ImServerRoutes::send));
        map.put("sdk/message/poll", route(ImServerRoutes::poll));
        map.put("sdk/discussion/create", route(ImServerRoutes::create));
        map.put("sdk/discussion/get", route(ImServerRoutes::get));
        map.put("sdk/discussion/add", route(ImServerRoutes::add));
        map.put("sdk/discussion/remove", route(ImServerRoutes::remove));
        map.put("sdk/discussion/rename", route(ImServerRoutes::rename));
        map.put("sdk/discussion/quit", route(ImServerRoutes::quit));
    }

    /** Parses the JSON body and writes {"code": 200, ...} or {"code": error} as it is. */
    private static Routes.Route route(Call call) {
        return req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            try {
                JsonElement body = req.body == null ? null : parse(req.body);
                if (body == null || !body.isJsonObject()) {
                    throw new ApiException(BAD_PARAMETER, "body is not a JSON object");
                }
                Map<String, Object> fields = call.handle(req, body.getAsJsonObject());
                out.put("code", OK);
                out.putAll(fields);
            } catch (ApiException e) {
                out.put("code", e.code);
            }
            return new Json.Raw("application/json;charset=UTF-8", GSON.toJson(out));
        };
    }

    @SuppressWarnings("deprecation")
    static JsonElement parse(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A string (or number) field, or null. */
    private static String str(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String require(JsonObject body, String name) throws ApiException {
        String v = str(body, name);
        if (v == null || v.isEmpty()) {
            throw new ApiException(BAD_PARAMETER, "missing " + name);
        }
        return v;
    }

    /** The uids of an array field of user ids; 33003 when missing or naming an unknown user. */
    private static List<Integer> users(Store store, JsonObject body, String name) throws ApiException {
        JsonElement e = body.get(name);
        if (e == null || !e.isJsonArray()) {
            throw new ApiException(BAD_PARAMETER, "missing " + name);
        }
        List<Integer> out = new ArrayList<>();
        for (JsonElement id : (JsonArray) e) {
            Store.User u = id.isJsonPrimitive() ? store.user(id.getAsString()) : null;
            if (u == null) {
                throw new ApiException(BAD_PARAMETER, "no user " + id);
            }
            out.add(u.uid);
        }
        return out;
    }

    /** The uid of the body's session: 31004 when unknown, 31010 when a newer connect replaced it. */
    private static int session(Request req, JsonObject body) throws ApiException {
        String session = str(body, "session");
        Integer uid = session == null ? null : req.store.imSessions.get(session);
        if (uid == null) {
            throw new ApiException(TOKEN_INCORRECT, "unknown session");
        }
        if (!session.equals(req.store.imCurrentSession.get(uid))) {
            throw new ApiException(KICKED, "kicked");
        }
        return uid;
    }

    /** {token}: an rctoken this backend issued (registration, getrctoken) -> {userId, session}. */
    private static Map<String, Object> connect(Request req, JsonObject body) throws ApiException {
        String token = str(body, "token");
        Store.User user = null;
        for (Store.User u : req.store.users.values()) {
            if (token != null && !token.isEmpty() && token.equals(u.rctoken)) {
                user = u;
            }
        }
        if (user == null) {
            throw new ApiException(TOKEN_INCORRECT, "token incorrect");
        }
        String session = req.store.randomText(32);
        req.store.imSessions.put(session, user.uid);
        req.store.imCurrentSession.put(user.uid, session);
        // A poll of the replaced session is waiting: it answers 31010 now.
        req.store.notifyAll();
        return Json.obj("userId", String.valueOf(user.uid), "session", session);
    }

    private static void queue(Store store, int receiver, Store.ImMessage m) {
        store.imQueues.computeIfAbsent(receiver, k -> new ArrayList<>()).add(m);
    }

    private static Store.ImMessage message(String type, String targetId, int sender, String objectName, String content, long time) {
        Store.ImMessage m = new Store.ImMessage();
        m.type = type;
        m.targetId = targetId;
        m.senderUserId = String.valueOf(sender);
        m.objectName = objectName;
        m.content = content;
        m.sentTime = time;
        return m;
    }

    /** The robot (Store.ROBOT_UID) sends user to a private text message (RC:TxtMsg, {"content": text}). */
    static void robotText(Store store, int to, String text) {
        long time = Math.max(System.currentTimeMillis(), store.imLastSentTime + 1);
        queue(store, to, message("private", String.valueOf(Store.ROBOT_UID), Store.ROBOT_UID, "RC:TxtMsg",
                GSON.toJson(Json.obj("content", text)), time));
        store.imLastSentTime = time;
        store.notifyAll();
    }

    /**
     * {type, targetId, objectName, content} -> {sentTime}: "private" goes to the user targetId,
     * "discussion" to every member of discussion targetId but the sender (who must be a member).
     */
    private static Map<String, Object> send(Request req, JsonObject body) throws ApiException {
        Store store = req.store;
        int me = session(req, body);
        String type = require(body, "type");
        String targetId = require(body, "targetId");
        String objectName = require(body, "objectName");
        String content = str(body, "content");
        if (content == null) {
            throw new ApiException(BAD_PARAMETER, "missing content");
        }
        long time = Math.max(System.currentTimeMillis(), store.imLastSentTime + 1);
        if ("private".equals(type)) {
            Store.User to = store.user(targetId);
            if (to == null) {
                throw new ApiException(BAD_PARAMETER, "no user " + targetId);
            }
            queue(store, to.uid, message(type, String.valueOf(me), me, objectName, content, time));
        } else if ("discussion".equals(type)) {
            Store.Discussion d = discussion(store, targetId, me);
            for (int uid : d.members) {
                if (uid != me) {
                    queue(store, uid, message(type, d.id, me, objectName, content, time));
                }
            }
        } else {
            throw new ApiException(BAD_PARAMETER, "type " + type);
        }
        store.imLastSentTime = time;
        store.notifyAll();
        return Json.obj("sentTime", time);
    }

    /**
     * {wait} -> {messages}: the messages queued for the user, oldest first, then forgotten. With
     * none queued the request waits up to wait seconds (on the store's lock, which lets the other
     * calls through) for one to arrive.
     */
    private static Map<String, Object> poll(Request req, JsonObject body) throws ApiException {
        Store store = req.store;
        int me = session(req, body);
        String wait = str(body, "wait");
        long deadline = System.currentTimeMillis();
        try {
            deadline += Math.max(0, Long.parseLong(wait == null ? "0" : wait)) * 1000;
        } catch (NumberFormatException e) {
            throw new ApiException(BAD_PARAMETER, "wait " + wait);
        }
        try {
            long left = deadline - System.currentTimeMillis();
            while (left > 0 && !store.imQueues.containsKey(me)) {
                store.wait(left);
                session(req, body);
                left = deadline - System.currentTimeMillis();
            }
        } catch (InterruptedException e) {
            // The server is stopping.
            Thread.currentThread().interrupt();
        }
        List<Object> out = new ArrayList<>();
        List<Store.ImMessage> queued = store.imQueues.remove(me);
        for (Store.ImMessage m : queued == null ? new ArrayList<Store.ImMessage>() : queued) {
            out.add(Json.obj("type", m.type, "targetId", m.targetId, "senderUserId", m.senderUserId,
                    "objectName", m.objectName, "content", m.content, "sentTime", m.sentTime));
        }
        return Json.obj("messages", out);
    }

    /** The discussion id with the member me; 21406 when it does not exist or me is not a member. */
    private static Store.Discussion discussion(Store store, String id, int me) throws ApiException {
        Store.Discussion d = id == null ? null : store.discussions.get(id);
        if (d == null || !d.members.contains(me)) {
            throw new ApiException(NOT_IN_DISCUSSION, "not in discussion " + id);
        }
        return d;
    }

    private static Map<String, Object> answer(Store.Discussion d) {
        List<String> members = new ArrayList<>();
        for (int uid : d.members) {
            members.add(String.valueOf(uid));
        }
        return Json.obj("discussion", Json.obj("id", d.id, "name", d.name, "creatorId", String.valueOf(d.creator),
                "memberIds", members));
    }

    /** {name, userIds} -> {discussion}: the caller creates it and is its first member. */
    private static Map<String, Object> create(Request req, JsonObject body) throws ApiException {
        int me = session(req, body);
        List<Integer> users = users(req.store, body, "userIds");
        Store.Discussion d = new Store.Discussion();
        d.id = req.store.randomText(16);
        d.name = str(body, "name");
        d.creator = me;
        d.members.add(me);
        d.members.addAll(users);
        req.store.discussions.put(d.id, d);
        return answer(d);
    }

    /** {id} -> {discussion}. */
    private static Map<String, Object> get(Request req, JsonObject body) throws ApiException {
        return answer(discussion(req.store, str(body, "id"), session(req, body)));
    }

    /** {id, userIds}: any member may add users. */
    private static Map<String, Object> add(Request req, JsonObject body) throws ApiException {
        Store.Discussion d = discussion(req.store, str(body, "id"), session(req, body));
        d.members.addAll(users(req.store, body, "userIds"));
        return Json.obj();
    }

    /** Takes uid out of d; the next member becomes the creator when it was the creator, and the last one out ends d. */
    private static void leave(Store store, Store.Discussion d, int uid) {
        d.members.remove(uid);
        if (d.members.isEmpty()) {
            store.discussions.remove(d.id);
        } else if (d.creator == uid) {
            d.creator = d.members.iterator().next();
        }
    }

    /** {id, userId}: a member takes a member out; 33003 when userId is not a member. */
    private static Map<String, Object> remove(Request req, JsonObject body) throws ApiException {
        Store.Discussion d = discussion(req.store, str(body, "id"), session(req, body));
        Store.User u = req.store.user(require(body, "userId"));
        if (u == null || !d.members.contains(u.uid)) {
            throw new ApiException(BAD_PARAMETER, "not a member");
        }
        leave(req.store, d, u.uid);
        return Json.obj();
    }

    /** {id, name}. */
    private static Map<String, Object> rename(Request req, JsonObject body) throws ApiException {
        Store.Discussion d = discussion(req.store, str(body, "id"), session(req, body));
        d.name = require(body, "name");
        return Json.obj();
    }

    /** {id}: the caller leaves. */
    private static Map<String, Object> quit(Request req, JsonObject body) throws ApiException {
        int me = session(req, body);
        leave(req.store, discussion(req.store, str(body, "id"), me), me);
        return Json.obj();
    }
}
