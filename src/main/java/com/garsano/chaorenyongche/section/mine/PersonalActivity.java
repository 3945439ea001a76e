/*
 * Renders a profile screen entirely from values cached in SharedPreferencesUtil and routes taps on
 * its rows to other screens, sending logged-out users to LoginActivity instead. initData is the
 * single rendering step. onCreate calls it with cached values, and onResume fetches fresh account
 * info through MineApi, stores it with AccountConfig.saveAccountData and calls it again.
 * onActivityResult calls it when a child screen returns RESULT_OK. The is_login flag decides both
 * which header layout is visible and whether rows open their screens, while a successful login
 * refreshes HomeActivity's fragments and closes this screen with RESULT_OK.
 */
package com.garsano.chaorenyongche.section.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.widget.imageview.CircleImageView;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.HomeActivity;
import com.garsano.chaorenyongche.section.login.LoginActivity;
import com.garsano.chaorenyongche.section.mine.activity.ActiveCenterActivity;
import com.garsano.chaorenyongche.section.mine.coupon.CouponActivity;
import com.garsano.chaorenyongche.section.mine.creditcard.CreditCardActivity;
import com.garsano.chaorenyongche.section.mine.entity.AccountInfoEntity;
import com.garsano.chaorenyongche.section.mine.message.MessageListActivity;
import com.garsano.chaorenyongche.section.mine.mytrips.MyTripsActivity;
import com.garsano.chaorenyongche.section.mine.personalinfo.PersonalInfoMainActivity;
import com.garsano.chaorenyongche.section.mine.purse.PurseActivity;
import com.garsano.chaorenyongche.section.mine.setting.SettingMainActivity;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView ivLeft;
    private TextView tvPhone;
    private ImageView ivAccreditation, iv_drving, iv_deposit;
    private TextView tvMyPurse;
    private RelativeLayout myPurse;
    private ImageView ivMyRoute;
    private RelativeLayout myRoute, creditCard, invitation;
    private TextView tvMyCoupons;
    private RelativeLayout myCoupons;
    private ImageView ivActivity;
    private RelativeLayout activity;
    private ImageView ivMessage;
    private RelativeLayout message;
    private RelativeLayout setting;
    private TextView tvServiceTel, tv_cr_num;
    /**
     * Rebuilt by initDialog on each tap of the service number.
     */
    private GeneralDialog dialog;
    private View top_layout;
    private CircleImageView ivHead;

    private TextView mTvDeposit;
    private RelativeLayout mRlDeposit;

    private RelativeLayout rl_unlogin, rl_longin_success;
    /**
     * Request codes read back in onActivityResult; each value is distinct, and every code except
     * REQUEST_CODE_LOGIN only triggers a re-render.
     */
    public static final int REQUEST_CODE_UPDATE_HEAD = 1000;
    public static final int REQUEST_CODE_UPDATE_PURSE = 1001;
    public static final int REQUEST_CODE_UPDATE_MYTRIPS = 1002;
    public static final int REQUEST_CODE_UPDATE_COUPON = 1003;
    public static final int REQUEST_CODE_UPDATE_ACTIVITY = 1004;
    public static final int REQUEST_CODE_UPDATE_MESSAGE = 1005;
    public static final int REQUEST_CODE_UPDATE_LOGOUT = 1006;
    public static final int REQUEST_CODE_LOGIN = 1007;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        mContext = this;
        initView();
        // initData runs before onResume, so cached values appear at once and are redrawn after the
        // network refresh succeeds.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume, so logging in or out on another screen switches the header
        // layout on return.
        if (SharedPreferencesUtil.getBoolean("is_login", false)) {
            rl_unlogin.setVisibility(View.GONE);
            rl_longin_success.setVisibility(View.VISIBLE);
            // Runs each time the screen resumes; the response replaces cached account fields and
            // initData then redraws from them.
            MineApi.getAccountInfo(mContext, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int code, String msg, Object data) {

                    // initData reads only stored values, so the save must come before the redraw.
                    AccountInfoEntity entity = (AccountInfoEntity) data;

                    AccountConfig.saveAccountData(entity.getContent());

                    initData();

                }

                // Failure and network error leave the cached values and the current display as
                // they are.
                @Override
                public void onFailure(int error, String msg, Object data) {

                }

                @Override
                public void onNetworkError(String msg) {
                }
            });
        } else {
            rl_unlogin.setVisibility(View.VISIBLE);
            rl_longin_success.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every value from SharedPreferencesUtil rather than from a response, so any refresh
     * path can call it; the logged-out branch resets each indicator to its default.
     */
    private void initData() {
        // The label prefix is four characters plus two spaces, six in total, which matches what
        // initDialog strips before dialing; with no stored number only the label shows.
        tvServiceTel.setText("客服电话  " + SharedPreferencesUtil.getString("serviceTel", ""));
        if (SharedPreferencesUtil.getBoolean("is_login", false)) {
            // Defaults apply when nothing is stored: depositStatus 1 with isFree 0 gives the
            // unpaid icon, and orderStatus 3 gives the plain trip icon.
            int depositStatus = SharedPreferencesUtil.getInt("depositStatus", 1);//保证金
            int isFree = SharedPreferencesUtil.getInt("isFree", 0);
            int approveStatus = SharedPreferencesUtil.getInt("approveStatus", 0);//平台审核
            String drivinglicenseStatus = SharedPreferencesUtil.getString("driving_lincense_status", "0");//行车证
            String mobile = SharedPreferencesUtil.getString("mobile", "");
            int orderStatus = SharedPreferencesUtil.getInt("orderStatus", 3);//我的行程
            int isHaveNewActive = SharedPreferencesUtil.getInt("isHaveNewActive", 0);//是否有新活动
            int isHaveNewNotice = SharedPreferencesUtil.getInt("isHaveNewNotice", 0);//是否有新消息

            // Stored as floats and widened to double before they are summed for the wallet text.
            double balance = SharedPreferencesUtil.getFloat("balance", 0.0f);//余额
            double balanceOfNoRebate = SharedPreferencesUtil.getFloat("balanceOfNoRebate", 0.0f);
            double balanceOfSystem = SharedPreferencesUtil.getFloat("balanceOfSystem", 0.0f);
            int couponNum = SharedPreferencesUtil.getInt("couponNum", 0);//优惠券数

            //判断是否是星会员
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("vipLevelName", ""))) {
                mRlDeposit.setVisibility(View.VISIBLE);
                if ("非星会员".equals(SharedPreferencesUtil.getString("vipLevelName", ""))) {
                    mRlDeposit.setBackgroundResource(R.drawable.ic_undeposit_bg);
                    mTvDeposit.setText("非星会员");
                } else if ("一星会员".equals(SharedPreferencesUtil.getString("vipLevelName", ""))) {
                    // "或" selects OR between the score and deposit thresholds; any other
                    // conditions value, empty included, uses AND. Example: chaorenGrade "650",
                    // accountChaorenGrade 600, deliveredDeposit 0, money 500: OR passes on 650 >=
                    // 600 and shows the level name, while AND fails the deposit test and shows
                    // 非星会员.
                    if ("或".equals(SharedPreferencesUtil.getString("conditions", ""))) {
                        // chaorenGrade is stored as a string (default "600") and must parse as an
                        // integer, or parseInt throws.
                        if (Integer.parseInt(SharedPreferencesUtil.getString("chaorenGrade", "600")) >= SharedPreferencesUtil.getInt("accountChaorenGrade", 0)
                                || SharedPreferencesUtil.getFloat("deliveredDeposit", 0.0f) >= SharedPreferencesUtil.getFloat("money", 0.0f)) {
                            mRlDeposit.setBackgroundResource(R.drawable.ic_deposit_bg);
                            mTvDeposit.setText(SharedPreferencesUtil.getString("vipLevelName", ""));
                        } else {
                            mRlDeposit.setBackgroundResource(R.drawable.ic_undeposit_bg);
                            mTvDeposit.setText("非星会员");
                        }
                    } else {
                        if (Integer.parseInt(SharedPreferencesUtil.getString("chaorenGrade", "600")) >= SharedPreferencesUtil.getInt("accountChaorenGrade", 0)
                                && SharedPreferencesUtil.getFloat("deliveredDeposit", 0.0f) >= SharedPreferencesUtil.getFloat("money", 0.0f)) {
                            mRlDeposit.setBackgroundResource(R.drawable.ic_deposit_bg);
                            mTvDeposit.setText(SharedPreferencesUtil.getString("vipLevelName", ""));
                        } else {
                            mRlDeposit.setBackgroundResource(R.drawable.ic_undeposit_bg);
                            mTvDeposit.setText("非星会员");
                        }
                    }
                } else {
                    // Any other non-empty level name is shown as-is on the deposit background with
                    // no threshold check.
                    mRlDeposit.setBackgroundResource(R.drawable.ic_deposit_bg);
                    mTvDeposit.setText(SharedPreferencesUtil.getString("vipLevelName", ""));
                }
            } else {
                mRlDeposit.setVisibility(View.INVISIBLE);
            }

            // Only status 3 counts as certified; every other value shows the unauthorized icon.
            if (approveStatus == 3) {//平台认证
                ivAccreditation.setImageResource(R.drawable.ic_accreditation);
            } else {
                ivAccreditation.setImageResource(R.drawable.ic_unauthorized);
            }
            if ("3".equals(drivinglicenseStatus)) {//行车证
                iv_drving.setImageResource(R.drawable.ic_status_drving);
            } else {
                iv_drving.setImageResource(R.drawable.ic_status_undrving);
            }
            // Any of depositStatus 2, 3 or 4, or isFree 1, shows the paid icon.
            if (depositStatus == 2 || depositStatus == 3 || depositStatus == 4 || isFree == 1) {//保证金
                iv_deposit.setImageResource(R.drawable.ic_status_despoist);
            } else {
                iv_deposit.setImageResource(R.drawable.ic_status_undespoist);
            }
            String userHead = SharedPreferencesUtil.getString("headPortrait", "");
            // The stored head path goes through ApiConfig.getImageUrl before it is loaded
            // asynchronously.
            AsyncImageLoader.setAsynAvatarImage(ivHead, ApiConfig.getImageUrl(userHead));//头像
            // Only 11-character numbers are masked, keeping the first three and last four:
            // 12345678901 becomes 123****8901. Other lengths, empty included, are shown unchanged.
            tvPhone.setText(mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile); //手机号码
            // Shows the sum of the three balances, e.g. 10.5 + 2.0 + 0.5 = 13.0, formatted by
            // save2Money.
            tvMyPurse.setText("¥" + StringUtils.save2Money(balance + balanceOfNoRebate + balanceOfSystem));//我的钱包
            tv_cr_num.setText("潮人分 " + SharedPreferencesUtil.getString("chaorenGrade", "600"));//潮人分
            // 0 means nothing new; any other value switches to the news icon, and the message
            // check below follows the same rule.
            if (isHaveNewActive == 0) {//是否有新活动
                ivActivity.setImageResource(R.drawable.ic_activity);
            } else {
                ivActivity.setImageResource(R.drawable.ic_activity_news);
            }
            if (isHaveNewNotice == 0) {//是否有新消息
                ivMessage.setImageResource(R.drawable.ic_msg);
            } else {
                ivMessage.setImageResource(R.drawable.ic_msg_news);
            }
            // Any orderStatus other than 3 marks the trips row with the news icon.
            if (orderStatus == 3) {//我的行程
                ivMyRoute.setImageResource(R.drawable.ic_my_route);
            } else {
                ivMyRoute.setImageResource(R.drawable.ic_my_route_news);
            }
            tvMyCoupons.setText(couponNum + "张");//我的优惠券
        } else {
            // Logged-out defaults: default head, hidden badge, unauthorized icons, the 未登录 label
            // and blank wallet and coupon text.
            ivHead.setImageResource(R.drawable.ic_default_head);
            mRlDeposit.setVisibility(View.INVISIBLE);
            ivAccreditation.setImageResource(R.drawable.ic_unauthorized);
            iv_drving.setImageResource(R.drawable.ic_status_undrving);
            iv_deposit.setImageResource(R.drawable.ic_status_undespoist);
            tvPhone.setText("未登录");
            tvMyPurse.setText("");
            ivMyRoute.setImageResource(R.drawable.ic_my_route);
            tvMyCoupons.setText("");
            ivActivity.setImageResource(R.drawable.ic_activity);
            ivMessage.setImageResource(R.drawable.ic_msg);
        }

    }

    /**
     * Binds the views and registers this activity as click listener on each tappable one; the
     * deposit badge and the two header layouts get no listener.
     */
    private void initView() {
        initToolbar();
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        ivHead.setOnClickListener(this);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhone.setOnClickListener(this);
        ivAccreditation = (ImageView) findViewById(R.id.iv_accreditation);
        iv_drving = (ImageView) findViewById(R.id.iv_drving);
        iv_deposit = (ImageView) findViewById(R.id.iv_deposit);
        tv_cr_num = (TextView) findViewById(R.id.tv_cr_num);
        tvMyPurse = (TextView) findViewById(R.id.tv_my_purse);
        myPurse = (RelativeLayout) findViewById(R.id.my_purse);
        myPurse.setOnClickListener(this);
        ivMyRoute = (ImageView) findViewById(R.id.iv_my_route);
        myRoute = (RelativeLayout) findViewById(R.id.my_route);
        myRoute.setOnClickListener(this);
        tvMyCoupons = (TextView) findViewById(R.id.tv_my_coupons);
        myCoupons = (RelativeLayout) findViewById(R.id.my_coupons);
        myCoupons.setOnClickListener(this);
        creditCard = (RelativeLayout) findViewById(R.id.credit_card);
        creditCard.setOnClickListener(this);
        invitation = (RelativeLayout) findViewById(R.id.invitation);
        invitation.setOnClickListener(this);
        ivActivity = (ImageView) findViewById(R.id.iv_activity);
        activity = (RelativeLayout) findViewById(R.id.activity);
        activity.setOnClickListener(this);
        ivMessage = (ImageView) findViewById(R.id.iv_message);
        message = (RelativeLayout) findViewById(R.id.message);
        message.setOnClickListener(this);
        setting = (RelativeLayout) findViewById(R.id.setting);
        setting.setOnClickListener(this);
        tvServiceTel = (TextView) findViewById(R.id.tv_service_tel);
        tvServiceTel.setOnClickListener(this);
        top_layout = findViewById(R.id.top_layout);
        top_layout.setOnClickListener(this);

        mTvDeposit = (TextView) findViewById(R.id.tv_deposit);
        mRlDeposit = (RelativeLayout) findViewById(R.id.rl_deposit);

        rl_unlogin = (RelativeLayout) findViewById(R.id.rl_unlogin);
        rl_longin_success = (RelativeLayout) findViewById(R.id.rl_longin_success);
    }

    private void initToolbar() {
    }

    /**
     * Every case except activity, ivLeft and tv_service_tel checks is_login first, and when logged
     * out opens LoginActivity under REQUEST_CODE_LOGIN.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the activity centre with no login check.
            case R.id.activity:
                Intent i0 = new Intent(mContext, ActiveCenterActivity.class);
                startActivityForResult(i0, REQUEST_CODE_UPDATE_ACTIVITY);
                break;
            // Credit card and invitation are started without a request code, so on return only
            // onResume refreshes the screen, not onActivityResult.
            case R.id.credit_card:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i2 = new Intent(mContext, CreditCardActivity.class);
                    startActivity(i2);
                } else {
                    Intent i2 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i2, REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.invitation:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i1 = new Intent(mContext, InvitationActivity.class);
                    startActivity(i1);
                } else {
                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i1, REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.iv_head:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i2 = new Intent(mContext, PersonalInfoMainActivity.class);
                    startActivityForResult(i2, REQUEST_CODE_UPDATE_HEAD);
                } else {
                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i1, REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.message:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i2 = new Intent(mContext, MessageListActivity.class);
                    startActivityForResult(i2, REQUEST_CODE_UPDATE_MESSAGE);
                } else {
                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i1, REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.my_coupons:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i = new Intent(mContext, CouponActivity.class);
                    startActivityForResult(i, REQUEST_CODE_UPDATE_COUPON);
                } else {
                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i1, REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.my_purse:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i2 = new Intent(mContext, PurseActivity.class);
                    startActivityForResult(i2, REQUEST_CODE_UPDATE_PURSE);
                } else {
                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i1, REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.my_route:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i2 = new Intent(mContext, MyTripsActivity.class);
                    startActivityForResult(i2, REQUEST_CODE_UPDATE_MYTRIPS);
                } else {
                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i1, REQUEST_CODE_LOGIN);
                }
                break;
            // Settings returns under REQUEST_CODE_UPDATE_LOGOUT; initData then shows the
            // logged-out defaults if is_login was cleared there.
            case R.id.setting:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i2 = new Intent(mContext, SettingMainActivity.class);
                    startActivityForResult(i2, REQUEST_CODE_UPDATE_LOGOUT);
                } else {
                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i1, REQUEST_CODE_LOGIN);
                }
                break;
            // The header area, head image and phone text all open PersonalInfoMainActivity under
            // REQUEST_CODE_UPDATE_HEAD.
            case R.id.top_layout:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i2 = new Intent(mContext, PersonalInfoMainActivity.class);
                    startActivityForResult(i2, REQUEST_CODE_UPDATE_HEAD);
                } else {
                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i1, REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.tv_phone:
                if (SharedPreferencesUtil.getBoolean("is_login", false)) {
                    Intent i2 = new Intent(mContext, PersonalInfoMainActivity.class);
                    startActivityForResult(i2, REQUEST_CODE_UPDATE_HEAD);
                } else {
                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(i1, REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.tv_service_tel:
                // The dialog is rebuilt before showing, so it carries the current service-number
                // text.
                initDialog();
                dialog.showDialog();
                break;
        }
    }

    /**
     * The content is the full label text; the confirm button dials and dismisses, and cancel only
     * dismisses.
     */
    private void initDialog() {
        dialog = new GeneralDialog(mContext);
        dialog.setContent(tvServiceTel.getText().toString());
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("呼叫");
        dialog.setCancelText("取消");
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // substring(6) cuts the label prefix off before dialing. ACTION_CALL starts the
                // call without a confirmation screen and needs the CALL_PHONE permission.
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tvServiceTel.getText().toString().substring(6)));
                startActivity(phoneIntent);
                dialog.dismiss();
            }
        });
        dialog.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Results other than RESULT_OK are ignored here, although onResume still refreshes the
        // screen on return.
        if (resultCode == RESULT_OK) {
            // All update codes take the same step, a re-render from cached values.
            if (requestCode == REQUEST_CODE_UPDATE_HEAD) {
                initData();
            } else if (requestCode == REQUEST_CODE_UPDATE_PURSE) {
                initData();
            } else if (requestCode == REQUEST_CODE_UPDATE_MYTRIPS) {
                initData();
            } else if (requestCode == REQUEST_CODE_UPDATE_COUPON) {
                initData();
            } else if (requestCode == REQUEST_CODE_UPDATE_ACTIVITY) {
                initData();
            } else if (requestCode == REQUEST_CODE_UPDATE_MESSAGE) {
                initData();
            } else if (requestCode == REQUEST_CODE_UPDATE_LOGOUT) {
                initData();
            } else if (requestCode == REQUEST_CODE_LOGIN) {
                HomeActivity.refreshAllFragment();
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
