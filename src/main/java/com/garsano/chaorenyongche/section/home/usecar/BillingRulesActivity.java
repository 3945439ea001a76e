/*
 * Shows the per-kilometre and per-minute prices for one vehicle in the current city. onCreate
 * reads the vehicle id from the intent, finds the price view and sets up the toolbar, and only
 * then starts the HomeApi.chargeRule request. The success callback writes the prices into that
 * view, and both failure paths show the error text as a toast.
 */
package com.garsano.chaorenyongche.section.home.usecar;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.home.usecar.entity.ChargeRuleEntity;

/**
 * 计费规则
 */

public class BillingRulesActivity extends BaseActivity {


    private TextView tv_price;

    private Context mContext;
    private String vehicleId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_rules);
        mContext = this;
        // The int extra is turned into a string for the request; a missing extra gives 0 and so
        // "0".
        vehicleId = getIntent().getIntExtra("vehicleId",0) + "";
        // initView must run before initData, because the request callback writes to tv_price.
        initView();
    
        initData();
    }

    private void initData() {
        // The request is keyed by vehicle id and ZXApplication.nowCity, so the prices shown depend
        // on the city current when the screen opens.
        HomeApi.chargeRule(mContext, vehicleId, ZXApplication.nowCity, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String info, Object data) {
                ChargeRuleEntity mEntity = (ChargeRuleEntity)data;
                // The text takes the form "<miles price>元/公里+<minute price>元/分钟", each price
                // formatted by save2Money.
                tv_price.setText(StringUtils.save2Money(mEntity.getContent().getMilesPrice())+"元/公里+"+ StringUtils.save2Money(mEntity.getContent().getMinutePrice()) + "元/分钟");
            }

            @Override
            public void onFailure(int code, String error, Object data) {
                ToastUtil.toastShow(mContext, error);
            }

            @Override
            public void onNetworkError(String error) {
                // Network errors get the same toast as server failures.
                ToastUtil.toastShow(mContext, error);
            }
        });
    }

    private void initView() {
        tv_price = (TextView) findViewById(R.id.tv_price);
        initToolbar();
    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);//不显示title
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // Tints the status bar with the primary colour so it matches the toolbar.
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
        tvTitle.setText("计费规则");
    }
}
