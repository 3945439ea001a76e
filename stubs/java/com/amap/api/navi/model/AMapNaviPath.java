package com.amap.api.navi.model;

import java.util.List;

/** Stand-in for the AMap navigation SDK (native code, not served here): a calculated route. */
public class AMapNaviPath {

    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength, int allTime) {
        this.coordList = coordList;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    /** The route's points, start to end. */
    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    /** Length in metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Travel time in seconds. */
    public int getAllTime() {
        return allTime;
    }
}
