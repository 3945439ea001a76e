/*
 * Static explanation page: it only inflates its layout and sets up the toolbar with a fixed title.
 */
package com.garsano.chaorenyongche.section.home;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;

/**
 * 网点说明：地图上网点图标与角标（临、超、跨）的含义，内容固定在布局里。
 */
public class DotNetExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dot_net_explain);
        initToolbar();
    }

    /**
     * Same toolbar setup as the other pages: the default title is hidden, the text goes into
     * tvTitle, and the up arrow uses ic_back.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("网点说明");
    }
}
