// Stand-in for the backend's answer format: the {errorCode, errorMessage, data} envelope, the
// {rows, count} pages and a small map builder for the data objects (Gson writes them).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An answer that is sent as it is, outside the envelope (e.g. a web page). */
    static final class Raw {
        final String contentType;
        final String body;

        Raw(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    static String ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", 0);
        m.put("errorMessage", "");
        m.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
        return GSON.toJson(m);
    }

    static String error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMessage", message == null ? "" : message);
        return GSON.toJson(m);
    }

    /** Map from alternating keys and values; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    /** Every row, with count = total: {"rows": [...], "count": n}. */
    static Map<String, Object> all(List<?> rows) {
        return obj("rows", rows, "count", rows.size());
    }

    /**
     * Page pageno (1-based; 0 or less counts as 1) of pagesize rows (missing: 20):
     * {"rows": [...], "count": total of all pages}.
     */
    static Map<String, Object> page(List<?> rows, Request req) {
        int pageno = Math.max(1, req.intParam("pageno", 1));
        int pagesize = req.intParam("pagesize", 20);
        if (pagesize <= 0) {
            pagesize = 20;
        }
        return obj("rows", slice(rows, pageno, pagesize), "count", rows.size());
    }

    static <T> List<T> slice(List<T> rows, int pageno, int pagesize) {
        long from = (long) (pageno - 1) * pagesize;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + pagesize)));
    }
}
