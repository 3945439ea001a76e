package com.amap.api.navi.model;

/**
 * Stand-in for the AMap navigation SDK (native code, not served here): only named in
 * AMapNaviListener's methods, which the stand-in engine never calls with one, so it stays empty.
 */
public class AMapLaneInfo {
}
