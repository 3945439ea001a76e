/*
 * Shows the user's shared-car trips as a paged list with pull-to-refresh and load-more, and opens
 * a detail screen chosen by each order's status. Loading is lazy: the visibility flag is set from
 * both onResume and setUserVisibleHint, and lazyLoad fetches page 1 only once the views exist, the
 * page is visible, and the refresh flag allows it. Every request goes through MineApi.orderList
 * with this fragment as the callback. So onSuccess, onFailure and onNetworkError serve the first
 * load, pull-down refresh and load-more alike, and they share the pageNum counter, the total page
 * count and mData.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.adapter.CommonAdapter;
import com.garsano.chaorenyongche.general.adapter.ViewHolder;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseFragment;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowFooterView;
import com.garsano.chaorenyongche.general.widget.customrefresh.ArrowHeaderView;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享汽车行程
 */
public class MyTripsCarShareFragment extends BaseFragment implements BaseApi.RequestCallBack, AdapterView.OnItemClickListener, XRefreshView.XRefreshViewListener {

    /**
     * Set from getUserVisibleHint in both onResume and setUserVisibleHint. Whichever runs last
     * decides it.
     */
    protected boolean isVisible;
    private View view;
    private Context mContext;

    private ListView listview;
    // 自定义刷新控件
    private XRefreshView refreshView;

    private List<MyTripsEntity.ContentBean.OrderListBean> mData = new ArrayList<>();
    private CommonAdapter<MyTripsEntity.ContentBean.OrderListBean> adapter;

    private String type;
    /**
     * The next page to request. Each request sends the current value and then increments it, and
     * each failure decrements it to undo that step.
     */
    private int pageNum = 1;//页码
    private int pageSize =20;//每页多少列
    /**
     * Total pages reported by the last successful response. It is 0 until the first success
     * arrives.
     */
    private int pageNumber; //总页数
    private boolean isPrepared = false;//控件是否加载完毕
    /**
     * Starts true and changes only through setIsNeedRefresh. While it stays true, every time the
     * page becomes visible or resumes, the list reloads from page 1.
     */
    private boolean isNeedRefreshFragment = true;//是否需要刷新加载

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned again on later calls. That way the
        // list, adapter and refresh setup are built only once.
        if (view == null) {
            //加载布局
            view = inflater.inflate(R.layout.fragment_my_trips_car_share, container, false);
            mContext = getActivity();
            initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are marked ready here; the first load is left to onResume, which always follows.
        isPrepared = true;
    }

    public void lazyLoad() {
        // All three conditions must hold. If the pager's visibility hint arrives before
        // onActivityCreated, it is ignored, and the load waits for a later onResume or visibility
        // change.
        if (!isPrepared || !isVisible || !isNeedRefreshFragment) {
            return;
        }
        //第一次加载(初始化)的数据
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is not the visible pager page also resumes, so the hint is checked
        // instead of assuming that onResume means visible.
        if (getUserVisibleHint()) { //在最前端显示 相当于调用了onResume
            isVisible = true;
            lazyLoad();
        } else { //相当于调用了onPause();
            isVisible = false;
            onInvisible();
        }
    }

