/*
 * Shows one wallet transaction on a read-only detail screen. onCreate takes the transaction entity
 * from the launching intent's "InformationListBean" extra, binds the views in initView and only
 * then fills them in initData, because initData writes straight into those views. The remarks row
 * shows the remark, or the transaction title when the remark is empty. Nothing is edited or sent
 * back; the toolbar only offers an up arrow and a fixed title.
 */
package com.garsano.chaorenyongche.section.mine.purse;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.section.mine.purse.entity.TransactionDetailsEntity;

public class DetailsActivity extends BaseActivity {

    private TextView mTvTitleMoney;
    private TextView mTvMoney;
    private TextView mTvType;
    private TextView mTvTime;
    private TextView mTvTransactionNumber;
    private Context mContext;
    private TransactionDetailsEntity.ContentBean.InformationListBean informationListBean;
    private TextView mTvBalance;
    private TextView mTvRemarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // The extra is required: initData reads every field of it with no null check, so the
        // activity must be started with this key set.
        informationListBean = (TransactionDetailsEntity.ContentBean.InformationListBean) getIntent().getSerializableExtra("InformationListBean");
        mContext = this;
        initView();
        initData();
    }

    /**
     * 数据设置
     */
    private void initData() {
        // Type 1 is shown as an outgoing amount with a minus sign and type 2 as incoming with a
        // plus sign. Any other type leaves the amount title, amount and type views at their layout
        // defaults. For example, type 1 with money 12.5 shows "-" followed by save2Money's
        // formatting of 12.5.
        if (informationListBean.getType() == 1) {
            mTvTitleMoney.setText("出账金额");
            mTvMoney.setText("-" + StringUtils.save2Money(informationListBean.getMoney()));
            mTvType.setText("支出");
        } else if (informationListBean.getType() == 2) {
            mTvTitleMoney.setText("入账金额");
            mTvMoney.setText("+" + StringUtils.save2Money(informationListBean.getMoney()));
            mTvType.setText("收入");
        }
        // 时间
        mTvTime.setText(TimeUtils.timeFormat(informationListBean.getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
        // 交易流水号
        mTvTransactionNumber.setText(informationListBean.getDealOrderNo());
        // 账户余额
        mTvBalance.setText(StringUtils.save2Money(informationListBean.getResidueMoney()));
        // 备注
        mTvRemarks.setText(StringUtils.isEmpty(informationListBean.getReMark()) ? informationListBean.getTitle() : informationListBean.getReMark());
    }

    /**
     * 控件 设置
     */
    private void initView() {
        initToolbar();
        mTvTitleMoney = (TextView) findViewById(R.id.tv_title_money);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvTransactionNumber = (TextView) findViewById(R.id.tv_transaction_number);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvRemarks = (TextView) findViewById(R.id.tv_remarks);
    }

    /**
     * Hides the default action bar title so the layout's own tvTitle shows "收支详情", sets ic_back as
     * the up icon, and colours the status bar with colorPrimary through SystemBarTintManager.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);//使自定义的普通View能显示
        actionBar.setDisplayHomeAsUpEnabled(true);//显示左上角图标
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("收支详情");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }
}
