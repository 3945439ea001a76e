/*
 * Runs the user's deposit screen by choosing which of three panels to show from the server's
 * account data: the deposit panel with pay and refund buttons, a refund-status panel with the
 * first bank card's details, or a success panel. onCreate binds the views and requests account
 * info behind a loading dialog. Deposit status 1 or 2 shows the deposit panel; any other status
 * leads to a bank card request whose result picks the panel and its texts. Clicks go through
 * onViewClicked to a rules page, a pay screen, or confirm dialogs that send refund or cancel
 * requests. Responses can arrive after onDestroy has cleared the bound views, which is why some
 * callbacks test a view for null first.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.DepositBankInfoEntity;
import com.garsano.chaorenyongche.section.mine.entity.AccountInfoEntity;

/**
 * 我的押金
 */

public class MyDepositActivity extends BaseActivity {

    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.tv_true_name)
    TextView mTvTrueName;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_branch_name)
    TextView mTvBranchName;
    @BindView(R.id.tv_bank_num)
    TextView mTvBankNum;
    @BindView(R.id.tv_depoist_statue_title)
    TextView mTvDepoistStatueTitle;
    @BindView(R.id.tv_depoist_statue_content)
    TextView mTvDepoistStatueContent;
    @BindView(R.id.tv_status_commit)
    TextView mTvStatusCommit;
    @BindView(R.id.ll_despoist_status)
    LinearLayout mLlDespoistStatus;
    @BindView(R.id.ll_mydespoist_status_bankinfo)
    LinearLayout mLlDespoistStatusInfo;
    @BindView(R.id.image_one)
    ImageView mImageOne;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.rl_despoist_success)
    RelativeLayout mRlDespoistSuccess;
    @BindView(R.id.tv_pay_despoist)
    TextView mTvPayDespoist;
    @BindView(R.id.tv_return_despoist)
    TextView mTvReturnDespoist;
    @BindView(R.id.tv_waring)
    TextView mTvWaring;
    @BindView(R.id.rl_mydespoist)
    RelativeLayout mRlMydespoist;
    @BindView(R.id.tv_despoist_money)
    TextView mTvDespoistMoney;
    @BindView(R.id.tv_stats_content_success)
    TextView mTvStatsContentSuccess;
    @BindView(R.id.tv_status_commit_success)
    TextView mTvStatusCommitSuccess;

    /**
     * Handle returned by ButterKnife.bind; its unbind() in onDestroy nulls every bound field, so
     * later callbacks must not assume the views still exist.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydeposit);
        // Must come after setContentView, because binding looks each annotated id up in the
        // inflated layout.
        mUnbinder = ButterKnife.bind(this);

        initData();
    }

    /**
     * 请求账户信息接口
     */
    private void initData()
    {
        getAccountInfo();
    }

    /**
     * 获取账户信息
     */
    private void getAccountInfo()
    {
        // Every path of AccountInfoReqCallBack (success, failure, network error) dismisses this
        // dialog.
        ProgressDialog.getInstance().createLoadingDialog(this);
        MineApi.getAccountInfo(this, new AccountInfoReqCallBack());
    }

    /**
     * Handles the account info response: it saves the account data, writes the deposit amount and
     * chooses a panel from the deposit status.
     */
    class AccountInfoReqCallBack implements BaseApi.RequestCallBack<AccountInfoEntity>
    {
        @Override
        public void onSuccess(int code, String message, AccountInfoEntity data)
        {
            ProgressDialog.getInstance().dismissDialog();
            // Only code 1 changes anything. Any other code leaves the panels as the layout defines
            // them, with the dialog already dismissed.
            if (data.getCode() == 1) {
                AccountConfig.saveAccountData(data.getContent());
                // The account data is saved even when the screen has been destroyed; only the UI
                // updates are skipped.
                if (mTvDespoistMoney == null) {
                    return;
                }
                // Text is "¥ " followed by whatever StringUtils.save2Money returns for the
                // delivered deposit.
                mTvDespoistMoney.setText("¥ " + StringUtils.save2Money(data.getContent().getDeliveredDeposit()));

                // Status 1 or 2 shows the deposit panel with its pay and refund buttons and hides
                // both refund panels; every other value needs the bank card lookup.
                if (data.getContent().getDepositStatus() == 1||
                        data.getContent().getDepositStatus() == 2) {
                    mRlMydespoist.setVisibility(View.VISIBLE);
                    mLlDespoistStatus.setVisibility(View.GONE);
                    mRlDespoistSuccess.setVisibility(View.GONE);
                } else {

                    // Only 3 selects the "under review" texts in getBankCardInfo. Any other value,
                    // such as 4, 0 or an unknown code, is passed as 4 and gets the "approved"
                    // texts.
                    if (data.getContent().getDepositStatus() == 3) {
                        getBankCardInfo(3);
                    } else {
                        getBankCardInfo(4);
                    }
                }
            }
        }

        @Override
        public void onFailure(int code, String msg, AccountInfoEntity data)
        {
            ProgressDialog.getInstance().dismissDialog();
        }

        @Override
        public void onNetworkError(String errorMsg)
        {
            ProgressDialog.getInstance().dismissDialog();
        }
    }

    /**
     * Fetches the user's bank cards and lays out the refund state. staus 3 means under review and
     * anything else means approved. With at least one card, the status panel shows the first
     * card's details. With a null or empty list, the success panel shows instead.
     */
    public void getBankCardInfo(final int staus)
    {
        ApiRequest.getBankCardInfo(new NetCallback<DepositBankInfoEntity>()
        {
            @Override
            public void onSuccess(DepositBankInfoEntity baseData)
            {
                // A null body, a null view (screen already unbound) or a code other than 1 leaves
                // the screen unchanged.
                if (baseData != null && mRlMydespoist != null) {
                    if (baseData.getCode() == 1) {
                        if (baseData.getContent() != null && baseData.getContent().size() != 0) {
                            if (staus == 3) {
                                mRlMydespoist.setVisibility(View.GONE);
                                mLlDespoistStatus.setVisibility(View.VISIBLE);
                                // While under review, the cancel button stays visible. In the
                                // approved branch below, it is hidden.
                                mTvStatusCommit.setVisibility(View.VISIBLE);
                                mRlDespoistSuccess.setVisibility(View.GONE);
                                mTvDepoistStatueTitle.setText("退押金申请审核中");
                                mTvDepoistStatueContent.setText("请耐心等候...");
                            }
                            else {
                                mRlMydespoist.setVisibility(View.GONE);
                                mLlDespoistStatus.setVisibility(View.VISIBLE);
                                mTvStatusCommit.setVisibility(View.GONE);
                                mRlDespoistSuccess.setVisibility(View.GONE);
                                mTvDepoistStatueTitle.setText("退押金申请已通过");
                                mTvDepoistStatueContent.setText("待退款,请耐心等候...");
                            }
                            // Only the first card in the list is shown, even if several are
                            // returned.
                            mTvTrueName.setText(baseData.getContent().get(0).getUserName());
                            mTvBankName.setText(baseData.getContent().get(0).getBank());
                            mTvBranchName.setText(baseData.getContent().get(0).getAccountOpeningBranch());
                            mTvBankNum.setText(baseData.getContent().get(0).getBankCardNumbe());

                        }
                        else {
                            // No card on file: the success panel is used instead. The second
                            // cancel button is made visible and labeled only in the under-review
                            // case.
                            if (staus == 3) {
                                mTvStatusCommitSuccess.setVisibility(View.VISIBLE);
                                mRlMydespoist.setVisibility(View.GONE);
                                mTvStatusCommit.setVisibility(View.VISIBLE);
                                mRlDespoistSuccess.setVisibility(View.VISIBLE);
                                mTvOne.setText("退押金申请审核中");
                                mTvStatusCommitSuccess.setText("撤销退押金申请");
                            } else {
                                mTvStatusCommitSuccess.setVisibility(View.GONE);
                                mRlMydespoist.setVisibility(View.GONE);
                                mTvStatusCommit.setVisibility(View.VISIBLE);
                                mRlDespoistSuccess.setVisibility(View.VISIBLE);
                                mTvOne.setText("退押金申请已通过");
                            }
                        }
                    }
                }
            }

            // A failed request leaves whichever panels were already visible.
            @Override
            public void onFail(String errorMsg)
            {

            }
        });
    }

    /**
     * One handler serves the six ids listed here. A view id missing from this list never reaches
     * the switch.
     */
    @OnClick({R.id.image_back, R.id.tv_rule, R.id.tv_status_commit, R.id.tv_return_despoist, R.id.tv_pay_despoist,R.id.tv_status_commit_success})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.image_back:
                //返回
                finish();
                break;
            case R.id.tv_rule:
                //押金规则
                Intent intent = new Intent(MyDepositActivity.this, AgreementActivity.class);
                intent.putExtra("title", "押金规则");
                intent.putExtra("type", "DEPOSIT-RULES");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.tv_status_commit:
            // Both cancel buttons, on the status panel and on the success panel, share the same
            // confirm dialog and request.
            case R.id.tv_status_commit_success:
                //撤销申请
                setDialogTwoButton("确定要撤销退押金申请吗？", R.drawable.ic_photo2, "马上撤销",
                        "再想想",
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // The cancel request is sent from this listener passed to
                                // setDialogTwoButton, not directly on the button tap.
                                cancelRefundDeposit();
                            }
                        });
                break;
            case R.id.tv_return_despoist:
                //退押金
                setDialogTwoButton("确定要退押金吗？", R.drawable.ic_photo2, "马上退",
                        "再想想",
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                applyForRefundDeposit();
                            }
                        });
                break;
            case R.id.tv_pay_despoist:
                //充押金
                Intent intentpay = new Intent(MyDepositActivity.this, RankActivity.class);
                startActivity(intentpay);
                break;
        }
    }

    /**
     * 撤销退押金申请
     */
    private void cancelRefundDeposit()
    {
        // Every outcome toasts the server or network message. Only code 1 stores depositStatus 2
        // and closes the screen.
        MineApi.cancelRefundDeposit(this, new BaseApi.RequestCallBack<BaseEntity>()
        {
            @Override
            public void onSuccess(int code, String message, BaseEntity data)
            {
                ToastUtil.toastShow(MyDepositActivity.this, message);
                if (code == 1) {
                    // Status 2 is one of the values that make this screen show the deposit panel.
                    SharedPreferencesUtil.saveInt("depositStatus", 2);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String message, BaseEntity data)
            {
                ToastUtil.toastShow(MyDepositActivity.this, message);
            }

            @Override
            public void onNetworkError(String errorMsg)
            {
                ToastUtil.toastShow(MyDepositActivity.this, errorMsg);
            }
        });
    }

    /**
     * 申请退回押金
     */
    private void applyForRefundDeposit()
    {
        // Result codes: 1 switches this screen to the success panel in place, 7 opens
        // ApplyReturnDepositActivity, and any other code toasts the server message.
        ApiRequest.applyForRefundDeposit(new NetCallback<BaseBean<Void>>()
        {
            @Override
            public void onSuccess(BaseBean<Void> baseData)
            {
                if (baseData.getCode() == 1) {
                    mRlMydespoist.setVisibility(View.GONE);
                    mLlDespoistStatus.setVisibility(View.GONE);
                    mRlDespoistSuccess.setVisibility(View.VISIBLE);
                } else if (baseData.getCode() == 7) {
                    startActivity(new Intent(MyDepositActivity.this, ApplyReturnDepositActivity.class));
                } else {
                    ToastUtil.toastShow(MyDepositActivity.this, baseData.getMessage());
                }
                // Runs after all three code branches, but not in onFail.
                dismissMyDialog();
            }

            @Override
            public void onFail(String errorMsg)
            {
                ToastUtil.showLong(MyDepositActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the bound view fields after the activity is torn down. Calling unbind a second
        // time throws IllegalStateException.
        mUnbinder.unbind();
    }
}
