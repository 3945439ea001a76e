/*
 * Shows the user's notices as a paged, pull-to-refresh list and lets a long press delete one after
 * confirmation. onCreate builds the toolbar, adapter and refresh view, then requests page 1;
 * pull-down and load-more also call MineApi.noticeList with this activity as callback, so every
 * page response arrives in onSuccess, onFailure or onNetworkError. Those callbacks share mData,
 * the adapter's backing list, and two counters: pageNum, the next page to ask for, and pageNumber,
 * the total page count from the last response. A confirmed delete removes the pressed row from
 * mData only after the server reports success.
 */
package com.garsano.chaorenyongche.section.mine.message;

import android.content.Context;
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
import com.garsano.chaorenyongche.general.dialog.GeneralDialog;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowFooterView;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowHeaderView;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.message.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements XRefreshView.XRefreshViewListener, AdapterView.OnItemClickListener, BaseApi.RequestCallBack, AdapterView.OnItemLongClickListener {


    private Context mContext;
    private ListView listview;
    private CommonAdapter<MessageEntity.ContentBean.NoticeListBean> adapter;
    private List<MessageEntity.ContentBean.NoticeListBean> mData = new ArrayList<>();
    private XRefreshView refreshView;
    /**
     * Next 1-based page to request; each request reads it and then increments it, and each failure
     * callback steps it back by one.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Total page count taken from the last successful response; it stays 0 until then, so a
     * load-more attempted before any reply is refused.
     */
    private int pageNumber;
    private GeneralDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        mContext = this;
        initView();
        initData();
    }

    /**
     * Resets paging and empties mData before asking for page 1; after the call pageNum is already
     * 2.
     */
    private void initData() {
        pageNum = 1;
        mData.clear();
        MineApi.noticeList(mContext, pageNum++ + "", pageSize + "", this);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        ab.setDisplayShowTitleEnabled(false);
        ab.setHomeAsUpIndicator(R.drawable.ic_back);
        ab.setDisplayHomeAsUpEnabled(true);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("消息中心");

        //使状态栏和toolbar融为一体
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // set a custom tint color for the status bar
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();
        listview = (ListView) findViewById(R.id.listview);
        adapter = new CommonAdapter<MessageEntity.ContentBean.NoticeListBean>(mContext, mData, R.layout.list_item_message) {
            @Override
            public void convert(ViewHolder holder, MessageEntity.ContentBean.NoticeListBean bean, int pos) {
                // Formats the notice's creation time with the pattern shown before binding the
                // title and content of the row.
                holder.setText(R.id.tv_time, TimeUtils.timeFormat(bean.getCreatedTime(), "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_content, bean.getContent());
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);

        refreshView = (XRefreshView) findViewById(R.id.refreshView);
        refreshView.setPullLoadEnable(true);//允许加载更多
        // A pinned time of 0 lets the header retract immediately when a refresh stops.
        refreshView.setPinnedTime(0);
        refreshView.setCustomHeaderView(new ArrowHeaderView(mContext));
        refreshView.setCustomFooterView(new ArrowFooterView(mContext));
        refreshView.setXRefreshViewListener(this);

        TextView tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据");
        // The empty layout is only shown when enableEmptyView(true) is called from the response
        // callbacks.
        refreshView.setEmptyView(findViewById(R.id.layout_empty));

    }


    @Override
    public void onRefresh(boolean isPullDown) {
        pageNum = 1;
        // mData is cleared and the adapter notified before the request goes out, so the old rows
        // disappear at once rather than being appended to by the page 1 response.
        mData.clear();
        adapter.notifyDataSetChanged();
        MineApi.noticeList(mContext, pageNum++ + "", pageSize + "", this);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // With allPage 3, after pages 1, 2 and 3 load pageNum is 4, so 4 > 3 refuses the request
        // and shows the no-more-data toast.
        if (pageNum > pageNumber) {
            ToastUtil.toastShow(mContext, "暂无更多数据");
            // The footer is stopped 500 ms later instead of immediately, so the loading state does
            // not vanish in the same frame it appeared.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.stopLoadMore();
                }
            }, 500);

        } else {
            // Requests the current pageNum and advances it; the result is appended to mData in
            // onSuccess.
            MineApi.noticeList(mContext, pageNum++ + "", pageSize + "", this);
        }
    }

    /**
     * Empty; the listener interface requires this overload, but all refresh handling goes through
     * onRefresh(boolean).
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * Empty; a tap on a notice does nothing, only a long press acts on it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSuccess(int code, String msg, Object obj) {
        // The cast assumes noticeList delivers a MessageEntity; any other object here would throw
        // ClassCastException.
        MessageEntity entity = (MessageEntity) obj;
        pageNumber = entity.getContent().getAllPage();
        // Appends rather than replaces, because a refresh has already cleared mData and a
        // load-more must keep earlier pages.
        mData.addAll(entity.getContent().getNoticeList());
        adapter.notifyDataSetChanged();
        refreshView.enableEmptyView(mData.size() == 0);
        // Both stops run because this one callback serves pull-down and load-more alike, and
        // stopping the one that is not active has no visible effect.
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onFailure(int code, String msg, Object obj) {
        // Undoes the increment made when the request was sent, so the next load-more asks for the
        // same page again.
        pageNum--;
        ToastUtil.toastShow(mContext, msg);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onNetworkError(String msg) {
        // Same rollback as onFailure, so a network error also leaves the failed page to be
        // retried.
        pageNum--;
        ToastUtil.toastShow(mContext, msg);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A new dialog is built for every long press and kept in a field so the delete callback
        // can dismiss it.
        dialog = new GeneralDialog(mContext);
        dialog.setContent("确定要删除这条消息吗");
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.sure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice id is read from mData at the pressed position when the user confirms,
                // not when the dialog opens.
                MineApi.noticeDelete(mContext, mData.get(position).getNoticeId() + "", new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String msg, Object obj) {
                        ToastUtil.toastShow(mContext, msg);
                        // The row is removed locally only after the server confirms the delete, so
                        // on failure the list stays unchanged.
                        mData.remove(position);
                        adapter.notifyDataSetChanged();

                        refreshView.enableEmptyView(mData.size() == 0);
                        refreshView.stopRefresh();
                        refreshView.stopLoadMore();
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg, Object obj) {
                        // On failure only a toast appears and the dialog stays open, so the user
                        // can confirm again or cancel.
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
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showDialog();
        // Returns false, reporting the long press as not consumed; the dialog is already showing
        // either way.
        return false;
    }
}
