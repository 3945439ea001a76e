/*
 * Shows a fixed explanation screen with a toolbar, a back arrow and the title "开票说明". The views
 * are bound in onCreate and unbound in onDestroy, using the Unbinder returned by ButterKnife.bind.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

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

public class OpenExplainActivity extends BaseActivity {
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
    @BindView(R.id.tv_explain)
    TextView mTvExplain;
    /**
     * Returned by ButterKnife.bind in onCreate and needed in onDestroy to clear the bound fields
     * and the ivLeft listener.
     */
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_explain);
        mBind = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mTvTitle.setText("开票说明");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mIvLeft.setVisibility(View.VISIBLE);
    }

    /**
     * Unbinds after super.onDestroy; the Unbinder throws if unbind is called a second time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBind.unbind();
    }

    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
        finish();
    }
}
