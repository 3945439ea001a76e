package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for the AMap search SDK (not served here): searches the local place list
 * ({@link LocalPlaces}) and answers the listener on the main thread, with code 1000 on success.
 * The list is small enough for one page, so the page number is not used: every page answers the
 * first pageSize matches.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword search, optionally in a city (category is not used). */
    public static class Query {

        private final String query;
        private final String city;
        private int pageSize = 20;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            for (LocalPlaces.Place place : LocalPlaces.search(context, query.query, query.city, false)) {
                if (pois.size() < query.pageSize) {
                    pois.add(new PoiItem(place.point));
                }
            }
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(rCode == AMapException.CODE_AMAP_SUCCESS ? new PoiResult(pois) : null, rCode);
                }
            }
        });
    }
}
