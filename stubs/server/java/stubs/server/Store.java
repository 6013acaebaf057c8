// Stand-in for the backend's database: everything the app creates (devices, users, tokens, works,
// comments, likes, favourites, follows, reports, mail, wallets, red packets, market, groups,
// uploads...) kept in memory for the life of one server.
// Route classes read and write it while holding its lock (ApiServer takes it around each call).
package stubs.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    /** The robot account the app opens a chat with after registering ("小益"). */
    static final int ROBOT_UID = 10000;

    static final class Device {
        String deviceid;
        /** Session key S: the "params" of this device's requests are encrypted with it. */
        String aeskey;
        /** The deviceStr the app registered with (deviceid=IMEI&bundleid=...). */
        String info;
    }

    static final class User {
        int uid;
        String phone;
        /** Third-party account "usertype:openid" (loginothuser.json), or null. */
        String openid;
        /** Md5 of the password, as the app sends it. */
        String password;
        String nickname;
        String photo;
        /** "0" unknown, "1" male, "2" female. */
        String sex = "0";
        String signature;
        /** "2" until the user has picked a shop keeper (csi/empl/select.json), then "1". */
        String chatserverornot = "2";
        /** Shown in the shop keeper list (csi/empl/list.json). */
        boolean staff;
        String emplid;
        String servername;
        String birthday;
        String lovestate;
        String constellation;
        String cityname;
        String cityid;
        String hometown;
        String interests;
        String otherinterest;
        String industry;
        String industryid;
        String invitecode;
        /** The user whose invite code this one registered with. */
        Integer inviter;
        long created;
        String rctoken;
        /** Md5 of the pay password, null until set. */
        String paypwd;
        /** Wallet balances in fen. */
        long rmb;
        long cyj;
        /** SecretFragment: "1" open, "2" private, "3" partly visible, "4" hidden from some. */
        String visibletype = "1";
        String visibleuserids = "";
        /** Column ids the user keeps on the home tabs (paramsedit), null = the default columns. */
        List<Integer> columnIds;
        /** Stranger chat: uids this user started a chat with, and uids who started one with them. */
        final List<Integer> strangerChats = new ArrayList<>();
        final List<Integer> byStrangerChats = new ArrayList<>();
        int strangerChatLimit = STRANGER_CHAT_LIMIT;
        /** The day (epoch day) the stranger chat lists belong to: they start empty each day. */
        long strangerDay;
    }

    /** How many strangers a user may start a chat with. */
    static final int STRANGER_CHAT_LIMIT = 10;

    static final class Work {
        /** "seq_timestamp". */
        String wid;
        int uid;
        /** 1 picture-text (HTML content), 2 pictures, 3 video, 6 news, 7 market, 8 jokes. */
        int wtype;
        String title;
        String description;
        String content;
        /** Image URLs joined with "|". */
        String photos;
        String thumb;
        String videourl;
        /** The category name picked when publishing (美食, 创意, 颜值...). */
        String tag;
        String address;
        Double lat;
        Double lon;
        String opentype;
        String userids;
        String fids;
        long date;
        int views;
        int shares;
    }

    static final class Comment {
        String commentid;
        String objid;
        int uid;
        /** The comment this one answers, or null. */
        String parentid;
        String content;
        String typeid;
        String audiokey;
        long date;
        /** Users who liked this comment (commentzan). */
        final Set<Integer> zans = new LinkedHashSet<>();
    }

    /** A user's mark on an object (a like or a favourite). */
    static final class Mark {
        final String objid;
        final int uid;
        final long date;

        Mark(String objid, int uid, long date) {
            this.objid = objid;
            this.uid = uid;
            this.date = date;
        }
    }

    /** A friend request (privatechat): from asks to to follow back. */
    static final class FriendRequest {
        int from;
        int to;
        String content;
        long date;
    }

    /** A private letter with its share of the sender's payment (fen), one per recipient. */
    static final class Mail {
        String mailid;
        int from;
        int to;
        String message;
        long amount;
        /** 0 unread, 2 viewed, 1 money claimed. */
        long lookflag;
        long createtime;
    }

    /** One movement of a wallet (rmb: the cash purse, else dream money), amounts in fen. */
    static final class Bill {
        int uid;
        boolean rmb;
        long fen;
        boolean in;
        /**
         * sourceid of a cash bill (10 recharge, 20 withdrawal, 30 consumption, 50 red packet got,
         * 60 red packet sent), type of a dream-money bill (WalletRoutes).
         */
        String code;
        String source;
        String status;
        long createtime;
        /** The other user of the movement, or null. */
        Integer other;
        /** A payment (letter, red packet): listed as an order. */
        boolean order;
    }

    /** A red packet: rmb (cash) or dream money, split at creation into amounts (fen). */
    static final class RedBag {
        String bagid;
        int uid;
        boolean rmb;
        int count;
        long total;
        String groupid;
        String groupname;
        final List<Integer> receivers = new ArrayList<>();
        /** The amounts not taken yet. */
        final List<Long> left = new ArrayList<>();
        final List<RedOpen> opens = new ArrayList<>();
        long created;
    }

    static final class RedOpen {
        int uid;
        long fen;
        long time;
    }

    /** A market offer ("I can", can) or request ("I need"). Prices in fen. */
    static final class MarketItem {
        String mktid;
        int uid;
        boolean can;
        String categlory;
        String title;
        String content;
        /** Image URLs joined with "|". */
        String photos;
        long unitPrice;
        String unit;
        String city;
        Integer serviceRange;
        String productUrl;
        /** Needs: valid until. */
        Long lastTime;
        Double lat;
        Double lon;
        long publishTime;
        int views;
    }

    /** A message left on a market item. */
    static final class GuestBook {
        String mktid;
        int uid;
        String content;
        String parentid;
        long date;
    }

    /** An IM discussion group: id from the IM service, creator (owner) and members. */
    static final class Group {
        String groupId;
        String name;
        String photo;
        int owner;
        /** Member uid -> the member's own settings, in joining order. */
        final Map<Integer, GroupMember> members = new LinkedHashMap<>();
    }

    static final class GroupMember {
        int isTop;
        /** "y" or "n". */
        String isDisturb = "n";
    }

    /** A message kept by the IM server (ImServerRoutes) for one receiver until it polls. */
    static final class ImMessage {
        /** "private" or "discussion". */
        String type;
        /** The conversation as the receiver sees it: the sender's uid, or the discussion id. */
        String targetId;
        String senderUserId;
        String objectName;
        String content;
        long sentTime;
    }

    /** An IM server discussion: its creator (the next member when the creator quits) and members. */
    static final class Discussion {
        String id;
        String name;
        int creator;
        /** Member uids in joining order. */
        final Set<Integer> members = new LinkedHashSet<>();
    }

    /** A file received by the upload stand-in (UploadServer). */
    static final class Upload {
        byte[] data;
        String mimeType;
        String hash;
    }

    static final class Column {
        final int id;
        final String name;
        /** Icon key. */
        final String type;
        /** 0 hot, 2 video, 8 shopping, others a work list. */
        final int typeid;
        /** The route the column's feed is read from. */
        final String url;
        /** On the home tabs by default (columninfo), else offered to add (columnotherinfo). */
        final boolean shown;

        Column(int id, String name, String type, int typeid, String url, boolean shown) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.typeid = typeid;
            this.url = url;
            this.shown = shown;
        }
    }

    static final class Banner {
        final String photo;
        final String url;

        Banner(String photo, String url) {
            this.photo = photo;
            this.url = url;
        }
    }

    final Map<String, Device> devices = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** Auth codes sent by SMS, by phone + "/" + typeid. */
    final Map<String, String> authcodes = new HashMap<>();
    /** phone + "/" + typeid pairs whose code was checked (checkauthcode), e.g. before pwdmodifyoutline. */
    final Set<String> verified = new LinkedHashSet<>();
    /** In creation order. */
    final Map<String, Work> works = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Mark> loves = new ArrayList<>();
    final List<Mark> favorites = new ArrayList<>();
    /** follower uid -> (followed uid -> since). */
    final Map<Integer, Map<Integer, Long>> follows = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Column> columns = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    /** Remark names: follower uid -> (followed uid -> remark). */
    final Map<Integer, Map<Integer, String>> remarks = new HashMap<>();
    final List<FriendRequest> friendRequests = new ArrayList<>();
    /** In sending order. */
    final Map<String, Mail> mails = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final Map<String, RedBag> redbags = new HashMap<>();
    /** In publishing order. */
    final Map<String, MarketItem> market = new LinkedHashMap<>();
    final List<GuestBook> guestbooks = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    /** Users the robot has welcomed (sendwelcome.json). */
    final Set<Integer> welcomed = new LinkedHashSet<>();
    /** Uploaded files by key. */
    final Map<String, Upload> uploads = new HashMap<>();
    /** IM server: every session issued by connect -> its uid, and each user's current session. */
    final Map<String, Integer> imSessions = new HashMap<>();
    final Map<Integer, String> imCurrentSession = new HashMap<>();
    /** IM server: the messages queued for each uid, oldest first. */
    final Map<Integer, List<ImMessage>> imQueues = new HashMap<>();
    final Map<String, Discussion> discussions = new LinkedHashMap<>();
    /** IM server: the last sentTime given, so that each message has a later one. */
    long imLastSentTime;

    private final SecureRandom random = new SecureRandom();
    private int nextUid = ROBOT_UID + 1;
    private long nextId = 1;

    Store() {
        User robot = new User();
        robot.uid = ROBOT_UID;
        robot.nickname = "小益";
        robot.chatserverornot = "1";
        robot.staff = true;
        robot.invitecode = String.valueOf(ROBOT_UID);
        robot.created = System.currentTimeMillis();
        users.put(robot.uid, robot);

        // The home tabs: each column's url is a feed route served by WorksRoutes. Names and icon
        // types are those the app knows (NewWorksAdapter and SearchVideoFragment pick their rows
        // by 段子/颜值/特惠, ColumnsHolder its icons by type).
        columns.add(new Column(1, "热门", "remen", 0, WorksRoutes.HOT_URL, true));
        columns.add(new Column(2, "视频", "shipin", 2, WorksRoutes.VIDEO_URL, true));
        columns.add(new Column(3, "段子", "duanzi", 7, WorksRoutes.ARTICLE_URL, true));
        columns.add(new Column(4, "颜值", "meinv", 7, WorksRoutes.PICTURE_URL, true));
        columns.add(new Column(5, "特惠", "tehui", 8, WorksRoutes.SHOPPING_URL, true));
        columns.add(new Column(6, "资讯", "xinwen", 7, WorksRoutes.NEWS_URL, false));
    }

    long nextId() {
        return nextId++;
    }

    User newUser() {
        User u = new User();
        u.uid = nextUid++;
        u.invitecode = String.valueOf(u.uid);
        u.created = System.currentTimeMillis();
        users.put(u.uid, u);
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        Integer uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    /** A user by a uid given as text, or null. */
    User user(String uid) {
        try {
            return uid == null ? null : users.get(Integer.parseInt(uid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    String newToken(User u) {
        String token = randomText(32);
        tokens.put(token, u.uid);
        return token;
    }

    /** Letters and digits. */
    String randomText(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    String randomDigits(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // Likes and favourites: one mark per user and object.

    static Mark find(List<Mark> marks, String objid, int uid) {
        for (Mark m : marks) {
            if (m.uid == uid && m.objid.equals(objid)) {
                return m;
            }
        }
        return null;
    }

    /** Sets or clears the user's mark; true when it changed anything. */
    static boolean set(List<Mark> marks, String objid, int uid, boolean on) {
        Mark m = find(marks, objid, uid);
        if (on && m == null) {
            marks.add(new Mark(objid, uid, System.currentTimeMillis()));
            return true;
        }
        if (!on && m != null) {
            marks.remove(m);
            return true;
        }
        return false;
    }

    /** Marks on an object, latest first. */
    static List<Mark> on(List<Mark> marks, String objid) {
        List<Mark> out = new ArrayList<>();
        for (int i = marks.size() - 1; i >= 0; i--) {
            if (marks.get(i).objid.equals(objid)) {
                out.add(marks.get(i));
            }
        }
        return out;
    }

    /** Marks by a user, latest first. */
    static List<Mark> by(List<Mark> marks, int uid) {
        List<Mark> out = new ArrayList<>();
        for (int i = marks.size() - 1; i >= 0; i--) {
            if (marks.get(i).uid == uid) {
                out.add(marks.get(i));
            }
        }
        return out;
    }

    // Follows.

    boolean follows(int follower, int followed) {
        Map<Integer, Long> m = follows.get(follower);
        return m != null && m.containsKey(followed);
    }

    /** Uids the user follows. */
    List<Integer> following(int uid) {
        Map<Integer, Long> m = follows.get(uid);
        return m == null ? new ArrayList<Integer>() : new ArrayList<>(m.keySet());
    }

    /** Uids following the user. */
    List<Integer> followers(int uid) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : follows.entrySet()) {
            if (e.getValue().containsKey(uid)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    boolean friends(int a, int b) {
        return follows(a, b) && follows(b, a);
    }

    /** Empties the user's stranger chat lists when they belong to an earlier day. */
    static void strangerDay(User u) {
        long today = java.time.LocalDate.now().toEpochDay();
        if (u.strangerDay != today) {
            u.strangerChats.clear();
            u.byStrangerChats.clear();
            u.strangerDay = today;
        }
    }

    // Works and comments.

    /** Works not deleted, newest first. */
    List<Work> worksNewestFirst() {
        List<Work> out = new ArrayList<>(works.values());
        java.util.Collections.reverse(out);
        return out;
    }

    Work work(String wid) {
        return wid == null ? null : works.get(wid);
    }

    /** Comments on an object, newest first. */
    List<Comment> commentsOn(String objid) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.objid.equals(objid)) {
                out.add(0, c);
            }
        }
        return out;
    }
}
