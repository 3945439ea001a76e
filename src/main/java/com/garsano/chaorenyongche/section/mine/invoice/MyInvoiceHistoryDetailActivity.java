/*
 * Shows the detail of one past invoice request. onCreate binds the views, sets up the toolbar,
 * reads the "invoiceManageId" extra and sends it to ApiRequest.getInvoiceManageInfo. The success
 * callback fills the views from the returned bean: it shows either the email row or the postal
 * rows, shows or hides the taxpayer row, and picks a status icon and texts by status code. It also
 * stores the comma-separated order ids. The trip row's click checks them with StringUtils.isEmpty
 * before passing them to MyInvoicedTripActivity.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.mine.invoice.bean.MyInvoiceHisDetailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能： 历史开票详情
 */

public class MyInvoiceHistoryDetailActivity extends BaseActivity {


    @BindView(R.id.tv_status_invoice)
    TextView mTvStatusInvoice;
    @BindView(R.id.ll_invoice_success)
    LinearLayout mLlInvoiceSuccess;
    @BindView(R.id.tv_trip_content)
    TextView mTvTripContent;
    @BindView(R.id.ll_trip)
    LinearLayout mLlTrip;
    @BindView(R.id.tv_rise_invoice)
    TextView mTvRiseInvoice;
    @BindView(R.id.tv_taxpayer_invoice)
    TextView mTvTaxpayerInvoice;
    @BindView(R.id.tv_content_invoice)
    TextView mTvContentInvoice;
    @BindView(R.id.tv_money_invoice)
    TextView mTvMoneyInvoice;
    @BindView(R.id.tv_more_invoice)
    TextView mTvMoreInvoice;
    @BindView(R.id.tv_remarks_invoice)
    TextView mTvRemarksInvoice;
    @BindView(R.id.tv_add_and_tel_invoice)
    TextView mTvAddAndTelInvoice;
    @BindView(R.id.tv_open_bank_invoice)
    TextView mTvOpenBankInvoice;
    @BindView(R.id.ed_email_invoice)
    TextView mEdEmailInvoice;
    @BindView(R.id.ed_receiver_invoice)
    TextView mEdReceiverInvoice;
    @BindView(R.id.ed_contact_phone_invoice)
    TextView mEdContactPhoneInvoice;
    @BindView(R.id.tv_region_invoice)
    TextView mTvRegionInvoice;
    @BindView(R.id.tv_detail_add_invoice)
    TextView mTvDetailAddInvoice;
    @BindView(R.id.tv_postal_code_invoice)
    TextView mTvPostalCodeInvoice;
    @BindView(R.id.ll_pager_show)
    LinearLayout mLlPagerShow;
    @BindView(R.id.ll_taxpayer_invoice)
    LinearLayout mLlTaxpayerInvoice;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.tv_invoice_status)
    TextView mTvInvoiceStatus;
    @BindView(R.id.image_invoice_status)
    ImageView mImageInvoiceStatus;
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Id read from the launching intent in onCreate and sent as the only request parameter. It is
     * null when the extra is absent.
     */
    private String mInvoiceManageId;
    /**
     * Holds the last successful response. It is assigned only after the code-1 and non-null checks
     * pass.
     */
    private MyInvoiceHisDetailBean mResult;
    /**
     * Comma-separated order ids copied from the response before the views are filled. The trip
     * row's click handler reads it.
     */
    private String mOrderIds;
    /**
     * Returned by ButterKnife.bind and kept so onDestroy can release the bound views.
     */
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks the ids up in the
        // activity's content view.
        setContentView(R.layout.activity_history_detail_invoice);
        mBind = ButterKnife.bind(this);
        // Must run after bind: mToolbar is null until ButterKnife assigns it.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);// 去除默认Title显示
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitle.setText("开票详情");
        Intent intent = getIntent();
        // Intent.getStringExtra returns null if the caller omitted the extra, so the request would
        // then carry a null id.
        mInvoiceManageId = intent.getStringExtra("invoiceManageId");
        initData();
        getHistoryDetail();
    }

    private void initData() {
    }

    /**
     * Sends one request keyed by the invoice id and fills the screen asynchronously in the
     * callback. Nothing here blocks onCreate.
     */
    private void getHistoryDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("invoiceManageId", mInvoiceManageId);
        ApiRequest.getInvoiceManageInfo(map, new NetCallback<BaseBean<MyInvoiceHisDetailBean>>() {
            @Override
            public void onSuccess(BaseBean<MyInvoiceHisDetailBean> result) {
                // A null payload or any code other than 1 leaves every view and field untouched,
                // including mOrderIds.
                if (result.getResult() == null || result.getCode() != 1) {
                    return;
                }
                mResult = result.getResult();
                // Concatenating with an empty string gives the value's text form. Any value that
                // does not print as exactly "0" takes the postal branch.
                String isElectronic = "" + mResult.getIsElectronic();
                mOrderIds = mResult.getOrderIds();
                // The two branches are mutually exclusive. "0" shows only the email row, and
                // anything else shows only the receiver and address rows.
                if ("0".equals(isElectronic)) {
                    mEdEmailInvoice.setText(mResult.getEmail());

                    mLlPagerShow.setVisibility(View.GONE);
                    mLlEmail.setVisibility(View.VISIBLE);
                } else {
                    mEdReceiverInvoice.setText(mResult.getReceiverName());
                    mEdContactPhoneInvoice.setText(mResult.getReceiverMobile());
                    mTvRegionInvoice.setText(mResult.getLocation());
                    mTvDetailAddInvoice.setText(mResult.getDetailAddress());
                    mTvPostalCodeInvoice.setText(mResult.getPostcode());

                    mLlPagerShow.setVisibility(View.VISIBLE);
                    mLlEmail.setVisibility(View.GONE);
                }
                // The taxpayer row appears only for a company title (isEnterprise 1, as submitted).
                if (mResult.getIsEnterprise() == 1) {
                    mTvTaxpayerInvoice.setText(mResult.getEin());
                    mLlTaxpayerInvoice.setVisibility(View.VISIBLE);
                } else {
                    mLlTaxpayerInvoice.setVisibility(View.GONE);
                }
                // Only the strings "0" to "3" change the icon and texts. Any other status leaves
                // them as the layout defines them.
                String status = mResult.getStatus();
                if ("0".equals(status)) {
                    mImageInvoiceStatus.setImageResource(R.drawable.ic_wait_open_ticket);
                    mTvInvoiceStatus.setText("待开票");
                    mTvStatusInvoice.setText("正在为您开发票，请耐心等待...");
                } else if ("1".equals(status)) {
                    mImageInvoiceStatus.setImageResource(R.drawable.ic_wait_send);
                    mTvInvoiceStatus.setText("待发出");
                    mTvStatusInvoice.setText("您的发票已开出，马上就要寄送出来了，请耐心等待...");
                } else if ("2".equals(status)) {
                    mImageInvoiceStatus.setImageResource(R.drawable.ic_invoice_send);
                    mTvInvoiceStatus.setText("已发出");
                    mTvStatusInvoice.setText("为您开的发票已经寄出，请注意查收。");
                } else if ("3".equals(status)) {
                    mImageInvoiceStatus.setImageResource(R.drawable.ic_open_complete);
                    mTvInvoiceStatus.setText("开票成功");
                    mTvStatusInvoice.setText("为您开的发票已经发送至您的邮箱，请注意查收。");
                }
                // For example, "12,34,56" splits into 3 parts and shows "1张发票，含有3个行程". An empty
                // string still yields one element, so it reads as 1 trip.
                String[] orderIds = mResult.getOrderIds().split(",");
                mTvTripContent.setText("1张发票，含有" + orderIds.length + "个行程");
                mTvRiseInvoice.setText(mResult.getTitle());
                mTvContentInvoice.setText(mResult.getContent());
                // The amount is prefixed with the yuan sign exactly as the bean's getMoney returns
                // it, with no formatting applied.
                mTvMoneyInvoice.setText("¥" + mResult.getMoney());
                mTvRemarksInvoice.setText(mResult.getNote());
                mTvAddAndTelInvoice.setText(mResult.getAddAndTel());
                mTvOpenBankInvoice.setText(mResult.getOpeningBank());
            }

            // Failures are ignored, so the screen keeps its layout defaults and mOrderIds stays
            // unset.
            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls every bound field and detaches the two click listeners. A second unbind on the
        // same binding throws IllegalStateException.
        mBind.unbind();
    }

    /**
     * The binding class routes clicks on both ids here, and the view id selects the branch.
     */
    @OnClick({R.id.ivLeft, R.id.ll_trip})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ll_trip:
                // Guards against opening the trip list before a successful response has supplied
                // the ids.
                if (StringUtils.isEmpty(mOrderIds)) {
                    return;
                }
                intent = new Intent(this, MyInvoicedTripActivity.class);
                // Passes the raw comma-separated string on unchanged, not the split array.
                intent.putExtra("orderIds", mOrderIds);
                startActivity(intent);
                break;
        }
    }
}
