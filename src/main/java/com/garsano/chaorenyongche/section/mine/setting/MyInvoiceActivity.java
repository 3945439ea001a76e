/*
 * Shows the invoiceable amount stored in preferences under "invoiceMoney" and enables the invoice
 * button only when that amount reaches the minimum stored under "invoiceLimit". onCreate reads the
 * minimum and binds the views and tip text. onResume re-reads the amount every time the screen
 * becomes visible, so a change made on the edit screen shows up on return. Clicks open the edit
 * screen, with the raw amount string, or the history screen, or close this one.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;

public class MyInvoiceActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mTvTip1;
    private Button mBtnInvoice;
    private TextView mTvMoney;
    /**
     * Raw preference string, kept unformatted so the edit screen receives exactly what was stored.
     */
    private String money;
    private float billingLimit;//开票额度
    private View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so anything in the base onCreate that reads it already sees
        // false.
        isLight = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);
        //获取最低开票金额（"billingLimit" 存的是预约限额 JSON，不是开票金额）
        billingLimit = Float.parseFloat(SharedPreferencesUtil.getString("invoiceLimit", "200"));
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so the amount and button state follow
        // the latest stored value.
        initData();
    }

    private void initData() {
        money = SharedPreferencesUtil.getString("invoiceMoney", "0.00");
        mTvMoney.setText(StringUtils.save2Money(Float.parseFloat(money)));

        // Both sides go through the same save2Money formatting before comparing, so the check uses
        // the displayed values; an amount exactly equal to the limit enables the button.
        if(Float.parseFloat(StringUtils.save2Money(Float.parseFloat(money))) >= Float.parseFloat(StringUtils.save2Money(billingLimit))){
            mBtnInvoice.setBackgroundResource(R.drawable.btnbg);
            mBtnInvoice.setEnabled(true);

        }else{
            mBtnInvoice.setBackgroundResource(R.drawable.btnbg_unuse);
            mBtnInvoice.setEnabled(false);
        }
    }

    private void initView() {
        initToolbar();
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mStatusBar = findViewById(R.id.statusBar);
        mIvLeft = (ImageView) findViewById(R.id.ivLeft);
        mIvLeft.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvRight.setOnClickListener(this);
        mBtnInvoice = (Button) findViewById(R.id.btn_invoice);
        mBtnInvoice.setOnClickListener(this);
        mTvTip1 = (TextView) findViewById(R.id.tv_tip1);

        // Depends on billingLimit already being parsed in onCreate before initView runs.
        mTvTip1.setText("1.可开票额度需大于"+ StringUtils.save2Money(billingLimit) +"元，方可开票，且免费为您快递。");
    }

    private void initToolbar() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_invoice:
                Intent intent = new Intent(mContext, MyInvoiceEditActivity.class);
                // Passes the raw stored string, not the formatted text shown in mTvMoney.
                intent.putExtra("money", money);
                startActivity(intent);
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                Intent intent2 = new Intent(mContext, MyInvoiceHistoryActivity.class);
                startActivity(intent2);
                break;
        }
    }

}
