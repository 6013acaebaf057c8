// Stand-in for the Baidu search server: searches the place list shipped in stubs/res/raw/baidu_places.txt.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The place list has one place a line: name, address, city, latitude, longitude (bd09ll),
 * separated by tabs; lines starting with '#' are comments. The POI and geocode searches of the
 * stand-in SDK answer from it.
 */
public class PlaceIndex {

    private static List<PoiInfo> sPlaces;

    /** Every place, in file order. */
    public static synchronized List<PoiInfo> all() {
        if (sPlaces == null) {
            Context context = SDKInitializer.sContext;
            if (context == null) {
                throw new IllegalStateException("SDKInitializer.initialize(Context) must be called first");
            }
            List<PoiInfo> places = new ArrayList<PoiInfo>();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getResources().openRawResource(io.rong.imkit.R.raw.baidu_places), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\t");
                    PoiInfo info = new PoiInfo();
                    info.name = f[0];
                    info.address = f[1];
                    info.city = f[2];
                    info.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                    places.add(info);
                }
                reader.close();
            } catch (IOException e) {
                throw new IllegalStateException("place list unreadable", e);
            }
            sPlaces = places;
        }
        return sPlaces;
    }

    /** True when the name or the address holds the keyword (an empty keyword matches all). */
    public static boolean matches(PoiInfo info, String keyword) {
        if (keyword == null || keyword.trim().length() == 0) {
            return true;
        }
        String k = keyword.trim().toLowerCase();
        return info.name.toLowerCase().contains(k) || info.address.toLowerCase().contains(k);
    }

    /** Same city, whether or not either name carries the trailing "市". */
    public static boolean sameCity(PoiInfo info, String city) {
        if (city == null || city.trim().length() == 0) {
            return true;
        }
        return stripCity(info.city).equals(stripCity(city.trim()));
    }

    private static String stripCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Sorts the places nearest first from the given point. */
    public static void sortByDistance(List<PoiInfo> places, final LatLng from) {
        Collections.sort(places, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(from, a.location), distance(from, b.location));
            }
        });
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The page'th slice (counted from 0) of pageSize places. */
    public static List<PoiInfo> page(List<PoiInfo> places, int page, int pageSize) {
        int from = Math.max(0, page) * pageSize;
        if (from >= places.size()) {
            return new ArrayList<PoiInfo>();
        }
        return new ArrayList<PoiInfo>(places.subList(from, Math.min(places.size(), from + pageSize)));
    }
}
