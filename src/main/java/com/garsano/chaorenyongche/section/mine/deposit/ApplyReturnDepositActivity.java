/*
 * Collects a name, bank, branch and card number for a deposit refund request and sends them to the
 * server. onCreate binds the annotated view fields, then initData sets up the toolbar. The submit
 * button runs applyDeposity, which checks the four fields in order, stops at the first empty one
 * with a prompt, and otherwise posts them as a map. A progress dialog covers the request and is
 * dismissed in both callbacks; on success the user is sent to PersonalInfoMainActivity and this
 * screen closes.
 */
package com.garsano.chaorenyongche.section.mine.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.mine.personalinfo.PersonalInfoMainActivity;

import java.util.HashMap;
import java.util.Map;

public class ApplyReturnDepositActivity extends BaseActivity {
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroy can release the bound view
     * references.
     */
    private Unbinder mBind;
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
    @BindView(R.id.ed_true_name)
    EditText mEdTrueName;
    @BindView(R.id.ed_bank_deposit)
    EditText mEdBankDeposit;
    @BindView(R.id.ed_bank_branch)
    EditText mEdBankBranch;
    @BindView(R.id.ed_bank_num)
    EditText mEdBankNum;
    @BindView(R.id.ll_deposit_info)
    LinearLayout mLlDepositInfo;
    @BindView(R.id.tv_warning)
    TextView mTvWarning;
    @BindView(R.id.tv_deposit)
    TextView mTvDeposit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_return_deposit);
        // Must come after setContentView, because the fields are looked up in the inflated layout,
        // and before initData, which uses them.
        mBind = ButterKnife.bind(this);
        initData();
    }

    public void initData() {
        mTvTitle.setText("退押金申请");
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        ab.setDisplayHomeAsUpEnabled(true);
        // The left icon is shown as well; its clicks reach onViewClicked and close the screen,
        // apart from the toolbar's home-as-up button.
        mIvLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_deposit, R.id.ivLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_deposit:
                applyDeposity();
                break;
            case R.id.ivLeft:
                finish();
                break;
        }
    }

    private void applyDeposity() {
        // Each field is trimmed, so input made only of spaces counts as empty in the checks below.
        String name = mEdTrueName.getText().toString().trim();
        String depositBank = mEdBankDeposit.getText().toString().trim();
        String accountBank = mEdBankBranch.getText().toString().trim();
        String accountNum = mEdBankNum.getText().toString().trim();

        // Fields are checked in this fixed order and only the first missing one is reported.
        if (StringUtils.isEmpty(name)) {
            ToastUtil.toastShow(this, "请输入您的真实姓名");
            return;
        }

        if (StringUtils.isEmpty(depositBank)) {
            ToastUtil.toastShow(this, "请输入您的开户银行");
            return;
        }

        if (StringUtils.isEmpty(accountBank)) {
            ToastUtil.toastShow(this, "请输入您的开户支行");
            return;
        }

        if (StringUtils.isEmpty(accountNum)) {
            ToastUtil.toastShow(this, "请输入您的银行卡号");
            return;
        }

        // The keys must match the names the refund request expects, spelling included.
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("bank", depositBank);
        params.put("accountOpeningBranch", accountBank);
        params.put("bankCardNumbe", accountNum);

        // Shown before the request so the form can't be submitted again while it runs; each
        // callback dismisses it before anything else.
        ProgressDialog.getInstance().createLoadingDialog(this);
        ApiRequest.applyReturnDespoist(params, new NetCallback<BaseBean<Void>>() {
            @Override
            public void onSuccess(BaseBean<Void> baseBean) {
                ProgressDialog.getInstance().dismissDialog();
                // Only code 1 counts as success. Any other code, and onFail, leave the user on the
                // form with an error message.
                if (baseBean.getCode() == 1) {
                    ToastUtil.toastShow(mBaseActivity, "提交完成");
                    // Opens the personal info screen and finishes this one, so back does not
                    // return to the submitted form.
                    startActivity(new Intent(ApplyReturnDepositActivity.this, PersonalInfoMainActivity.class));
                    finish();
                } else {
                    ToastUtil.toastShow(mBaseActivity, "提交失败");
                }
            }

            @Override
            public void onFail(String msg) {
                ProgressDialog.getInstance().dismissDialog();
                // A blank failure message falls back to the generic submit-failed text.
                ToastUtil.toastShow(mBaseActivity, StringUtils.isEmpty(msg) ? "提交失败" : msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields as the activity is torn down; a second unbind on the same
        // handle would throw.
        mBind.unbind();
    }
}
