/*
 * Shows the user's invoice history as a paged list with pull-to-refresh and load-more.
 * getHistoryData sends the stored mobile number and a page number to ApiRequest.myInvoiceHistory
 * and puts the result into mStringList, the list handed to the RecyclerView adapter. Refresh,
 * load-more, the LoadSir reload action and onResume all call getHistoryData, and the page field is
 * shared between them. initData must run first, because it creates mLoadService and
 * mCommonAdapter, which every fetch uses; onCreate runs it before onResume starts the first fetch.
 * Tapping a row opens the detail screen for that invoice.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.EmptyCallback;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.LoadingCallback;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.NoDataCallBack;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.mine.invoice.bean.MyInvoiceHisBean;
import com.garsano.chaorenyongche.section.mine.setting.entity.InvoiceHistoryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInvoiceHistoryActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.statusBar)
    View mStatusBar;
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
    /**
     * Backs the adapter and is indexed by onItemClick positions; a refresh replaces its contents
     * and load-more appends to it.
     */
    private List<InvoiceHistoryEntity.ContentBean.InformationListBean> mStringList = new ArrayList<>();
    private CommonAdapter<InvoiceHistoryEntity.ContentBean.InformationListBean> mCommonAdapter;
    /**
     * Number of the last requested page, starting at 1; getHistoryData sets or advances it before
     * each request.
     */
    private int page = 1;
    private LoadService mLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoice_history);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        mBind = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    // Fetches page 1 again on each resume, so coming back from the detail screen replaces the list
    // with fresh data.
    getHistoryData(true);
    }

    /**
     * 得到历史数据
     *  @param isRefresh
     */
    private void getHistoryData(final boolean isRefresh) {

        Map<String, String> parameter = new HashMap<>();
        parameter.put("mobile", SharedPreferencesUtil.getString("mobile", ""));
        parameter.put("type", "");
        // Example: after a refresh page is 1; two load-mores request pages 2 and 3, each asking
        // for 20 rows.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        parameter.put("page", page + "");
        parameter.put("rows", "20");

        // The loading view is shown for every request, including pull-to-refresh and load-more.
        mLoadService.showCallback(LoadingCallback.class);
        ApiRequest.myInvoiceHistory(parameter, new NetCallback<BaseBean<MyInvoiceHisBean>>() {
            @Override
            public void onSuccess(BaseBean<MyInvoiceHisBean> bean) {
                // The list is cleared only once a refresh succeeds, so a failed refresh leaves the
                // old items in the list.
                if (isRefresh) {
                    mStringList.clear();
                }
                mStringList.addAll(bean.getResult().getInformationList());
                mCommonAdapter.notifyDataSetChanged();
                // Stops the refresh or load-more indicator that started this request.
                endRefreshLoadAndMore(isRefresh);
                // The no-data view is shown only when the whole list is empty; a load-more that
                // returns no rows while items are loaded still shows the list.
                if (mStringList.size() == 0) {
                    mLoadService.showCallback(NoDataCallBack.class);
                } else {
                    mLoadService.showSuccess();
                }

            }

            @Override
            public void onFail(String errorMessage) {
                // Undoes the increment from a failed load-more. Example: page 2 fails, page goes
                // back to 1, and the next load-more asks for page 2 again. A failed refresh leaves
                // page at 1.
                if (!isRefresh)
                    page--;
                mLoadService.showCallback(NoDataCallBack.class);
                endRefreshLoadAndMore(isRefresh);
            }
        });
    }

    private void initData() {
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // The built-in title is hidden because mTvTitle shows the title text.
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitle.setText("开票历史");
        mIvLeft.setVisibility(View.VISIBLE);


        mRecyHistory.setLayoutManager(new LinearLayoutManager(this));

        //设置加载页加载管理器
        mLoadService = LoadSir.getDefault().register(mSmartRefresh, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getHistoryData(true);
            }
        });
        // Adds EmptyCallback to the layout's callbacks without showing it.
        mLoadService.getLoadLayout().setupCallback(new EmptyCallback());


        //设置刷新头
        mSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefresh.setRefreshFooter(new ClassicsFooter(this));
        // The activity handles both gestures through onRefresh and onLoadMore.
        mSmartRefresh.setOnRefreshListener(this);
        mSmartRefresh.setOnLoadMoreListener(this);


        mCommonAdapter = new CommonAdapter<InvoiceHistoryEntity.ContentBean.InformationListBean>(MyInvoiceHistoryActivity.this, R.layout.include_take_return_add, mStringList) {

            @Override
            protected void convert(ViewHolder holder, InvoiceHistoryEntity.ContentBean.InformationListBean bean, int position) {
                // Statuses 0 and 1 both show 未发出; status 2 shows 已发出.
                if (bean.getStatus() == 0) {
                    holder.setText(R.id.tv_status_history, "未发出");
                } else if (bean.getStatus() == 1) {
                    holder.setText(R.id.tv_status_history, "未发出");
                } else if (bean.getStatus() == 2) {
                    holder.setText(R.id.tv_status_history, "已发出");
                }
                // A null or empty location marks an electronic invoice; any other location marks a
                // paper one.
                if (TextUtils.isEmpty(bean.getLocation())) {
                    holder.setText(R.id.tv_type_incvoice, "电子发票");
                } else {
                    holder.setText(R.id.tv_type_incvoice, "纸质发票");
                }


                TextView tvMoneyIncvoiceHistory = holder.getView(R.id.tv_money_invoice_history);
                // The text is the yen sign, a space, then the amount from StringUtils.save2Money;
                // the span covers index 0 to 1, so only the yen sign is drawn at 60% size.
                SpannableString spannableString = new SpannableString("\u00A5 " + StringUtils.save2Money(bean.getMoney()));
                spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvMoneyIncvoiceHistory.setText(spannableString);
                holder.setText(R.id.tv_time_history, TimeUtils.timeFormat(bean.getCreatedTime(), "yyyy-MM-dd HH:mm"));
            }
        };

        mRecyHistory.setAdapter(mCommonAdapter);
        mCommonAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields and the back icon's click listener.
        mBind.unbind();
    }

    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
        Intent intent = new Intent(MyInvoiceHistoryActivity.this, MyInvoiceHistoryDetailActivity.class);
        // The position indexes mStringList, the adapter's list, and the id is passed as a string
        // extra.
        intent.putExtra("invoiceManageId", mStringList.get(position).getInvoiceManageId() + "");
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getHistoryData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getHistoryData(false);
    }

    /**
     * Called on both success and failure, so the indicator stops however the request ends.
     */
    public void endRefreshLoadAndMore(boolean isRefresh) {
        if (isRefresh) {
            mSmartRefresh.finishRefresh();
        } else {
            mSmartRefresh.finishLoadMore();
        }
    }

}
