/*
 * Shows the user's invoice history as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen when a row is tapped. Every request goes through MineApi.getInvoiceManageList with
 * the stored mobile number, an empty string, pageNum and pageSize, and this activity receives the
 * result. pageNum is post-incremented as each request is sent, and both failure callbacks
 * decrement it again. onSuccess appends rows to mData, which the adapter shows directly, and
 * records the server's page count that onLoadMore checks against. A refresh clears mData and
 * restarts from page 1.
 */
package com.garsano.chaorenyongche.section.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowFooterView;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowHeaderView;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.setting.entity.InvoiceHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class MyInvoiceHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, XRefreshView.XRefreshViewListener, BaseApi.RequestCallBack {
    private ListView listview;
    private CommonAdapter<InvoiceHistoryEntity.ContentBean.InformationListBean> adapter;
    private List<InvoiceHistoryEntity.ContentBean.InformationListBean> mData = new ArrayList<>();
    private XRefreshView refreshView;
    private Context mContext;
    /**
     * Number of the next page to request: starts at 1, moves forward when a request is sent and
     * moves back when that request fails.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Page count from the last successful reply; it stays 0 until the first reply, so a load-more
     * before then is treated as having no more data.
     */
    private int pageNumber;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_history);
        mContext = this;
        initView();
        initData();
    }

    private void initData() {
        // The post-increment sends page 1 and leaves pageNum at 2, so the first load-more asks for
        // page 2.
        MineApi.getInvoiceManageList(mContext, SharedPreferencesUtil.getString("mobile",""), "",pageNum++ + "",  pageSize + "",  this);
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("开票历史");

        // 设置状态栏颜色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();
        listview = (ListView) findViewById(R.id.listview);
        adapter = new CommonAdapter<InvoiceHistoryEntity.ContentBean.InformationListBean>(mContext, mData, R.layout.list_item_invoice_history) {
            @Override
            public void convert(ViewHolder holder, InvoiceHistoryEntity.ContentBean.InformationListBean data, int position) {
                // Statuses 0 and 1 both show as not sent on the special-price background, and 2
                // shows as sent; any other value sets neither the text nor the background.
                if (data.getStatus() == 0) {
                    holder.setText(R.id.tv_status, "未发出");
                    holder.setBackgroundRes(R.id.layout_bg, R.color.bg_special_price);
                } else if (data.getStatus() == 1) {
                    holder.setText(R.id.tv_status, "未发出");
                    holder.setBackgroundRes(R.id.layout_bg, R.color.bg_special_price);
                } else if (data.getStatus() == 2) {
                    holder.setText(R.id.tv_status, "已发出");
                    holder.setBackgroundRes(R.id.layout_bg, R.color.bg_button);
                }
                holder.setText(R.id.tv_title, data.getTitle());
                holder.setText(R.id.tv_money, StringUtils.save2Money(data.getMoney()));
                // The creation time is formatted as yyyy-MM-dd HH:mm, so a row reads, for example,
                // "开票时间：2020-01-05 14:30".
                holder.setText(R.id.tv_time, "开票时间：" + TimeUtils.timeFormat(data.getCreatedTime(), "yyyy-MM-dd HH:mm"));
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        refreshView = (XRefreshView) findViewById(R.id.refreshView);
        refreshView.setPullLoadEnable(true);
        refreshView.setPinnedTime(0);
        refreshView.setCustomHeaderView(new ArrowHeaderView(mContext));
        refreshView.setCustomFooterView(new ArrowFooterView(mContext));
        refreshView.setXRefreshViewListener(this);
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无数据");
        // The empty layout appears only when a callback passes true to enableEmptyView, which
        // happens when mData holds no rows.
        refreshView.setEmptyView(findViewById(R.id.layout_empty));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, MyInvoiceHistoryDetailActivity.class);
        // Request mode makes the detail screen fetch the invoice itself, so only the id is passed,
        // converted to a string.
        intent.putExtra("type", MyInvoiceHistoryDetailActivity.IN_MODE_NEEDREQUEST);
        intent.putExtra("id", mData.get(position).getInvoiceManageId() + "");
        startActivity(intent);
    }

    /**
     * The no-argument overload is left empty; pull-down refreshes are handled by the boolean
     * overload below.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Resetting before the request means the list shows empty until the reply arrives, and
        // onSuccess can simply append page 1.
        pageNum = 1;
        mData.clear();
        adapter.notifyDataSetChanged();
        MineApi.getInvoiceManageList(mContext, SharedPreferencesUtil.getString("mobile",""), "",pageNum++ + "",  pageSize + "",  this);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // For example, once pages 1 to 3 have loaded with pageNumber 3, pageNum is 4, so 4 > 3
        // shows the toast and ends load-more after 500 ms without sending a request.
        if(pageNum> pageNumber) {
            ToastUtil.toastShow(mContext, "暂无更多数据");
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.stopLoadMore();
                }
            }, 500);
        }else {
            MineApi.getInvoiceManageList(mContext, SharedPreferencesUtil.getString("mobile",""), "",pageNum++ + "",  pageSize + "",  this);
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }


    @Override
    public void onSuccess(int requestId, String msg, Object obj) {
        // The cast expects the API to deliver an InvoiceHistoryEntity for this request.
        InvoiceHistoryEntity data = (InvoiceHistoryEntity) obj;
        pageNumber = data.getContent().getPageNumber();
        // Results are appended rather than replacing the list, so load-more extends it and a
        // refresh depends on mData having been cleared beforehand.
        mData.addAll(data.getContent().getInformationList());
        adapter.notifyDataSetChanged();
        refreshView.enableEmptyView(mData.size() == 0);
        // Both stop calls are made because the same callback answers refresh and load-more
        // requests.
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onFailure(int requestId, String msg, Object obj) {
        // Undoes the increment made when the request was sent, so the next attempt asks for the
        // same page again.
        pageNum--;
        ToastUtil.toastShow(mContext, msg);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onNetworkError(String msg) {
        // Same rollback as in onFailure: the unsent page will be requested again.
        pageNum--;
        ToastUtil.toastShow(mContext, msg);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

}
