/*
 * Answers only walking requests, with a straight two-point line instead of the SDK's
 * server-planned street route; the bus, drive and ride callbacks are never called here.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AMap search SDK (not served here): a walking route is computed locally as the
 * straight line between the two points. The result reaches the listener on the main thread, with
 * code 1000 on success.
 */
public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A walking route request; the mode is not used (one straight path). */
    public static class WalkRouteQuery {

        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    /**
     * The context is ignored here.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final LatLonPoint from = query.fromAndTo == null ? null : query.fromAndTo.from;
        final LatLonPoint to = query.fromAndTo == null ? null : query.fromAndTo.to;
        WalkRouteResult result = null;
        int code = AMapException.CODE_AMAP_CLIENT_ERRORCODE_MISSSING;
        if (from != null && to != null) {
            WalkStep step = new WalkStep(Arrays.asList(from, to));
            WalkPath path = new WalkPath(Collections.singletonList(step));
            List<WalkPath> paths = new ArrayList<>();
            paths.add(path);
            result = new WalkRouteResult(from, to, paths);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        final WalkRouteResult walkRouteResult = result;
        final int errorCode = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(walkRouteResult, errorCode);
                }
            }
        });
    }
}
