/*
 * Shows the membership levels fetched from the server, with a masked phone number and avatar, and
 * lets the user pay a deposit or top up to a higher level by Alipay or WeChat. initView builds the
 * list adapter and loading view, and initData then loads the levels; each row's adapter pass
 * compares the row with the account's current level to choose its label, button and click action.
 * A row click stores the chosen level in fields, then either opens UploadInfoActivity or opens the
 * payment dialog, and payRequest reads those fields back. Alipay results return through mHandler
 * and WeChat results through an EventBus event; both reload the list and may open the upload
 * screen.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.EventBusEntity;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager;
import com.garsano.chaorenyongche.general.widget.imageview.CircleImageView;
import com.garsano.chaorenyongche.other.alipay.Result;
import com.garsano.chaorenyongche.other.alipay.SignUtils;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.api.ZTCMineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.AccountLevelEntity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the toolbar's right text and for the payment dialog's pay
 * button and outer area; onClick tells them apart by view id.
 */
public class StarLevelActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ListView mListview;
    /**
     * Backing list handed to the adapter; initData clears and refills this same instance so the
     * adapter keeps its reference.
     */
    private List<AccountLevelEntity.ContentBean.AccountLevelListBean> mData = new ArrayList<>();
    private CommonAdapter<AccountLevelEntity.ContentBean.AccountLevelListBean> adapter;
    private TextView mTvNowLevel;
    private CircleImageView mIvHead;
    private TextView mTvLevelInfo;
    private TextView mTvPhone;
    /**
     * Last successful server response; the adapter's convert and payRequest both read the
     * account's current level from it.
     */
    private AccountLevelEntity accountLevelEntity;
    /**
     * Set by a row's click handler before the dialog or upload screen opens; payRequest and the
     * post-payment handlers read it back.
     */
    private String depositSettingId;
    private String applyLevel;
    private String applyLevelId;
    private TextView mTvMoney;
    private Dialog dialog;
    private RadioButton mAlipay;
    private RadioButton mWxpay;
    private RadioGroup mRgPay;
    private Button mBtnPay;
    private LinearLayout mInfoOutter;
    /**
     * Copied from the clicked row before payment; after a successful payment a value of 1 opens
     * UploadInfoActivity.
     */
    private int isSubmit;//是否填写过资料
    /**
     * showDialog resets this to 2 each time it builds the dialog, so WeChat is the default choice.
     */
    private int type = 1;//1,支付宝，2,微信
    /**
     * Read from preferences with a default of 1; values 3, 9 and 4 block every upgrade and top-up
     * click with a toast.
     */
    private int depositStatus;//退押金状态
    /**
     * Amount shown in the dialog: the row's full price for a first deposit, or the row price minus
     * the deposit already paid for a top-up.
     */
    private double money;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Request code for UploadInfoActivity; a RESULT_OK return with this code reloads the levels.
     */
    private static final int REQUEST_UPDATE_VIEW = 2000;
    private static final String RSA_PRIVATE = "RSA_PRIVATE_KEY_PLACEHOLDER";
    public LoadingAndRetryManager mLoadingAndRetryManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_level);
        mContext = this;
        // Registration lets onMessageEvt receive the WeChat payment result; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Must run before initData, because the request callback uses the views, the adapter and
        // the loading manager that initView creates.
        initView();
        initData();
    }

    private void initData() {
        // Re-read on every call, so a reload after payment uses the stored value at that moment.
        depositStatus = SharedPreferencesUtil.getInt("depositStatus",1);
        AsyncImageLoader.setAsynAvatarImage(mIvHead, ApiConfig.getImageUrl(SharedPreferencesUtil.getString("headPortrait","")));
        String string = SharedPreferencesUtil.getString("mobile", "");
        // Only an 11-character number is masked, keeping the first three and last four characters,
        // e.g. 12345678901 becomes 123****8901; any other length is shown unchanged.
        mTvPhone.setText(string.length() == 11 ? string.substring(0, 3) + "****" + string.substring(7) : string);

        // On success the loading view gives way to the content, the header shows the current
        // level, and the list is replaced with the server's level list.
        ZTCMineApi.ztcAccountLevelList(mContext, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object response) {
                mLoadingAndRetryManager.showContent();
                accountLevelEntity = (AccountLevelEntity) response;

                // A null current level means no deposit has been paid, so the privilege line is
                // hidden.
                if (accountLevelEntity.getContent().getAccountLevel() == null) {
                    mTvNowLevel.setText("当前等级：未交押金");
                    mTvLevelInfo.setVisibility(View.GONE);
                } else {
                    mTvLevelInfo.setVisibility(View.VISIBLE);
                    mTvNowLevel.setText("当前等级：" + accountLevelEntity.getContent().getAccountLevel().getLevelName());
                    mTvLevelInfo.setText("等级特权：" + accountLevelEntity.getContent().getAccountLevel().getVehicleTypeNames());
                }
                // The entity is stored before the notify, because convert reads the current level
                // from accountLevelEntity for every row.
                mData.clear();
                mData.addAll(accountLevelEntity.getContent().getAccountLevelList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg, Object response) {
                // Failures only show the message and hand off to MyNetworkErrorUtils; showContent
                // is not called here.
                ToastUtil.toastShow(mContext, msg);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String msg) {
                ToastUtil.toastShow(mContext, msg);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    private void initView() {
        initToolbar();
        // Shows a loading state until the first successful response calls showContent.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);
        mLoadingAndRetryManager.showLoading();
        mTvLevelInfo = (TextView) findViewById(R.id.tv_level_info);
        mTvNowLevel = (TextView) findViewById(R.id.tv_now_level);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mIvHead = (CircleImageView) findViewById(R.id.iv_head);
        mListview = (ListView) findViewById(R.id.listview);

        // convert sets, for each row, the visibility, text, colour, background and listener of the
        // tv_right label and the tv_right_button button.
        adapter = new CommonAdapter<AccountLevelEntity.ContentBean.AccountLevelListBean>(mContext, mData, R.layout.list_item_startlevel) {

            @Override
            public void convert(ViewHolder holder, final AccountLevelEntity.ContentBean.AccountLevelListBean accountLevelListBean, int position) {
                holder.setText(R.id.tv_start_level_name, accountLevelListBean.getLevelName());
                holder.setText(R.id.tv_start_level_money, "\u00A5" + StringUtils.saveIntMoney(accountLevelListBean.getMoney()));
                holder.setText(R.id.tv_start_level_info, accountLevelListBean.getVehicleTypeNames());
                holder.setImageByUrl2(R.id.iv_start_level_icon, ApiConfig.getImageUrl(accountLevelListBean.getLevelPic()));

                // Both listeners are cleared first, so a listener set on a reused row view cannot
                // remain in the branches that set none.
                holder.setOnClickListener(R.id.tv_right_button, null);
                holder.setOnClickListener(R.id.tv_right, null);

                // Taken from the stored response rather than the row, so every row is compared
                // with the same current level.
                AccountLevelEntity.ContentBean.AccountLevelBean accountLevel = accountLevelEntity.getContent().getAccountLevel();

                if (accountLevel == null) {//未交押金
                    // With no deposit yet, only the first row's button has a listener; it opens
                    // the payment dialog at the row's full price.
                    if (position == 0) {
                        holder.setVisible(R.id.tv_right, false);
                        holder.setVisible(R.id.tv_right_button, true);
                        holder.setText(R.id.tv_right_button, "开通");
                        holder.setTextColorRes(R.id.tv_right_button, R.color.white);
                        holder.setBackgroundRes(R.id.tv_right_button, R.drawable.ic_start_level_button2);
                        holder.setOnClickListener(R.id.tv_right_button, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (depositStatus == 3 || depositStatus == 9) {
                                    ToastUtil.toastShow(mContext,"退押金申请中不能升级会员");
                                } else if (depositStatus == 4) {
                                    ToastUtil.toastShow(mContext,"退押金申请审核中不能升级会员");
                                } else {
                                    // These fields must be set before showDialog, because the
                                    // dialog shows money and payRequest sends depositSettingId.
                                    depositSettingId = accountLevelListBean.getDepositSettingId();
                                    applyLevel = accountLevelListBean.getLevelName();
                                    applyLevelId = accountLevelListBean.getAccountLevelId();
                                    isSubmit = accountLevelListBean.getIsSubmit();
                                    money = accountLevelListBean.getMoney();
                                    showDialog().show();
                                }
                            }
                        });
                    } else {
                        // Later rows show the same button text with a different background and no
                        // listener, so they cannot be clicked.
                        holder.setVisible(R.id.tv_right, false);
                        holder.setVisible(R.id.tv_right_button, true);
                        holder.setText(R.id.tv_right_button, "开通");
                        holder.setTextColorRes(R.id.tv_right_button, R.color.white);
                        holder.setBackgroundRes(R.id.tv_right_button, R.drawable.ic_start_level_button3);
                        holder.setOnClickListener(R.id.tv_right_button, null);
                    }
                } else if (accountLevel.getIsShow() == 0) {
                    holder.setVisible(R.id.tv_right, false);
                    holder.setVisible(R.id.tv_right_button, false);
                } else if (accountLevel.getAccountLevelId().equals(accountLevelListBean.getAccountLevelId())) {//当前等级
                    holder.setVisible(R.id.tv_right, true);
                    holder.setText(R.id.tv_right, "当前等级");
                    holder.setTextColorRes(R.id.tv_right, R.color.txt_999999);
                    holder.setVisible(R.id.tv_right_button, false);
                } else if (accountLevel.getLevelNum() > accountLevelListBean.getLevelNum()) {
                    holder.setVisible(R.id.tv_right, false);
                    holder.setVisible(R.id.tv_right_button, false);
                } else if (accountLevel.getIsLevelUp() == 1 && accountLevel.getApplyLevelNum() > accountLevelListBean.getLevelNum()) {
                    holder.setVisible(R.id.tv_right, false);
                    holder.setVisible(R.id.tv_right_button, false);
                } else if (accountLevelListBean.getAccountLevelId().equals(accountLevel.getApplyLevelId())) {
                    if (accountLevel.getIsLevelUp() == 1) {
                        // Once materials have been submitted (isSubmitData 1), only the "认证中"
                        // label is shown.
                        if (accountLevel.getIsSubmitData() == 1) {
                            holder.setVisible(R.id.tv_right, true);
                            holder.setText(R.id.tv_right, "认证中");
                            holder.setTextColorRes(R.id.tv_right, R.color.txt_666666);
                            holder.setVisible(R.id.tv_right_button, false);
                        } else {
                            // The upload button appears only if the row requires materials
                            // (isSubmit 1); otherwise the label is shown as with submitted data.
                            if (accountLevelListBean.getIsSubmit() == 1) {
                                holder.setVisible(R.id.tv_right, false);
                                holder.setVisible(R.id.tv_right_button, true);
                                holder.setText(R.id.tv_right_button, "补资料");
                                holder.setTextColorRes(R.id.tv_right_button, R.color.bg_green_ACCE22);
                                holder.setBackgroundRes(R.id.tv_right_button, R.drawable.ic_start_level_button1);
                                holder.setOnClickListener(R.id.tv_right_button, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (depositStatus == 3 || depositStatus == 9) {
                                            ToastUtil.toastShow(mContext,"退押金申请中不能升级会员");
                                        } else if (depositStatus == 4) {
                                            ToastUtil.toastShow(mContext,"退押金申请审核中不能升级会员");
                                        } else {
                                            depositSettingId = accountLevelListBean.getDepositSettingId();
                                            applyLevel = accountLevelListBean.getLevelName();
                                            applyLevelId = accountLevelListBean.getAccountLevelId();
                                            // Opens the upload screen for result, so returning
                                            // with RESULT_OK reloads the list through
                                            // onActivityResult.
                                            Intent intent = new Intent(mContext, UploadInfoActivity.class);
                                            intent.putExtra("applyLevel", applyLevel);
                                            intent.putExtra("applyLevelId", applyLevelId);
                                            startActivityForResult(intent, REQUEST_UPDATE_VIEW);
                                        }
                                    }
                                });
                            } else {
                                holder.setVisible(R.id.tv_right, true);
                                holder.setText(R.id.tv_right, "认证中");
                                holder.setTextColorRes(R.id.tv_right, R.color.txt_666666);
                                holder.setVisible(R.id.tv_right_button, false);
                            }
                        }
                    } else if (accountLevel.getIsLevelUp() == 2) {
                        holder.setVisible(R.id.tv_right, true);
                        holder.setText(R.id.tv_right, "资料不全");
                        holder.setTextColorRes(R.id.tv_right, R.color.txt_666666);
                        // Here the label itself is clickable while the button stays hidden; the
                        // click leads to the same upload screen.
                        holder.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (depositStatus == 3 || depositStatus == 9) {
                                    ToastUtil.toastShow(mContext,"退押金申请中不能升级会员");
                                } else if (depositStatus == 4) {
                                    ToastUtil.toastShow(mContext,"退押金申请审核中不能升级会员");
                                } else {
                                    depositSettingId = accountLevelListBean.getDepositSettingId();
                                    applyLevel = accountLevelListBean.getLevelName();
                                    applyLevelId = accountLevelListBean.getAccountLevelId();
                                    Intent intent = new Intent(mContext, UploadInfoActivity.class);
                                    intent.putExtra("applyLevel", applyLevel);
                                    intent.putExtra("applyLevelId", applyLevelId);
                                    startActivityForResult(intent, REQUEST_UPDATE_VIEW);
                                }
                            }
                        });
                        holder.setVisible(R.id.tv_right_button, false);
                    }
                } else if (accountLevelListBean.getIsSubmit() == 1) {
                    // The float tolerance treats a difference below 0.00001 as covered; e.g. price
                    // 500 with 500 paid gives 0 and an upload button, while price 1000 with 500
                    // paid gives 500 and a top-up button.
                    if (accountLevelListBean.getMoney() - accountLevel.getDeliveredDeposit() < 0.00001) {
                        // While another level-up is pending, the upload button is shown greyed out
                        // with no listener.
                        if (accountLevel.getIsLevelUp() == 1) {
                            holder.setVisible(R.id.tv_right, false);
                            holder.setVisible(R.id.tv_right_button, true);
                            holder.setText(R.id.tv_right_button, "补资料");
                            holder.setTextColorRes(R.id.tv_right_button, R.color.txt_999999);
                            holder.setBackgroundRes(R.id.tv_right_button, R.drawable.ic_start_level_button4);
                            holder.setOnClickListener(R.id.tv_right_button, null);
                        } else {
                            holder.setVisible(R.id.tv_right, false);
                            holder.setVisible(R.id.tv_right_button, true);
                            holder.setText(R.id.tv_right_button, "补资料");
                            holder.setTextColorRes(R.id.tv_right_button, R.color.bg_green_ACCE22);
                            holder.setBackgroundRes(R.id.tv_right_button, R.drawable.ic_start_level_button1);
                            holder.setOnClickListener(R.id.tv_right_button, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (depositStatus == 3 || depositStatus == 9) {
                                        ToastUtil.toastShow(mContext,"退押金申请中不能升级会员");
                                    } else if (depositStatus == 4) {
                                        ToastUtil.toastShow(mContext,"退押金申请审核中不能升级会员");
                                    } else {
                                        depositSettingId = accountLevelListBean.getDepositSettingId();
                                        applyLevel = accountLevelListBean.getLevelName();
                                        applyLevelId = accountLevelListBean.getAccountLevelId();
                                        Intent intent = new Intent(mContext, UploadInfoActivity.class);
                                        intent.putExtra("applyLevel", applyLevel);
                                        intent.putExtra("applyLevelId", applyLevelId);
                                        startActivityForResult(intent, REQUEST_UPDATE_VIEW);
                                    }
                                }
                            });
                        }
                    } else {
                        holder.setVisible(R.id.tv_right, false);
                        holder.setVisible(R.id.tv_right_button, true);
                        // Shows the price minus the deposit already paid, formatted by
                        // StringUtils.saveIntMoney with any minus sign removed; e.g. 1000 minus
                        // 500 reads as 补¥500.
                        holder.setText(R.id.tv_right_button, "补" + "\u00A5" + StringUtils.saveIntMoney(accountLevelListBean.getMoney() - accountLevel.getDeliveredDeposit()).replace("-", ""));
                        holder.setTextColorRes(R.id.tv_right_button, R.color.white);
                        // A pending level-up disables the top-up: a different background and no
                        // listener.
                        if (accountLevel.getIsLevelUp() == 1) {
                            holder.setBackgroundRes(R.id.tv_right_button, R.drawable.ic_start_level_button3);
                            holder.setOnClickListener(R.id.tv_right_button, null);
                        } else {
                            holder.setBackgroundRes(R.id.tv_right_button, R.drawable.ic_start_level_button2);
                            holder.setOnClickListener(R.id.tv_right_button, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (depositStatus == 3 || depositStatus == 9) {
                                        ToastUtil.toastShow(mContext,"退押金申请中不能升级会员");
                                    } else if (depositStatus == 4) {
                                        ToastUtil.toastShow(mContext,"退押金申请审核中不能升级会员");
                                    } else {
                                        depositSettingId = accountLevelListBean.getDepositSettingId();
                                        applyLevel = accountLevelListBean.getLevelName();
                                        applyLevelId = accountLevelListBean.getAccountLevelId();
                                        isSubmit = accountLevelListBean.getIsSubmit();
                                        // The dialog charges only the difference, and isSubmit is
                                        // copied so that a successful payment on this row opens
                                        // the upload screen.
                                        money = accountLevelListBean.getMoney() - accountLevel.getDeliveredDeposit();
                                        showDialog().show();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Rows that need no materials get the same top-up button; their isSubmit is
                    // copied too, and since it is not 1 no upload screen follows payment.
                    holder.setVisible(R.id.tv_right, false);
                    holder.setVisible(R.id.tv_right_button, true);
                    holder.setText(R.id.tv_right_button, "补" + "\u00A5" + StringUtils.saveIntMoney(accountLevelListBean.getMoney() - accountLevel.getDeliveredDeposit()).replace("-", ""));
                    holder.setTextColorRes(R.id.tv_right_button, R.color.white);
                    if (accountLevel.getIsLevelUp() == 1) {
                        holder.setBackgroundRes(R.id.tv_right_button, R.drawable.ic_start_level_button3);
                        holder.setOnClickListener(R.id.tv_right_button, null);
                    } else {
                        holder.setBackgroundRes(R.id.tv_right_button, R.drawable.ic_start_level_button2);
                        holder.setOnClickListener(R.id.tv_right_button, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (depositStatus == 3 || depositStatus == 9) {
                                    ToastUtil.toastShow(mContext,"退押金申请中不能升级会员");
                                } else if (depositStatus == 4) {
                                    ToastUtil.toastShow(mContext,"退押金申请审核中不能升级会员");
                                } else {
                                    depositSettingId = accountLevelListBean.getDepositSettingId();
                                    applyLevel = accountLevelListBean.getLevelName();
                                    applyLevelId = accountLevelListBean.getAccountLevelId();
                                    isSubmit = accountLevelListBean.getIsSubmit();
                                    // Same difference as the materials branch; e.g. price 800 with
                                    // 300 paid gives money 500.
                                    money = accountLevelListBean.getMoney() - accountLevel.getDeliveredDeposit();
                                    showDialog().show();
                                }
                            }
                        });
                    }
                }
            }
        };
        mListview.setAdapter(adapter);
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The home button only gets an icon here; no handler for it appears in this class.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("会员等级");
        // The right text opens an information page through onClick's tvRight case.
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("了解特权");
        tvRight.setOnClickListener(this);
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 使用颜色资源
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    /**
     * Builds a new full-width dialog docked at the bottom on every call, replacing the dialog
     * field and the dialog view fields, and returns it already shown.
     */
    public Dialog showDialog() {
        dialog = new Dialog(mContext, R.style.Dialog);
        dialog.setContentView(R.layout.popupwindow_pay);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(layoutParams);
        mTvMoney = (TextView) dialog.findViewById(R.id.tv_money);
        mAlipay = (RadioButton) dialog.findViewById(R.id.alipay);
        mWxpay = (RadioButton) dialog.findViewById(R.id.wxpay);
        mRgPay = (RadioGroup) dialog.findViewById(R.id.rg_pay);
        mBtnPay = (Button) dialog.findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
        mInfoOutter = (LinearLayout) dialog.findViewById(R.id.info_outter);

        // The minus sign is removed from the displayed amount, and payRequest sends this same text
        // as the amount, so the shown and charged amounts match.
        mTvMoney.setText(StringUtils.saveIntMoney(money).replace("-",""));
        mRgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio button to type: the WeChat button gives 2, the Alipay
                // button gives 1.
                RadioButton viewById = (RadioButton) dialog.findViewById(checkedId);
                if (viewById.getId() == R.id.wxpay) {
                    type = 2;
                } else if (viewById.getId() == R.id.alipay) {
                    type = 1;
                }
            }
        });
        // type is set directly as well as through the listener, so it is 2 whether or not checking
        // the button fires a change.
        type = 2;
        mRgPay.check(R.id.wxpay);

        mBtnPay.setOnClickListener(this);
        // Tapping the dialog's outer area cancels it through onClick's info_outter case.
        mInfoOutter.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                payRequest();
                break;
            case R.id.info_outter:
                dialog.cancel();
                break;
            case R.id.tvRight:
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title", "车型介绍");
                // The page address travels in the "type" extra, built from ApiConfig.BASE_URL.
                intent.putExtra("type", ApiConfig.BASE_URL + "mobile/view/vehicleType/vehicleType-list");
                intent.putExtra("h5type", "banner");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void payRequest() {
        // A WeChat choice with no usable WeChat client stops here with a toast, before any server
        // call.
        if (type == 2 && !(WXPayEntryActivity.isWXAppInstalledAndSupported(mContext))) {
            AppLog.redLog("ljx", "手机没有微信");
            ToastUtil.toastShow(mContext,"请检查您手机是否安装了微信客户端");
            return;
        }

        // With no current level the request is a first deposit keyed by depositSettingId and the
        // current city; otherwise it is a top-up keyed by applyLevelId. Both share payCallBack.
        if (accountLevelEntity.getContent().getAccountLevel() == null) {//未充值押金
            MineApi.payDeposit(mContext, mTvMoney.getText().toString(), type + "", ZXApplication.nowCity, depositSettingId, payCallBack);
        } else {//补充押金
            ZTCMineApi.ztcContinuePay(mContext, mTvMoney.getText().toString(), type + "", applyLevelId, payCallBack);
        }
    }

    /**
     * The response has a different shape for each payment type: a JSON string for WeChat and a
     * PayInfoEntity for Alipay, chosen by reading type when the response arrives.
     */
    private BaseApi.RequestCallBack payCallBack = new BaseApi.RequestCallBack() {
        @Override
        public void onSuccess(int code, String msg, Object response) {
            if (type == 2) {

                String res = (String) response;
                try {
                    // Fills a WeChat PayReq from the "content" object's keys and sends it through
                    // the application's msgApi; success later reaches onMessageEvt as an EventBus
                    // event.
                    JSONObject jo = new JSONObject(res);
                    jo = HttpUtils.getJSONObject(jo, "content");
                    PayReq req = new PayReq();

                    req.appId = HttpUtils.getJSONString(jo, "appid");
                    req.partnerId = HttpUtils.getJSONString(jo, "partnerid");
                    req.prepayId = HttpUtils.getJSONString(jo, "prepayid");
                    req.nonceStr = HttpUtils.getJSONString(jo, "noncestr");
                    req.timeStamp = HttpUtils.getJSONString(jo, "timestamp");
                    req.packageValue = HttpUtils.getJSONString(jo, "package");
                    req.sign = HttpUtils.getJSONString(jo, "sign");
                    req.extData = "app data"; // optional
                    ZXApplication.getInstance().msgApi.sendReq(req);
                } catch (Exception e) {
                    // Parse or send errors are only logged; the dialog stays open and no toast is
                    // shown.
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                }
            } else if (type == 1) {
                PayInfoEntity payInfoEntity = (PayInfoEntity) response;
                try {
                    String signedData = null;
                    // The order string from the server is signed on the device, then the
                    // URL-encoded signature and the sign type are appended, e.g. a=1 becomes
                    // a=1&sign="<encoded>"&sign_type="RSA".
                    String t = sign(payInfoEntity.getContent());
                    final String orderInfo = payInfoEntity.getContent() + "&sign=\"" + URLEncoder.encode(t, "UTF-8") + "\"&" + getSignType();
                    signedData = orderInfo;
                    alipayCall(signedData);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int code, String msg, Object response) {
            ToastUtil.toastShow(mContext, msg);
        }

        @Override
        public void onNetworkError(String msg) {
            ToastUtil.toastShow(mContext, msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return with the upload request code reloads; other results leave the
        // list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_UPDATE_VIEW) {
                initData();
            }
        }
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content
     *            待签名订单信息
     */
    private String sign(String content) {
        // Signs with the class's RSA_PRIVATE constant through SignUtils; getSignType names the
        // matching type appended to the order.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * PayTask.pay blocks until the payment finishes, so it runs on a new thread and the result
     * string is posted to mHandler for the main thread.
     */
    private void alipayCall(final String result) {
        AppLog.redLog("RechargeActivity", "支付宝参数： " +result);
        // start the pay.
        try {
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask((Activity) mContext);
                    // 调用支付接口，获取支付结果
                    String result2 = alipay.pay(result, true);

                    // The raw result string travels as msg.obj under SDK_PAY_FLAG, which
                    // handleMessage then parses with Result.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result2;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "remote_call_failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * get the sign type we use.
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered, so no further EventBus events reach this activity.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Result parses the Alipay string; only resultStatus is read below.
            Result resultObj = new Result((String) msg.obj);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String resultStatus = resultObj.resultStatus;

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the dialog closes, the list reloads, and if the paid level
                        // needs materials the upload screen opens; any other status leaves the
                        // dialog open.
                        dialog.cancel();
                        initData();
                        if (isSubmit == 1) {
                            Intent intent = new Intent(mContext, UploadInfoActivity.class);
                            intent.putExtra("applyLevel", applyLevel);
                            intent.putExtra("applyLevelId", applyLevelId);
                            startActivityForResult(intent, REQUEST_UPDATE_VIEW);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The WeChat counterpart of the Alipay success path in mHandler; it runs on the main thread
     * and acts only when WXPaySuccess is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvt(EventBusEntity evt) {
        if (evt.WXPaySuccess) {
            dialog.cancel();
            initData();
            // isSubmit and the level fields still hold the values from the row clicked before
            // payment, so the upload screen receives that level.
            if (isSubmit == 1) {
                Intent intent = new Intent(mContext, UploadInfoActivity.class);
                intent.putExtra("applyLevel", applyLevel);
                intent.putExtra("applyLevelId", applyLevelId);
                startActivityForResult(intent, REQUEST_UPDATE_VIEW);
            }
        }
    }
}
