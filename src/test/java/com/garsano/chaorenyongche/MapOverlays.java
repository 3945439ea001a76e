package com.garsano.chaorenyongche;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What the stand-in map holds, and taps on its markers as the map hands them to the app. */
public final class MapOverlays {

    private MapOverlays() {
    }

    /** The markers, circles, polygons or polylines on the map, in the order they were added. */
    public static <T> List<T> of(MapView view, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object overlay : ReflectionHelpers.<List<Object>>getField(view.getMap(), "overlays")) {
            if (type.isInstance(overlay)) {
                found.add(type.cast(overlay));
            }
        }
        return found;
    }

    /** A tap on the marker at lat,lon: the map's marker-click listener gets it. */
    public static void tap(MapView view, double lat, double lon) {
        for (Marker marker : of(view, Marker.class)) {
            if (marker.getPosition().latitude == lat && marker.getPosition().longitude == lon) {
                ReflectionHelpers.<AMap.OnMarkerClickListener>getField(view.getMap(), "markerClickListener").onMarkerClick(marker);
                return;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lon);
    }

    public static LatLng centre(Circle fence) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(fence, "options"), "center");
    }

    public static double radius(Circle fence) {
        return ReflectionHelpers.<Double>getField(ReflectionHelpers.getField(fence, "options"), "radius");
    }
}
