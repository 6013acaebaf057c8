// Stand-in for the backend's wallets (gaps/backend.md §3.10): each user has a cash purse (rmb)
// and a dream-money purse (cyj), both in fen, and every movement is a Store.Bill. Pay passwords,
// balances, bills, orders and withdrawals live here, and the money helpers the letters and red
// packets use. Recharging is billing: the recharge page credits nothing; only a test's own call
// (ApiServer.creditForTest) adds money.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WalletRoutes {

    /** Cash bill sourceids (CashDetailsAdapter). */
    static final String RECHARGE = "10", WITHDRAWAL = "20", CONSUMPTION = "30", RMB_RED_GOT = "50", RMB_RED_SENT = "60";
    /** Dream-money bill types (BillAdapter's icons). */
    static final String CREDIT = "00", RED_SENT = "06", RED_GOT = "09", LETTER_SENT = "10", LETTER_GOT = "13",
            DREAM_WITHDRAWAL = "20";

    private static final String PENDING = "处理中", DONE = "已完成";

    private static final String RECHARGE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>充值</title></head>"
            + "<body><h3>充值</h3><p>此处无法支付，余额未变。</p>"
            + "<p>Payment is not available here; nothing was credited.</p>"
            + "</body></html>";

    private WalletRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("api/user/moneybaginfo/selectmoneybag.json", WalletRoutes::dreamMoney);
        map.put("api/user/moneybagapply/withdrawalglodprocess.json", WalletRoutes::dreamBills);
        map.put("api/user/moneybagapply/withdrawalglod.json", WalletRoutes::withdrawDreamMoney);
        map.put("api/user/moneybag/mymoneybagv2", WalletRoutes::cash);
        map.put("api/user/moneybag/apply.json", WalletRoutes::withdrawCash);
        map.put("api/user/moneybag/myorder.json", WalletRoutes::orders);
        map.put("api/user/moneybag/setpwd", WalletRoutes::setPayPassword);
        map.put("api/user/moneybag/modifypaypwd", WalletRoutes::modifyPayPassword);
        map.put("api/user/moneybag/getbackpaypwd", WalletRoutes::resetPayPassword);
        map.put("f/user/moneybag/initmoneybag", req -> new Json.Raw("text/html;charset=UTF-8", RECHARGE_PAGE));
    }

    // Money helpers.

    /** 585 unless md5 is the user's pay password (also when none is set). */
    static void checkPayPassword(Store.User u, String md5) throws ApiException {
        if (u.paypwd == null || !u.paypwd.equals(md5)) {
            throw new ApiException(ApiException.WRONG_PAY_PASSWORD, "支付密码错误");
        }
    }

    /** Takes fen from a purse, 506 when it holds less, and writes the bill. */
    static void spend(Store store, Store.User u, boolean rmb, long fen, String code, String source, String status,
                      Integer other, boolean order) throws ApiException {
        if (fen <= 0) {
            throw new ApiException(ApiException.BAD_PARAM, "金额错误");
        }
        if ((rmb ? u.rmb : u.cyj) < fen) {
            throw new ApiException(ApiException.NO_BALANCE, "余额不足");
        }
        if (rmb) {
            u.rmb -= fen;
        } else {
            u.cyj -= fen;
        }
        bill(store, u, rmb, fen, false, code, source, status, other, order);
    }

    static void credit(Store store, Store.User u, boolean rmb, long fen, String code, String source, Integer other) {
        if (rmb) {
            u.rmb += fen;
        } else {
            u.cyj += fen;
        }
        bill(store, u, rmb, fen, true, code, source, DONE, other, false);
    }

    private static void bill(Store store, Store.User u, boolean rmb, long fen, boolean in, String code, String source,
                             String status, Integer other, boolean order) {
        Store.Bill b = new Store.Bill();
        b.uid = u.uid;
        b.rmb = rmb;
        b.fen = fen;
        b.in = in;
        b.code = code;
        b.source = source;
        b.status = status;
        b.createtime = System.currentTimeMillis();
        b.other = other;
        b.order = order;
        store.bills.add(b);
    }

    /** The user's bills of one purse (or every payment when orders), newest first. */
    private static List<Store.Bill> bills(Store store, int uid, boolean rmb, boolean orders) {
        List<Store.Bill> out = new ArrayList<>();
        for (int i = store.bills.size() - 1; i >= 0; i--) {
            Store.Bill b = store.bills.get(i);
            if (b.uid == uid && (orders ? b.order : b.rmb == rmb)) {
                out.add(b);
            }
        }
        return out;
    }

    private static double yuan(long fen) {
        return fen / 100.0;
    }

    // Dream money: the screens show it in yuan.

    /** MoneybagEntity: cyj (yuan), freezemoney (yuan; nothing freezes money here), status "0" (may withdraw). */
    private static Object dreamMoney(Request req) throws ApiException {
        Store.User u = req.user();
        return Json.obj("cyj", yuan(u.cyj), "freezemoney", 0.0, "status", "0");
    }

    /** Dream-money bills: {amount (yuan), createtime, source, status, statusid "1" in / "0" out, type}. */
    private static Object dreamBills(Request req) throws ApiException {
        Store.User u = req.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Bill b : bills(req.store, u.uid, false, false)) {
            rows.add(Json.obj("amount", String.format(Locale.ROOT, "%.2f", yuan(b.fen)), "createtime", b.createtime,
                    "source", b.source, "status", b.status, "statusid", b.in ? "1" : "0", "type", b.code));
        }
        return Json.page(rows, req);
    }

    /** params: amount (whole yuan), paypwd (md5). The withdrawal leaves the purse at once and stays pending. */
    private static Object withdrawDreamMoney(Request req) throws ApiException {
        Store.User u = req.user();
        checkPayPassword(u, req.secure("paypwd"));
        spend(req.store, u, false, amount(req.secure("amount")) * 100, DREAM_WITHDRAWAL, "提现", PENDING, null, false);
        return Json.obj();
    }

    private static long amount(String text) throws ApiException {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "金额错误");
        }
    }

    // Cash: amounts in fen.

    /**
     * CashDetailsModel: totalamount, lockamount (nothing locks money here), page of the cash bills
     * {amount, createtime, sourceid, status, statusid "0" pending / "1" done, typeid "1" in / "0" out}.
     */
    private static Object cash(Request req) throws ApiException {
        Store.User u = req.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Bill b : bills(req.store, u.uid, true, false)) {
            rows.add(Json.obj("amount", String.valueOf(b.fen), "createtime", b.createtime, "sourceid", b.code,
                    "status", b.status, "statusid", PENDING.equals(b.status) ? "0" : "1", "typeid", b.in ? "1" : "0"));
        }
        Map<String, Object> m = Json.page(rows, req);
        m.put("totalamount", u.rmb);
        m.put("lockamount", 0L);
        return m;
    }

    /** params: amount (fen), paypwd (md5), account, name. The withdrawal leaves the purse at once and stays pending. */
    private static Object withdrawCash(Request req) throws ApiException {
        Store.User u = req.user();
        checkPayPassword(u, req.secure("paypwd"));
        String to = "提现到" + req.secure("account") + "（" + req.secure("name") + "）";
        spend(req.store, u, true, amount(req.secure("amount")), WITHDRAWAL, to, PENDING, null, false);
        return Json.obj();
    }

    /** The user's payments (letters, red packets), newest first: {amount (yuan), content, createtime, photo}. */
    private static Object orders(Request req) throws ApiException {
        Store.User u = req.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Bill b : bills(req.store, u.uid, false, true)) {
            Store.User other = b.other == null ? null : req.store.users.get(b.other);
            rows.add(Json.obj("amount", yuan(b.fen), "content", b.source, "createtime", b.createtime,
                    "photo", other == null ? null : other.photo));
        }
        return Json.page(rows, req);
    }

    // Pay password (md5, like the login password).

    /** params: password. Only when none is set yet. */
    private static Object setPayPassword(Request req) throws ApiException {
        Store.User u = req.user();
        if (u.paypwd != null) {
            throw new ApiException(ApiException.FORBIDDEN, "已设置支付密码");
        }
        u.paypwd = req.secure("password");
        return Json.obj();
    }

    /** params: oldpwd, newpwd; 585 for a wrong old one. */
    private static Object modifyPayPassword(Request req) throws ApiException {
        Store.User u = req.user();
        checkPayPassword(u, req.secure("oldpwd"));
        u.paypwd = req.secure("newpwd");
        return Json.obj();
    }

    /** params: newpwd, authcode: the SMS code of typeid 07 sent to the user's phone. */
    private static Object resetPayPassword(Request req) throws ApiException {
        Store.User u = req.user();
        String key = u.phone + "/07";
        if (u.phone == null || !req.secure("authcode").equals(req.store.authcodes.get(key))) {
            throw new ApiException(ApiException.WRONG_AUTHCODE, "验证码错误");
        }
        req.store.authcodes.remove(key);
        req.store.verified.remove(key);
        u.paypwd = req.secure("newpwd");
        return Json.obj();
    }
}
