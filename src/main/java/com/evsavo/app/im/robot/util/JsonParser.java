package com.evsavo.app.im.robot.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 讯飞识别结果（json）解析：{"sn":1,"ls":true,"ws":[{"cw":[{"w":"文字","sc":0}]}]}
 */
public class JsonParser {

    /**
     * 听写结果：每个词取第一个候选，拼成一句
     *
     * @param json 识别结果
     * @return 识别出的文字，解析失败时为 ""
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * 在线语法识别结果：每个槽取第一个（得分最高的）候选；没有匹配到语法时返回 "nomatch"
     *
     * @param json 识别结果
     * @return 命中的语法文字，解析失败时为 ""
     */
    public static String parseCloudGrammarResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                String w = items.getJSONObject(0).getString("w");
                // 引擎用 "nomatch:..." 表示说的话不在语法里
                if (w.contains("nomatch")) {
                    return "nomatch";
                }
                ret.append(w);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
