// Stand-in for the backend's view of one app request: the normalised route, the form fields
// (x-www-form-urlencoded body plus any query string), the app's headers (deviceid, token, lat, lon)
// and the AES-encrypted "params" field, decrypted with the session key of the request's device.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Request {

    final String route;
    final Store store;
    /** The raw body (a JSON object for the IM server's sdk/ routes). */
    final String body;
    private final Map<String, List<String>> headers;
    private final Map<String, String> form = new LinkedHashMap<>();
    private Map<String, String> secure;

    Request(String route, Map<String, List<String>> headers, String query, String body, Store store) {
        this.route = route;
        this.headers = headers;
        this.store = store;
        this.body = body;
        parseForm(query);
        parseForm(body);
    }

    /**
     * "//api/x/y" and "/api/x/y" both give "api/x/y": the client joins some paths with a double
     * slash. An absolute target (https://host/x) gives its path. A ".json" suffix stays: routes
     * with and without it are distinct.
     */
    static String normalise(String path) {
        String p = path.replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    /** A form field, or null when absent. */
    String str(String name) {
        return form.get(name);
    }

    /** A form field that must be present and not empty. */
    String require(String name) throws ApiException {
        String v = form.get(name);
        if (v == null || v.isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "缺少参数" + name);
        }
        return v;
    }

    int intParam(String name, int def) {
        String v = form.get(name);
        try {
            return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String header(String name) {
        // Header names are compared without case.
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The request's coordinates (headers lat, lon), or null when missing or 0.0. */
    double[] position() {
        try {
            double lat = Double.parseDouble(header("lat"));
            double lon = Double.parseDouble(header("lon"));
            return lat == 0.0 && lon == 0.0 ? null : new double[]{lat, lon};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user of the token header, or null when logged out or the token is unknown. */
    Store.User userOrNull() {
        String token = header("token");
        return token == null || token.isEmpty() ? null : store.userByToken(token);
    }

    /** The user of the token header; 519 without a valid token. */
    Store.User user() throws ApiException {
        Store.User u = userOrNull();
        if (u == null) {
            throw new ApiException(ApiException.NOT_LOGGED_IN, "请先登录");
        }
        return u;
    }

    /**
     * The fields inside the encrypted form field "params": AES with the session key of the
     * deviceid header, then a query string. 518 when the device is unknown or params do not
     * decrypt.
     */
    Map<String, String> secure() throws ApiException {
        if (secure != null) {
            return secure;
        }
        Store.Device device = store.devices.get(header("deviceid") == null ? "" : header("deviceid"));
        String cipher = form.get("params");
        String plain = device == null || cipher == null ? null : Crypto.aesDecode(device.aeskey, cipher);
        if (plain == null) {
            throw new ApiException(ApiException.BAD_DEVICE, "设备未注册，请重试");
        }
        secure = parsePlain(plain);
        return secure;
    }

    /** A field of secure() that must be present and not empty. */
    String secure(String name) throws ApiException {
        String v = secure().get(name);
        if (v == null || v.isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAM, "缺少参数" + name);
        }
        return v;
    }

    /**
     * Splits on "&", then on the first "=", then percent-decodes leniently: some callers
     * Uri.encode the values and some do not, so "+" stays a plus and a stray "%" stays as it is.
     */
    static Map<String, String> parsePlain(String plain) {
        Map<String, String> m = new LinkedHashMap<>();
        if (plain.isEmpty()) {
            return m;
        }
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                m.put(lenientDecode(pair), "");
            } else {
                m.put(lenientDecode(pair.substring(0, eq)), lenientDecode(pair.substring(eq + 1)));
            }
        }
        return m;
    }

    static String lenientDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%' && i + 2 < in.length
                    && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
                out.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
                i += 2;
            } else {
                out.write(in[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** x-www-form-urlencoded: "+" is a space, %XX a byte. */
    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                form.put(lenientDecode(k), lenientDecode(v.replace('+', ' ')));
            }
        }
    }
}
