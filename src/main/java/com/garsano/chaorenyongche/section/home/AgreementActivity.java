/*
 * Loads one page into a WebView: getUrl picks the address from the h5type and type extras, and the
 * title extra fills the toolbar.
 */
package com.garsano.chaorenyongche.section.home;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.section.api.MineApi;

/**
 * 协议、规则、帮助说明页：用 WebView 打开 extras 指定的页面。
 * title 为标题；h5type 决定 type 的含义："consultativemanagementInfo" 与 "helpword" 时 type 是页面类型，
 * 地址由 MineApi 拼出；"banner" 时 type 本身就是页面地址。
 */
public class AgreementActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initToolbar(getIntent().getStringExtra("title"));
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 页面内的跳转留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getUrl(getIntent().getStringExtra("h5type"), getIntent().getStringExtra("type")));
    }

    /**
     * Matching on the literal lets a missing h5type (null) fall through. Any value other than the
     * two names, "banner" included, returns type unchanged; e.g. h5type "banner" with type set to
     * a full address loads that address.
     */
    private String getUrl(String h5type, String type) {
        if ("helpword".equals(h5type)) {
            return MineApi.helpword(type);
        } else if ("consultativemanagementInfo".equals(h5type)) {
            return MineApi.consultativemanagementInfo(type);
        }
        return type;
    }

    /**
     * Hides the action bar's own title, writes the given title into the layout's tvTitle and uses
     * ic_back for the up arrow.
     */
    private void initToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }
}
