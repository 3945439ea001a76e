package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap navigation SDK (native engine, not served here). A route is the straight
 * line through the points it was given (start, way points, end), with its haversine length and a
 * time at walking or city driving speed. Results reach the listeners on the main thread:
 * onCalculateRouteSuccess with the route in {@link #getNaviPath()}, or onCalculateRouteFailure.
 */
public class AMapNavi {

    private static final double WALK_SPEED = 1.2;
    private static final double DRIVE_SPEED = 30 / 3.6;
    /** 起点错误 */
    private static final int ERROR_START_POINT = 3;
    /** 终点错误 */
    private static final int ERROR_END_POINT = 6;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath naviPath;
    private int routeId;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** The engine is ready at once: a new listener hears onInitNaviSuccess on the main thread. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        naviPath = null;
    }

    /** The stand-in has one route whatever the preferences, so every choice gives 0 (速度优先). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return 0;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return calculate(from == null || from.isEmpty() ? null : from.get(0), to == null || to.isEmpty() ? null : to.get(0),
                wayPoints, DRIVE_SPEED);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to, null, WALK_SPEED);
    }

    /** The last calculated route, or null. */
    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    private boolean calculate(NaviLatLng from, NaviLatLng to, List<NaviLatLng> wayPoints, double speed) {
        if (from == null || to == null) {
            answer(null, from == null ? ERROR_START_POINT : ERROR_END_POINT);
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from);
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to);
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += AMapUtils.calculateLineDistance(
                    new LatLng(points.get(i - 1).getLatitude(), points.get(i - 1).getLongitude()),
                    new LatLng(points.get(i).getLatitude(), points.get(i).getLongitude()));
        }
        answer(new AMapNaviPath(points, (int) Math.round(length), (int) Math.round(length / speed)), 0);
        return true;
    }

    private void answer(final AMapNaviPath path, final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    naviPath = path;
                    routeId++;
                }
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    if (path != null) {
                        listener.onCalculateRouteSuccess(new int[]{routeId});
                    } else {
                        listener.onCalculateRouteFailure(errorCode);
                    }
                }
            }
        });
    }
}
