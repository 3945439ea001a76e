/*
 * Collects invoice details for one or more orders and submits them as either an electronic or a
 * paper invoice request. Two radio groups drive the form: onCheckedChanged records the invoice
 * type and title type in string flags and shows or hides the matching rows, and submitData later
 * reads those flags to choose which fields to validate and which API call to make. A single params
 * map is shared between submitData and the optional more-info dialog, so extra details entered
 * there ride along with the next submission. A three-level province/city/district picker is built
 * from a bundled JSON asset in onCreate before initData runs.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.zhouwei.library.CustomPopWindow;
import com.lljjcoder.citypickerview.utils.JAssetsUtils;
import com.orhanobut.logger.Logger;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.dialog.ButtomDialog;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.mine.invoice.bean.ProvinceBean;
import com.zx.picker.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：填写开票信息
 */
public class MyInvoiceInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.ivRight)
    ImageView mIvRight;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvRight)
    TextView mTvRight;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.rb_electroic_invoice)
    RadioButton mRbElectroicInvoice;
    @BindView(R.id.rb_papger_invoice)
    RadioButton mRbPapgerInvoice;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    @BindView(R.id.rb_person_invoice)
    RadioButton mRbPersonInvoice;
    @BindView(R.id.rb_unit_invoice)
    RadioButton mRbUnitInvoice;
    @BindView(R.id.rg_rise)
    RadioGroup mRgRise;
    @BindView(R.id.ed_rise_invoice)
    EditText mEdRiseInvoice;
    @BindView(R.id.ed_taxpayer_invoice)
    EditText mEdTaxpayerInvoice;
    @BindView(R.id.ll_taxpayer)
    LinearLayout mLlTaxpayer;
    @BindView(R.id.ed_content_invoice)
    EditText mEdContentInvoice;
    @BindView(R.id.ed_email_invoice)
    EditText mEdEmailInvoice;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.ed_receiver_invoice)
    EditText mEdReceiverInvoice;
    @BindView(R.id.ed_contact_phone_invoice)
    EditText mEdContactPhoneInvoice;
    @BindView(R.id.ed_region_invoice)
    TextView mEdRegionInvoice;
    @BindView(R.id.ed_detail_add_invoice)
    EditText mEdDetailAddInvoice;
    @BindView(R.id.ed_postal_code_invoice)
    EditText mEdPostalCodeInvoice;
    @BindView(R.id.tv_more_invoice)
    TextView mTvMoreInvoice;
    @BindView(R.id.ed_money_invoice)
    EditText mEdMoneyInvoice;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_sure_info)
    TextView mTvSureInfo;
    @BindView(R.id.ll_conten)
    LinearLayout mLlConten;
    @BindView(R.id.ll_region_info)
    LinearLayout mLlRegionInfo;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.ll_pager_show)
    LinearLayout mLlPagerShow;

    /**
     * Unbinder from ButterKnife.bind in onCreate; released in onDestroy.
     */
    private Unbinder mUnbinder;
    private CustomPopWindow mCustomPopWindow;
    private ButtomDialog mDialog;
    private PopupWindow mPopupWindow;
    /**
     * Order id string from the launching intent, sent under both orderIds and, for electronic
     * invoices, orderId.
     */
    private String mInvoiceId;
    /**
     * Amount string from the intent; it must parse as a number, because confirming runs
     * Double.parseDouble on it, and it is the value sent as money.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoice_info);
        mUnbinder = ButterKnife.bind(this);
        initCityView();
        initData();
    }

    private void initData() {
        // The intent is expected to carry the invoiceId and money extras.
        mInvoiceId = getIntent().getStringExtra("invoiceId");
        money = getIntent().getStringExtra("money");
        mTvTitle.setText("开票信息");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // 不显示标题
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

        // 显示返回键
        actionBar.setDisplayHomeAsUpEnabled(true);

        mRgType.requestFocus();
        //设置是否能触摸
        mRgType.setEnabled(true);
        // The listener is attached before the default buttons are checked, so any check change
        // made by the next two lines goes through onCheckedChanged and sets the flags, colours and
        // row visibility to match.
        mRgType.setOnCheckedChangeListener(this);
        mRgRise.setOnCheckedChangeListener(this);
        mRbElectroicInvoice.setChecked(true);
        mRbUnitInvoice.setChecked(true);
        // The field only displays the amount with a currency prefix; submitData checks that it is
        // not empty but sends the intent's money value, not this text.
        mEdMoneyInvoice.setText("¥ " + money);
    }

    /**
     * Set by onCheckedChanged: "0" means electronic and "1" means paper for invoiceType; "0" means
     * individual and "1" means unit for invoiceRiseType.
     */
    String invoiceType = "0";
    String invoiceRiseType = "1";

    /**
     * Butter Knife routes clicks on the back icon, the more-info row, the region row and the
     * confirm button to this one method.
     */
    @OnClick({R.id.ivLeft, R.id.ll_more, R.id.ll_region_info, R.id.tv_sure_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ll_more:
                showMorePopwindow();
                break;
            case R.id.ll_region_info:
                pvOptions.show();
                break;
            case R.id.tv_sure_info:
                // Resetting the flag makes every new confirm dialog start at its first step.
                isTwiceShow = false;
                setDialogTwoButton("请确认开票信息，确认无误请点击确定", R.drawable.ic_photo9, "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // At 200 or more the first tap submits. Below that the dialog takes two
                        // taps: with money "150" the first tap only swaps in the shipping-cost
                        // warning and sets isTwiceShow, and the second tap submits and closes the
                        // dialog.
                        if (Double.parseDouble(money) >= 200) {
                            submitData();
                        } else {//金额小于200，再次确定
                            if (!isTwiceShow) {
                                dialog.setContent("您的开票金额小于200，需要自行承担寄送发票所产生的运费。");
                                isTwiceShow = true;
                            } else {
                                isTwiceShow = false;
                                submitData();
                                dialog.dismiss();
                            }
                        }
                    }
                });
                break;
        }
    }


    //是否再次提醒
    private Boolean isTwiceShow = false;

    /**
     * Validates fields in a fixed order and returns at the first failure with a toast naming it,
     * so at most one message is shown per attempt. params is a field that is never cleared, so
     * keys put here or by the more-info dialog on earlier attempts stay in the map for later
     * requests, including keys from a branch no longer selected.
     */
    private void submitData() {
        //发票抬头
        String title = mEdRiseInvoice.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.toastShow(this, "请填写发票抬头");
            return;
        }
        //发票内容
        String content = mEdContentInvoice.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.toastShow(this, "请填写发票内容");
            return;
        }
        //发票金额
        String invoiceMoney = mEdMoneyInvoice.getText().toString().trim();
        if (StringUtils.isEmpty(invoiceMoney)) {
            ToastUtil.toastShow(this, "请填写发票金额");
            return;
        }

        // These common keys are written before the type-specific checks below, so they are already
        // in params even when a later check returns early.
        params.put("title", title);
        params.put("content", content);
        params.put("money", money);
        // Individuals are sent with isEnterprise "0" and no tax number; units must supply a
        // non-empty tax number, sent as ein.
        if ("0".equals(invoiceRiseType)) {
            params.put("isEnterprise", "0");
        } else {
            //企业税号
            String identify = mEdTaxpayerInvoice.getText().toString().trim();
            if (StringUtils.isEmpty(identify)) {
                ToastUtil.toastShow(this, "请填写税务号");
                return;
            }
            params.put("ein", identify);
            params.put("isEnterprise", "1");
        }
        params.put("orderIds", mInvoiceId);

        // Electronic invoices need a non-empty email that also passes StringUtils.isEmail; the
        // postal address fields are not checked in this branch.
        if ("0".equals(invoiceType)) {//电子发票
            //接收邮箱
            String email = mEdEmailInvoice.getText().toString().trim();
            if (StringUtils.isEmpty(email)) {
                ToastUtil.toastShow(this, "请填写接收邮箱");
                return;
            }

            if (!StringUtils.isEmail(email)) {
                ToastUtil.toastShow(this, "请填写正确的邮箱格式");
                return;
            }

            params.put("email", email);
            // Here the electronic branch sends isElectronic "0" and the paper branch sends "1".
            params.put("isElectronic", "0");
            // The tax-number text is sent as identify even when the title type is individual, so
            // it may be empty.
            params.put("identify", mEdTaxpayerInvoice.getText().toString().trim());
            params.put("purchaserName", title);
            params.put("phoneOremail", email);
            params.put("orderId", mInvoiceId);
            ApiRequest.openInvoiceElectric(params, new NetCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    // A code of 1 counts as success and opens the success screen; the server
                    // message is toasted in both cases.
                    if (baseBean.getCode() == 1) {
                        startActivity(InvoiceSuccessActivity.class);
                        finish();
                    }
                    ToastUtil.toastShow(MyInvoiceInfoActivity.this, baseBean.getMessage());
                }

                @Override
                public void onFail(String error) {
                    ToastUtil.toastShow(MyInvoiceInfoActivity.this, error);
                }
            });
        } else {//纸质发票
            //收件人姓名
            String receiverName = mEdReceiverInvoice.getText().toString().trim();
            if (StringUtils.isEmpty(receiverName)) {
                ToastUtil.toastShow(this, "请填写收件人姓名");
                return;
            }
            //联系人电话
            String contactPhone = mEdContactPhoneInvoice.getText().toString().trim();
            if (StringUtils.isEmpty(contactPhone)) {
                ToastUtil.toastShow(this, "请填写联系人电话");
                return;
            }

            //所在区域
            String region = mEdRegionInvoice.getText().toString().trim();
            if (StringUtils.isEmpty(region)) {
                ToastUtil.toastShow(this, "请选择所在地区");
                return;
            }
            //详细地址
            String deliveryAdd = mEdDetailAddInvoice.getText().toString().trim();
            if (StringUtils.isEmpty(deliveryAdd)) {
                ToastUtil.toastShow(this, "请填写具体的收货地址");
                return;
            }
            //邮编
            String postalCode = mEdPostalCodeInvoice.getText().toString().trim();

            params.put("isElectronic", "1");
            params.put("receiverName", receiverName);
            params.put("receiverMobile", contactPhone);
            params.put("location", region);
            params.put("detailAddress", deliveryAdd);
            params.put("postcode", postalCode);
            ApiRequest.openInvoice(params, new NetCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    // Unlike the electronic branch, the message here is toasted only when the code
                    // is not 1.
                    Logger.e(baseBean.getMessage());
                    if (baseBean.getCode() == 1) {
                        startActivity(InvoiceSuccessActivity.class);
                        finish();
                    } else {
                        ToastUtil.toastShow(MyInvoiceInfoActivity.this, baseBean.getMessage());
                    }
                }

                @Override
                public void onFail(String error) {
                    ToastUtil.toastShow(MyInvoiceInfoActivity.this, error);
                }
            });
        }

    }

    /**
     * Request body shared by submitData and the more-info dialog; keys accumulate across calls.
     */
    private Map<String, String> params = new HashMap<>();

    /**
     * The dialog and its views are built once and reused, so text typed in earlier openings is
     * still shown and is re-read on the next confirm.
     */
    private void showMorePopwindow() {
        if (mDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_more_info, null);
            EditText edRemarkInfo = view.findViewById(R.id.ed_remark_info);
            EditText edTelInfo = view.findViewById(R.id.ed_tel_and_phone_info);
            EditText edOpenBankInfo = view.findViewById(R.id.ed_open_bank_info);
            TextView tvSure = view.findViewById(R.id.tv_sure);
            TextView tvClose = view.findViewById(R.id.tv_close);

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String remark = edRemarkInfo.getText().toString().trim();
                    String tel = edTelInfo.getText().toString().trim();
                    String openBank = edOpenBankInfo.getText().toString().trim();
                    // The phone text is stored under both addAndTel and address, and the bank text
                    // under both openingBank and bankAccount; closing with tvClose writes nothing.
                    params.put("note", remark);
                    params.put("addAndTel", tel);
                    params.put("address", tel);
                    params.put("openingBank", openBank);
                    params.put("bankAccount", openBank);
                    dismissPop();
                }
            });
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPop();
                }
            });
            mDialog = new ButtomDialog(this, R.style.MyDialog, view);
        }
        mDialog.show();
    }


    //所在区域
    OptionsPickerView pvOptions;
    /**
     * The three lists are parallel by index: cityList.get(p) holds the city names of province p,
     * and districtList.get(p).get(c) holds the districts of city c in province p.
     */
    ArrayList<ProvinceBean> provinceBeanList = new ArrayList<>();//省份
    /**
     * Scratch lists reused by parseJson; each loop pass replaces them with fresh lists before
     * filling them.
     */
    ArrayList<String> cities;
    ArrayList<List<String>> cityList = new ArrayList<>();//城市

    ArrayList<String> district;
    ArrayList<List<String>> districts;

    ArrayList<List<List<String>>> districtList = new ArrayList<>();//地区


    /**
     * Last picked names, written by the picker callback; City equals the province for the special
     * regions listed there.
     */
    private String Prvince;
    private String City;
    private String Area;

    //地区数据
    private void initCityView() {
        // parseJson must fill the lists before setPicker is given them, so the order of these two
        // steps matters.
        String json = JAssetsUtils.getJsonDataFromAssets(this, "province.json");
        parseJson(json);
        pvOptions = new OptionsPickerView(this);
        //三级联动效果
        pvOptions.setPicker(provinceBeanList, cityList, districtList, true);
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                if (districtList.get(options1).size() > option2
                        && districtList.get(options1).get(option2).size() > options3) {
                    Prvince = provinceBeanList.get(options1).getPickerViewText();
                    Area = districtList.get(options1).get(option2).get(options3);
                    String locationText = "";

                    // For these six region names the city level is dropped from the text: picking
                    // "北京市" with district X shows "北京市 X", while any other province shows
                    // "province city district" joined by single spaces.
                    if ("北京市".equals(Prvince) || "上海市".equals(Prvince) || "天津市".equals(Prvince) || "重庆市".equals(Prvince) || "澳门".equals(Prvince) || "香港".equals(Prvince)) {
                        City = Prvince;
                        locationText = Prvince + " " + Area;
                    } else {
                        City = cityList.get(options1).get(option2);
                        locationText = Prvince + " " + City + " " + Area;
                    }
                    mEdRegionInvoice.setText(locationText);
                }
            }
        });
    }

    /**
     * Expects a JSON array of provinces, each with a name and a city array whose items have a name
     * and an area array of district strings. A JSONException stops parsing; it is caught and
     * printed, leaving the lists with whatever had been added before it.
     */
    public void parseJson(String provinceJson) {
        try {
            JSONArray jsonArray = new JSONArray(provinceJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                String name = jsonObject1.getString("name");//省名
                provinceBeanList.add(new ProvinceBean(name));

                JSONArray cityJsonArray = jsonObject1.optJSONArray("city");
                cities = new ArrayList<>();//该省的所有城市
                districts = new ArrayList<>();

                for (int j = 0; j < cityJsonArray.length(); j++) {
                    JSONObject jsonObjectCity = cityJsonArray.optJSONObject(j);
                    String cityName = jsonObjectCity.optString("name");
                    cities.add(cityName);//添加城市
                    district = new ArrayList<>();
                    //解析地区
                    JSONArray districtJsonArray = jsonObjectCity.optJSONArray("area");
                    for (int k = 0; k < districtJsonArray.length(); k++) {
                        String area = districtJsonArray.getString(k);
                        district.add(area);


                    }
                    districts.add(district);
                }
                // The province's city and district lists are appended only after all of its cities
                // are read, keeping them index-aligned with provinceBeanList.
                districtList.add(districts);
                cityList.add(cities);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        //关闭地区
        if (pvOptions.isShowing()) {
            pvOptions.dismiss();
        }

        dismissPop();

        mUnbinder.unbind();
    }

    /**
     * 关闭pop菜单
     */
    public void dismissPop() {
        // mDialog is created only on the first tap of the more-info row, so it may still be null
        // here.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // One listener serves both groups, so it branches on the group's id and reads the checked
        // button from the group rather than using the passed id.
        int id = radioGroup.getId();
        switch (id) {
            case R.id.rg_type://电子发票，纸质发票
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    case R.id.rb_electroic_invoice://电子发票
                        // The selected button gets white text on the green shape and the other
                        // gets grey text on white, so the two always look opposite.
                        mRbElectroicInvoice.setTextColor(getResources().getColor(R.color.white));
                        mRbElectroicInvoice.setBackground(getResources().getDrawable(R.drawable.shape_bt_green));
                        mRbPapgerInvoice.setTextColor(getResources().getColor(R.color.txt_999999));
                        mRbPapgerInvoice.setBackgroundColor(getResources().getColor(R.color.white));
                        invoiceType = "0";
                        // Electronic shows the email row and hides the paper address block; paper
                        // does the reverse.
                        mLlEmail.setVisibility(View.VISIBLE);
                        mLlPagerShow.setVisibility(View.GONE);
                        break;
                    case R.id.rb_papger_invoice://纸质发票
                        invoiceType = "1";
                        mLlEmail.setVisibility(View.GONE);
                        mLlPagerShow.setVisibility(View.VISIBLE);
                        mRbElectroicInvoice.setTextColor(getResources().getColor(R.color.txt_999999));
                        mRbElectroicInvoice.setBackgroundColor(getResources().getColor(R.color.white));
                        mRbPapgerInvoice.setTextColor(getResources().getColor(R.color.white));
                        mRbPapgerInvoice.setBackground(getResources().getDrawable(R.drawable.shape_bt_green));
                        break;
                }
                break;
            case R.id.rg_rise://个人，企业
                int checkedRadioButtonId1 = radioGroup.getCheckedRadioButtonId();
                switch (checkedRadioButtonId1) {
                    case R.id.rb_person_invoice://个人
                        invoiceRiseType = "0";
                        // The tax-number row is shown only for the unit title, matching the check
                        // in submitData.
                        mLlTaxpayer.setVisibility(View.GONE);
                        break;
                    case R.id.rb_unit_invoice://单位

                        invoiceRiseType = "1";
                        mLlTaxpayer.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

}
