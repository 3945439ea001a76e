package com.garsano.chaorenyongche.section.mine.webview;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.section.account.AccountConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads an authorization page in a WebView, sending the current account's id and random value.
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_test);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Passed to loadUrl as extra HTTP request headers. They go with this first request only,
        // not with redirects or later navigation.
        Map<String, String> map = new HashMap<>();
        map.put("accountId", AccountConfig.getAccountId() + "");
        map.put("random", AccountConfig.getAccountRandom() + "");
        webview.loadUrl(getString(R.string.alipay_auth_url) + "?app_id=YOUR_ALIPAY_APP_ID&redirect_uri=" + ApiConfig.BASE_URL + "mobile/after/account/testZmGrade",map);
    }
}
