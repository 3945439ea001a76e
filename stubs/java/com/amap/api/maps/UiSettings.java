package com.amap.api.maps;

/**
 * Stand-in for the AMap 3D map SDK (native code, not served here). The stand-in map draws no
 * controls or logo and neither rotates nor tilts, so these settings have nothing to change.
 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
