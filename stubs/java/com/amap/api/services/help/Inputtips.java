/*
 * Finds tips on the calling thread, where the first search also reads the asset, and posts only
 * the answer; the SDK queries its servers in the background.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served here): tips come from the local place list
 * ({@link LocalPlaces}) and reach the listener on the main thread, with code 1000 on success.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        int code = AMapException.CODE_AMAP_SUCCESS;
        try {
            for (LocalPlaces.Place place : LocalPlaces.search(context, query.keyword, query.city, query.cityLimit)) {
                Tip tip = new Tip();
                tip.setName(place.name);
                tip.setAddress(place.address);
                tip.setPostion(place.point);
                tips.add(tip);
            }
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final int rCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, rCode);
                }
            }
        });
    }
}
