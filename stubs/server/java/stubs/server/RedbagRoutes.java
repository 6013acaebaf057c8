// Stand-in for the backend's red packets (gaps/backend.md §3.10): dream-money packets
// (create.json, in clear) and cash packets (creatermb, encrypted, pay password checked). The
// sender's purse pays the whole sum at once, split at random into redbagcount amounts of at least
// 1 fen; each receiver named in receiveuserids may take one, into the same kind of purse.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RedbagRoutes {

    /** redbagstatus for the caller: may not take it, may take it, took it, none left. */
    static final int CANNOT = 0, CAN = 1, TAKEN = 2, GONE = 3;

    /** Blessings for lucky cash sums (fen). */
    private static final Object[][] LUCK = {
            {520L, "我爱你"}, {666L, "六六大顺"}, {888L, "发发发"}, {999L, "长长久久"}, {1314L, "一生一世"},
            {168L, "一路发"}};

    private RedbagRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("api/user/redbag/create.json", req -> create(req, false));
        map.put("api/user/redbag/creatermb", req -> create(req, true));
        map.put("api/user/redbag/showstatus.json", req -> status(req, false));
        map.put("api/user/redbag/showstatusrmb", req -> status(req, true));
        map.put("api/user/redbag/open.json", req -> open(req, false));
        map.put("api/user/redbag/openrmb", req -> open(req, true));
        map.put("api/user/redbag/ranklist.json", req -> rank(req, bag(req, false)));
        map.put("api/user/redbag/ranklistrmb", req -> rank(req, bag(req, true)));
        map.put("api/user/redbag/luck", RedbagRoutes::luck);
    }

    /**
     * redbagcount, redbagmorery (fen), receiveuserids ("|"); cash packets also groupid, groupname
     * ("" in a private chat) and paypwd, all inside params. Answers SendRobRedModel.
     */
    private static Object create(Request req, boolean rmb) throws ApiException {
        Store.User u = req.user();
        String countText = rmb ? req.secure("redbagcount") : req.require("redbagcount");
        String moneyText = rmb ? req.secure("redbagmorery") : req.require("redbagmorery");
        String ids = rmb ? req.secure("receiveuserids") : req.require("receiveuserids");
        Store.RedBag bag = new Store.RedBag();
        try {
            bag.count = Integer.parseInt(countText.trim());
            bag.total = Long.parseLong(moneyText.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "红包个数或金额错误");
        }
        for (String id : ids.split("[|,]")) {
            Store.User r = req.store.user(id);
            if (r != null && !bag.receivers.contains(r.uid)) {
                bag.receivers.add(r.uid);
            }
        }
        if (bag.count < 1 || bag.count > bag.receivers.size() || bag.total < bag.count) {
            throw new ApiException(ApiException.BAD_PARAM, "单个红包不能小于0.01，个数不能多于人数");
        }
        if (rmb) {
            WalletRoutes.checkPayPassword(u, req.secure("paypwd"));
            bag.groupid = UserRoutes.emptyToNull(req.secure().get("groupid"));
            bag.groupname = UserRoutes.emptyToNull(req.secure().get("groupname"));
        }
        Integer to = bag.receivers.size() == 1 ? bag.receivers.get(0) : null;
        WalletRoutes.spend(req.store, u, rmb, bag.total, rmb ? WalletRoutes.RMB_RED_SENT : WalletRoutes.RED_SENT,
                rmb ? "发现金红包" : "发梦想金红包", "已支付", to, true);
        bag.rmb = rmb;
        bag.uid = u.uid;
        bag.left.addAll(split(req.store, bag.total, bag.count));
        bag.created = System.currentTimeMillis();
        bag.bagid = req.store.nextId() + "_" + bag.created;
        req.store.redbags.put(bag.bagid, bag);
        return Json.obj("bagid", bag.bagid, "fromuid", String.valueOf(u.uid), "fromnickname", u.nickname,
                "fromphoto", u.photo, "redbagytype", rmb ? 1 : 0);
    }

    /** total fen in count random amounts of at least 1 fen, each at most twice the mean of what is left. */
    static List<Long> split(Store store, long total, int count) {
        List<Long> out = new ArrayList<>();
        long left = total;
        for (int n = count; n > 1; n--) {
            long cap = Math.min(left * 2 / n - 1, left - (n - 1));
            long fen = 1 + store.randomInt((int) Math.min(cap, Integer.MAX_VALUE));
            out.add(fen);
            left -= fen;
        }
        out.add(left);
        return out;
    }

    /** The packet of form field id; 508 when unknown or of the other kind. */
    private static Store.RedBag bag(Request req, boolean rmb) throws ApiException {
        Store.RedBag bag = req.store.redbags.get(req.require("id"));
        if (bag == null || bag.rmb != rmb) {
            throw new ApiException(ApiException.NOT_FOUND, "红包不存在");
        }
        return bag;
    }

    private static Store.RedOpen openBy(Store.RedBag bag, int uid) {
        for (Store.RedOpen o : bag.opens) {
            if (o.uid == uid) {
                return o;
            }
        }
        return null;
    }

    private static int status(Store.RedBag bag, int uid) {
        if (!bag.receivers.contains(uid)) {
            return CANNOT;
        }
        return openBy(bag, uid) != null ? TAKEN : bag.left.isEmpty() ? GONE : CAN;
    }

    /** id: {redbagstatus for the caller, redbagcount, redbagtype}. */
    private static Object status(Request req, boolean rmb) throws ApiException {
        Store.User u = req.user();
        Store.RedBag bag = bag(req, rmb);
        return Json.obj("redbagstatus", status(bag, u.uid), "redbagcount", bag.count, "redbagtype", rmb ? 1 : 0);
    }

    /** id: takes the caller's amount into the caller's purse; 560 when none is left or it was taken. */
    private static Object open(Request req, boolean rmb) throws ApiException {
        Store.User u = req.user();
        Store.RedBag bag = bag(req, rmb);
        int status = status(bag, u.uid);
        if (status == CANNOT) {
            throw new ApiException(ApiException.FORBIDDEN, "抱歉，您不能抢这个红包");
        }
        if (status != CAN) {
            throw new ApiException(ApiException.TOO_LATE, "手慢了，红包派完了");
        }
        Store.RedOpen o = new Store.RedOpen();
        o.uid = u.uid;
        o.fen = bag.left.remove(0);
        o.time = System.currentTimeMillis();
        bag.opens.add(o);
        Store.User from = req.store.users.get(bag.uid);
        WalletRoutes.credit(req.store, u, rmb, o.fen, rmb ? WalletRoutes.RMB_RED_GOT : WalletRoutes.RED_GOT,
                "抢到" + (from == null || from.nickname == null ? "" : from.nickname) + "的红包", bag.uid);
        return rank(req, bag);
    }

    /**
     * RobRedResultModel: the takers in taking order {userid, nickname, photo, opentime (seconds),
     * redbagmoery (fen)}, redbagcount, redbagtype, and the caller's redbagstatus and redbagmonery.
     */
    private static Object rank(Request req, Store.RedBag bag) throws ApiException {
        Store.User me = req.user();
        List<Object> rows = new ArrayList<>();
        for (Store.RedOpen o : bag.opens) {
            Store.User u = req.store.users.get(o.uid);
            rows.add(Json.obj("userid", o.uid, "nickname", u.nickname, "photo", u.photo, "opentime", o.time / 1000,
                    "redbagmoery", o.fen));
        }
        Store.RedOpen mine = openBy(bag, me.uid);
        return Json.obj("redbagstatus", status(bag, me.uid), "redbagmonery", mine == null ? null : String.valueOf(mine.fen),
                "redbagcount", bag.count, "redbagtype", bag.rmb ? 1 : 0, "rows", rows);
    }

    /** money (fen): the blessing a cash packet of that sum carries. */
    private static Object luck(Request req) throws ApiException {
        long money;
        try {
            money = Long.parseLong(req.require("money").trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "金额错误");
        }
        String luck = "恭喜发财，大吉大利";
        for (Object[] l : LUCK) {
            if ((Long) l[0] == money) {
                luck = (String) l[1];
            }
        }
        return Json.obj("money", money, "luck", luck);
    }
}
