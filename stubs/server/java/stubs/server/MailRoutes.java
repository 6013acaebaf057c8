// Stand-in for the backend's private letters (gaps/backend.md §3.8): a letter goes to several
// users at once and carries money. The sender pays the amount from the dream-money purse (pay
// password checked) and each recipient's letter holds an equal share, credited when opened.
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class MailRoutes {

    /** lookflag values. */
    static final long UNREAD = 0, CLAIMED = 1, VIEWED = 2;
    /** How many users privatemailrandomuser proposes. */
    private static final int RANDOM_USERS = 8;

    private MailRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("api/mail/privatemail/sendprivatemail", MailRoutes::send);
        map.put("api/user/userinfo/privatemailrandomuser", MailRoutes::randomUsers);
        map.put("api/mail/privatemail/privatemailinboxlist", req -> box(req, true));
        map.put("api/mail/privatemail/privatemailoutboxlist", req -> box(req, false));
        map.put("api/mail/privatemail/updatelookflag", MailRoutes::look);
        map.put("api/mail/privatemail/openprivatemail", MailRoutes::open);
        map.put("api/mail/privatemail/privatemailnumber", MailRoutes::counts);
    }

    /**
     * params: amount (fen, for all recipients), paypwd (md5), ids ("|" uids), message. 585 for a
     * wrong pay password, 506 when the dream money does not cover amount.
     */
    private static Object send(Request req) throws ApiException {
        Store.User me = req.user();
        WalletRoutes.checkPayPassword(me, req.secure("paypwd"));
        String message = req.secure("message");
        List<Store.User> to = new ArrayList<>();
        for (String id : req.secure("ids").split("[|,]")) {
            Store.User u = req.store.user(id);
            if (u != null && u.uid != me.uid && !to.contains(u)) {
                to.add(u);
            }
        }
        long amount;
        try {
            amount = Long.parseLong(req.secure("amount").trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "金额错误");
        }
        if (to.isEmpty() || amount < to.size()) {
            throw new ApiException(ApiException.BAD_PARAM, to.isEmpty() ? "请选择收信人" : "金额错误");
        }
        WalletRoutes.spend(req.store, me, false, amount, WalletRoutes.LETTER_SENT, "发送私信（" + to.size() + "人）",
                "已支付", to.get(0).uid, true);
        long now = System.currentTimeMillis();
        for (int i = 0; i < to.size(); i++) {
            Store.Mail m = new Store.Mail();
            m.mailid = req.store.nextId() + "_" + now;
            m.from = me.uid;
            m.to = to.get(i).uid;
            m.message = message;
            // Equal shares; the first recipient also gets what does not divide.
            m.amount = amount / to.size() + (i == 0 ? amount % to.size() : 0);
            m.lookflag = UNREAD;
            m.createtime = now;
            req.store.mails.put(m.mailid, m);
        }
        return Json.obj();
    }

    /** Up to 8 users picked at random ({uid, photo}), never the caller nor the robot. */
    private static Object randomUsers(Request req) {
        Store.User me = req.userOrNull();
        List<Store.User> all = new ArrayList<>();
        for (Store.User u : req.store.users.values()) {
            if (u.uid != Store.ROBOT_UID && (me == null || u.uid != me.uid)) {
                all.add(u);
            }
        }
        Collections.shuffle(all);
        List<Object> rows = new ArrayList<>();
        for (Store.User u : all.subList(0, Math.min(RANDOM_USERS, all.size()))) {
            rows.add(Json.obj("uid", u.uid, "photo", u.photo));
        }
        return Json.all(rows);
    }

    /**
     * The letters the caller received (inbox) or sent (outbox), newest first: {mailid, uid (the
     * sender, or the recipient in the outbox), nickname, photo, message, createtime, lookflag}.
     */
    private static Object box(Request req, boolean inbox) throws ApiException {
        Store.User me = req.user();
        List<Object> rows = new ArrayList<>();
        List<Store.Mail> mails = new ArrayList<>(req.store.mails.values());
        for (int i = mails.size() - 1; i >= 0; i--) {
            Store.Mail m = mails.get(i);
            if ((inbox ? m.to : m.from) == me.uid) {
                Store.User u = req.store.users.get(inbox ? m.from : m.to);
                rows.add(Json.obj("mailid", m.mailid, "uid", u.uid, "nickname", u.nickname, "photo", u.photo,
                        "message", m.message, "createtime", m.createtime, "lookflag", m.lookflag));
            }
        }
        return Json.page(rows, req);
    }

    /** The caller's received letter of form field mailid; 508 otherwise. */
    private static Store.Mail received(Request req, Store.User me) throws ApiException {
        Store.Mail m = req.store.mails.get(req.require("mailid"));
        if (m == null || m.to != me.uid) {
            throw new ApiException(ApiException.NOT_FOUND, "信件不存在");
        }
        return m;
    }

    /** mailid: an unread letter becomes viewed. */
    private static Object look(Request req) throws ApiException {
        Store.Mail m = received(req, req.user());
        if (m.lookflag == UNREAD) {
            m.lookflag = VIEWED;
        }
        return Json.obj();
    }

    /**
     * mailid: credits the letter's money to the caller's dream money, once (509 after). Answers
     * MailboxRedModel {privateamount, fanstatus 1 when the caller follows the sender, privatemailcount}.
     */
    private static Object open(Request req) throws ApiException {
        Store.User me = req.user();
        Store.Mail m = received(req, me);
        if (m.lookflag == CLAIMED) {
            throw new ApiException(ApiException.FORBIDDEN, "红包已领取");
        }
        m.lookflag = CLAIMED;
        Store.User from = req.store.users.get(m.from);
        WalletRoutes.credit(req.store, me, false, m.amount, WalletRoutes.LETTER_GOT,
                "私信红包" + (from.nickname == null ? "" : "（" + from.nickname + "）"), from.uid);
        return Json.obj("privateamount", m.amount, "fanstatus", req.store.follows(me.uid, m.from) ? 1L : 0L,
                "privatemailcount", unread(req.store, me.uid));
    }

    private static long unread(Store store, int uid) {
        long n = 0;
        for (Store.Mail m : store.mails.values()) {
            if (m.to == uid && m.lookflag == UNREAD) {
                n++;
            }
        }
        return n;
    }

    /** privatemailcount: unread letters; count: all received. */
    private static Object counts(Request req) throws ApiException {
        Store.User me = req.user();
        long all = 0;
        for (Store.Mail m : req.store.mails.values()) {
            all += m.to == me.uid ? 1 : 0;
        }
        return Json.obj("privatemailcount", unread(req.store, me.uid), "count", all);
    }
}
