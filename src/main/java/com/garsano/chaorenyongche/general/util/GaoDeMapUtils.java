/*
 * Wraps AMap continuous location and the launch of the AMap app's route planner. A lazily created
 * singleton owns at most one location client: initLocation replaces any running client and
 * forwards each result to a listener as success or failure, until destroyLocation stops and frees
 * it. Route planning builds an amapuri route/plan URI from the non-empty parameters and opens it
 * in the AMap package.
 */
package com.garsano.chaorenyongche.general.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.io.File;

/**
 * 高德定位，以及跳转高德地图 App 做路线规划
 */
public class GaoDeMapUtils {

    private static GaoDeMapUtils instance;
    /**
     * The one active client, or null when location is stopped.
     */
    private AMapLocationClient mLocationClient;

    public static synchronized GaoDeMapUtils getInstance() {
        if (instance == null) {
            instance = new GaoDeMapUtils();
        }
        return instance;
    }

    /**
     * 开始持续定位，每次结果回调 listener，直到 destroyLocation
     */
    public void initLocation(Context context, final GaoDeLocationListener listener) {
        // Stopping the previous client first keeps a second call from leaving two clients
        // reporting.
        destroyLocation();
        // The application context keeps the long-lived client from holding an activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // No interval or one-shot option is set, so the client's defaults decide how often it
        // reports.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (listener == null) {
                    return;
                }
                // 错误码 0 为定位成功
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    // The timestamp is taken on receipt, not from the location fix.
                    listener.onSuccess(aMapLocation, System.currentTimeMillis());
                } else {
                    AppLog.redLog("GaoDeMapUtils", aMapLocation == null ? "location null"
                            : aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                    listener.onFail();
                }
            }
        });
        mLocationClient.startLocation();
    }

    /** 停止定位并释放定位客户端 */
    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // onDestroy releases the client, so the field is cleared and the next initLocation
            // builds a new one.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 是否安装了某个应用（看其数据目录是否存在）
     */
    public static boolean isInstallByRead(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 打开高德地图 App 的路线规划；起点参数为空时以当前位置为起点
     *
     * @param appName 第三方调用应用名
     * @param sid     起点 POI ID
     * @param slat    起点纬度
     * @param slon    起点经度
     * @param sname   起点名称
     * @param did     终点 POI ID
     * @param dname   终点名称
     * @param dlat    终点纬度
     * @param dlon    终点经度
     * @param dev     起终点是否偏移（0 使用经纬度，1 需要偏移）
     * @param t       出行方式（0 驾车，1 公交，2 步行，3 骑行）
     */
    public static void goToRoutePlanActivity(Context context, String appName, String sid, String slat, String slon,
                                             String sname, String did, String dname, String dlat, String dlon,
                                             String dev, String t) {
        StringBuilder builder = new StringBuilder("amapuri://route/plan/?sourceApplication=").append(encode(appName));
        append(builder, "sid", sid);
        append(builder, "slat", slat);
        append(builder, "slon", slon);
        append(builder, "sname", sname);
        append(builder, "did", did);
        append(builder, "dlat", dlat);
        append(builder, "dlon", dlon);
        append(builder, "dname", dname);
        append(builder, "dev", dev);
        append(builder, "t", t);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Bound to the AMap package, so startActivity throws ActivityNotFoundException when that
        // app is absent.
        intent.setPackage("com.autonavi.minimap");
        // Needed when context is not an activity, since such a context can only start an activity
        // in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 参数为空时不拼接 */
    private static void append(StringBuilder builder, String key, String value) {
        if (value != null && value.length() > 0) {
            // Values are URI-encoded, e.g. a space or a Chinese place name becomes percent
            // escapes.
            builder.append('&').append(key).append('=').append(encode(value));
        }
    }

    private static String encode(String value) {
        // Null becomes an empty string, so a null appName gives sourceApplication= with no value.
        return value == null ? "" : Uri.encode(value);
    }

    /**
     * 定位结果回调
     */
    public interface GaoDeLocationListener {
        /**
         * @param currentTimeMillis 收到定位结果的时间
         */
        void onSuccess(AMapLocation aMapLocation, long currentTimeMillis);

        void onFail();
    }
}
