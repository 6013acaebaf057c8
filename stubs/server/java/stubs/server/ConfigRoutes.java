// Stand-in for the backend's config, device registration and reference lists
// (gaps/backend.md §3.1): the start-up config, the home columns, cities, interests, industries,
// the Qiniu upload token, feedback and the shop keeper list.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ConfigRoutes {

    /** The address the app switches to after getConfig (no path: the app strips every "/"). */
    static final String API_URL = "https://api.service.example";

    /**
     * Registration key K_REG: the app encrypts its devicekey with aesEncodeMd5(K_REG, ...) and
     * decrypts the answer's aeskey with aesDecode(K_REG, ...). This is the constant of AppStart,
     * MainPageFragment and NewMainPageFragment (LoginFragment uses another one).
     */
    static final String DEVICE_REG_KEY = "AES_KEY_PLACEHOLDER";

    /** Qiniu upload token signing (the upload stand-in checks tokens with the same pair). */
    static final String QINIU_ACCESS_KEY = "stub-access-key";
    static final String QINIU_SECRET_KEY = "stub-secret-key";
    static final String QINIU_BUCKET = "stub-bucket";
    /** Public prefix of uploaded files: a file's URL is this + its key. */
    static final String QINIU_FILE_URL = "http://upload.qiniu.com/";

    private static final String[][] CITIES = {
            // cityname, searchKey (initial of the pinyin), hot
            {"北京市", "B", "1"}, {"上海市", "S", "1"}, {"广州市", "G", "1"}, {"深圳市", "S", "1"},
            {"杭州市", "H", "1"}, {"成都市", "C", "0"}, {"重庆市", "C", "0"}, {"南京市", "N", "0"},
            {"苏州市", "S", "0"}, {"武汉市", "W", "0"}, {"西安市", "X", "0"}, {"宁波市", "N", "0"},
            {"天津市", "T", "0"}, {"长沙市", "C", "0"}, {"厦门市", "X", "0"}, {"温州市", "W", "0"}};

    private static final String[] INTERESTS = {
            "美食", "旅行", "电影", "音乐", "摄影", "运动", "阅读", "游戏", "动漫", "宠物", "购物", "搞笑"};

    /** Parent ids end in "00"; a child's parent is the first two digits + "00". */
    private static final String[][] INDUSTRIES = {
            {"1000", "IT/互联网"}, {"1001", "互联网"}, {"1002", "软件"}, {"1003", "通信"}, {"1004", "电子商务"},
            {"1100", "金融"}, {"1101", "银行"}, {"1102", "保险"}, {"1103", "证券"},
            {"1200", "教育"}, {"1201", "学校"}, {"1202", "培训"},
            {"1300", "医疗"}, {"1301", "医院"}, {"1302", "医药"},
            {"1400", "服务业"}, {"1401", "餐饮"}, {"1402", "酒店"}, {"1403", "零售"},
            {"1500", "制造业"}, {"1501", "机械"}, {"1502", "服装"},
            {"1600", "其他"}, {"1601", "学生"}, {"1602", "自由职业"}};

    private ConfigRoutes() {
    }

    static void register(Map<String, Routes.Route> map) {
        map.put("api/common/gbp/params", ConfigRoutes::params);
        map.put("api/user/deviceinfo/deviceregistered.json", ConfigRoutes::deviceRegistered);
        map.put("api/common/gbp/cloumnlist", ConfigRoutes::columnList);
        map.put("api/common/gbp/paramsedit", ConfigRoutes::paramsEdit);
        map.put("api/market/column/recommendcolumninfo", req -> Json.obj("rows", columns(req, true)));
        map.put("api/common/city/list", ConfigRoutes::cities);
        map.put("api/user/interestcode/selectinterestcodelist.json", ConfigRoutes::interests);
        map.put("api/user/usertokencode/getqiniutoken.json", ConfigRoutes::qiniuToken);
        map.put("api/user/uservisible/tucao.json", ConfigRoutes::tucao);
        map.put("api/csi/empl/list.json", ConfigRoutes::staff);
        map.put("api/user/industry/selectindustrylist.json", ConfigRoutes::industries);
    }

    /** Start-up config; needs no device or token. */
    private static Object params(Request req) {
        return Json.obj("apiurl", API_URL,
                "columninfo", columns(req, true),
                "columnotherinfo", columns(req, false),
                "whiteList", new ArrayList<Object>());
    }

    /**
     * devicekey = aesEncodeMd5(K_REG, deviceStr). Issues a new deviceid and session key S, and
     * answers {deviceid, aeskey = aesEncode(K_REG, S)}. Every later "params" of this device is
     * encrypted with S.
     */
    private static Object deviceRegistered(Request req) throws ApiException {
        String info = Crypto.aesDecodeMd5(DEVICE_REG_KEY, req.require("devicekey"));
        if (info == null) {
            throw new ApiException(ApiException.BAD_DEVICE, "设备注册失败");
        }
        Store.Device d = new Store.Device();
        d.deviceid = "D" + req.store.nextId() + req.store.randomDigits(8);
        d.aeskey = req.store.randomText(16);
        d.info = info;
        req.store.devices.put(d.deviceid, d);
        return Json.obj("deviceid", d.deviceid, "aeskey", Crypto.aesEncode(DEVICE_REG_KEY, d.aeskey));
    }

    private static Object columnList(Request req) {
        return Json.obj("columninfo", columns(req, true), "columnotherinfo", columns(req, false));
    }

    /** Saves the logged-in user's home columns: cloumnids lists column ids ("1,3,2" or a JSON array). */
    private static Object paramsEdit(Request req) throws ApiException {
        Store.User u = req.user();
        List<Integer> ids = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(req.require("cloumnids"));
        while (m.find()) {
            int id = Integer.parseInt(m.group());
            for (Store.Column c : req.store.columns) {
                if (c.id == id && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        u.columnIds = ids;
        return Json.obj();
    }

    /** The user's home columns (shown) or the others; without a choice, the default ones. */
    static List<Map<String, Object>> columns(Request req, boolean shown) {
        Store.User u = req.userOrNull();
        List<Map<String, Object>> out = new ArrayList<>();
        if (u != null && u.columnIds != null) {
            if (shown) {
                for (Integer id : u.columnIds) {
                    for (Store.Column c : req.store.columns) {
                        if (c.id == id) {
                            out.add(column(c));
                        }
                    }
                }
            } else {
                for (Store.Column c : req.store.columns) {
                    if (!u.columnIds.contains(c.id)) {
                        out.add(column(c));
                    }
                }
            }
            return out;
        }
        for (Store.Column c : req.store.columns) {
            if (c.shown == shown) {
                out.add(column(c));
            }
        }
        return out;
    }

    private static Map<String, Object> column(Store.Column c) {
        return Json.obj("id", c.id, "name", c.name, "type", c.type, "typeid", c.typeid, "url", c.url);
    }

    private static Object cities(Request req) {
        List<Object> hot = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (String[] c : CITIES) {
            Map<String, Object> city = Json.obj("cityname", c[0], "searchKey", c[1]);
            all.add(city);
            if ("1".equals(c[2])) {
                hot.add(city);
            }
        }
        return Json.obj("cityhotlist", hot, "citylist", all);
    }

    private static Object interests(Request req) {
        List<Object> rows = new ArrayList<>();
        for (String name : INTERESTS) {
            rows.add(Json.obj("interestname", name));
        }
        return Json.all(rows);
    }

    /** {rows: [{industryid, name, subs: [{industryid, name}]}]}. */
    private static Object industries(Request req) {
        List<Object> rows = new ArrayList<>();
        List<Object> subs = null;
        for (String[] i : INDUSTRIES) {
            if (i[0].endsWith("00")) {
                subs = new ArrayList<>();
                rows.add(Json.obj("industryid", i[0], "name", i[1], "subs", subs));
            } else {
                subs.add(Json.obj("industryid", i[0], "name", i[1]));
            }
        }
        return Json.obj("rows", rows, "count", rows.size(), "totalcount", rows.size());
    }

    /** A Qiniu upload token "accessKey:sign:policy" (policy {scope, deadline}) and the file URL prefix. */
    private static Object qiniuToken(Request req) {
        long deadline = System.currentTimeMillis() / 1000 + 24 * 3600;
        String policy = "{\"scope\":\"" + QINIU_BUCKET + "\",\"deadline\":" + deadline + "}";
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String encodedPolicy = b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        String sign;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            sign = b64.encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Json.obj("token", QINIU_ACCESS_KEY + ":" + sign + ":" + encodedPolicy, "url", QINIU_FILE_URL);
    }

    /** Feedback: content and photo ("|"-joined image URLs). */
    private static Object tucao(Request req) throws ApiException {
        Store.User u = req.userOrNull();
        req.store.feedback.add(Json.obj("uid", u == null ? null : u.uid, "content", req.require("content"),
                "photo", req.str("photo"), "date", System.currentTimeMillis()));
        return Json.obj();
    }

    /** The shop keepers a user may pick after login (chatserverornot "2"). */
    private static Object staff(Request req) {
        List<Object> rows = new ArrayList<>();
        for (Store.User u : req.store.users.values()) {
            if (u.staff) {
                rows.add(Json.obj("uid", u.uid, "nickname", u.nickname, "photo", u.photo));
            }
        }
        return Json.all(rows);
    }
}
