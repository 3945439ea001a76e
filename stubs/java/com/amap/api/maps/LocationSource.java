package com.amap.api.maps;

import android.location.Location;

/** Stand-in for the AMap 3D map SDK (native code, not served here): feeds fixes to the location layer. */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