    public void setIsNeedRefresh(boolean isNeedRefresh) {
        this.isNeedRefreshFragment = isNeedRefresh;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles page switches that do not trigger onResume, using the same logic as onResume.
        if (getUserVisibleHint()) { //在最前端显示 相当于调用了onResume
            isVisible = true;
            lazyLoad();
        } else { //相当于调用了onPause();
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 不可见
     */
    protected void onInvisible() {

    }

    //初始化数据
    private void initData() {
        // Resets to page 1 and empties the list before the request. The post-increment sends "1"
        // and leaves pageNum at 2 for the next load-more.
        pageNum = 1;
        mData.clear();
        adapter.notifyDataSetChanged();
        MineApi.orderList(mContext, pageNum++ + "", pageSize + "", this);
    }

    private void initView() {
        listview = (ListView) view.findViewById(R.id.listview);
        adapter = new CommonAdapter<MyTripsEntity.ContentBean.OrderListBean>(mContext, mData, R.layout.list_item_my_trips) {
            @Override
            public void convert(ViewHolder holder, MyTripsEntity.ContentBean.OrderListBean bean, int position) {
                // Status codes: 0 booked, 3 running, 4 unpaid, 1 finished, 2 cancelled. Any other
                // code sets no status view and keeps whatever the recycled row last showed.
                if (bean.getOrderStatus() == 0) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_green);
                    holder.setText(R.id.tv_status, "已预订");
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_green_rec_bg2px);
                } else if (bean.getOrderStatus() == 3) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_green);
                    holder.setText(R.id.tv_status, "进行中");
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_green_rec_bg2px);
                } else if (bean.getOrderStatus() == 4) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_blue);
                    holder.setText(R.id.tv_status, "未支付");
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_special_price);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_blue_rec_bg2px);
                } else if (bean.getOrderStatus() == 1) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_green);
                    holder.setText(R.id.tv_status, "已完成");
                    holder.setTextColorRes(R.id.tv_status, R.color.white);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_green_full_rec_bg2px);
                } else if (bean.getOrderStatus() == 2) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_gray);
                    holder.setText(R.id.tv_status, "已取消");
                    holder.setTextColorRes(R.id.tv_status, R.color.white);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_gray_full_rec_bg2px);
                }
                holder.setText(R.id.tv_time, TimeUtils.timeFormat(bean.getPresetTime(), "yyyy年MM月dd日 HH:mm:ss"));
                holder.setText(R.id.tv_carName, "预定车辆：" + bean.getBrandName() + " " + bean.getTypeName());
                holder.setText(R.id.tv_carNum, "车        牌：" + bean.getPlateNumber());
                holder.setText(R.id.tv_pickUpCarPoint, "取车网点：" + bean.getTakeDotName());
                holder.setText(R.id.tv_returnCarPoint, "还车网点：" + bean.getReturnDotName());
                // The amount shown is the sum of balance, balanceOfSystem, balanceOfNoRebate and
                // allamount, formatted by save2Money.
                holder.setText(R.id.tv_money, "    花    费：" + "¥" + StringUtils.save2Money(bean.getBalance() + bean.getBalanceOfSystem() + bean.getBalanceOfNoRebate()+bean.getAllamount()));
                // The last row shows only dotted_line1, the first row only dotted_line2, and
                // middle rows show both. With a single item, position 0 is also the last, so the
                // first branch wins.
                if (position == mData.size() - 1) {
                    holder.setVisible(R.id.dotted_line1, View.VISIBLE);
                    holder.setVisible(R.id.dotted_line2, View.GONE);
                } else if (position == 0) {
                    holder.setVisible(R.id.dotted_line1, View.GONE);
                    holder.setVisible(R.id.dotted_line2, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.dotted_line1, View.VISIBLE);
                    holder.setVisible(R.id.dotted_line2, View.VISIBLE);
                }
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        refreshView = (XRefreshView) view.findViewById(R.id.refreshView);
        // Enables pull-up loading, which calls onLoadMore below.
        refreshView.setPullLoadEnable(true);
        refreshView.setPinnedTime(0);// 设置刷新完成以后，headerview固定的时间
        refreshView.setCustomHeaderView(new ArrowHeaderView(mContext));
        refreshView.setCustomFooterView(new ArrowFooterView(mContext));
        refreshView.setXRefreshViewListener(this);

        ((TextView) view.findViewById(R.id.tv_empty)).setText("暂无数据");
        // The empty layout is registered here, but onSuccess and the error handlers decide when it
        // is shown.
        refreshView.setEmptyView(view.findViewById(R.id.layout_empty));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Opens the detail screen for the tapped order's status and passes its id as "orderId". A
        // status outside 0–4 opens nothing.
        if (mData.get(position).getOrderStatus() == 0) {
            Intent intent = new Intent(mContext, MyTripsBookedActivity.class);//已预订
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 3) {
            Intent intent = new Intent(mContext, MyTripsRunningActivity.class);//进行中
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 4) {
            Intent intent = new Intent(mContext, MyTripsUnpayActivity.class);//未支付
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 1) {
            Intent intent = new Intent(mContext, MyTripsFinishedActivity.class);//已完成
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 2) {
            Intent intent = new Intent(mContext, MyTripsCancelActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {

    }

    // 下拉刷新
    @Override
    public void onRefresh(boolean isPullDown) {
        // Same reset as initData: it clears the list and requests page 1, so a refresh never mixes
        // old rows with new ones.
        pageNum = 1;
        mData.clear();
        adapter.notifyDataSetChanged();
        MineApi.orderList(mContext, pageNum++ + "", pageSize + "", this);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(boolean isSilence) {
        // Example: with pageNumber 3, after pages 1, 2 and 3 have loaded, pageNum is 4, so no
        // request is sent. A failed page 2 request returns pageNum to 2, so the next pull retries
        // it.
        if (pageNum > pageNumber) {
            ToastUtil.toastShow(mContext, "暂无更多数据");
            // Stopping the footer after 500 ms, rather than at once, leaves the toast visible
            // while the footer is still shown.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.stopLoadMore();
                }
            }, 500);
            return;
        }
        MineApi.orderList(mContext, pageNum++ + "", pageSize + "", this);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onSuccess(int status, String message, Object data) {
        MyTripsEntity myTripsEntity = (MyTripsEntity) data;
        // The total is taken from every response, so a refresh can change the stopping point used
        // by onLoadMore.
        pageNumber = myTripsEntity.getContent().getPageNumber();
        // Rows are appended; clearing before page 1 is left to initData and onRefresh.
        mData.addAll(myTripsEntity.getContent().getOrderList());
        adapter.notifyDataSetChanged();
        //若列表数据为0
        refreshView.enableEmptyView(mData.size() == 0);
        // Both indicators are stopped because this one callback ends refreshes and load-more
        // requests alike.
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onFailure(int status, String message, Object data) {
        // Undoes the post-increment made when the request was sent. Example: a failed first load
        // leaves pageNum at 1, so the next load-more asks for page 1 again.
        pageNum--;
        ToastUtil.toastShow(mContext, message);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onNetworkError(String message) {
        // Same recovery as onFailure: roll back the page counter, show the message, and settle the
        // empty view and both indicators.
        pageNum--;
        ToastUtil.toastShow(mContext, message);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }
}
