/*
 * Shows the user's transaction history as a paged pull-to-refresh list and opens a detail screen
 * for a tapped row. onCreate builds the list, adapter and refresh view, then initData asks MineApi
 * for page 1. Pull-down, load-more and the first load all send requests that report back to this
 * activity's onSuccess, onFailure or onNetworkError. The state these share is mData, which the
 * adapter renders, together with pageNum, requestPage and pageNumber. requestPage records which
 * page a request asked for, and onSuccess uses it to choose between replacing and appending rows
 * and to set the next pageNum.
 */
package com.garsano.chaorenyongche.section.mine.purse;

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
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowFooterView;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowHeaderView;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.purse.entity.TransactionDetailsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 交易明细
 **/
public class TransactionDetailsActivity extends BaseActivity implements XRefreshView.XRefreshViewListener, AdapterView.OnItemClickListener, BaseApi.RequestCallBack {
    private Context mContext;
    private ListView mListview;
    private XRefreshView mRefreshView;
    private CommonAdapter<TransactionDetailsEntity.ContentBean.InformationListBean> adapter;
    private List<TransactionDetailsEntity.ContentBean.InformationListBean> mData = new ArrayList<>();
    /**
     * pageNum is the next page to request. It is moved past each page that loads, so after the
     * first load it holds 2.
     */
    private int pageNum = 1, pageSize = 20;
    /**
     * Holds getPageNumber from the latest successful response, and onLoadMore stops requesting
     * once pageNum is past it. It starts at 0, so any load-more before the first response is
     * refused, because pageNum is already 2 by then.
     */
    private int pageNumber;
    /**
     * Page sent by the latest request.
     */
    private int requestPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        mContext = this;
        initView();
        initData();
    }

    /**
     * pageNum++ sends "1" and leaves pageNum at 2. requestPage keeps its initial 1, so onSuccess
     * treats the reply as a replacement. The clear also removes the three null entries that
     * initView put in the list.
     */
    private void initData() {
        pageNum = 1;
        mData.clear();
        MineApi.getFundManageList(mContext,pageNum++ + "",pageSize + "","",this);
    }

    private void initView() {
        initToolbar();
        mListview = (ListView) findViewById(R.id.listview);
        mData.add(null);
        mData.add(null);
        mData.add(null);
        adapter = new CommonAdapter<TransactionDetailsEntity.ContentBean.InformationListBean>(this, mData, R.layout.list_item_transaction_details) {
            @Override
            public void convert(ViewHolder holder, TransactionDetailsEntity.ContentBean.InformationListBean informationListBean, int position) {
                holder.setText(R.id.tv_time, TimeUtils.timeFormat(informationListBean.getCreatedTime(),"yyyy-MM-dd HH:mm:ss"));
                if (informationListBean.getType() == 1){    //支出
                    holder.setText(R.id.tv_money,"-"+ StringUtils.save2Money(informationListBean.getMoney()));
                    holder.setTextColorRes(R.id.tv_money,R.color.txt_list_money_in);
                }else if (informationListBean.getType() == 2){  //收入
                    holder.setText(R.id.tv_money,"+"+StringUtils.save2Money(informationListBean.getMoney()));
                    holder.setTextColorRes(R.id.tv_money,R.color.txt_accreditation_ing);
                }
                holder.setText(R.id.tv_title,informationListBean.getTitle());
            }
        };
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(this);
        mRefreshView = (XRefreshView) findViewById(R.id.refreshView);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedTime(0);
        mRefreshView.setCustomHeaderView(new ArrowHeaderView(mContext));
        mRefreshView.setCustomFooterView(new ArrowFooterView(mContext));
        // Registering this activity routes pull-down to onRefresh(boolean) and pull-up to
        // onLoadMore.
        mRefreshView.setXRefreshViewListener(this);
        mRefreshView.setEmptyView(findViewById(R.id.layout_empty));
        mRefreshView.enableEmptyView(mData.size() == 0);
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);   //标题
        tvTitle.setText("交易明细");
        //沉浸式状态栏
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);//通知栏所需颜色
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Pull-down restarts from page 1. The rows shown stay until the response replaces them.
        requestPage = 1;
        MineApi.getFundManageList(mContext,requestPage + "",pageSize + "","",this);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Example: with pageNumber 3, pages 1 to 3 have been loaded once pageNum is 4. No
        // request is then sent and only the footer is closed.
        if (pageNum > pageNumber){
            ToastUtil.toastShow(mContext,"暂无更多数据");
            mRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopLoadMore();
                }
            },500);
        }else {
            // Records the page sent so that onSuccess can move pageNum to the page after it. For
            // example, pageNum 2 sends page 2, and a success then sets pageNum to 3.
            requestPage = pageNum;
            MineApi.getFundManageList(mContext,requestPage + "",pageSize + "","",this);
        }
    }

    /**
     * These XRefreshViewListener callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext,DetailsActivity.class);
        // The row object itself travels as the extra, so its type must be Serializable or
        // Parcelable for this putExtra overload to apply.
        intent.putExtra("InformationListBean",mData.get(position));
        startActivity(intent);
    }

    @Override
    public void onSuccess(int code, String message, Object entity) {
        TransactionDetailsEntity transactionDetailsEntity = (TransactionDetailsEntity) entity;
        // pageNumber is overwritten by every response. pageNum moves to one past the page that was
        // asked for, whether the request came from refresh or from load-more.
        pageNumber = transactionDetailsEntity.getContent().getPageNumber();
        pageNum = requestPage + 1;
        // Page 1 replaces the rows shown; later pages are appended.
        if (requestPage == 1) mData.clear();
        mData.addAll(transactionDetailsEntity.getContent().getInformationList());
        adapter.notifyDataSetChanged();
        // The empty view shows only when no rows remain after this response.
        mRefreshView.enableEmptyView(mData.size() == 0);
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
    }

    @Override
    public void onFailure(int code, String message, Object entity) {
        // Rows already shown are kept and the spinners are closed so the user can pull again.
        // pageNum is left unchanged, so the next load-more asks for the same page again.
        ToastUtil.toastShow(mContext,message);
        mRefreshView.enableEmptyView(mData.size() == 0);
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
    }

    @Override
    public void onNetworkError(String error) {
        // Handled like onFailure, with the network error text shown instead of the server message.
        ToastUtil.toastShow(mContext,error);
        mRefreshView.enableEmptyView(mData.size() == 0);
        mRefreshView.stopRefresh();
        mRefreshView.stopLoadMore();
    }
}
