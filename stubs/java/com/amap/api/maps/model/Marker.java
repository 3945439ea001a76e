package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** Stand-in for the AMap 3D map SDK (native code, not served here): a marker held by an {@link AMap}. */
public class Marker {

    private final AMap map;
    private final String id;
    private final MarkerOptions options;
    private final LatLng position;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(AMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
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

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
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
