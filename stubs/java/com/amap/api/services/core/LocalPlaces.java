package com.amap.api.services.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the AMap search SDK (not served here): instead of AMap's servers, the
 * searches look in the small place list of the app's asset {@code amap_places.json} (objects with
 * name, address, city, lat, lng).
 */
public final class LocalPlaces {

    public static final String ASSET = "amap_places.json";

    /** One place of the list. */
    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final LatLonPoint point;

        Place(JSONObject json) throws JSONException {
            name = json.getString("name");
            address = json.getString("address");
            city = json.getString("city");
            point = new LatLonPoint(json.getDouble("lat"), json.getDouble("lng"));
        }
    }

    private static List<Place> places;

    private LocalPlaces() {
    }

    /**
     * The places whose name, address or city contains the keyword. Places in the given city come
     * first; with cityLimit only those are returned. City names match with or without "市".
     */
    public static List<Place> search(Context context, String keyword, String city, boolean cityLimit) throws AMapException {
        String key = keyword == null ? "" : keyword.trim();
        if (key.isEmpty()) {
            throw new AMapException("缺少必填参数", AMapException.CODE_AMAP_CLIENT_ERRORCODE_MISSSING);
        }
        List<Place> inCity = new ArrayList<>();
        List<Place> elsewhere = new ArrayList<>();
        for (Place place : load(context)) {
            if (place.name.contains(key) || place.address.contains(key) || place.city.contains(key)) {
                if (sameCity(place.city, city)) {
                    inCity.add(place);
                } else if (!cityLimit) {
                    elsewhere.add(place);
                }
            }
        }
        inCity.addAll(elsewhere);
        return inCity;
    }

    private static boolean sameCity(String a, String b) {
        return b != null && !b.isEmpty() && a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    private static synchronized List<Place> load(Context context) throws AMapException {
        if (places == null) {
            try (InputStream in = context.getAssets().open(ASSET)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(bytes.toString("UTF-8"));
                List<Place> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Place(array.getJSONObject(i)));
                }
                places = list;
            } catch (IOException | JSONException e) {
                throw new AMapException("IO 操作异常 - IOException", AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION);
            }
        }
        return places;
    }
}
