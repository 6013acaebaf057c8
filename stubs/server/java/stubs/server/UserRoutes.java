// Stand-in for the backend's accounts and profiles (gaps/backend.md §3.2): SMS auth codes,
// registration, login, passwords, phone binding, profile read/update, visibility, the shop keeper
// choice and the invited-friends list. Passwords arrive as the app's Md5 and are compared as text.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("api/user/authcodeinfo/regsaveauthcode.json", UserRoutes::sendAuthCode);
        map.put("api/user/authcodeinfo/checkauthcode.json", UserRoutes::checkAuthCode);
        map.put("api/user/userinfo/regnewuser.json", UserRoutes::regNewUser);
        map.put("api/user/userinfo/loginuser", UserRoutes::login);
        map.put("api/user/userinfo/loginothuser.json", UserRoutes::otherLogin);
        map.put("api/user/userinfo/bindingphone.json", UserRoutes::bindingPhone);
        map.put("api/user/userinfo/pwdmodifyoutline.json", UserRoutes::retrievePwd);
        map.put("api/user/userinfo/pwdmodify.json", UserRoutes::modifyPwd);
        map.put("api/user/userinfo/selectuserinfodetailv2.json", req -> profile(req.store, req.user(), req.user()));
        map.put("api/user/userinfo/ucenteruserinfo.json", UserRoutes::userCenter);
        map.put("api/user/userinfo/fulluserinfo.json", UserRoutes::fullUserInfo);
        map.put("api/user/userinfo/updateuserinfo.json", UserRoutes::updateUserInfo);
        map.put("api/csi/empl/select.json", UserRoutes::selectStaff);
        map.put("api/user/userscour/userscourlist.json", UserRoutes::invitedUsers);
        map.put("api/user/uservisible/selectuservisible.json", req -> visible(req.user()));
        map.put("api/user/uservisible/saveuservisible.json", UserRoutes::setVisible);
    }

    /**
     * params: phone, typeid (01 register, 02 forgot password, 03 bind phone, 07 pay password).
     * The code goes to the log instead of an SMS gateway.
     */
    private static Object sendAuthCode(Request req) throws ApiException {
        String phone = req.secure("phone");
        String typeid = req.secure("typeid");
        Store.User owner = req.store.userByPhone(phone);
        if (("01".equals(typeid) || "03".equals(typeid)) && owner != null) {
            throw new ApiException(ApiException.PHONE_TAKEN, "该手机号已注册");
        }
        if (("02".equals(typeid) || "07".equals(typeid)) && owner == null) {
            throw new ApiException(ApiException.NO_ACCOUNT, "该账号不存在，请先注册");
        }
        String code = req.store.randomDigits(6);
        req.store.authcodes.put(phone + "/" + typeid, code);
        ApiServer.sendSms(phone, code);
        return Json.obj();
    }

    /** params: phone, typeid, authcode. Remembers the phone as verified for that typeid. */
    private static Object checkAuthCode(Request req) throws ApiException {
        String key = req.secure("phone") + "/" + req.secure("typeid");
        checkCode(req.store, key, req.secure("authcode"));
        req.store.verified.add(key);
        return Json.obj();
    }

    private static void checkCode(Store store, String key, String code) throws ApiException {
        if (!code.equals(store.authcodes.get(key))) {
            throw new ApiException(ApiException.WRONG_AUTHCODE, "验证码错误");
        }
    }

    /** params: phone, password, youcode (invite code), authcode, nickname, photo, sex, signature. */
    private static Object regNewUser(Request req) throws ApiException {
        Map<String, String> p = req.secure();
        String phone = req.secure("phone");
        String password = req.secure("password");
        if (req.store.userByPhone(phone) != null) {
            throw new ApiException(ApiException.PHONE_TAKEN, "该手机号已注册");
        }
        checkCode(req.store, phone + "/01", req.secure("authcode"));
        req.store.authcodes.remove(phone + "/01");
        Store.User u = req.store.newUser();
        u.phone = phone;
        u.password = password;
        u.nickname = p.get("nickname");
        // no photo is "", as the app reads it (Uri.parse)
        u.photo = p.get("photo") == null ? "" : p.get("photo");
        u.sex = p.get("sex") == null || p.get("sex").isEmpty() ? "0" : p.get("sex");
        u.signature = p.get("signature");
        u.inviter = inviter(req.store, p.get("youcode"), u);
        u.rctoken = req.store.randomText(32);
        return Json.obj();
    }

    private static Integer inviter(Store store, String code, Store.User self) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        for (Store.User o : store.users.values()) {
            if (o != self && code.equals(o.invitecode)) {
                return o.uid;
            }
        }
        return null;
    }

    /** params: phone, password. 502 for an unknown phone. */
    private static Object login(Request req) throws ApiException {
        Store.User u = req.store.userByPhone(req.secure("phone"));
        if (u == null) {
            throw new ApiException(ApiException.NO_ACCOUNT, "该账号不存在，请先注册");
        }
        if (!req.secure("password").equals(u.password)) {
            throw new ApiException(ApiException.WRONG_PASSWORD, "密码错误");
        }
        return userResult(u, req.store.newToken(u));
    }

    /**
     * Third-party login: openid, nickname, photo, sex, usertype. The first login creates the
     * account (without phone or invite code; bindingphone.json adds them).
     */
    private static Object otherLogin(Request req) throws ApiException {
        String openid = req.require("usertype") + ":" + req.require("openid");
        Store.User u = null;
        for (Store.User o : req.store.users.values()) {
            if (openid.equals(o.openid)) {
                u = o;
            }
        }
        if (u == null) {
            u = req.store.newUser();
            u.openid = openid;
            u.invitecode = null;
            u.nickname = req.str("nickname");
            u.photo = req.str("photo") == null ? "" : req.str("photo");
            u.sex = pick(req, "sex", u.sex);
            u.rctoken = req.store.randomText(32);
        }
        return userResult(u, req.store.newToken(u));
    }

    /**
     * Binds a phone and password to the logged-in account. Trusts params (phone, password,
     * invitecode, authcode of typeid 03); the clear fields of the same call carry swapped values.
     */
    private static Object bindingPhone(Request req) throws ApiException {
        Store.User u = req.user();
        String phone = req.secure("phone");
        Store.User owner = req.store.userByPhone(phone);
        if (owner != null && owner != u) {
            throw new ApiException(ApiException.PHONE_TAKEN, "该手机号已注册");
        }
        checkCode(req.store, phone + "/03", req.secure("authcode"));
        req.store.authcodes.remove(phone + "/03");
        u.phone = phone;
        u.password = req.secure("password");
        if (u.invitecode == null) {
            u.invitecode = String.valueOf(u.uid);
        }
        if (u.inviter == null) {
            u.inviter = inviter(req.store, req.secure().get("invitecode"), u);
        }
        return userResult(u, req.header("token"));
    }

    /** params: phone, password (new). Needs a checkauthcode of typeid 02 for that phone first. */
    private static Object retrievePwd(Request req) throws ApiException {
        String phone = req.secure("phone");
        Store.User u = req.store.userByPhone(phone);
        if (u == null) {
            throw new ApiException(ApiException.NO_ACCOUNT, "该账号不存在，请先注册");
        }
        if (!req.store.verified.remove(phone + "/02")) {
            throw new ApiException(ApiException.WRONG_AUTHCODE, "请先验证手机号");
        }
        req.store.authcodes.remove(phone + "/02");
        u.password = req.secure("password");
        return Json.obj();
    }

    /** params: password (old), newpwd. */
    private static Object modifyPwd(Request req) throws ApiException {
        Store.User u = req.user();
        if (!req.secure("password").equals(u.password)) {
            throw new ApiException(ApiException.WRONG_PASSWORD, "原密码错误");
        }
        u.password = req.secure("newpwd");
        return Json.obj();
    }

    /** uid: any user's profile as seen by the caller (who may be logged out). */
    private static Object userCenter(Request req) throws ApiException {
        Store.User u = req.store.user(req.require("uid"));
        if (u == null) {
            throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
        }
        return profile(req.store, u, req.userOrNull());
    }

    /** userid: "" for the caller, or a uid. */
    private static Object fullUserInfo(Request req) throws ApiException {
        String userid = req.str("userid");
        if (userid == null || userid.isEmpty()) {
            return profile(req.store, req.user(), req.user());
        }
        Store.User u = req.store.user(userid);
        if (u == null) {
            throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
        }
        return profile(req.store, u, req.userOrNull());
    }

    /**
     * Replaces each profile field that is sent and not empty (the only caller sends "" for the
     * fields its screen does not edit). hometown carries the chosen city's name, cityid its id.
     */
    private static Object updateUserInfo(Request req) throws ApiException {
        Store.User u = req.user();
        u.photo = pick(req, "photo", u.photo);
        u.lovestate = pick(req, "lovestate", u.lovestate);
        u.nickname = pick(req, "nickname", u.nickname);
        u.sex = pick(req, "sex", u.sex);
        u.hometown = pick(req, "hometown", u.hometown);
        u.cityname = pick(req, "hometown", u.cityname);
        u.cityid = pick(req, "cityid", u.cityid);
        u.signature = pick(req, "signature", u.signature);
        u.industry = pick(req, "industry", u.industry);
        u.industryid = pick(req, "industryid", u.industryid);
        u.birthday = pick(req, "birthday", u.birthday);
        u.interests = pick(req, "interests", u.interests);
        u.otherinterest = pick(req, "otherinterest", u.otherinterest);
        u.constellation = pick(req, "constellation", u.constellation);
        return profile(req.store, u, u);
    }

    private static String pick(Request req, String name, String old) {
        String v = req.str(name);
        return v == null || v.isEmpty() ? old : v;
    }

    /** emplid, servername: the shop keeper the user picked; from then on chatserverornot is "1". */
    private static Object selectStaff(Request req) throws ApiException {
        Store.User u = req.user();
        Store.User staff = req.store.user(req.require("emplid"));
        if (staff == null || !staff.staff) {
            throw new ApiException(ApiException.NOT_FOUND, "店主不存在");
        }
        u.emplid = String.valueOf(staff.uid);
        u.servername = req.str("servername");
        u.chatserverornot = "1";
        return Json.obj();
    }

    /** Users who registered with the caller's invite code, latest first: rows + count. */
    private static Object invitedUsers(Request req) throws ApiException {
        Store.User me = req.user();
        List<Object> rows = new ArrayList<>();
        List<Store.User> all = new ArrayList<>(req.store.users.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.User u = all.get(i);
            if (u.inviter != null && u.inviter == me.uid) {
                rows.add(Json.obj("userid", String.valueOf(u.uid), "uid", u.uid, "nickname", u.nickname,
                        "photo", u.photo, "nameorid", u.nickname != null && !u.nickname.isEmpty() ? u.nickname : String.valueOf(u.uid),
                        "createtime", u.created));
            }
        }
        return Json.page(rows, req);
    }

    private static Object visible(Store.User u) {
        return Json.obj("userid", String.valueOf(u.uid), "visibletype", u.visibletype, "userids", u.visibleuserids);
    }

    /** visibletype ("1" to "4"; left as it was when not sent), userids. */
    private static Object setVisible(Request req) throws ApiException {
        Store.User u = req.user();
        u.visibletype = pick(req, "visibletype", u.visibletype);
        if (req.str("userids") != null) {
            u.visibleuserids = req.str("userids");
        }
        return visible(u);
    }

    // Shapes shared with other areas.

    /** BaseUserEntity: uid, nickname, phone, photo, sex, signature, chatserverornot. */
    static Map<String, Object> baseUser(Store.User u) {
        return Json.obj("uid", u.uid, "nickname", u.nickname, "phone", u.phone, "photo", u.photo,
                "sex", u.sex, "signature", u.signature, "chatserverornot", u.chatserverornot);
    }

    /** UserResult of login and phone binding. */
    static Map<String, Object> userResult(Store.User u, String token) {
        Map<String, Object> m = Json.obj("userinfo", baseUser(u), "token", token, "rctoken", u.rctoken,
                "paypwdstatus", u.paypwd != null);
        strangerFields(m, u);
        return m;
    }

    /** The four stranger-chat fields of UserResult and StrangerList. */
    static void strangerFields(Map<String, Object> m, Store.User u) {
        Store.strangerDay(u);
        m.put("strangerChatInfoList", strangerIds(u.strangerChats));
        m.put("byStrangerChatInfoList", strangerIds(u.byStrangerChats));
        m.put("strangerChatLimit", u.strangerChatLimit);
        m.put("strangerChatNumber", u.strangerChats.size());
    }

    private static List<Object> strangerIds(List<Integer> uids) {
        List<Object> out = new ArrayList<>();
        for (Integer id : uids) {
            out.add(Json.obj("strangerChatId", String.valueOf(id)));
        }
        return out;
    }

    /**
     * UserEntity of u as seen by viewer (null when logged out): the profile, its counts, and the
     * follow relation between the two. Phone, invite code and wallet only for the user's own.
     */
    static Map<String, Object> profile(Store store, Store.User u, Store.User viewer) {
        boolean self = viewer != null && viewer.uid == u.uid;
        Map<String, Object> m = baseUser(u);
        if (!self) {
            m.remove("phone");
        }
        int works = 0;
        for (Store.Work w : store.works.values()) {
            if (w.uid == u.uid) {
                works++;
            }
        }
        boolean follows = viewer != null && store.follows(viewer.uid, u.uid);
        boolean followed = viewer != null && store.follows(u.uid, viewer.uid);
        m.putAll(Json.obj("birthday", u.birthday, "lovestate", u.lovestate, "constellation", u.constellation,
                "cityname", u.cityname, "cityid", u.cityid, "hometown", u.hometown, "interests", u.interests,
                "otherinterest", u.otherinterest, "industry", u.industry, "industryid", u.industryid,
                "integrity", integrity(u),
                "workscount", works,
                "followcount", store.following(u.uid).size(),
                "fancount", store.followers(u.uid).size(),
                "focustatus", follows ? 1 : 0,
                "fanstatus", followed ? 1 : 0,
                "friendstatus", follows && followed ? 1 : 0,
                "commentcount", CommentRoutes.received(store, u.uid).size(),
                "maketcount", Store.by(store.loves, u.uid).size(),
                "collectioncount", Store.by(store.favorites, u.uid).size()));
        if (self) {
            m.putAll(Json.obj("invitecode", u.invitecode, "rmbamount", u.rmb, "cyjamount", u.cyj,
                    "privatechatrequetcount", FriendRoutes.pendingRequests(store, u.uid)));
        }
        return m;
    }

    /** Profile completeness 0..1: the share of filled profile fields. */
    private static double integrity(Store.User u) {
        String[] fields = {u.nickname, u.photo, "0".equals(u.sex) ? null : u.sex, u.signature, u.birthday,
                u.cityname, u.constellation, u.interests, u.industry, u.lovestate};
        int filled = 0;
        for (String f : fields) {
            if (f != null && !f.isEmpty()) {
                filled++;
            }
        }
        return filled / (double) fields.length;
    }

    static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}
