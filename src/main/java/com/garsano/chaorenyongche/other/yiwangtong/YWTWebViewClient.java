/*
 * Sends each page navigation in the bank payment WebView to the bank keyboard helper first, so it
 * can take over a URL before the WebView loads it. Both overloads build a new helper for every
 * navigation and return true, which stops the WebView loading the page, whenever the helper
 * reports the URL as handled.
 */
package com.garsano.chaorenyongche.other.yiwangtong;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.garsano.chaorenyongche.general.util.AppLog;

/**
 * 易网通
 */

public class YWTWebViewClient extends WebViewClient {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The cast requires the WebView to be created with an Activity context; any other context
        // throws ClassCastException here.
        CMBKeyboardFunc cmb = new CMBKeyboardFunc((Activity) view.getContext());
        if (!cmb.HandleUrlCall(view, request.getUrl().toString()))
            return super.shouldOverrideUrlLoading(view, view.getUrl());
        else return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.redLog("YiWangTong", "shouldOverrideUrlLoading: " + url);
        CMBKeyboardFunc cmb = new CMBKeyboardFunc((Activity) view.getContext());
        if (!cmb.HandleUrlCall(view, url))
            return super.shouldOverrideUrlLoading(view, url);
        else return true;
    }
}
