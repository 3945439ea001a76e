package com.garsano.chaorenyongche.section.mine.webview;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;

/**
 * Loads an authorization page in a WebView.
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
        // No account headers: they would reach only the authorization host, not the redirect.
        webview.loadUrl(getString(R.string.alipay_auth_url) + "?app_id=YOUR_ALIPAY_APP_ID&redirect_uri=" + ApiConfig.BASE_URL + "mobile/after/account/testZmGrade");
    }
}
