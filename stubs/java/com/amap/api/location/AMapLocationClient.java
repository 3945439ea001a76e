/*
 * Locates through the framework's LocationManager and hands each result to one listener as an
 * AMapLocation. startLocation first stops any earlier run, then takes the enabled providers the
 * mode allows: all of them in Hight_Accuracy, only GPS in Device_Sensors. It registers updates on
 * each provider, reports the newest cached fix if the option allows one, and otherwise arms the
 * time-out. Every fix or failure goes through deliver, which cancels the time-out and posts to the
 * main thread. The started flag is checked there, so a stopLocation call before the post runs
 * drops the answer, and a one-off client stops before its listener hears.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK (not served here): hands on to the framework's
 * LocationManager. startLocation answers with the newest last known location of the providers the
 * mode allows, then with each update; with no fix before the time-out, or no permission, it answers
 * a non-zero error code. Answers reach the listener on the main thread.
 */
public class AMapLocationClient {

    /** 缺少定位权限 */
    private static final int ERROR_PERMISSION = 12;
    /** 定位失败：没有可用的位置 */
    private static final int ERROR_NO_FIX = 13;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            fail(ERROR_NO_FIX, "定位失败，暂无可用的位置信息");
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        try {
            List<String> providers = providers();
            if (providers.isEmpty()) {
                fail(ERROR_NO_FIX, "定位失败，定位服务未开启");
                return;
            }
            Location newest = null;
            for (String provider : providers) {
                Location last = option.locationCacheEnable ? locationManager.getLastKnownLocation(provider) : null;
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
                locationManager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
            }
            if (newest != null) {
                report(newest);
            } else {
                handler.postDelayed(timeOut, option.httpTimeOut);
            }
        } catch (SecurityException e) {
            fail(ERROR_PERMISSION, "缺少定位权限");
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(updates);
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The enabled providers that the location mode allows. */
    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        for (String provider : locationManager.getProviders(true)) {
            boolean gps = LocationManager.GPS_PROVIDER.equals(provider);
            if (option.locationMode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                    || (option.locationMode == AMapLocationClientOption.AMapLocationMode.Device_Sensors) == gps) {
                providers.add(provider);
            }
        }
        return providers;
    }

    private void report(Location location) {
        AMapLocation fix = new AMapLocation(location);
        if (option.needAddress) {
            fix.setCity(city(location));
        }
        deliver(fix);
    }

    private void fail(int errorCode, String errorInfo) {
        AMapLocation failure = new AMapLocation(LocationManager.GPS_PROVIDER);
        failure.setErrorCode(errorCode);
        failure.setErrorInfo(errorInfo);
        deliver(failure);
    }

    /** Answers on the main thread, unless the client stopped in between; a one-off client then stops. */
    private void deliver(final AMapLocation location) {
        handler.removeCallbacks(timeOut);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                if (option.onceLocation) {
                    stopLocation();
                }
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** The city of the point from the framework's Geocoder, e.g. "杭州市"; empty when it has none. */
    private String city(Location location) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            // 直辖市只有省级名称（如"上海市"）
            String city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
            return city == null ? "" : city;
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
