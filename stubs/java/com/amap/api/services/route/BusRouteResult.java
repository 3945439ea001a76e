package com.amap.api.services.route;

/** Stand-in for the AMap search SDK (not served here): the app plans no such routes, so this stays empty. */
public class BusRouteResult {
}
