package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** Stand-in for the AMap 3D map SDK (native code, not served here): a marker held by an {@link AMap}. */
public class Marker {

    private final AMap map;
    private final String id;
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(AMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public void remove() {
        map.hideInfoWindow(this);
        map.removeOverlay(this);
    }
}
