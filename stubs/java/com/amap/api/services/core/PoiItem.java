package com.amap.api.services.core;

/** Stand-in for the AMap search SDK (not served here): a place found by a POI search. */
public class PoiItem {

    private final LatLonPoint latLonPoint;

    public PoiItem(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
