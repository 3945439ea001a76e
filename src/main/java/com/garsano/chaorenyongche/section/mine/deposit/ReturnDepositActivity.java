/*
 * Shows the state of a pending deposit refund, chosen by the "returnDepositState" intent extra,
 * together with the stored deposit amount. In the pending-approval state it offers a button that,
 * after a confirm dialog, asks the server to withdraw the request. On success it records
 * depositStatus 2 locally, returns RESULT_OK to the caller and closes. The toolbar right text
 * opens the deposit rules page.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;

public class ReturnDepositActivity extends BaseActivity implements View.OnClickListener {

    /**
     * State values passed in by the caller; only 0 and 2 are handled here.
     */
    public static int REFUNDABLE_STATE = 0; //有可退款项
    public static int PENDING_APPROVAL_STATE = 2;  //待审核
    private int returnDepositState;
    private TextView mTvRight;
    private TextView mTvTitle;
    private ImageView mIvLeft;
    private TextView mTvMoney;
    private TextView mTvTipContent;
    private Button mBtnReturnDeposit;
    private GeneralDialog dialog;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isLight = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_deposit);
        // A missing extra defaults to 0, which is REFUNDABLE_STATE, so the screen then shows the
        // "approved, awaiting refund" text.
        returnDepositState = getIntent().getIntExtra("returnDepositState", 0);
        mContext = this;
        initView();
        // initView runs first because initData writes to the views that initView looks up.
        initData();

    }

    private void initData() {
        // In REFUNDABLE_STATE the button is hidden, so the confirm dialog cannot be opened. Any
        // other state value leaves the tip text and button as the layout defines them.
        if (returnDepositState == REFUNDABLE_STATE) {
            mTvTipContent.setText("退押金申请已通过，待退款，请耐心等候...");
            mBtnReturnDeposit.setVisibility(View.GONE);
        } else if(returnDepositState == PENDING_APPROVAL_STATE){
            mTvTipContent.setText("退押金申请审核中，请耐心等候...");
            mBtnReturnDeposit.setVisibility(View.VISIBLE);
            mBtnReturnDeposit.setText("撤销退押金申请");
        }
        // The amount is stored as a float and widened to double before it is formatted for
        // display.
        double money = SharedPreferencesUtil.getFloat("deliveredDeposit", 0f);
        mTvMoney.setText(StringUtils.save2Money(money));
    }

    /**
     * The dialog is built once, when the view is set up, so its text reflects the state read from
     * the intent at creation. Outside PENDING_APPROVAL_STATE its content is empty and confirming
     * does nothing but dismiss.
     */
    private void initDialog() {
        //弹窗
        dialog = new GeneralDialog(mContext);
        String content = "";
        if (returnDepositState == PENDING_APPROVAL_STATE) {
            content = "确定要撤销退押金申请吗？";
        }
        dialog.setContent(content);
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnDepositState == PENDING_APPROVAL_STATE) {//待审核-撤销申请
                    // The request runs asynchronously; each outcome only shows the server or
                    // network message, and only success changes stored state or closes the screen.
                    MineApi.cancelRefundDeposit(mContext, new BaseApi.RequestCallBack() {
                        @Override
                        public void onSuccess(int code, String message, Object response) {
                            ToastUtil.toastShow(mContext, message);
                            // On success, writes depositStatus 2 to local preferences and returns
                            // RESULT_OK so the calling screen can refresh.
                            SharedPreferencesUtil.saveInt("depositStatus",2);
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String message, Object response) {
                            ToastUtil.toastShow(mContext, message);
                        }

                        @Override
                        public void onNetworkError(String message) {
                            ToastUtil.toastShow(mContext, message);
                        }
                    });
                }
                // Dismissal happens right after the request is sent, without waiting for its
                // reply.
                dialog.dismiss();
            }
        });
        dialog.cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private void initView() {
        initToolbar();
        initDialog();
        mTvMoney = findViewById(R.id.tv_money);
        mIvLeft = findViewById(R.id.ivLeft);
        mIvLeft.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvRight = findViewById(R.id.tvRight);
        mTvRight.setOnClickListener(this);
        mTvTipContent = findViewById(R.id.tv_tip_content);
        mBtnReturnDeposit = findViewById(R.id.btn_return_deposit);
        mBtnReturnDeposit.setOnClickListener(this);

    }

    private void initToolbar() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            // "DEPOSIT-RULES" and "consultativemanagementInfo" are passed as the type and h5type
            // extras, which AgreementActivity uses to choose the page to load.
            case R.id.tvRight:
                Intent intent = new Intent(mContext, AgreementActivity.class);
                intent.putExtra("title", "押金规则");
                intent.putExtra("type", "DEPOSIT-RULES");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            // Opens the confirm dialog; the withdraw request is sent only from the dialog's
            // confirm button.
            case R.id.btn_return_deposit:
                dialog.showDialog();
                break;
        }
    }

}
