// Stand-in for the backend's comments on works (gaps/backend.md §3.4): writing and replying,
// the lists per work and per user, deleting, and likes on comments.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CommentRoutes {

    private CommentRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        // Both exist: the .json one from publishComment, the other from saveworkscomment (replies).
        map.put("api/works/workscomment/saveworkscomment.json", CommentRoutes::save);
        map.put("api/works/workscomment/saveworkscomment", CommentRoutes::save);
        map.put("api/works/workscomment/querycommentlist", CommentRoutes::listOfWork);
        map.put("api/works/workscomment/querycommentbyworks.json", CommentRoutes::allOfWork);
        map.put("api/works/workscomment/querycommentlistbyuid.json", CommentRoutes::listOfUser);
        map.put("api/works/workscomment/deleteworkscomment", CommentRoutes::delete);
        map.put("api/market/column/commentzan", CommentRoutes::zan);
    }

    /**
     * objid, content, [parentid: the comment answered], typeid, audiokey. authorid is not needed:
     * the work knows its author.
     */
    private static Object save(Request req) throws ApiException {
        Store.User u = req.user();
        Store.Work w = WorksRoutes.work(req, "objid");
        String parentid = UserRoutes.emptyToNull(req.str("parentid"));
        if (parentid != null) {
            Store.Comment parent = req.store.comments.get(parentid);
            if (parent == null || !parent.objid.equals(w.wid)) {
                throw new ApiException(ApiException.NOT_FOUND, "评论不存在");
            }
        }
        Store.Comment c = new Store.Comment();
        c.commentid = String.valueOf(req.store.nextId());
        c.objid = w.wid;
        c.uid = u.uid;
        c.parentid = parentid;
        c.content = req.require("content");
        c.typeid = req.str("typeid");
        c.audiokey = UserRoutes.emptyToNull(req.str("audiokey"));
        c.date = System.currentTimeMillis();
        req.store.comments.put(c.commentid, c);
        return Json.obj("commentid", c.commentid);
    }

    /** objid: NewCommentModel rows, newest first, with the answered comment's author. */
    private static Object listOfWork(Request req) throws ApiException {
        Store.Work w = WorksRoutes.work(req, "objid");
        List<Object> rows = new ArrayList<>();
        for (Store.Comment c : req.store.commentsOn(w.wid)) {
            Store.User u = req.store.users.get(c.uid);
            Store.Comment parent = c.parentid == null ? null : req.store.comments.get(c.parentid);
            Store.User pu = parent == null ? null : req.store.users.get(parent.uid);
            rows.add(Json.obj("commentid", c.commentid, "uid", String.valueOf(c.uid),
                    "nickname", u == null ? null : u.nickname, "photo", u == null ? null : u.photo,
                    "content", c.content, "date", c.date,
                    "parentuserid", parent == null ? null : String.valueOf(parent.uid),
                    "parentusernickname", pu == null ? null : pu.nickname));
        }
        return Json.page(rows, req);
    }

    /** objid: every comment of the work as CommentList2 rows {uid, nickname, photo, title, content, date}. */
    private static Object allOfWork(Request req) throws ApiException {
        Store.Work w = WorksRoutes.work(req, "objid");
        List<Object> rows = new ArrayList<>();
        for (Store.Comment c : req.store.commentsOn(w.wid)) {
            Store.User u = req.store.users.get(c.uid);
            rows.add(Json.obj("uid", c.uid, "nickname", u == null ? null : u.nickname,
                    "photo", u == null ? null : u.photo, "title", WorksRoutes.title(w),
                    "content", c.content, "date", c.date));
        }
        return Json.obj("rows", rows, "count", rows.size(), "totalcount", rows.size());
    }

    /**
     * The comments the caller received (on their works, or answering their comments), newest
     * first: CommentList rows {uid, nickname, userphoto, content, date, worksid, desc, photos},
     * with totalcount.
     */
    private static Object listOfUser(Request req) throws ApiException {
        Store.User me = req.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Comment c : received(req.store, me.uid)) {
            Store.User u = req.store.users.get(c.uid);
            Store.Work w = req.store.work(c.objid);
            rows.add(Json.obj("uid", c.uid, "nickname", u == null ? null : u.nickname,
                    "userphoto", u == null ? null : u.photo, "content", c.content, "date", c.date,
                    "worksid", c.objid, "desc", w == null ? null : WorksRoutes.title(w),
                    "photos", w == null ? null : w.photos));
        }
        Map<String, Object> page = Json.page(rows, req);
        page.put("totalcount", rows.size());
        return page;
    }

    /** Comments by others on uid's works or answering uid's comments, newest first. */
    static List<Store.Comment> received(Store store, int uid) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : store.comments.values()) {
            if (c.uid == uid) {
                continue;
            }
            Store.Work w = store.work(c.objid);
            Store.Comment parent = c.parentid == null ? null : store.comments.get(c.parentid);
            if ((w != null && w.uid == uid) || (parent != null && parent.uid == uid)) {
                out.add(0, c);
            }
        }
        return out;
    }

    /** commentid: by the comment's author or the work's author. */
    private static Object delete(Request req) throws ApiException {
        Store.User u = req.user();
        Store.Comment c = comment(req);
        Store.Work w = req.store.work(c.objid);
        if (c.uid != u.uid && (w == null || w.uid != u.uid)) {
            throw new ApiException(ApiException.FORBIDDEN, "不能删除别人的评论");
        }
        req.store.comments.remove(c.commentid);
        return Json.obj();
    }

    /** objid, commentid, typeid "1" like / "0" unlike. */
    private static Object zan(Request req) throws ApiException {
        Store.User u = req.user();
        Store.Comment c = comment(req);
        if ("1".equals(req.require("typeid"))) {
            c.zans.add(u.uid);
        } else {
            c.zans.remove(u.uid);
        }
        return Json.obj();
    }

    private static Store.Comment comment(Request req) throws ApiException {
        Store.Comment c = req.store.comments.get(req.require("commentid"));
        if (c == null) {
            throw new ApiException(ApiException.NOT_FOUND, "评论不存在");
        }
        return c;
    }
}
