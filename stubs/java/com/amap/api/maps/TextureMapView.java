package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the AMap 3D map's TextureView-based map view (native renderer, not served here). */
public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
