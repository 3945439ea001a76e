/*
 * Shows a confirmation screen after an invoice request, with a toolbar whose title is set in code
 * and three clickable views that close the screen or open another invoice screen. onCreate
 * inflates the layout, binds the views through ButterKnife and then sets up the toolbar; onDestroy
 * releases the bindings.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;

public class InvoiceSuccessActivity extends BaseActivity {

    /**
     * Returned by ButterKnife.bind and kept only so onDestroy can clear the view fields and click
     * listeners.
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
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_back_invoice)
    TextView mTvBackInvoice;
    @BindView(R.id.tv_check_history)
    TextView mTvCheckHistory;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoice_success);
        // Binding must come before initData, which dereferences mToolbar, mTvTitle and mIvLeft.
        mBind = ButterKnife.bind(this);
        initData();
    }

    public void initData() {
        // Installing the toolbar as the action bar is what lets getSupportActionBar return it; its
        // built-in title is hidden because mTvTitle shows the text instead.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitle.setText("开票成功");
        mIvLeft.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBind.unbind();
    }

    /**
     * Each branch that starts another screen also finishes this one, so going back from there
     * skips it.
     */
    @OnClick({R.id.tv_check_history, R.id.tv_back_invoice, R.id.ivLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_invoice:
                startActivity(new Intent(this, MyInvoiceActivity.class));
                finish();
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tv_check_history:
                startActivity(new Intent(this, MyInvoiceHistoryActivity.class));
                finish();
                break;
        }
    }
}
