/*
 * Shows the user's bound credit card, or a row for adding one, and lets a long-press unbind the
 * card. onCreate builds the views and the unbind dialog, then requests the card list with this
 * activity as the callback. onSuccess fills the card panel from the first list entry, with the
 * number and phone masked, and stores that entry's id in creditCardId for the dialog's delete
 * request. Tapping the bind row opens AddCreditCardActivity for a result, and an OK result
 * requests the list again so the new card appears. A successful delete hides the card panel and
 * shows the bind row without reloading the list.
 */
package com.garsano.chaorenyongche.section.mine.creditcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.creditcard.entity.CreditCardEntity;

public class CreditCardActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, BaseApi.RequestCallBack {

    private Context mContext;
    private RelativeLayout mBindview;
    /**
     * Request code that onActivityResult matches to tell the add-card screen's result apart from
     * others.
     */
    private static final int REQUEST_CODE_ADD_CARD = 1000;
    private RelativeLayout mCreditCardView;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvCreditCardNum;
    private GeneralDialog dialog;
    /**
     * Id of the card on screen, set in onSuccess from the first list entry and sent by the unbind
     * dialog's delete request; it stays 0 until a list with at least one card has loaded.
     */
    private int creditCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_credit_card);

        mContext = this;
        // initView runs first because the list callbacks write into the views and dialog that it
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        // The result arrives in this activity's onSuccess, onFailure or onNetworkError.
        MineApi.getCreditCardList(mContext, "1", "1", this);
    }

    private void initView() {
        initToolbar();
        // The dialog is built once and reused on every long-press; its confirm handler reads
        // creditCardId at click time, so it deletes whichever card was loaded last.
        initDialog();
        mBindview = (RelativeLayout) findViewById(R.id.bindview);
        mBindview.setOnClickListener(this);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvCreditCardNum = (TextView) findViewById(R.id.tv_credit_card_num);
        mCreditCardView = (RelativeLayout) findViewById(R.id.creditCardView);
        mCreditCardView.setOnLongClickListener(this);
    }

    private void initToolbar() {
        // 标题栏
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_back); //设置返回键图标
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("信用卡");
        //修改系统任务栏的背景色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏背景
        tintManager.setStatusBarTintEnabled(true);

        tintManager.setStatusBarTintResource(R.color.colorPrimary);//状态栏设置颜色
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindview:
                Intent intent = new Intent(CreditCardActivity.this, AddCreditCardActivity.class);
                // Started for a result so that onActivityResult can reload the list once a card
                // has been added.
                startActivityForResult(intent, REQUEST_CODE_ADD_CARD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the add-card screen triggers a reload; a cancelled add leaves the
        // screen as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADD_CARD) {
            initData();
        }
    }

    private void initDialog() {
        //解绑的dialog  确定  取消
        dialog = new GeneralDialog(mContext);
        dialog.setContent("确定要解除信用卡绑定吗");
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("解除绑定");
        dialog.setCancelText("取消");
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MineApi.deleteCreditcard(mContext, creditCardId + "", new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int requestCode, String msg, Object response) {
                        ToastUtil.toastShow(mContext, msg);
                        // On success the panel is swapped back to the bind row locally, with no
                        // new list request; the dialog is closed only here, so on failure or
                        // network error it stays open behind the toast.
                        mCreditCardView.setVisibility(View.GONE);
                        mBindview.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(int requestCode, String msg, Object response) {
                        ToastUtil.toastShow(mContext, msg);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        ToastUtil.toastShow(mContext, msg);
                    }
                });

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
    public boolean onLongClick(View v) {
        dialog.showDialog();
        // Returning true consumes the long-press so no ordinary click follows it.
        return true;
    }

    @Override
    public void onSuccess(int requestCode, String msg, Object response) {
        // The response is cast without a check, so this request's callback must receive a
        // CreditCardEntity.
        CreditCardEntity entity = (CreditCardEntity) response;
        // An empty list only hides the card panel; the bind row keeps whatever visibility it
        // already had.
        if (entity.getContent().getInformationList().size() == 0) {
            mCreditCardView.setVisibility(View.GONE);
        } else {
            // Only the first entry is shown, even when the list holds more than one card.
            creditCardId = entity.getContent().getInformationList().get(0).getCreditCardId();
            mTvName.setText(entity.getContent().getInformationList().get(0).getName());

            String phone = entity.getContent().getInformationList().get(0).getMobile();
            String cardNum = entity.getContent().getInformationList().get(0).getCardNum();
            // A 16-digit number keeps its last four digits, e.g. "1234567812345678" becomes "****
            // **** **** 5678"; a 19-digit number keeps its last three after four masked groups;
            // any other length is shown unmasked.
            if (cardNum.length() == 16) {
                cardNum = "**** **** **** " + cardNum.substring(12);
            }else if (cardNum.length() == 19) {
                cardNum = "**** **** **** **** " + cardNum.substring(16);
            }
            // An 11-digit phone keeps its first three and last four digits, e.g. "13812345678"
            // becomes "138****5678"; any other length is shown as received.
            if (phone.length() == 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
            }
            mTvPhone.setText(phone);
            mTvCreditCardNum.setText(cardNum);
            mCreditCardView.setVisibility(View.VISIBLE);
            mBindview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int requestCode, String msg, Object response) {
        // Failure and network error both show the message and hide the card panel.
        ToastUtil.toastShow(mContext, msg);
        mCreditCardView.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkError(String msg) {
        ToastUtil.toastShow(mContext, msg);
        mCreditCardView.setVisibility(View.GONE);
    }


}
