/*
 * Shows a screen with a toolbar whose WebView posts a form-encoded payment request to the pay URL
 * held in string resources. onCreate reads the "req" extra, marks the result as OK, then calls
 * init. init sets up the toolbar and looks up the WebView before LoadUrl posts, so the view exists
 * by the time the post runs.
 */
package com.garsano.chaorenyongche.other.yiwangtong;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;

/**
 * 易网通。
 */
public class YiWangTongActivity extends BaseActivity {

    private YWTWebView webview;
    private static final String signUrl = "http://121.15.180.66:801/mobilehtml/DebitCard/M_NetPay/OneNetRegister/NP_BindCard.aspx";
    private String req;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yiwangtong_pay);
        req = getIntent().getStringExtra("req");
        // Because RESULT_OK is set here, the caller receives OK whenever this screen closes,
        // whatever happens on the payment page.
        setResult(Activity.RESULT_OK);
        init();
    }

    public void init() {
        //设置标题及控件
        initToolbar();
        // The cast requires the layout's webview element to be a YWTWebView.
        webview = (YWTWebView) findViewById(R.id.webview);
        //加载支付页面
        LoadUrl();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns a value here only because setSupportActionBar was just
        // called with the toolbar.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("信用卡快捷支付");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void LoadUrl() {
        String data = "jsonRequestData";
        String jsonRequestData = getJsonRequestData("20170317001", "0.01",
                "http://www.baidu.com", "http://www.baidu.com", "http://www.baidu.com", "201703170011", "201703170021");
        data += "=" + jsonRequestData;
        // The posted body is "jsonRequestData=" followed by the raw "req" extra; if the extra is
        // missing, string concatenation makes the value the text "null".
        data = "jsonRequestData=" + req;
        webview.postUrl(getString(R.string.ywt_pay_url), data.getBytes());
    }

    /**
     * Builds the request envelope. The payload combines the current time, the branch and merchant
     * numbers from YWTConfig, and the order fields. The sign is computed over that payload, and
     * Gson then serialises the whole envelope to JSON.
     */
    private String getJsonRequestData(String orderId, String orderAmt, String noticeUrl, String pageNoticeUrl, String remark, String userCode, String trxId) {
        YWTBaseJsonRequestData<YWTPayReqData> ywtPayReqData = new YWTBaseJsonRequestData();
        YWTPayReqData payReqData = new YWTPayReqData(YWTUtil.getCurrentTime(), YWTConfig.branchNo, YWTConfig.merchentNo,
                YWTUtil.getYWTOrderTime(), orderId, orderAmt, noticeUrl, pageNoticeUrl, userCode, trxId, remark);
        ywtPayReqData.setSign(YWTUtil.getSign(payReqData));
        ywtPayReqData.setReqData(payReqData);
        String ywtPayReqDataStr = new Gson().toJson(ywtPayReqData);
        System.out.println(ywtPayReqDataStr);
        return ywtPayReqDataStr;
    }

}
