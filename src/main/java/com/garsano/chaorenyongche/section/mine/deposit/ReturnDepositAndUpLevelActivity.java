/*
 * Shows the user's paid deposit and membership level, lets them apply for a deposit refund, and
 * drives an upgrade to another level either by uploading documents or by first paying the deposit
 * difference. onCreate calls initView and then initData. initData fetches the level list, sets the
 * level indicator and top message, and stores the next action in view tags: mTvUpdateNow gets
 * UPLOAD_INFO or PAY_MONEY, and the refund button gets "", "1" or a message. onClick reads those
 * tags later. Payment runs through showDialog and payRequest to the server, then to WeChat or to
 * Alipay. Both success paths close the dialog, reload the data and may open UploadInfoActivity,
 * whose OK result triggers another reload.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.MyNetworkErrorUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.common.NoScrollListView;
import com.garsano.chaorenyongche.general.widget.emptylayout.LoadingAndRetryManager;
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
 * Description:我的押金,能退押金,需要补缴押金就能升级
 */
public class ReturnDepositAndUpLevelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 上传资料
     */
    private static final int UPLOAD_INFO = 1;
    /**
     * Request code for UploadInfoActivity; onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_UPDATE_VIEW = 2000;
    /**
     * The Alipay worker thread posts its message with this value, and mHandler acts only on
     * messages carrying it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Tag value on mTvUpdateNow meaning the upgrade needs a payment of money before anything else;
     * the other value it can hold is UPLOAD_INFO.
     */
    private static final int PAY_MONEY = 2;
    /**
     * Refund confirmation dialog, built once in initDialog; its confirm button sends the refund
     * request.
     */
    private GeneralDialog returnDepositDialog;
    private RelativeLayout mRlStarStatus;
    private RelativeLayout mRlRightLevel;
    private LinearLayout mInfoOutter;
    private NoScrollListView mListview;
    private TextView mTvTopMoney;
    private TextView mTvTopLevel;
    private View mLineGreen;
    private Button mBtnPay;
    private TextView mTvLeftLevel;
    private TextView mTvRightLevel;
    /**
     * Difference between the target level's money and the deposit already paid. It is set only in
     * the pay branch of initData, which is taken only when the difference is at least 0.000001.
     * For example, a target of 1000 with 500 paid gives 500.
     */
    private double money;
    private RadioButton mAlipay;
    private RadioButton mWxpay;
    private TextView mTvMoney;
    /**
     * Payment dialog, created anew on each showDialog call. It is closed by a tap on info_outter
     * and by both payment success paths.
     */
    private Dialog dialog;
    private Context mContext;
    private TextView mTvTopInfo;
    private TextView mTvUpdateNow;
    private RadioGroup mRgPay;
    /**
     * Created in initView in the loading state; only a successful initData switches it to content.
     */
    public LoadingAndRetryManager mLoadingAndRetryManager;
    /**
     * Latest server response. The refund dialog reads the paid deposit from it, so a refund can
     * only be sent after initData has succeeded at least once.
     */
    private AccountLevelEntity accountLevelEntity;
    private CommonAdapter<AccountLevelEntity.ContentBean.AccountLevelListBean> adapter;
    /**
     * Backing list handed to the adapter. Each load clears and refills it in place, so the adapter
     * keeps the same list reference.
     */
    private List<AccountLevelEntity.ContentBean.AccountLevelListBean> mData = new ArrayList<>();
    /**
     * Its tag decides what a tap does: "" opens the refund confirmation, "1" does nothing, and any
     * other string is shown as a toast.
     */
    private Button mBtnReturnDeposit;
    /**
     * Payment channel sent to the server: 1 for Alipay, 2 for WeChat. showDialog resets it to 2
     * every time the dialog opens.
     */
    private int type = 1;
    /**
     * 当升级带补缴选中下一级并成功支付后跳转到上传资料页面必须传这两个参数
     */
    private String applyLevel;
    private String applyLevelId;
    /**
     * 补缴金额支付成功后判断下一级是否提交过资料,
     * 1.如果没有提交过资料,跳转到上传资料页面
     * 2.如果提交了资料,该页面刷新
     */
    private int isSubmit;
    /**
     * Label set to the in-review or failed text whenever mRlStarStatus is made visible.
     */
    private TextView mTvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_deposit_and_up_level);
        mContext = this;
        // Matched by the unregister in onDestroy; while registered, posted EventBusEntity events
        // reach onMessageEvt on the main thread.
        EventBus.getDefault().register(this);
        // initView must run before initData, because the load callback writes to the views and
        // adapter that initView creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信支付成功后刷新界面,需要时跳转到上传资料页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvt(EventBusEntity entity) {
        // Only events with WXPaySuccess set are handled; all other events are ignored.
        if (entity.WXPaySuccess) {
            // Same sequence as the Alipay success branch in mHandler: close the payment dialog,
            // reload, then open the upload page if isSubmit is 1.
            dialog.cancel();
            initData();
            if (isSubmit == 1) {
                Intent intent = new Intent(mContext, UploadInfoActivity.class);
                intent.putExtra("applyLevel", applyLevel);
                intent.putExtra("applyLevelId", applyLevelId);
                // The upload page reports back through onActivityResult, which reloads this screen
                // on RESULT_OK.
                startActivityForResult(intent, REQUEST_UPDATE_VIEW);
            }
        }
    }

    /**
     * Loads the account level data. Its callback rebuilds all level-dependent UI and recomputes
     * applyLevel, applyLevelId, money, isSubmit and both view tags.
     */
    private void initData() {
        ZTCMineApi.ztcAccountLevelList(mContext, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                mLoadingAndRetryManager.showContent();
                accountLevelEntity = (AccountLevelEntity) data;
                // The top area shows the formatted paid deposit and the current level name.
                mTvTopMoney.setText(StringUtils.saveIntMoney(accountLevelEntity.getContent().getAccountLevel().getDeliveredDeposit()));
                mTvTopLevel.setText(accountLevelEntity.getContent().getAccountLevel().getLevelName());
                AccountLevelEntity.ContentBean.AccountLevelBean accountLevel = accountLevelEntity.getContent().getAccountLevel();
                //TO 得到userAccountLevel对象的等级id和用户申请页面传过来的等级id相等的下标,目的是配合页面得到当前等级的下一级
                int applyLeveIndex = -1;//申请中等级id在列表下标
                // This search runs only while the applying level id differs from the current id;
                // if they are equal the condition fails before the first pass and the index stays
                // -1. Example: list ids [A, B, C], current A, applying C gives index 2.
                for (int i = 0; i < accountLevelEntity.getContent().getAccountLevelList().size() && !accountLevel.getAccountLevelId().equals(accountLevel.getApplyLevelId()); i++) {
                    if (accountLevelEntity.getContent().getAccountLevelList().get(i).getAccountLevelId().equals(accountLevel.getApplyLevelId())) {
                        applyLeveIndex = i;
                        break;
                    }
                }
                //TO 展示的下一级等级图标
                for (int i = 0; i < accountLevelEntity.getContent().getAccountLevelList().size(); i++) {
                    //TO 得到等级id
                    if (accountLevelEntity.getContent().getAccountLevelList().get(i).getAccountLevelId().equals(accountLevel.getAccountLevelId())) {
                        //TO 当级别id相等时就可以用当前等级的下一个元素了
                        if (i + 1 >= accountLevelEntity.getContent().getAccountLevelList().size()) {
                            //TO最高级别
                            mRlRightLevel.setBackgroundResource(R.drawable.ic_star_bg_white);
                            // This branch is reached when the current level is the last list
                            // entry, so no higher level exists.
                            mTvRightLevel.setTextColor(getResources().getColor(R.color.bg_green_ACCE22));
                            mLineGreen.setVisibility(View.GONE);
                            // At the top level the indicator shows i and i + 1, which are the last
                            // two positions counted from 1. For a list of 3 with the current level
                            // at i = 2, it shows "2" and "3".
                            mTvLeftLevel.setText("" + i);
                            mTvRightLevel.setText("" + (i + 1));
                            mRlStarStatus.setVisibility(View.GONE);
                            mTvUpdateNow.setVisibility(View.GONE);
                            mTvTopInfo.setText("当前您已是最高星级会员了");
                            mBtnReturnDeposit.setBackgroundResource(R.drawable.btnbg);
                            // An empty tag makes the refund button open the confirmation dialog.
                            mBtnReturnDeposit.setTag("");
                            // Leaves the search loop once the current level is handled; the list
                            // refresh below still runs.
                            break;
                        } else {
                            // Target level: the level being applied for if the first loop found
                            // one, otherwise the entry right after the current one.
                            AccountLevelEntity.ContentBean.AccountLevelListBean bean = accountLevelEntity.getContent().getAccountLevelList().get(applyLeveIndex == -1 ? i + 1 : applyLeveIndex);
                            mRlRightLevel.setBackgroundResource(R.drawable.ic_star_bg_green);
                            mTvRightLevel.setTextColor(getResources().getColor(R.color.white));
                            mTvLeftLevel.setText("" + (i + 1));
                            // Positions are shown counted from 1. With the current level at index
                            // 0 and no application, this shows "1" and "2"; with the application
                            // at index 2, it shows "1" and "3".
                            mTvRightLevel.setText(applyLeveIndex == -1 ? "" + (i + 2) : "" + (applyLeveIndex + 1));
                            mLineGreen.setVisibility(View.VISIBLE);
                            // Status cases: 1 means in review, 2 means failed, and any other value
                            // means the user can upgrade now.
                            if (accountLevel.getIsLevelUp() == 1) {
                                //TO 申请中
                                if (accountLevel.getIsSubmitData() == 1) {
                                    //已提交资料
                                    mRlStarStatus.setVisibility(View.VISIBLE);
                                    mTvStatus.setText("认证中");
                                    mTvTopInfo.setText(bean.getLevelName() + "认证中...");
                                    mTvUpdateNow.setVisibility(View.GONE);
                                    mBtnReturnDeposit.setBackgroundResource(R.drawable.btnbg_unuse);
                                    // Tag "1" makes a refund tap do nothing while documents are in
                                    // review.
                                    mBtnReturnDeposit.setTag("1");
                                } else {
                                    //未提交资料
                                    if (bean.getIsSubmit() == 1) {
                                        mRlStarStatus.setVisibility(View.GONE);
                                        mTvTopInfo.setText("补交资料，升级至" + bean.getLevelName());
                                        mTvUpdateNow.setVisibility(View.VISIBLE);
                                        applyLevel = bean.getLevelName();
                                        applyLevelId = bean.getAccountLevelId();
                                        mTvUpdateNow.setTag(UPLOAD_INFO);
                                        mBtnReturnDeposit.setBackgroundResource(R.drawable.btnbg);
                                        // The refund button keeps a message here, so a tap shows
                                        // it as a toast with the service phone stored under
                                        // "serviceTel" in preferences.
                                        mBtnReturnDeposit.setTag("当前处于" + bean.getLevelName() + "认证中，不能退押金，若有疑问请联系客服，客服电话：" + SharedPreferencesUtil.getString("serviceTel", ""));
                                    } else {
                                        mRlStarStatus.setVisibility(View.VISIBLE);
                                        mTvStatus.setText("认证中");
                                        mTvTopInfo.setText(bean.getLevelName() + "认证中...");
                                        mTvUpdateNow.setVisibility(View.GONE);
                                        mBtnReturnDeposit.setBackgroundResource(R.drawable.btnbg_unuse);
                                        mBtnReturnDeposit.setTag("1");
                                    }
                                }
                            } else if (accountLevel.getIsLevelUp() == 2) {
                                //TO 审核失败
                                mRlStarStatus.setVisibility(View.VISIBLE);
                                // Failed review shows the badge with the failed text and still
                                // offers the upload again, with the failed level as the target.
                                mTvStatus.setText("认证失败");
                                mTvTopInfo.setText(bean.getLevelName() + "认证失败，资料提交不全");
                                mTvUpdateNow.setVisibility(View.VISIBLE);
                                applyLevel = bean.getLevelName();
                                applyLevelId = bean.getAccountLevelId();
                                mTvUpdateNow.setTag(UPLOAD_INFO);
                                mBtnReturnDeposit.setBackgroundResource(R.drawable.btnbg);
                                mBtnReturnDeposit.setTag("");
                            } else {
                                //TO 可升级
                                //TO 已缴押金-下一级等级基础押金≥0
                                if ((bean.getMoney() - accountLevelEntity.getContent().getAccountLevel().getDeliveredDeposit()) < 0.000001) {
                                    mRlStarStatus.setVisibility(View.GONE);
                                    mTvTopInfo.setText("补交资料，升级至" + bean.getLevelName());
                                    mTvUpdateNow.setVisibility(View.VISIBLE);
                                    applyLevel = bean.getLevelName();
                                    applyLevelId = bean.getAccountLevelId();
                                    mTvUpdateNow.setTag(UPLOAD_INFO);
                                    mBtnReturnDeposit.setBackgroundResource(R.drawable.btnbg);
                                    mBtnReturnDeposit.setTag("");
                                } else {
                                    mRlStarStatus.setVisibility(View.GONE);
                                    // The amount is the difference formatted by saveIntMoney, with
                                    // any minus sign removed.
                                    mTvTopInfo.setText("补交" + StringUtils.saveIntMoney((bean.getMoney() - accountLevelEntity.getContent().getAccountLevel().getDeliveredDeposit())).replace("-", "") + "元，升级至" + bean.getLevelName());
                                    mTvUpdateNow.setVisibility(View.VISIBLE);
                                    applyLevel = bean.getLevelName();
                                    applyLevelId = bean.getAccountLevelId();
                                    // isSubmit is captured only in this pay branch; both payment
                                    // success paths read it afterwards.
                                    isSubmit = bean.getIsSubmit();
                                    money = (bean.getMoney() - accountLevelEntity.getContent().getAccountLevel().getDeliveredDeposit());
                                    mTvUpdateNow.setTag(PAY_MONEY);
                                    mBtnReturnDeposit.setBackgroundResource(R.drawable.btnbg);
                                    mBtnReturnDeposit.setTag("");
                                }
                            }
                            // Stops after the current level is handled. If no list entry matches
                            // the current id, the indicator views keep their previous state.
                            break;
                        }
                    }
                }
                // The list always shows every level from the response, whatever branch ran above.
                mData.clear();
                mData.addAll(accountLevelEntity.getContent().getAccountLevelList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message, Object data) {
                // On failure the loading state is not switched to content; the error helper takes
                // over that screen state.
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.onFailure(mContext);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.toastShow(mContext, message);
                MyNetworkErrorUtils.networkError(mContext);
            }
        });
    }

    private void initView() {
        initToolbar();
        initDialog();
        // The loading view stays up until the first successful initData calls showContent.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, null);
        mLoadingAndRetryManager.showLoading();
        mTvTopMoney = (TextView) findViewById(R.id.tv_top_money);
        mTvTopLevel = (TextView) findViewById(R.id.tv_top_level);
        mLineGreen = findViewById(R.id.line_green);
        mTvLeftLevel = (TextView) findViewById(R.id.tv_left_level);
        mTvRightLevel = (TextView) findViewById(R.id.tv_right_level);
        mRlStarStatus = (RelativeLayout) findViewById(R.id.rl_star_status);
        mTvTopInfo = (TextView) findViewById(R.id.tv_top_info);
        mTvUpdateNow = (TextView) findViewById(R.id.tv_update_now);
        mTvUpdateNow.setOnClickListener(this);
        mListview = (NoScrollListView) findViewById(R.id.listview);
        mBtnReturnDeposit = (Button) findViewById(R.id.btn_return_deposit);
        mBtnReturnDeposit.setOnClickListener(this);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        adapter = new CommonAdapter<AccountLevelEntity.ContentBean.AccountLevelListBean>(mContext, mData, R.layout.list_item_up_level) {
            @Override
            public void convert(ViewHolder holder, AccountLevelEntity.ContentBean.AccountLevelListBean bean, int position) {
                // Each row shows the level icon, name, formatted price with a yuan sign, and the
                // vehicle type names.
                holder.setImageByUrl2(R.id.iv_start_level_icon, ApiConfig.getImageUrl(bean.getLevelPic()));
                holder.setText(R.id.tv_start_level_name, bean.getLevelName());
                holder.setText(R.id.tv_start_level_money, "¥" + StringUtils.saveIntMoney(bean.getMoney()));
                holder.setText(R.id.tv_start_level_info, bean.getVehicleTypeNames());
                // Hides the divider on the last row by comparing the row position with the list
                // count.
                if (mListview.getCount() == position + 1) {
                    holder.setVisible(R.id.divider, false);
                } else {
                    holder.setVisible(R.id.divider, true);
                }
            }
        };
        mListview.setAdapter(adapter);
        mRlRightLevel = (RelativeLayout) findViewById(R.id.rl_right_level);
    }

    @Override
    public void onClick(View v) {
        // One listener for the toolbar rules text, the refund button, the upgrade text, and the
        // pay button and outer area inside the payment dialog.
        switch (v.getId()) {
            case R.id.tvRight:
                // Opens the deposit rules page, passing a title, a type and an h5type value as
                // extras.
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title", "押金规则");
                intent.putExtra("type", "DEPOSIT-RULES");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.btn_return_deposit:
                //TO 申请退押金
                if ("".equals(mBtnReturnDeposit.getTag())) {
                    returnDepositDialog.showDialog();
                } else if ("1".equals(mBtnReturnDeposit.getTag())) {
                } else if (mBtnReturnDeposit.getTag() != null) {
                    ToastUtil.toastShow(mContext, mBtnReturnDeposit.getTag().toString());
                }
                break;
            case R.id.tv_update_now:
                //TO 补缴押金，升级到XXX,或者审核失败
                switch ((int) mTvUpdateNow.getTag()) {
                    case UPLOAD_INFO:
                        // The upload page needs the level name and id chosen by initData.
                        Intent upLoadInfo = new Intent(mContext, UploadInfoActivity.class);
                        upLoadInfo.putExtra("applyLevel", applyLevel);
                        upLoadInfo.putExtra("applyLevelId", applyLevelId);
                        startActivityForResult(upLoadInfo, REQUEST_UPDATE_VIEW);
                        break;
                    case PAY_MONEY:
                        showDialog().show();
                        break;
                }
                break;
            case R.id.info_outter:
                // A tap on the outer area of the payment dialog closes it.
                dialog.cancel();
                break;
            case R.id.btn_pay:
                // Starts payment through the channel chosen in the dialog.
                payRequest();
                break;
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        //使用android.support.v7.widget.Toolbar
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("我的押金");
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("规则");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        //使用和ToolBar同一个颜色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initDialog() {
        returnDepositDialog = new GeneralDialog(mContext);
        returnDepositDialog.setContent("提交申请后，您将无法用车咯\n确定要申请退押金吗？");
        returnDepositDialog.setTitleVisible(View.GONE);
        returnDepositDialog.setSureText("确定");
        returnDepositDialog.setCancelText("取消");
        returnDepositDialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the paid deposit from the last loaded response, formatted as text, as the
                // refund amount.
                MineApi.applyForRefundDeposit(mContext, StringUtils.saveIntMoney(accountLevelEntity.getContent().getAccountLevel().getDeliveredDeposit()), new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        ToastUtil.toastShow(mContext, message);
                        // On success the refund status is saved as 3 in preferences, RESULT_OK
                        // goes back to the caller, and this screen closes.
                        SharedPreferencesUtil.saveInt("depositStatus", 3);// 申请退押金 审核中
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message, Object data) {
                        ToastUtil.toastShow(mContext, message);
                    }

                    @Override
                    public void onNetworkError(String message) {
                        ToastUtil.toastShow(mContext, message);
                    }
                });
                // The dialog closes right after the request is sent, without waiting for the
                // reply.
                returnDepositDialog.dismiss();
            }
        });
        returnDepositDialog.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDepositDialog.dismiss();
            }
        });
    }

    /**
     * 补缴费用弹窗
     */
    public Dialog showDialog() {
        //补缴费用弹窗
        dialog = new Dialog(mContext, R.style.Dialog);
        dialog.setContentView(R.layout.popupwindow_pay);
        // The dialog sits at the bottom of the screen at full screen width.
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
        // Shows the money computed in initData, with any minus sign removed.
        mTvMoney.setText(StringUtils.saveIntMoney(money).replace("-", ""));
        mRgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to the payment type: wxpay gives 2, alipay gives 1.
                RadioButton rb = (RadioButton) dialog.findViewById(checkedId);
                // 选择微信和支付宝
                if (rb.getId() == R.id.wxpay) {
                    type = 2;
                } else if (rb.getId() == R.id.alipay) {
                    type = 1;
                }
            }
        });
        // The type is set directly as well, so WeChat is the default even if checking the button
        // changes nothing.
        type = 2;
        mRgPay.check(R.id.wxpay);
        mBtnPay.setOnClickListener(this);
        mInfoOutter.setOnClickListener(this);
        // A touch outside the dialog also closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * The type of the response data decides the channel: a String is parsed as WeChat prepay JSON,
     * and a PayInfoEntity holds an Alipay order string.
     */
    private BaseApi.RequestCallBack payCallBack = new BaseApi.RequestCallBack() {
        @Override
        public void onSuccess(int code, String message, Object data) {
            if (data instanceof String) {
                String result = (String) data;
                try {
                    JSONObject jsonObject;
                    JSONObject json = new JSONObject(result);
                    // Copies the fields of the "content" object into a PayReq and sends it through
                    // the app-wide msgApi. Success then continues in onMessageEvt once an event
                    // with WXPaySuccess is posted.
                    jsonObject = HttpUtils.getJSONObject(json, "content");
                    PayReq req = new PayReq();
                    req.appId = HttpUtils.getJSONString(jsonObject, "appid");
                    req.partnerId = HttpUtils.getJSONString(jsonObject, "partnerid");
                    req.prepayId = HttpUtils.getJSONString(jsonObject, "prepayid");
                    req.nonceStr = HttpUtils.getJSONString(jsonObject, "noncestr");
                    req.timeStamp = HttpUtils.getJSONString(jsonObject, "timestamp");
                    req.packageValue = HttpUtils.getJSONString(jsonObject, "package");
                    req.sign = HttpUtils.getJSONString(jsonObject, "sign");
                    req.extData = "app data";
                    ZXApplication.getInstance().msgApi.sendReq(req);
                } catch (Exception e) {
                    // Parse errors are only logged; the user sees no message and the dialog stays
                    // open.
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                }
            } else if (data instanceof PayInfoEntity) {
                PayInfoEntity entity = (PayInfoEntity) data;
                String alipayData = null;
                try {
                    // The order content is signed, the signature is URL-encoded as UTF-8, and it
                    // is appended as a quoted sign parameter followed by the sign type.
                    String sign = URLEncoder.encode(sign(entity.getContent()), "UTF-8");
                    alipayData = entity.getContent() +
                            "&sign=" + "\"" + sign + "\"&" + getSignType();
                    alipayCall(alipayData);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(int code, String message, Object data) {
            ToastUtil.toastShow(mContext, message);
        }

        @Override
        public void onNetworkError(String message) {
            ToastUtil.toastShow(mContext, message);
        }
    };

    private void payRequest() {
        // WeChat payment needs the client installed and supported; if it is missing, a toast is
        // shown and no request is made.
        if (type == 2 && !WXPayEntryActivity.isWXAppInstalledAndSupported(mContext)) {
            AppLog.redLog("ljx", "手机没有微信");
            ToastUtil.toastShow(mContext, "请检查您手机是否安装了微信客户端");
            return;
        }
        // Sends the difference with its minus sign removed, the type as "1" or "2", and the target
        // level id chosen by initData.
        ZTCMineApi.ztcContinuePay(mContext, StringUtils.saveIntMoney(money).replace("-", ""), type + "", applyLevelId, payCallBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the upload page's request code with RESULT_OK causes a reload; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_UPDATE_VIEW) {
            initData(); //刷新界面
        }
    }


    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private void alipayCall(final String alipayData) {
        // Logs the full order string before calling the SDK.
        AppLog.redLog("RechargeActivity", "支付宝参数： " + alipayData);
        try {
            // PayTask.pay blocks until the payment ends, so it runs on a new thread and its result
            // goes back to the main thread through mHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask((Activity) mContext);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(alipayData, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The raw result string travels as msg.obj and is parsed in handleMessage.
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "remote_call_failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * sign the order info. 对订单信息进行签名 获取签名后的订单信息
     */
    private String sign(String content) {
        // Signs with SignUtils using the key string given here.
        return SignUtils.sign(content, "YOUR_ALIPAY_PRIVATE_KEY");
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        // Appended after the signature so the order string names its signature algorithm.
        return "sign_type=\"RSA\"";
    }


    /**
     * 支付宝 支付处理结果的回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Result parses the raw SDK string; only resultStatus is used here.
            Result payResult = new Result((String) msg.obj);
            String resultStatus = payResult.resultStatus;
            if (msg.what == SDK_PAY_FLAG) {
                // Any status other than success is ignored: the dialog stays open and no message
                // is shown.
                if (TextUtils.equals(resultStatus, "9000")) {// 支付结果返回码9000:支付成功
                    dialog.cancel();
                    initData();
                    // Same follow-up as the WeChat path: isSubmit 1 sends the user to upload
                    // documents for the paid level.
                    if (isSubmit == 1) {
                        Intent intent = new Intent(mContext, UploadInfoActivity.class);
                        intent.putExtra("applyLevel", applyLevel);
                        intent.putExtra("applyLevelId", applyLevelId);
                        startActivityForResult(intent, REQUEST_UPDATE_VIEW);
                    }
                }
            }
        }
    };
}
