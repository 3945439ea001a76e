/*
 * Shows one invoice's title, amount and mailing details in one of two modes chosen by the "type"
 * extra. In IN_MODE_UNREQUEST, which is also the default, the values come from string extras and
 * are shown as given, and the status header is left as laid out. In IN_MODE_NEEDREQUEST the "id"
 * extra is sent to MineApi.getInvoiceManageInfo, and onSuccess fills both the status header and
 * the fields. The toolbar back arrow and the back key follow the same rule: in unrequest mode they
 * open the history list and then finish, and in request mode they only finish.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.setting.entity.InvoiceHistoryDetailEntity;

public class MyInvoiceHistoryDetailActivity extends BaseActivity implements BaseApi.RequestCallBack, View.OnClickListener {
    private TextView mTvTopTitle;
    private TextView mTvTopContent;
    private TextView mTvInvoiceTitle;
    private TextView mTvMoneyNum;
    private TextView mTvRecipients;
    private TextView mTvPhoneNum;
    private TextView mTvAddress;
    private TextView mTvAddressDetail;
    private TextView mTvPostCode;
    private ImageView mIvTop;
    private Context mContext;
    private String InvoiceTitle;
    private String Money;
    private String Recipients;
    private String PhoneNum;
    private String Address;
    private String AddressDetail;
    private String PostCode;
    private int type;
    /**
     * Mode in which all values arrive as intent extras and no request is made.
     */
    public static final int IN_MODE_UNREQUEST = 0;
    /**
     * Mode in which only an invoice id arrives and the details are fetched from the server.
     */
    public static final int IN_MODE_NEEDREQUEST = 1;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_history_detail);
        // A missing extra falls back to unrequest mode.
        type = getIntent().getIntExtra("type", IN_MODE_UNREQUEST);
        mContext = this;
        // Must run before either branch, because both write to the views that initView looks up.
        initView();
        if (type == IN_MODE_UNREQUEST) {
            InvoiceTitle = getIntent().getStringExtra("InvoiceTitle");
            Money = getIntent().getStringExtra("Money");
            Recipients = getIntent().getStringExtra("Recipients");
            PhoneNum = getIntent().getStringExtra("PhoneNum");
            Address = getIntent().getStringExtra("Address");
            AddressDetail = getIntent().getStringExtra("AddressDetail");
            // Any extra that is missing comes back null and is passed to setText as null.
            PostCode = getIntent().getStringExtra("PostCode");

            //初始化所有数据
            mTvInvoiceTitle.setText(InvoiceTitle);
            mTvMoneyNum.setText(Money);
            mTvRecipients.setText(Recipients);
            mTvPhoneNum.setText(PhoneNum);
            mTvAddress.setText(Address);
            mTvAddressDetail.setText(AddressDetail);
            mTvPostCode.setText(PostCode);

        } else if (type == IN_MODE_NEEDREQUEST) {
            id = getIntent().getStringExtra("id");
            //请求
            MineApi.getInvoiceManageInfo(mContext, id, this);

        }
    }

    private void initView() {
        initToolbar();

        /**初始化头部**/
        mIvTop = (ImageView) findViewById(R.id.iv_top);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopContent = (TextView) findViewById(R.id.tv_top_content);

        /**初始化中部**/
        mTvInvoiceTitle = (TextView) findViewById(R.id.tv_invoiceTitle);
        mTvMoneyNum = (TextView) findViewById(R.id.tv_money_num);

        /**初始化接受者**/
        mTvRecipients = (TextView) findViewById(R.id.tv_recipients);
        mTvPhoneNum = (TextView) findViewById(R.id.tv_phoneNum);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvAddressDetail = (TextView) findViewById(R.id.tv_addressDetail);
        mTvPostCode = (TextView) findViewById(R.id.tv_PostCode);
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        // The built-in up arrow is hidden; ivLeft serves as the back button and is handled in
        // onClick.
        actionBar.setDisplayHomeAsUpEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("开票历史");
        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.ic_back);
        ivLeft.setOnClickListener(this);

        // 设置状态栏颜色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }


    @Override
    public void onSuccess(int requestId, String msg, Object obj) {
        InvoiceHistoryDetailEntity data = (InvoiceHistoryDetailEntity) obj;
        // Statuses 0 and 1 show the unsent icon and text; every other value, including 2, shows as
        // sent.
        if (data.getContent().getStatus() == 0 || data.getContent().getStatus() == 1) {
            mIvTop.setImageResource(R.drawable.ic_invoice_unsent);
            mTvTopTitle.setText("未发出");
            mTvTopContent.setText("正在为您开发票，稍后将会寄出，请耐心等待...");
        } else {
            mIvTop.setImageResource(R.drawable.ic_invoice_send);
            mTvTopTitle.setText("已发出");
            mTvTopContent.setText("为您开的发票已经寄出，请注意查收。");
        }

        //初始化数据
        InvoiceTitle = data.getContent().getTitle();
        // In this mode the amount is formatted by save2Money, whereas the Money extra in unrequest
        // mode is shown as given.
        Money = StringUtils.save2Money(data.getContent().getMoney());
        Recipients = data.getContent().getReceiverName();
        PhoneNum = data.getContent().getReceiverMobile();
        Address = data.getContent().getLocation();
        AddressDetail = data.getContent().getDetailAddress();
        PostCode = data.getContent().getPostcode();

        //初始化所有数据
        mTvInvoiceTitle.setText(InvoiceTitle);
        mTvMoneyNum.setText(Money);
        mTvRecipients.setText(Recipients);
        mTvPhoneNum.setText(PhoneNum);
        mTvAddress.setText(Address);
        mTvAddressDetail.setText(AddressDetail);
        mTvPostCode.setText(PostCode);

    }

    @Override
    public void onFailure(int requestId, String msg, Object obj) {
        // Failures only show a toast, so the fields keep whatever the layout shows by default.
        ToastUtil.toastShow(mContext, msg);
    }

    @Override
    public void onNetworkError(String msg) {
        ToastUtil.toastShow(mContext, msg);
    }

    @Override
    public void onClick(View v) {
        // Only the ivLeft id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.ivLeft:
                // In unrequest mode the history list is opened before finishing, so going back
                // always lands on the history list; a type other than the two constants does
                // nothing.
                if (type == IN_MODE_UNREQUEST) {
                    Intent intent = new Intent(mContext, MyInvoiceHistoryActivity.class);
                    startActivity(intent);
                    finish();
                } else if (type == IN_MODE_NEEDREQUEST) {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == IN_MODE_UNREQUEST) {
                Intent intent = new Intent(mContext, MyInvoiceHistoryActivity.class);
                startActivity(intent);
                finish();
            } else if (type == IN_MODE_NEEDREQUEST) {
                finish();
            }
            // The default back handling is skipped because super is not called for this key, and
            // finish above closes the screen; with an unknown type, back does nothing.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
