package com.evsavo.app.util;

import com.evsavo.app.bean.NetEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * Parses API responses (UTF-8 JSON) into the NetEntity envelope with Gson; data becomes an
 * instance of the given bean class. Malformed JSON throws Gson's runtime exceptions.
 * The envelope is returned raw: callers assign it to a NetEntity of their bean class (or cast it,
 * as MyvermicelliAdapter does).
 */
@SuppressWarnings("rawtypes")
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static NetEntity parserJsonToBean(byte[] json, Class<?> clazz) {
        try {
            return parserJsonToBean(new String(json, "UTF-8"), clazz);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static NetEntity parserJsonToBean(InputStream json, Class<?> clazz) {
        try {
            return GSON.fromJson(new InputStreamReader(json, "UTF-8"), envelopeType(clazz));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static NetEntity parserJsonToBean(String json, Class<?> clazz) {
        return GSON.fromJson(json, envelopeType(clazz));
    }

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String toJsonString(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            int len;
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Type envelopeType(Class<?> clazz) {
        return TypeToken.getParameterized(NetEntity.class, clazz).getType();
    }
}
