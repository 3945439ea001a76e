/*
 * Collects invoice title, amount, recipient, phone, region and address, validates them in a fixed
 * order on the toolbar "完成" click, and submits them through MineApi.openInvoice. The amount's
 * lower bound comes from the "invoiceLimit" preference and its upper bound from the "money" intent
 * extra. The amount field is normalised to two decimals when it loses focus. The region is filled
 * only by a lazily built CityPicker. After a successful submit, account info is refreshed, and
 * then the detail screen opens with the form values whether or not that refresh succeeds.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.util.CommonUtils;
import com.garsano.chaorenyongche.general.util.EditPriceInputFilter;
import com.garsano.chaorenyongche.general.util.LimitInputTextWatcher;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.entity.AccountInfoEntity;

public class MyInvoiceEditActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtInvoiceTitle;
    private EditText mEtMoney;
    private EditText mEtRecipients;
    private EditText mEtPhoneNum;
    private TextView mTvAddress;
    private EditText mEtAddressDetail;
    private EditText mEtPostCode;
    private Context mContext;
    private CityPicker cityPicker;
    /**
     * Available amount from the calling screen; null if the extra is absent, and
     * Float.parseFloat(null) then throws NullPointerException in the upper-bound check.
     */
    private String money;
    private float billingLimit;//开票额度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_edit);
        //获取最低开票金额（"billingLimit" 存的是预约限额 JSON，不是开票金额）
        billingLimit = Float.parseFloat(SharedPreferencesUtil.getString("invoiceLimit", "200"));
        money = getIntent().getStringExtra("money");

        mContext = this;
        initView();
    }

    private void initView() {
        initToolbar();
        mEtInvoiceTitle = (EditText) findViewById(R.id.et_invoiceTitle);
        // The regex matches any character that is neither an ASCII letter nor in the U+4E00–U+9FA5
        // CJK range; the length rule itself is enforced later in onClick (2–26 after trim).
        mEtInvoiceTitle.addTextChangedListener(new LimitInputTextWatcher(mEtInvoiceTitle, "[^a-zA-Z\u4E00-\u9FA5]", Integer.MAX_VALUE, 1));
        mEtMoney = (EditText) findViewById(R.id.et_money);
        mEtMoney.setHint("请输入额度，最低额度为" +StringUtils.save2Money(billingLimit)+"元");
        // setFilters replaces any filters already on the view, including a maxLength set in the
        // layout.
        InputFilter[] filters = {new EditPriceInputFilter()};
        mEtMoney.setFilters(filters);
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText) v;
                // Padding only on focus loss means text typed and submitted while the field still
                // has focus reaches onClick unpadded.
                if (!hasFocus) {
                    Editable text = et.getText();
                    //补0
                    to2(et, text.toString());
                }
            }

        });
        mEtRecipients = (EditText) findViewById(R.id.et_recipients);
        // Same kind of watcher, here matching anything outside the CJK range; onClick separately
        // requires 2–10 characters.
        mEtRecipients.addTextChangedListener(new LimitInputTextWatcher(mEtRecipients, "[^\u4E00-\u9FA5]", 10, 1));
        mEtPhoneNum = (EditText) findViewById(R.id.et_phoneNum);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvAddress.setOnClickListener(this);
        mEtAddressDetail = (EditText) findViewById(R.id.et_addressDetail);
        mEtPostCode = (EditText) findViewById(R.id.et_PostCode);
    }

    /**
     * Pads the text to two decimals, then reformats it with save2Money. Traces: "5" becomes
     * "5.00"; "5." gives temStr "." (length 1) and becomes "5.00"; "5.5" gives ".5" (length 2) and
     * becomes "5.50"; "5.55" is left as is; blank or null becomes "0.00".
     */
    private void to2(TextView tv, String string) {
        String cost = "";
        String result = null;

        if(string != null && !string.toString().trim().equals("")){
            cost = string;
            int dot = cost.toString().lastIndexOf(".");
            if(dot == -1){ //没有点
                cost = cost + ".00";
            }else if(dot == 0){ //以点开头
                // ".5" only gains a leading zero here ("0.5"); any further padding is left to
                // save2Money.
                cost = "0" + cost;
            }else{ //有点但不在开头
                // lastIndexOf is used, so with more than one dot only the part after the last dot
                // is measured.
                String temStr = cost.toString().substring(dot); //去掉小数点以前的字符串
                // 如果长度为1，说明和上面的第一种情况一样，直接追加00，如果为2显然就追加0

                if (temStr.length() == 1) {
                    cost = cost + "00";
                }
                if (temStr.length() == 2) {
                    cost = cost + "0";
                }
            }
        }else{
            cost ="0.00";
        }

        try {
            // Parsing as double accepts every padded form above; text that still cannot be parsed
            // lands in the catch.
            result = StringUtils.save2Money(Double.parseDouble(cost));
            tv.setText(result);

        } catch (Exception e) {
            // On failure the field keeps whatever text it had, and only a debug log is written.
            Log.d("补齐两位小数转换异常",e.getMessage());
        }

    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Non-null here because setSupportActionBar was just given the layout's toolbar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView) findViewById(R.id.tvTitle);
        title.setText("开票信息");
        TextView right = (TextView) findViewById(R.id.tvRight);
        right.setTextSize(14);
        // This right-hand text is the submit control; its clicks run the validation chain in
        // onClick.
        right.setText("完成");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);

        // Tints the status bar with colorPrimary, unlike the list screen, which configures it
        // through isLight.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_address:
                citySelect();
                break;
            // Checks run in order: title, amount, recipient, phone, region, detail address, post
            // code. The first failing check shows a toast and stops the chain; the request is sent
            // only when every check passes.
            case R.id.tvRight:
                //判断内容
                //发票抬头
                if(TextUtils.isEmpty(mEtInvoiceTitle.getText().toString().trim())){
                    ToastUtil.toastShow(mContext, "发票抬头不能为空");
                }else if(mEtInvoiceTitle.getText().toString().trim().length() < 2 || mEtInvoiceTitle.getText().toString().trim().length() > 26){
                    ToastUtil.toastShow(mContext, "发票抬头长度必须为2-26字符");
                }else{
                    //额度
                    if(TextUtils.isEmpty(mEtMoney.getText().toString())){
                        ToastUtil.toastShow(mContext, "额度不能为空");
                    }else if(Float.parseFloat(mEtMoney.getText().toString()) < Float.parseFloat(StringUtils.save2Money(billingLimit))){
                        ToastUtil.toastShow(mContext, "额度不能低于"+ StringUtils.save2Money(billingLimit));
                    }else if(Float.parseFloat(mEtMoney.getText().toString())  > Float.parseFloat(StringUtils.save2Money(Float.parseFloat(money)))){
                        ToastUtil.toastShow(mContext, "输入金额不能高于可开额度");
                    }else{
                        //收件人姓名
                        if(TextUtils.isEmpty(mEtRecipients.getText().toString().trim())){
                            ToastUtil.toastShow(mContext, "收件人姓名不能为空");
                        }else if(mEtRecipients.getText().toString().trim().length() > 10 || mEtRecipients.getText().toString().trim().length() < 2){
                            ToastUtil.toastShow(mContext, "姓名为2-10个汉字");
                        } else{
                            //手机号
                            if(!CommonUtils.isMobileNoValid(mEtPhoneNum.getText().toString())){
                                ToastUtil.toastShow(mContext, "请输入有效的手机号");
                            }else{
                                //所在地区
                                if(TextUtils.isEmpty(mTvAddress.getText().toString().trim())){
                                    ToastUtil.toastShow(mContext, "所在地区不能为空");
                                }else{
                                    if(TextUtils.isEmpty(mEtAddressDetail.getText().toString().trim())){
                                        ToastUtil.toastShow(mContext, "详细地址不能为空");
                                    }else if(mEtAddressDetail.getText().toString().trim().length() > 30){
                                        ToastUtil.toastShow(mContext, "详细地址必须为30字符以内");
                                    }else{
                                        //邮政编码
                                        if(!TextUtils.isEmpty(mEtPostCode.getText().toString().trim()) && mEtPostCode.getText().toString().trim().length() != 6){
                                            ToastUtil.toastShow(mContext, "请检查您输入的邮政编码");
                                        }else{
                                            String money2;
                                            //当相同时，传总额度

                                            if(mEtMoney.getText().toString().equals(StringUtils.save2Money(Float.parseFloat(money)))){
                                                money2 = money;
                                            }else{
                                                money2 = mEtMoney.getText().toString();
                                            }
                                            // Outcomes of the submit: success triggers an account
                                            // refresh before navigating, while a server failure or
                                            // network error only shows a toast and leaves the form
                                            // filled for another try.
                                            MineApi.openInvoice(mContext, mEtInvoiceTitle.getText().toString().trim(), money2,
                                                    mEtRecipients.getText().toString().trim(), mEtPhoneNum.getText().toString(),mTvAddress.getText().toString().trim(),
                                                    mEtAddressDetail.getText().toString().trim(), mEtPostCode.getText().toString().trim(), new BaseApi.RequestCallBack() {
                                                        @Override
                                                        public void onSuccess(int code, String msg, Object data) {
                                                            //开票成功后刷新账户信息
                                                            MineApi.getAccountInfo(mContext, new BaseApi.RequestCallBack() {
                                                                @Override
                                                                public void onSuccess(int code, String msg, Object data) {
                                                                    //保存账户信息
                                                                    AccountConfig.saveAccountData(((AccountInfoEntity) data).getContent());

                                                                    // The "Money" extra is the typed text, not money2,
                                                                    // so the detail screen shows what the user entered
                                                                    // even when the full stored amount was submitted.
                                                                    Intent intent = new Intent(mContext, MyInvoiceHistoryDetailActivity.class);
                                                                    intent.putExtra("type", 0);
                                                                    intent.putExtra("InvoiceTitle", mEtInvoiceTitle.getText().toString().trim());
                                                                    intent.putExtra("Money", mEtMoney.getText().toString());
                                                                    intent.putExtra("Recipients", mEtRecipients.getText().toString().trim());
                                                                    intent.putExtra("PhoneNum", mEtPhoneNum.getText().toString());
                                                                    intent.putExtra("Address",mTvAddress.getText().toString().trim());
                                                                    intent.putExtra("AddressDetail", mEtAddressDetail.getText().toString().trim());
                                                                    intent.putExtra("PostCode", mEtPostCode.getText().toString().trim());
                                                                    startActivity(intent);
                                                                    // finish removes this form from the back stack, so
                                                                    // Back from the detail screen does not return to a
                                                                    // submitted form.
                                                                    finish();
                                                                }

                                                                @Override
                                                                public void onFailure(int code, String msg, Object data) {
                                                                    //获取账户信息失败
                                                                    Intent intent = new Intent(mContext, MyInvoiceHistoryDetailActivity.class);
                                                                    intent.putExtra("type", 0);
                                                                    intent.putExtra("InvoiceTitle", mEtInvoiceTitle.getText().toString().trim());
                                                                    intent.putExtra("Money", mEtMoney.getText().toString());
                                                                    intent.putExtra("Recipients", mEtRecipients.getText().toString().trim());
                                                                    intent.putExtra("PhoneNum", mEtPhoneNum.getText().toString());
                                                                    intent.putExtra("Address",mTvAddress.getText().toString().trim());
                                                                    intent.putExtra("AddressDetail", mEtAddressDetail.getText().toString().trim());
                                                                    intent.putExtra("PostCode", mEtPostCode.getText().toString().trim());
                                                                    startActivity(intent);
                                                                    finish();
                                                                }

                                                                @Override
                                                                public void onNetworkError(String errorMsg) {
                                                                    //获取账户信息的网络错误
                                                                    Intent intent = new Intent(mContext, MyInvoiceHistoryDetailActivity.class);
                                                                    intent.putExtra("type", 0);
                                                                    intent.putExtra("InvoiceTitle", mEtInvoiceTitle.getText().toString().trim());
                                                                    intent.putExtra("Money", mEtMoney.getText().toString());
                                                                    intent.putExtra("Recipients", mEtRecipients.getText().toString().trim());
                                                                    intent.putExtra("PhoneNum", mEtPhoneNum.getText().toString());
                                                                    intent.putExtra("Address",mTvAddress.getText().toString().trim());
                                                                    intent.putExtra("AddressDetail", mEtAddressDetail.getText().toString().trim());
                                                                    intent.putExtra("PostCode", mEtPostCode.getText().toString().trim());
                                                                    startActivity(intent);
                                                                    finish();
                                                                }
                                                            });

                                                        }

                                                        @Override
                                                        public void onFailure(int code, String msg, Object data) {
                                                            //提交失败时提示message
                                                            ToastUtil.toastShow(mContext, msg);

                                                        }

                                                        @Override
                                                        public void onNetworkError(String errorMsg) {
                                                            //网络错误时提示message
                                                            ToastUtil.toastShow(mContext, errorMsg);
                                                        }
                                                    });
                                        }
                                    }

                                }
                            }

                        }
                    }
                }


                break;
        }
    }

    /**
     * Builds the picker on first use only and reuses it afterwards; initial selection is
     * province/city/district as given, with only the province wheel cyclic.
     */
    private void citySelect() {
        if (cityPicker == null) {
            cityPicker = new CityPicker.Builder(mContext)
                    .textSize(20)
                    .title("地区选择")
                    .backgroundPop(0x70000000)
                    .titleBackgroundColor("#FFFFFF")
                    .titleTextColor("#000000")
                    .confirTextColor("#000000")
                    .cancelTextColor("#000000")
                    .province("福建省")
                    .city("厦门市")
                    .district("思明区")
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
        }
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //区县
                String district = citySelected[2];
                //为TextView赋值

                mTvAddress.setText(province + " " + city + " " + district);

            }

            @Override
            public void onCancel() {

            }
        });
    }

}
