/*
 * Shows the deposit refund screen for one of three states passed in by the launching intent, and
 * lets the user apply for a refund or withdraw a pending application. onCreate reads the state,
 * then initView wires the status bar, confirmation dialog and views, and initData fills the tip
 * text, the button and the stored amount. Confirming the dialog calls ZTCMineApi; on success it
 * stores a new ztcDepositStatus, returns RESULT_OK and closes the screen.
 */
package com.garsano.chaorenyongche.section.ztc.deposit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.util.ScreenUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.ZTCMineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;

public class ZTCReturnDepositActivity extends BaseActivity implements View.OnClickListener {

    /**
     * State codes compared against the intent extra "returnDepositState"; 0 is also the default
     * when the extra is missing, so a launch without it shows the approved, awaiting-refund view.
     */
    public static int REFUNDABLE_STATE = 0;//已通过，待退款
    public static int RETURN_DEPOSIT_STATE = 1;//可退款
    public static int PENDING_APPROVAL_STATE = 2;//审核中

    //跳转进来来所传的不同状态值
    private int returnDepositState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isLight is inherited from BaseActivity and is set before super.onCreate, so it already
        // holds false while the base onCreate runs.
        isLight = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_deposit_ztc);
        // The state and mContext must be set before initView, because initToolbar and initDialog
        // use mContext and initDialog fixes the dialog text from the state.
        returnDepositState = getIntent().getIntExtra("returnDepositState", 0);
        mContext = this;
        initView();
        initData();

    }

    /**
     * Runs after initView because it writes into the views found there. Any state code other than
     * the three leaves the tip text and button as the layout defines them.
     */
    private void initData() {
        if (returnDepositState == REFUNDABLE_STATE) {
            mTvTipContent.setText("退押金申请已通过，待退款，请耐心等候...");
            mBtnReturnDeposit.setVisibility(View.GONE);
        } else if (returnDepositState == RETURN_DEPOSIT_STATE) {
            mTvTipContent.setText("押金退还时间需20个工作日，在此期间您的账号将无法用车。");
            mBtnReturnDeposit.setVisibility(View.VISIBLE);
            mBtnReturnDeposit.setText("退押金");
        } else if (returnDepositState == PENDING_APPROVAL_STATE) {
            mTvTipContent.setText("退押金申请审核中，请耐心等候...");
            mBtnReturnDeposit.setVisibility(View.VISIBLE);
            mBtnReturnDeposit.setText("撤销退押金申请");
        }
        // The stored float is widened to double, 0 when absent, and formatted by save2Money; that
        // formatted text is later sent as the refund amount.
        double ztcDeliveredDeposit =  SharedPreferencesUtil.getFloat("ztcDeliveredDeposit", 0);
        mTvMoney.setText(StringUtils.save2Money(ztcDeliveredDeposit));
    }

    private TextView mTvTipContent, mTvMoney;
    private Button mBtnReturnDeposit;
    private ImageView mIvLeft;
    private TextView mTvTitle, mTvRight;
    private Context mContext;

    private void initToolbar() {
        // On API 19 and above the statusBar placeholder is sized to the status bar height and
        // shown transparent.
        if (Build.VERSION.SDK_INT > 18) {
            View statusBar = findViewById(R.id.statusBar);
            ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusHeight(mContext);
            statusBar.setLayoutParams(layoutParams);
            statusBar.setBackgroundColor(Color.TRANSPARENT);
            statusBar.setVisibility(View.VISIBLE);
        }
    }

    private GeneralDialog returnDepositDialog;

    /**
     * Built once during initView, so the message is fixed at creation. In REFUNDABLE_STATE it
     * stays empty, but the button is hidden there, so the dialog is not opened.
     */
    private void initDialog() {
        returnDepositDialog = new GeneralDialog(mContext);
        String content = "";
        if (returnDepositState == RETURN_DEPOSIT_STATE) {
            content = "提交申请后，您将无法用车哦\n确定要申请退押金吗？";
        } else if (returnDepositState == PENDING_APPROVAL_STATE) {
            content = "确定要撤销退押金申请吗？";
        }
        returnDepositDialog.setContent(content);
        returnDepositDialog.setTitleVisible(View.GONE);
        returnDepositDialog.setSureText("确定");
        returnDepositDialog.setCancelText("取消");
        returnDepositDialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnDepositState == RETURN_DEPOSIT_STATE) {
                    // The amount argument is the displayed text of mTvMoney, not the raw stored
                    // number.
                    ZTCMineApi.ztcApplyForRefundDeposit(mContext, mTvMoney.getText().toString(), new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int tag, String content, Object error) {
                            ToastUtil.toastShow(mContext, content);
                            // A successful application stores status 3, while a successful
                            // withdrawal below stores 2.
                            SharedPreferencesUtil.saveInt("ztcDepositStatus", 3);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(int tag, String content, Object error) {
                            ToastUtil.toastShow(mContext, content);
                        }

                        @Override
                        public void onNetworkError(String content) {
                            ToastUtil.toastShow(mContext, content);
                        }
                    });
                } else if (returnDepositState == PENDING_APPROVAL_STATE) {
                    ZTCMineApi.ztcCancelRefundDeposit(mContext, new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int tag, String content, Object error) {
                            ToastUtil.toastShow(mContext, content);
                            SharedPreferencesUtil.saveInt("ztcDepositStatus", 2);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(int tag, String content, Object error) {
                            ToastUtil.toastShow(mContext, content);
                        }

                        @Override
                        public void onNetworkError(String content) {
                            ToastUtil.toastShow(mContext, content);
                        }
                    });
                }
                // Runs right after the request starts, without waiting for its callback; failures
                // only show a toast and leave the screen and button in place.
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

    private void initView() {
        initToolbar();
        initDialog();
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mIvLeft = (ImageView) findViewById(R.id.ivLeft);
        mIvLeft.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvRight.setOnClickListener(this);
        mTvTipContent = (TextView) findViewById(R.id.tv_tip_content);
        mBtnReturnDeposit = (Button) findViewById(R.id.btn_return_deposit);
        mBtnReturnDeposit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back finishes without setting a result; the right toolbar text opens the deposit rules
        // page with fixed extras; the main button only opens the confirmation dialog.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title", "押金规则");
                intent.putExtra("type", "ZTC-DEPOSIT-RULES");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.btn_return_deposit:
                returnDepositDialog.showDialog();
                break;
            default:
                break;
        }
    }

}
