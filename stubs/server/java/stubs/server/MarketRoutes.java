// Stand-in for the backend's market (gaps/backend.md §3.11 and ican/lovelist.json of §3.5):
// offers ("I can") and requests ("I need") with prices in fen, listed by city, their details,
// likes (a like is a Store.loves mark on the mktid, so api/market/ilove/list lists them too) and
// messages left on offers.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MarketRoutes {

    /** ican_city of an offer served everywhere. */
    static final String EVERYWHERE = "全国";

    private MarketRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("api/market/ican/list", req -> list(req, true));
        map.put("api/market/iget/list", req -> list(req, false));
        map.put("api/market/ican/detail", req -> detail(req, true));
        map.put("api/market/iget/detail", req -> detail(req, false));
        map.put("api/market/ican/publish", req -> publish(req, true));
        map.put("api/market/iget/publish", req -> publish(req, false));
        map.put("api/market/ilove/love", MarketRoutes::love);
        map.put("api/market/ilove/cancel", MarketRoutes::cancelLove);
        map.put("api/market/guestbook/save", MarketRoutes::saveGuestBook);
        map.put("api/market/guestbook/list", MarketRoutes::guestBooks);
        map.put("api/market/ican/lovelist.json", MarketRoutes::myLoves);
    }

    /** The item of a form field; 508 when unknown (or of the other kind when can is not null). */
    private static Store.MarketItem item(Request req, String field, Boolean can) throws ApiException {
        Store.MarketItem m = req.store.market.get(req.require(field));
        if (m == null || (can != null && m.can != can)) {
            throw new ApiException(ApiException.NOT_FOUND, "信息不存在");
        }
        return m;
    }

    /**
     * Offers: ican_title, ican_content, ican_unit_price (fen), ican_unit, ican_city (or 全国),
     * ican_categlory, ican_service_range, ican_product_url, ican_photos ("|"). Requests: the
     * iget_ fields title, content, unit_price, unit, city, categlory, last_time (ms), photos.
     */
    private static Object publish(Request req, boolean can) throws ApiException {
        Store.User u = req.user();
        String p = can ? "ican_" : "iget_";
        Store.MarketItem m = new Store.MarketItem();
        m.can = can;
        m.uid = u.uid;
        m.title = req.require(p + "title");
        m.content = UserRoutes.emptyToNull(req.str(p + "content"));
        m.unit = UserRoutes.emptyToNull(req.str(p + "unit"));
        m.city = req.require(p + "city");
        m.categlory = UserRoutes.emptyToNull(req.str(p + "categlory"));
        m.photos = UserRoutes.emptyToNull(req.str(p + "photos"));
        try {
            m.unitPrice = Long.parseLong(req.require(p + "unit_price").trim());
            if (can) {
                String range = UserRoutes.emptyToNull(req.str("ican_service_range"));
                m.serviceRange = range == null ? null : Integer.valueOf(range.trim());
            } else {
                m.lastTime = Long.valueOf(req.require("iget_last_time").trim());
            }
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAM, "价格或数字格式错误");
        }
        if (m.unitPrice < 0) {
            throw new ApiException(ApiException.BAD_PARAM, "价格错误");
        }
        m.productUrl = can ? UserRoutes.emptyToNull(req.str("ican_product_url")) : null;
        double[] pos = req.position();
        if (pos != null) {
            m.lat = pos[0];
            m.lon = pos[1];
        }
        m.publishTime = System.currentTimeMillis();
        m.mktid = req.store.nextId() + "_" + m.publishTime;
        req.store.market.put(m.mktid, m);
        return Json.obj("mktid", m.mktid);
    }

    /**
     * city, pageno, pagesize: offers for that city (and those served everywhere), or requests in
     * that city that have not expired, newest first.
     */
    private static Object list(Request req, boolean can) {
        String city = UserRoutes.emptyToNull(req.str("city"));
        long now = System.currentTimeMillis();
        List<Object> rows = new ArrayList<>();
        List<Store.MarketItem> all = new ArrayList<>(req.store.market.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.MarketItem m = all.get(i);
            boolean here = city == null || city.equals(m.city) || (can && EVERYWHERE.equals(m.city));
            if (m.can == can && here && (can || m.lastTime >= now)) {
                Map<String, Object> row = fields(req.store, m);
                if (can) {
                    row.put("ican_service_range", m.serviceRange);
                    row.put("ican_view_count", String.valueOf(m.views));
                }
                rows.add(row);
            }
        }
        return page(rows, req);
    }

    /** Json.page plus the pageno and pagesize the market list beans keep. */
    private static Map<String, Object> page(List<Object> rows, Request req) {
        Map<String, Object> page = Json.page(rows, req);
        page.put("pageno", Math.max(1, req.intParam("pageno", 1)));
        page.put("pagesize", req.intParam("pagesize", 20));
        return page;
    }

    /** The fields list and detail rows share: the publisher and the ican_ or iget_ fields. */
    private static Map<String, Object> fields(Store store, Store.MarketItem m) {
        Store.User u = store.users.get(m.uid);
        String p = m.can ? "ican_" : "iget_";
        Map<String, Object> row = Json.obj("userid", String.valueOf(m.uid), "nickname", u.nickname, "photo", u.photo,
                "mktid", m.mktid, p + "categlory", m.categlory, p + "title", m.title, p + "content", m.content,
                p + "publish_time", m.publishTime, p + "photos", m.photos, p + "unit_price", String.valueOf(m.unitPrice),
                p + "unit", m.unit, p + "love_count", Store.on(store.loves, m.mktid).size(), p + "city", m.city,
                p + "lat", m.lat == null ? null : String.valueOf(m.lat), p + "lon", m.lon == null ? null : String.valueOf(m.lon));
        if (m.can) {
            row.put("ican_guestbook_count", guestBooksOf(store, m.mktid).size());
            row.put("ican_product_url", m.productUrl);
        } else {
            row.put("iget_last_time", m.lastTime);
        }
        return row;
    }

    /** mktid: the item with its likers {uid, nickname, photo} and the caller's love_status; counts a view. */
    private static Object detail(Request req, boolean can) throws ApiException {
        Store.MarketItem m = item(req, "mktid", can);
        Store.User viewer = req.userOrNull();
        m.views++;
        Map<String, Object> row = fields(req.store, m);
        List<Object> lovers = new ArrayList<>();
        for (Store.Mark mark : Store.on(req.store.loves, m.mktid)) {
            Store.User u = req.store.users.get(mark.uid);
            lovers.add(Json.obj("uid", String.valueOf(mark.uid), "nickname", u == null ? null : u.nickname,
                    "photo", u == null ? null : u.photo));
        }
        row.put(can ? "ican_love_list" : "iget_love_list", lovers);
        row.put("love_status", viewer != null && Store.find(req.store.loves, m.mktid, viewer.uid) != null ? 1 : 0);
        if (can) {
            row.put("ican_service_range", m.serviceRange == null ? null : String.valueOf(m.serviceRange));
        }
        return row;
    }

    /** obj_id (mktid), obj_type ("1" offer, "0" request): the caller likes the item. */
    private static Object love(Request req) throws ApiException {
        Store.User u = req.user();
        Store.MarketItem m = item(req, "obj_id", null);
        Store.set(req.store.loves, m.mktid, u.uid, true);
        return Json.obj();
    }

    /** obj_id: one mktid or several joined with "|": the caller's likes of them are taken back. */
    private static Object cancelLove(Request req) throws ApiException {
        Store.User u = req.user();
        for (String id : req.require("obj_id").split("\\|")) {
            if (req.store.market.containsKey(id.trim())) {
                Store.set(req.store.loves, id.trim(), u.uid, false);
            }
        }
        return Json.obj();
    }

    /** obj_id (an offer), obj_type, content, parentid ("0": none): leaves a message on the offer. */
    private static Object saveGuestBook(Request req) throws ApiException {
        Store.User u = req.user();
        Store.MarketItem m = item(req, "obj_id", true);
        Store.GuestBook g = new Store.GuestBook();
        g.mktid = m.mktid;
        g.uid = u.uid;
        g.content = req.require("content");
        g.parentid = req.str("parentid");
        g.date = System.currentTimeMillis();
        req.store.guestbooks.add(g);
        return Json.obj();
    }

    /** Messages on an item, newest first. */
    private static List<Store.GuestBook> guestBooksOf(Store store, String mktid) {
        List<Store.GuestBook> out = new ArrayList<>();
        for (Store.GuestBook g : store.guestbooks) {
            if (g.mktid.equals(mktid)) {
                out.add(0, g);
            }
        }
        return out;
    }

    /** obj_id, pageno, pagesize: {content, date_time, nickname, photo} rows. */
    private static Object guestBooks(Request req) throws ApiException {
        Store.MarketItem m = item(req, "obj_id", null);
        List<Object> rows = new ArrayList<>();
        for (Store.GuestBook g : guestBooksOf(req.store, m.mktid)) {
            Store.User u = req.store.users.get(g.uid);
            rows.add(Json.obj("content", g.content, "date_time", g.date, "nickname", u.nickname, "photo", u.photo));
        }
        return page(rows, req);
    }

    /** The offers the caller likes, latest like first (MaketLoveItemModel rows). */
    private static Object myLoves(Request req) throws ApiException {
        Store.User me = req.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Mark mark : Store.by(req.store.loves, me.uid)) {
            Store.MarketItem m = req.store.market.get(mark.objid);
            if (m != null && m.can) {
                Map<String, Object> row = fields(req.store, m);
                row.put("ican_unit_price", m.unitPrice);
                row.put("ican_service_range", m.serviceRange);
                row.put("Iget_view_count", (long) m.views);
                row.put("love_status", 1);
                row.put("obj_type", 1);
                rows.add(row);
            }
        }
        return page(rows, req);
    }
}
