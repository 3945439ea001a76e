/*
 * Shows a paged, pull-to-refresh list of activities, each row showing its date range and cover
 * image, and opens the detail screen when a row is tapped. onCreate builds the views, then
 * initData requests page 1, marks activities as read and clears the red-dot preference. pageNum
 * holds the next page to ask for and pageNumber the limit reported by the server. Every
 * MineApi.getPosterList call reports back to this activity's own onSuccess, onFailure or
 * onNetworkError. Those three handlers therefore serve the first load, pull-down refresh and
 * load-more alike.
 */
package com.garsano.chaorenyongche.section.mine.activity;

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
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowFooterView;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowHeaderView;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.activity.entity.ActiveCenterEntity;

import java.util.ArrayList;
import java.util.List;

public class ActiveCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener, XRefreshView.XRefreshViewListener, BaseApi.RequestCallBack {

    private Context mContext;
    private String type;
    /**
     * Backing list shared with the adapter. Rows are shown only after it is changed and
     * notifyDataSetChanged is called.
     */
    private List<ActiveCenterEntity.ContentBean.InformationListBean> mData = new ArrayList<>();
    /**
     * Set from each successful response and compared with pageNum in onLoadMore. It stays 0 until
     * a response arrives, so load-more reports no more data before then.
     */
    private int pageNumber;
    private int pageNum = 1;//分页控制页码
    private int pageSize = 20;//显示的列表条目

    private CommonAdapter<ActiveCenterEntity.ContentBean.InformationListBean> adapter;

    private ListView listview;
    private XRefreshView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_center);
        mContext = this;
        initView();
        initData();

    }

    private void initData() {
        // Post-increment sends "1" and leaves pageNum at 2 for the next load-more.
        MineApi.getPosterList(mContext, pageNum++ + "", pageSize + "", this);
        // The callbacks are empty, so the outcome of the read-marking call is ignored.
        MineApi.setIsRead(mContext, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int errCode, String msg, Object obj) {
            }

            @Override
            public void onFailure(int errCode, String msg, Object obj) {
            }

            @Override
            public void onNetworkError(String msg) {
            }
        });
        SharedPreferencesUtil.saveInt("isHaveNewActive", 0);//修改活动中心的小红点
        // RESULT_OK tells the caller to update its own badge.
        setResult(RESULT_OK);//修改个人中心的小红点
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("活动中心");

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();

        listview = (ListView) findViewById(R.id.listview);
        // Built over mData itself, so later changes to mData show up after notifyDataSetChanged.
        adapter = new CommonAdapter<ActiveCenterEntity.ContentBean.InformationListBean>(mContext, mData, R.layout.list_item_active_center) {
            @Override
            public void convert(ViewHolder helper, ActiveCenterEntity.ContentBean.InformationListBean item, int position) {
                // Both timestamps are formatted with the same pattern, giving a single line of the
                // form "活动时间：<begin> - <end>".
                helper.setText(R.id.tv_time, "活动时间：" + TimeUtils.timeFormat(item.getActivityBeginTime(), "yyyy年MM月dd日") + " - " + TimeUtils.timeFormat(item.getActivityEndTime(), "yyyy年MM月dd日"));
                helper.setImageByUrl2(R.id.iv_adimg, ApiConfig.getImageUrl(item.getCoverImg()));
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

        TextView tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据");
        // The empty layout is switched on or off by enableEmptyView in the response handlers.
        refreshView.setEmptyView(findViewById(R.id.layout_empty));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, ActivityCenterDetailActivity.class);
        // Position indexes straight into mData, which is the adapter's list. The detail screen
        // reads this item back under the "data" key.
        intent.putExtra("data", mData.get(position));
        startActivity(intent);
    }


    @Override
    public void onRefresh(boolean isPullDown) {
        // Starts paging over: page 1 is requested and pageNum ends at 2. The old rows are cleared
        // first so the fresh page is not appended after them.
        pageNum = 1;
        mData.clear();
        adapter.notifyDataSetChanged();
        MineApi.getPosterList(mContext, pageNum++ + "", pageSize + "", this);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Example: if pageNumber is 3, then after pages 1 to 3 have loaded pageNum is 4, so no
        // request is made.
        if (pageNum > pageNumber) {
            ToastUtil.toastShow(mContext, "暂无更多数据");
            // The load-more footer is stopped half a second later instead of at once.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.stopLoadMore();
                }
            }, 500);
        } else {
            MineApi.getPosterList(mContext, pageNum++ + "", pageSize + "", this);
        }

    }

    /**
     * onRelease, onHeaderMove and the no-argument onRefresh are left empty; refreshing is handled
     * by onRefresh(boolean).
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
    public void onSuccess(int errCode, String msg, Object obj) {
        ActiveCenterEntity responseData = (ActiveCenterEntity) obj;
        pageNumber = responseData.getContent().getPageNumber();
        List<ActiveCenterEntity.ContentBean.InformationListBean> informationList = responseData.getContent().getInformationList();
        // Only items with both a non-empty cover image and a non-empty poster image are appended.
        // A page can therefore add fewer rows than pageSize, or none.
        for (int i = 0; i < informationList.size(); i++) {
            // 过滤无海报，无封面图的活动
            if (informationList.get(i).getCoverImg() != null && informationList.get(i).getCoverImg().length() > 0 &&
                    informationList.get(i).getPosterImg() != null && informationList.get(i).getPosterImg().length() > 0) {
                mData.add(informationList.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only when the filtered list holds no rows, including after a
        // refresh whose page was entirely filtered out.
        refreshView.enableEmptyView(mData.size() == 0 ? true : false);
        // The handler cannot tell whether a refresh or a load-more made the request, so it stops
        // both indicators.
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onFailure(int errCode, String msg, Object obj) {
        // Undoes the post-increment from the request, so a retry asks for the same page. Example:
        // requesting page 2 left pageNum at 3, and this puts it back to 2.
        pageNum--;
        ToastUtil.toastShow(mContext, msg);

        refreshView.enableEmptyView(mData.size() == 0 ? true : false);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onNetworkError(String msg) {
        // Same page rollback as onFailure, so a network error also lets the same page be requested
        // again.
        pageNum--;
        ToastUtil.toastShow(mContext, msg);

        refreshView.enableEmptyView(mData.size() == 0 ? true : false);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

}
