/*
 * Counts clicks per event-and-tag pair, promotes pairs clicked at least three times to a second
 * map, and reports the top pairs as a JSON array string. recordClickAction feeds both LRU maps,
 * updateTimeSpanMap records the earliest and latest push time per sid from a recommend-list JSON,
 * and getTopTags joins the two maps and adds those time spans. All three static maps are shared
 * state, and each change is written to the cache in the background through saveToCache, under a
 * separate key per map.
 */
package com.evsavo.app.util.tags;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evsavo.app.AppManager;
import com.evsavo.app.bean.RecommendListModel;
import com.evsavo.app.bean.RecommendModel;
import com.evsavo.app.cache.CacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopTagsUtils {

    /**
     * Capacity handed to both click-count maps.
     */
    private static final int LRU_MAX_CAPACITY = 1024;

    /**
     * Click count at which a pair is first copied into actualTagsClickedMap.
     */
    private static final int ARCHIVE_COUNT = 3;

    public static final String RECOMMEND_TIME_SPAN_KEY = "edit";

    /**
     * Upper bound on the number of entries in the array getTopTags builds.
     */
    private static final int TOP_TAGS_COUNT = 3;

    // key: sid; value: first push time|last push time
    public static HashMap<String, String> timeSpanMap = new HashMap<String, String>();

    /**
     * key: sid|tag; value: count
     */
    public static LRULinkedHashMap<String, Integer> preTagsClickedMap = new LRULinkedHashMap<String, Integer>(LRU_MAX_CAPACITY);

    /**
     * Same key form as preTagsClickedMap, holding only pairs that reached ARCHIVE_COUNT.
     */
    public static LRULinkedHashMap<String, Integer> actualTagsClickedMap = new LRULinkedHashMap<String, Integer>(LRU_MAX_CAPACITY);

    /**
     * 记录两次，以上的用户行为，按照给定的时间段反馈
     */
    public static void recordClickAction(String eventStr, String tags, long time) {
        // 统计行为入库
        String[] tagArr = tags.split(",");
        for (String tag : tagArr) {
            // Each comma-separated tag is counted on its own under eventStr|tag; an empty tags
            // string still yields one empty tag.
            String key = eventStr + "|" + tag;
            if (preTagsClickedMap.containsKey(key)) {
                int nCount = preTagsClickedMap.get(key) + 1;

                preTagsClickedMap.put(key, nCount);

                // Example: the third click on a key takes the pre count to 3 and seeds the actual
                // count with 3; a fourth click makes pre 4 and raises actual from its own stored
                // value to 4.
                if (nCount >= ARCHIVE_COUNT) {
                    if (actualTagsClickedMap.containsKey(key)) {
                        nCount = actualTagsClickedMap.get(key);
                        actualTagsClickedMap.put(key, nCount + 1);
                    } else {
                        actualTagsClickedMap.put(key, nCount);
                    }
                }
            } else {
                preTagsClickedMap.put(key, 1);
            }
        }
        // Both maps are saved after the loop, even when no pair crossed the threshold.
        saveToCache(preTagsClickedMap, "CACHE_KEY_PRE_TOP_TAGS");
        saveToCache(actualTagsClickedMap, "CACHE_KEY_ACTUAL_TOP_TAGS");
    }

    /**
     * 获取叠加后的热词
     */
    public static String getTopTags() {
        String topTagsStr = "";
        int i = 0;
        JSONArray actualTagsArray = new JSONArray();

        if (actualTagsClickedMap.size() > 0) {
            i = addTopTagItem(actualTagsArray, i, actualTagsClickedMap);
        }


        // Archived pairs fill the array first; pre-archive counts only fill the slots still free
        // below TOP_TAGS_COUNT, with i carrying the next index across both calls.
        if (i < TOP_TAGS_COUNT
                && preTagsClickedMap.size() > 0) {
            i = addTopTagItem(actualTagsArray, i, preTagsClickedMap);

        }

        // With no entries the result is the empty string rather than an empty JSON array.
        if (actualTagsArray.length() > 0) {
            topTagsStr = actualTagsArray.toString();
        }
        return topTagsStr;
    }

    /**
     * Walks the map from the end of its iteration order, writing at most TOP_TAGS_COUNT minus i
     * objects into the array from index i, and returns the next free index.
     */
    public static int addTopTagItem(JSONArray actualTagsArray, int i , LinkedHashMap pMap) {
        /* 取出倒数Map */
        ListIterator<Map.Entry<String, Integer>> iter = new ArrayList<Map.Entry<String, Integer>>(pMap.entrySet()).listIterator(pMap.size());

        while (iter.hasPrevious()
                && i < TOP_TAGS_COUNT) {
            Map.Entry<String, Integer> entry = iter.previous();
            // The key splits at the pipe into the event part, used as dType, and the tag; the
            // limit of -1 keeps an empty tag.
            String[] splits = entry.getKey().toString().split("\\|", -1);
            try {
                JSONObject jsonObj=new JSONObject();
                jsonObj.put("dType", splits[0]);
                jsonObj.put("tag", splits[1]);
                jsonObj.put("count", entry.getValue());

                // The time span fields are added only when updateTimeSpanMap has stored an entry
                // under that event part.
                if (timeSpanMap.containsKey(splits[0])) {
                    String[] values = timeSpanMap.get(splits[0]).split("\\|");
                    jsonObj.put("firstDTime", Long.valueOf(values[0]));
                    jsonObj.put("lastDTime", Long.valueOf(values[1]));
                }

                // i advances only when the put succeeds; a JSONException skips the entry without
                // using a slot.
                actualTagsArray.put(i++, jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    public static void updateTimeSpanMap(String eventJson) {
        // Any failure, in parsing or on a row, ends the method in the catch below, so rows already
        // merged stay in memory but are not saved.
        try {
            RecommendListModel recommendList = new Gson().fromJson(eventJson, RecommendListModel.class);
            for (RecommendModel event : recommendList.getData().getRows()) {
                String sid = null;
                if (event.getIsEdit() == 0 ) {
                    // For unedited rows the sid is objId up to its last underscore, so "abc_123"
                    // gives "abc"; all edited rows share one entry.
                    sid = event.getObjId().substring(0, event.getObjId().lastIndexOf("_")); // 去掉sid_时间戳
                } else {
                    sid = RECOMMEND_TIME_SPAN_KEY;
                }
                if (timeSpanMap.containsKey(sid)) {
                    String[] values = timeSpanMap.get(sid).split("\\|");

                    // Widens the stored first|last range: with "100|200", a push time of 50 gives
                    // "50|200" and 300 gives "100|300".
                    if (Long.valueOf(values[0]) > event.getPushTime()) {
                        values[0] = event.getPushTime() + "";
                    }
                    if (Long.valueOf(values[1]) < event.getPushTime()) {
                        values[1] = event.getPushTime() + "";
                    }
                    timeSpanMap.put(sid, values[0] + "|" + values[1]);
                } else {
                    // The first row seen for a sid starts a span whose first and last times both
                    // equal its push time.
                    timeSpanMap.put(sid, event.getPushTime() + "" + "|" + event.getPushTime());
                }
            }

            saveToCache(timeSpanMap, "CACHE_KEY_TAGS_TIME_SPAN");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存入缓存
     *
     * @param serializable 需要存入的对象
     * @param cacheKey     缓存Key
     */
    private static void saveToCache(final Serializable serializable, final String cacheKey) {
        // The activity is captured on the calling thread. A map is copied here as well, so later
        // changes do not reach the background write.
        final Activity activity = AppManager.getAppManager().currentActivity();
        // Both LRU maps can be passed to addTopTagItem as LinkedHashMap, a HashMap subclass, so
        // they take the clone path as well.
        final Serializable snapshot = serializable instanceof HashMap
                ? (Serializable) ((HashMap<?, ?>) serializable).clone() : serializable;
        new AsyncTask<String, Boolean, Integer>() {

            @Override
            protected Integer doInBackground(String... message) {
                // The cache write runs off the calling thread, and its result code is not used.
                CacheManager.saveObject(activity, snapshot, cacheKey);
                return 0;
            }

        }.execute();
    }
}
