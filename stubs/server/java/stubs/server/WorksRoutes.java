// Stand-in for the backend's works (gaps/backend.md §3.3): publishing and deleting works, the
// column feeds named by the columns' urls, the index lists (new, hot, recommended, nearby, friends,
// pictures, by user), the detail views, the works' share pages, reports, banners and view/share
// counters.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WorksRoutes {

    /** Feed routes of the seeded columns (Store), each read with pageno/pagesize [+ searchKey]. */
    static final String HOT_URL = "api/market/column/hotrecommend";
    static final String VIDEO_URL = "api/market/column/videolist";
    static final String ARTICLE_URL = "api/market/column/articlelist";
    static final String PICTURE_URL = "api/market/column/picturelist";
    static final String SHOPPING_URL = "api/market/column/shoppinglist";
    static final String NEWS_URL = "api/market/column/newslist";
    /** The page a work's shareurl opens: in the app's web view (inApp=1) or, shared, in a browser. */
    static final String SHARE_PAGE = "f/works/share";

    /** Work types (wtype / workstype). */
    static final int PICTURE_TEXT = 1, PICTURE = 2, VIDEO = 3, NEWS = 6;

    private static final int HOT_SIZE = 6;

    private WorksRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put(HOT_URL, WorksRoutes::hot);
        map.put(VIDEO_URL, req -> feed(req, VIDEO));
        map.put(ARTICLE_URL, req -> feed(req, PICTURE_TEXT));
        map.put(PICTURE_URL, req -> feed(req, PICTURE));
        map.put(NEWS_URL, req -> feed(req, NEWS));
        // No app call creates shop items, so the shopping column lists none.
        map.put(SHOPPING_URL, req -> Json.page(new ArrayList<Object>(), req));
        map.put("api/market/column/marketbytypeidlist", WorksRoutes::byType);
        map.put("api/market/column/searchindexworks", WorksRoutes::nearby);
        map.put("api/works/worksinfo/selsectworksinfobyfriendsv2", WorksRoutes::friends);
        map.put("api/works/worksinfo/searchworksinfobyidv2.json", WorksRoutes::byUser);
        map.put("api/works/worksinfo/selectnewworkslist.json", req -> Json.page(workInfos(req, req.store.worksNewestFirst()), req));
        map.put("api/works/worksinfo/selectrecommendworkslist.json", req -> Json.page(workInfos(req, popular(req.store)), req));
        map.put("api/works/worksinfo/selecthotworkslist.json", WorksRoutes::hotList);
        map.put("api/works/worksinfo/saveworksinfo.json", WorksRoutes::save);
        map.put("api/works/worksinfo/deleteworksinfo.json", WorksRoutes::delete);
        map.put("api/market/column/detailv2", WorksRoutes::detailV2);
        map.put("api/works/worksinfo/selectworksinfodetail.json", req -> worksEntity(req, work(req, "wid")));
        map.put("api/market/column/detail", req -> worksEntity(req, work(req, "id")));
        map.put("api/works/worksreport/saveworksreport.json", WorksRoutes::report);
        map.put("api/market/column/behavior", WorksRoutes::behavior);
        map.put("api/market/column/recommendedtoshare", WorksRoutes::recommendedToShare);
        map.put("api/market/column/recommendbanner", WorksRoutes::banners);
        map.put("api/market/column/recommendworks", WorksRoutes::recommendWorks);
        map.put(SHARE_PAGE, WorksRoutes::sharePage);
    }

    /** The work named by a form field; 508 when there is none. */
    static Store.Work work(Request req, String field) throws ApiException {
        Store.Work w = req.store.work(req.require(field));
        if (w == null) {
            throw new ApiException(ApiException.NOT_FOUND, "作品不存在");
        }
        return w;
    }

    /**
     * Publishes a work of the logged-in user. typeid 1 = picture-text (content is HTML; its images
     * become the photos), 2 = pictures (image URLs "|" in url, or in content when url is empty),
     * 3 = video (its URL in url, its preview in thumbnail).
     */
    private static Object save(Request req) throws ApiException {
        Store.User u = req.user();
        Store.Work w = new Store.Work();
        w.wtype = req.intParam("typeid", 0);
        if (w.wtype <= 0) {
            throw new ApiException(ApiException.BAD_PARAM, "缺少参数typeid");
        }
        w.uid = u.uid;
        w.title = UserRoutes.emptyToNull(req.str("title"));
        w.description = UserRoutes.emptyToNull(req.str("description"));
        w.content = UserRoutes.emptyToNull(req.str("content"));
        w.tag = UserRoutes.emptyToNull(req.str("tag"));
        w.address = UserRoutes.emptyToNull(req.str("address"));
        w.opentype = req.str("opentype");
        w.userids = req.str("userids");
        w.fids = req.str("fids");
        w.lat = coordinate(req.str("latitude"));
        w.lon = coordinate(req.str("longitude"));
        String photos = UserRoutes.emptyToNull(req.str("url"));
        if (w.wtype == VIDEO) {
            w.videourl = photos;
            photos = null;
        }
        if (photos == null && w.wtype == PICTURE) {
            photos = w.content;
        }
        if (photos == null && w.wtype == PICTURE_TEXT && w.content != null) {
            photos = htmlImages(w.content);
        }
        w.photos = photos;
        if (w.wtype == PICTURE && w.photos == null) {
            throw new ApiException(ApiException.BAD_PARAM, "请选择图片");
        }
        if (w.wtype == PICTURE_TEXT && w.title == null && w.content == null) {
            throw new ApiException(ApiException.BAD_PARAM, "内容不能为空");
        }
        w.thumb = UserRoutes.emptyToNull(req.str("thumbnail"));
        if (w.thumb == null && w.photos != null) {
            w.thumb = w.photos.split("\\|")[0];
        }
        w.date = System.currentTimeMillis();
        w.wid = req.store.nextId() + "_" + w.date;
        req.store.works.put(w.wid, w);
        return Json.obj("wid", w.wid);
    }

    private static Double coordinate(String s) {
        try {
            double d = Double.parseDouble(s);
            return d == 0.0 ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The src of each <img> in the HTML, joined with "|", or null. */
    private static String htmlImages(String html) {
        Matcher m = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            sb.append(sb.length() > 0 ? "|" : "").append(m.group(1));
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    /** objid: the caller's own work; its comments, likes and favourites go with it. */
    private static Object delete(Request req) throws ApiException {
        Store.User u = req.user();
        Store.Work w = work(req, "objid");
        if (w.uid != u.uid) {
            throw new ApiException(ApiException.FORBIDDEN, "只能删除自己的作品");
        }
        req.store.works.remove(w.wid);
        req.store.comments.values().removeIf(c -> c.objid.equals(w.wid));
        req.store.loves.removeIf(m -> m.objid.equals(w.wid));
        req.store.favorites.removeIf(m -> m.objid.equals(w.wid));
        return Json.obj();
    }

    /** A column feed: works of one type, newest first, [searchKey], as MarketModel rows. */
    private static Object feed(Request req, int wtype) {
        List<Object> rows = new ArrayList<>();
        for (Store.Work w : matching(req.store.worksNewestFirst(), req.store, req.str("searchKey"))) {
            if (w.wtype == wtype) {
                rows.add(marketItem(req, w));
            }
        }
        return Json.page(rows, req);
    }

    /**
     * The hot column: banners, the most liked and commented works (hotflag=1: another pick of
     * them, for "换一换"), the latest news, and the labels of the columns its "more" links open.
     */
    private static Object hot(Request req) {
        List<Store.Work> popular = popular(req.store);
        if ("1".equals(req.str("hotflag"))) {
            Collections.shuffle(popular, new Random());
        }
        List<Object> hot = new ArrayList<>();
        for (Store.Work w : popular.subList(0, Math.min(HOT_SIZE, popular.size()))) {
            hot.add(marketItem(req, w));
        }
        List<Object> news = new ArrayList<>();
        for (Store.Work w : req.store.worksNewestFirst()) {
            if (w.wtype == NEWS && news.size() < HOT_SIZE) {
                news.add(marketItem(req, w));
            }
        }
        return Json.obj("banner", bannerRows(req.store), "commonhotlist", hot, "commonhotnewslist", news,
                "commonhotshopping", new ArrayList<Object>(), "newscolumnlabels", "资讯", "shopcolumnlabels", "特惠");
    }

    /** IdxRecDetail: the most liked and commented works. */
    private static Object hotList(Request req) {
        List<Store.Work> popular = popular(req.store);
        return Json.obj("rows", workInfos(req, popular.subList(0, Math.min(HOT_SIZE, popular.size()))));
    }

    /** Works by likes + comments, then newest first. */
    static List<Store.Work> popular(Store store) {
        List<Store.Work> out = store.worksNewestFirst();
        out.sort(Comparator.comparingInt((Store.Work w) -> -(likes(store, w.wid) + comments(store, w.wid))));
        return out;
    }

    /** typeid: works of that type, newest first. */
    private static Object byType(Request req) {
        int typeid = req.intParam("typeid", 0);
        List<Store.Work> out = new ArrayList<>();
        for (Store.Work w : req.store.worksNewestFirst()) {
            if (w.wtype == typeid) {
                out.add(w);
            }
        }
        return Json.page(workInfos(req, out), req);
    }

    /** Works nearest to the request's lat/lon headers first, with their distance; no position: newest first. */
    private static Object nearby(Request req) {
        double[] here = req.position();
        List<Store.Work> all = req.store.worksNewestFirst();
        if (here == null) {
            return Json.page(workInfos(req, all), req);
        }
        all.sort(Comparator.comparingDouble((Store.Work w) -> w.lat == null || w.lon == null
                ? Double.MAX_VALUE : distance(here, w)));
        List<Object> rows = new ArrayList<>();
        for (Store.Work w : all) {
            Map<String, Object> m = workInfo(req, w);
            if (w.lat != null && w.lon != null) {
                double d = distance(here, w);
                m.put("distance", d < 1000 ? Math.round(d) + "m" : String.format(Locale.US, "%.1fkm", d / 1000));
            }
            rows.add(m);
        }
        return Json.page(rows, req);
    }

    /** Metres between a lat/lon pair and a work's place (haversine). */
    private static double distance(double[] here, Store.Work w) {
        double dLat = Math.toRadians(w.lat - here[0]);
        double dLon = Math.toRadians(w.lon - here[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(here[0]))
                * Math.cos(Math.toRadians(w.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Works of the users the caller follows and the caller's own, newest first. */
    private static Object friends(Request req) throws ApiException {
        Store.User me = req.user();
        List<Integer> uids = req.store.following(me.uid);
        uids.add(me.uid);
        List<Store.Work> out = new ArrayList<>();
        for (Store.Work w : req.store.worksNewestFirst()) {
            if (uids.contains(w.uid)) {
                out.add(w);
            }
        }
        return Json.page(workInfos(req, out), req);
    }

    /** userid: that user's works, newest first. */
    private static Object byUser(Request req) throws ApiException {
        Store.User u = req.store.user(req.require("userid"));
        if (u == null) {
            throw new ApiException(ApiException.NOT_FOUND, "用户不存在");
        }
        List<Store.Work> out = new ArrayList<>();
        for (Store.Work w : req.store.worksNewestFirst()) {
            if (w.uid == u.uid) {
                out.add(w);
            }
        }
        return Json.page(workInfos(req, out), req);
    }

    /**
     * WorkDetailsModel of id: the work, the caller's like, the likers, and page pageno of its
     * comments (CommentModel rows, newest first; pageno 0 counts as 1).
     */
    private static Object detailV2(Request req) throws ApiException {
        Store.Work w = work(req, "id");
        Store.User viewer = req.userOrNull();
        Store.User author = req.store.users.get(w.uid);
        boolean follow = viewer != null && req.store.follows(viewer.uid, w.uid);
        boolean friends = follow && req.store.follows(w.uid, viewer.uid);
        Map<String, Object> info = Json.obj("wid", w.wid, "uid", String.valueOf(w.uid), "authid", (long) w.uid,
                "wtype", w.wtype, "title", w.title, "content", w.content, "description", w.description,
                "photos", w.photos, "thumb", w.thumb, "vediourl", w.videourl, "date", w.date, "pushTime", w.date / 1000,
                "tag", w.tag, "category", w.tag, "city", w.address,
                "nickname", author == null ? null : author.nickname, "userphoto", author == null ? null : author.photo,
                "commentcount", comments(req.store, w.wid),
                "follow", follow ? 1 : 0,
                "favorites", viewer != null && Store.find(req.store.favorites, w.wid, viewer.uid) != null ? 1 : 0,
                "friendstatus", friends ? "1" : "0", "shareurl", shareUrl(w));
        List<Object> lovers = new ArrayList<>();
        for (Store.Mark m : Store.on(req.store.loves, w.wid)) {
            Store.User u = req.store.users.get(m.uid);
            lovers.add(Json.obj("userid", String.valueOf(m.uid), "userphoto", u == null ? null : u.photo));
        }
        List<Object> rows = new ArrayList<>();
        for (Store.Comment c : req.store.commentsOn(w.wid)) {
            Store.User u = req.store.users.get(c.uid);
            rows.add(Json.obj("commentid", c.commentid, "nickname", u == null ? null : u.nickname,
                    "photo", u == null ? null : u.photo, "content", c.content, "date", c.date,
                    "commentzancount", c.zans.size(),
                    "commentzanstatus", viewer != null && c.zans.contains(viewer.uid) ? 1 : 0));
        }
        Map<String, Object> page = Json.page(rows, req);
        return Json.obj("workdetailinfo", info, "lovestatus", liked(req, w) ? 1 : 0,
                "lovecount", likes(req.store, w.wid), "lovelistmsg", lovers, "rows", page.get("rows"),
                "count", page.get("count"));
    }

    /** objid, objtype, content, typeid (reason), url: kept for review. */
    private static Object report(Request req) throws ApiException {
        Store.User u = req.userOrNull();
        req.store.reports.add(Json.obj("uid", u == null ? null : u.uid, "objid", req.require("objid"),
                "objtype", req.str("objtype"), "content", req.str("content"), "typeid", req.str("typeid"),
                "url", req.str("url"), "date", System.currentTimeMillis()));
        return Json.obj();
    }

    /** sid, bType: 100 counts a view of the work, other types a share. */
    private static Object behavior(Request req) throws ApiException {
        Store.Work w = work(req, "sid");
        if ("100".equals(req.str("bType"))) {
            w.views++;
        } else {
            w.shares++;
        }
        return Json.obj();
    }

    /** objid, title, indexStatus: counts a share of the work. */
    private static Object recommendedToShare(Request req) throws ApiException {
        work(req, "objid").shares++;
        return Json.obj();
    }

    private static Object banners(Request req) {
        return Json.obj("rows", bannerRows(req.store));
    }

    private static List<Object> bannerRows(Store store) {
        List<Object> rows = new ArrayList<>();
        for (Store.Banner b : store.banners) {
            rows.add(Json.obj("photo", b.photo, "url", b.url));
        }
        return rows;
    }

    /** RecommendInfo rows of the works (pushTime in seconds), newest first, [searchKey]. */
    private static Object recommendWorks(Request req) {
        List<Object> rows = new ArrayList<>();
        for (Store.Work w : matching(req.store.worksNewestFirst(), req.store, req.str("searchKey"))) {
            Store.User author = req.store.users.get(w.uid);
            rows.add(Json.obj("objId", w.wid, "typeId", w.wtype, "title", title(w),
                    "text", w.description != null ? w.description : stripHtml(w.content),
                    "source", author == null ? null : author.nickname, "thumbnailUrl", w.photos, "pushTime", w.date / 1000));
        }
        return Json.page(rows, req);
    }

    /** wid: the work's page, its title, text and pictures. */
    private static Object sharePage(Request req) throws ApiException {
        Store.Work w = work(req, "wid");
        String title = escape(title(w));
        String text = escape(w.description != null ? w.description : stripHtml(w.content));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3><p>").append(text).append("</p>");
        for (String photo : w.photos == null ? new String[0] : w.photos.split("\\|")) {
            html.append("<img src=\"").append(escape(photo)).append("\" style=\"width:100%\">");
        }
        return new Json.Raw("text/html;charset=UTF-8", html.append("</body></html>").toString());
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The address of the work's page on this host (the app's share sheet turns inApp=1 into inApp=0). */
    static String shareUrl(Store.Work w) {
        return ConfigRoutes.API_URL + "/" + SHARE_PAGE + "?wid=" + w.wid + "&inApp=1";
    }

    // Shapes and helpers shared with the comment and like areas.

    /** Works whose title, description, content, tag or author contains key (all when key is empty). */
    static List<Store.Work> matching(List<Store.Work> works, Store store, String key) {
        if (key == null || key.trim().isEmpty()) {
            return works;
        }
        String k = key.trim();
        List<Store.Work> out = new ArrayList<>();
        for (Store.Work w : works) {
            Store.User author = store.users.get(w.uid);
            if (contains(w.title, k) || contains(w.description, k) || contains(stripHtml(w.content), k)
                    || contains(w.tag, k) || (author != null && contains(author.nickname, k))) {
                out.add(w);
            }
        }
        return out;
    }

    private static boolean contains(String s, String k) {
        return s != null && s.contains(k);
    }

    static String stripHtml(String s) {
        return s == null ? null : s.replaceAll("<[^>]*>", "");
    }

    static String title(Store.Work w) {
        return w.title != null ? w.title : w.description;
    }

    static int likes(Store store, String wid) {
        return Store.on(store.loves, wid).size();
    }

    static int comments(Store store, String wid) {
        return store.commentsOn(wid).size();
    }

    static boolean liked(Request req, Store.Work w) {
        Store.User viewer = req.userOrNull();
        return viewer != null && Store.find(req.store.loves, w.wid, viewer.uid) != null;
    }

    static List<Object> workInfos(Request req, List<Store.Work> works) {
        List<Object> rows = new ArrayList<>();
        for (Store.Work w : works) {
            rows.add(workInfo(req, w));
        }
        return rows;
    }

    /**
     * WorkInfo; zan*, love* and lovescount (the circle list's) are the same like, as seen by the
     * caller. primitiveWorksId: the work a video or news card opens, here the work itself.
     */
    static Map<String, Object> workInfo(Request req, Store.Work w) {
        Store.User author = req.store.users.get(w.uid);
        int likes = likes(req.store, w.wid);
        int liked = liked(req, w) ? 1 : 0;
        return Json.obj("wid", w.wid, "objid", w.wid, "uid", String.valueOf(w.uid), "userid", String.valueOf(w.uid),
                "nickname", author == null ? null : author.nickname, "userphoto", author == null ? null : author.photo,
                "wtype", w.wtype, "workstype", w.wtype, "title", w.title, "description", w.description,
                "content", w.content, "photos", w.photos, "thumb", w.thumb, "vediourl", w.videourl,
                "category", w.tag, "date", w.date,
                "lovecount", likes, "lovestatus", liked, "zancount", likes, "zanstatus", liked, "lovescount", likes,
                "commentcount", comments(req.store, w.wid), "shareurl", shareUrl(w), "sharethumbnail", w.thumb,
                "primitiveWorksId", w.wid);
    }

    /** WorksEntity: WorkInfo + follow (caller follows the author) + favorites (caller's favourite). */
    static Map<String, Object> worksEntity(Request req, Store.Work w) {
        Store.User viewer = req.userOrNull();
        Map<String, Object> m = workInfo(req, w);
        m.put("follow", viewer != null && req.store.follows(viewer.uid, w.uid) ? 1 : 0);
        m.put("favorites", viewer != null && Store.find(req.store.favorites, w.wid, viewer.uid) != null ? 1 : 0);
        return m;
    }

    /** MarketItemModel of a work, as the column feeds list it. */
    static Map<String, Object> marketItem(Request req, Store.Work w) {
        Store.User author = req.store.users.get(w.uid);
        return Json.obj("objid", w.wid, "title", title(w), "content", w.content, "photos", w.photos,
                "date", w.date, "publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(w.date)),
                "nickname", author == null ? null : author.nickname, "userid", String.valueOf(w.uid),
                "userphoto", author == null ? null : author.photo, "city", w.address, "category", w.tag,
                "commentcount", comments(req.store, w.wid), "lovecount", likes(req.store, w.wid),
                "lovestatus", liked(req, w) ? 1 : 0, "viewcount", w.views,
                "source", author == null ? null : author.nickname, "workstype", w.wtype, "shareurl", shareUrl(w));
    }
}
