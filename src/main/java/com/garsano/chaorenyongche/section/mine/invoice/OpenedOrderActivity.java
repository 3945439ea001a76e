/*
 * Shows a scrolling list of rows inside a pull-to-refresh container under a custom toolbar.
 * onCreate inflates the layout, binds the annotated view fields through the generated binding
 * class, then calls initData. initData sets up the action bar, attaches the refresh and load-more
 * listeners and fills the adapter's backing list. The activity itself receives both refresh
 * callbacks, and onDestroy releases the view bindings.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OpenedOrderActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Each annotated field is assigned by the generated binding when ButterKnife.bind runs and is
     * set back to null by unbind, so these fields are only usable between onCreate and onDestroy.
     */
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
    @BindView(R.id.recy_history)
    RecyclerView mRecyHistory;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private Unbinder mBind;
    private CommonAdapter<String> mCommonAdapter;
    /**
     * Backing list handed by reference to the adapter, which builds one item_invoice row per
     * entry.
     */
    private List<String> mStringList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoice_history);
        // Binding must follow setContentView, because the binding looks up each view in the
        // inflated hierarchy and requires every one to be present.
        mBind = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mTvTitle.setText("已开票行程");
        // setSupportActionBar has to come first so getSupportActionBar returns the bar built on
        // mToolbar; its own title is hidden so only mTvTitle shows.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mIvLeft.setVisibility(View.VISIBLE);
        mSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefresh.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefresh.setOnRefreshListener(this);
        mSmartRefresh.setOnLoadMoreListener(this);
        mRecyHistory.setLayoutManager(new LinearLayoutManager(this));
        // Five entries here yield five rows once the adapter below is attached.
        mStringList.add("1");
        mStringList.add("1");
        mStringList.add("1");
        mStringList.add("1");
        mStringList.add("1");
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_invoice, mStringList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {

            }
        };
        mRecyHistory.setAdapter(mCommonAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every bound view field; a second call throws, so it must run exactly once per
        // bind.
        mBind.unbind();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
