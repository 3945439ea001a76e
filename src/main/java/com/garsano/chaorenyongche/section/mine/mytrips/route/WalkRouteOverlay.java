/*
 * Draws a walking route as one polyline on an AMap map and takes it off again. The constructor
 * only stores the map, the path and the two end points. Nothing is drawn until addToMap builds the
 * point list and adds it, keeping the returned Polyline so removeFromMap can remove that line
 * later.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.route;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.garsano.chaorenyongche.R;

/**
 * 步行路线图层：把一条 WalkPath 连同起点、终点画成地图上的一条折线。
 * 起点（定位小蓝点）和终点（网点标记）地图上已有，这里只画线。
 */
public class WalkRouteOverlay {

    private Context mContext;
    private AMap mAMap;
    private WalkPath mWalkPath;
    private LatLonPoint mStartPoint;
    private LatLonPoint mTargetPoint;
    /**
     * Set by addToMap and cleared by removeFromMap; null means this overlay has no line on the
     * map.
     */
    private Polyline mPolyline;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint target) {
        mContext = context;
        mAMap = aMap;
        mWalkPath = walkPath;
        mStartPoint = start;
        mTargetPoint = target;
    }

    /** 起点 → 各路段的点 → 终点，连成一条线加到地图上 */
    public void addToMap() {
        PolylineOptions options = new PolylineOptions();
        // The start point goes in first and the target last, so the drawn line reaches both ends
        // wherever the step polylines begin and stop.
        options.add(toLatLng(mStartPoint));
        for (WalkStep step : mWalkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                options.add(toLatLng(point));
            }
        }
        options.add(toLatLng(mTargetPoint));
        // Width is 4 dp turned into pixels: at density 3.0 the line is 12 px wide.
        options.width(4 * mContext.getResources().getDisplayMetrics().density);
        options.color(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // Each call adds a new line and keeps only the latest reference, so removeFromMap removes
        // only the last one added.
        mPolyline = mAMap.addPolyline(options);
    }

    /** 从地图上移除这条线 */
    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
