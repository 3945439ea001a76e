/*
 * Payment WebView that configures itself from its constructor, so every instance has JavaScript
 * and DOM storage on before any page loads.
 */
package com.garsano.chaorenyongche.other.yiwangtong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 易网通支付页面的 WebView：开启 JS，链接交给 YWTWebViewClient（招行安全键盘）处理
 */
public class YWTWebView extends WebView {

    public YWTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage enables the page's localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        setWebViewClient(new YWTWebViewClient());
    }
}
