/*
 * Shows the user's ZTC orders as a paged, pull-to-refresh list and opens a detail screen for the
 * order the user taps. Loading is lazy: lazyLoad runs initData only once the views exist, the page
 * is visible and the refresh flag is set, and it is triggered from both setUserVisibleHint and
 * onResume. Each page is requested through ZTCHomeApi.throughOrderList with this fragment as the
 * callback. pageNum is advanced when a request is sent and stepped back on failure, while
 * onSuccess appends rows to mData and records pageNumber, which onLoadMore checks before asking
 * for more. The order status code (5 to 14) drives both the row styling in the adapter and the
 * activity chosen in onItemClick.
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
import com.garsano.chaorenyongche.section.api.ZTCHomeApi;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsBookedActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsCancelActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsFinishedActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsRunningActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.ZTCMyTripsUnpayActivity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.ZTCOrderListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves three roles: it receives the order-list request results, handles row taps
 * and handles refresh and load-more gestures, so all three paths share the paging fields below.
 */
public class MyTripsZTCFragment extends BaseFragment implements BaseApi.RequestCallBack, AdapterView.OnItemClickListener, XRefreshView.XRefreshViewListener {
    private Context mContext;
    private View view;
    private XRefreshView refreshView;
    /**
     * The adapter is built on this same list instance, so every change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private List<ZTCOrderListEntity.ContentBean.OrderListBean> mData = new ArrayList<>();
    private CommonAdapter<ZTCOrderListEntity.ContentBean.OrderListBean> adapter;
    /**
     * Holds the number of the next page to request. Each request uses pageNum++, so the string
     * sent is the current value and the field is already one higher afterwards: the first request
     * sends "1" and leaves 2.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Value of getPageNumber() from the last successful response, treated by onLoadMore as the
     * last page that exists; it stays 0 until a response arrives.
     */
    private int pageNumber;
    private ListView listview;
    /**
     * Mirrors getUserVisibleHint(); it is written by both setUserVisibleHint and onResume before
     * lazyLoad reads it.
     */
    protected boolean isVisible;
    private String type;
    private boolean isPrepared = false;
    /**
     * When another component calls setIsNeedRefresh(false), lazyLoad stops reloading, so the
     * current rows stay as they are when the page becomes visible again or the fragment resumes.
     */
    private boolean isNeedRefreshFragment = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a later onCreateView returns it unchanged and
        // does not rebuild the adapter or the refresh view.
        if (view == null) {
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

    /**
     * All three conditions are required. setUserVisibleHint can run before the views and adapter
     * exist; without the isPrepared check, initData would touch a null adapter.
     */
    public void lazyLoad() {
        if (!isPrepared || !isVisible || !isNeedRefreshFragment) {
            return;
        }
        initData();
    }

    public void setIsNeedRefresh(boolean isNeedRefresh) {
        isNeedRefreshFragment = isNeedRefresh;
    }

    /**
     * The pager calls this whenever the page is shown or hidden; becoming visible reloads from
     * page 1 once the views are ready.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 不可见
     */
    protected void onInvisible() {

    }

    /**
     * Resets to page 1 and empties the list before the request, so old rows vanish at once and
     * onSuccess, which only appends, starts from an empty list.
     */
    private void initData() {
        pageNum = 1;
        mData.clear();
        adapter.notifyDataSetChanged();
        ZTCHomeApi.throughOrderList(mContext, pageNum++ + "", pageSize + "", this);
    }

    /**
     * Because lazyLoad always reloads from page 1, coming back from a detail activity refreshes
     * the list unless setIsNeedRefresh(false) was called.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    private void initView() {
        listview = (ListView) view.findViewById(R.id.listview);

        // Maps each status code to an icon, label, text colour and background. A code outside 5 to
        // 14 sets none of these, so those views keep whatever the reused row already showed.
        adapter = new CommonAdapter<ZTCOrderListEntity.ContentBean.OrderListBean>(mContext, mData, R.layout.list_item_my_trips) {
            @Override
            public void convert(ViewHolder holder, ZTCOrderListEntity.ContentBean.OrderListBean bean, int position) {
                if (bean.getOrderStatus() == 5) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_green);
                    holder.setText(R.id.tv_status, "预约申请中");
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_green_rec_bg2px);
                } else if (bean.getOrderStatus() == 6) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_green);
                    holder.setText(R.id.tv_status, "预约成功");
                    holder.setTextColorRes(R.id.tv_status, R.color.white);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_green_full_rec_bg2px);
                } else if (bean.getOrderStatus() == 7) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_green);
                    holder.setText(R.id.tv_status, "车辆上线");
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_green_rec_bg2px);
                } else if (bean.getOrderStatus() == 8) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_green);
                    holder.setText(R.id.tv_status, "进行中");
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_green_rec_bg2px);
                } else if (bean.getOrderStatus() == 9) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_blue);
                    holder.setText(R.id.tv_status, "未支付");
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_special_price);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_blue_rec_bg2px);
                } else if (bean.getOrderStatus() == 10) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_green);
                    holder.setText(R.id.tv_status, "已完成");
                    holder.setTextColorRes(R.id.tv_status, R.color.white);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_green_full_rec_bg2px);
                } else if (bean.getOrderStatus() == 11) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_gray);
                    holder.setText(R.id.tv_status, "已取消");
                    holder.setTextColorRes(R.id.tv_status, R.color.white);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_gray_full_rec_bg2px);
                } else if (bean.getOrderStatus() == 12) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_gray);
                    holder.setText(R.id.tv_status, "预约失败");
                    holder.setTextColorRes(R.id.tv_status, R.color.white);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_gray_full_rec_bg2px);
                } else if (bean.getOrderStatus() == 13) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_green);
                    holder.setText(R.id.tv_status, "已预订");
                    holder.setTextColorRes(R.id.tv_status, R.color.bg_button);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_green_rec_bg2px);
                } else if (bean.getOrderStatus() == 14) {
                    holder.setImageResource(R.id.iv_icon, R.drawable.ic_my_trips_gray);
                    holder.setText(R.id.tv_status, "车辆上线失败");
                    holder.setTextColorRes(R.id.tv_status, R.color.white);
                    holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_gray_full_rec_bg2px);
                }
                // A presetTime of 0 is treated as unset, and throughPresetTime is shown in its
                // place; both are formatted with the same pattern.
                if (bean.getPresetTime() == 0) {
                    holder.setText(R.id.tv_time, TimeUtils.timeFormat(bean.getThroughPresetTime(), "yyyy年MM月dd日 HH:mm:ss"));
                } else {
                    holder.setText(R.id.tv_time, TimeUtils.timeFormat(bean.getPresetTime(), "yyyy年MM月dd日 HH:mm:ss"));
                }
                // typeName is shown only together with a non-empty brandName; otherwise the line
                // reads as a dash.
                if (StringUtils.isEmpty(bean.getBrandName())) {
                    holder.setText(R.id.tv_carName, "预定车辆：—");
                } else {
                    holder.setText(R.id.tv_carName, "预定车辆：" + bean.getBrandName() + " " + bean.getTypeName());
                }
                if (StringUtils.isEmpty(bean.getPlateNumber())) {
                    holder.setText(R.id.tv_carNum, "车      牌：—");
                } else {
                    holder.setText(R.id.tv_carNum, "车        牌：" + bean.getPlateNumber());
                }
                holder.setText(R.id.tv_pickUpCarPoint, "取车网点：" + bean.getTakeDotName());
                holder.setText(R.id.tv_returnCarPoint, "还车网点：" + bean.getReturnDotName());
                // The amount is passed through StringUtils.save2Money before the currency sign is
                // prefixed.
                holder.setText(R.id.tv_money, "    花    费：¥" + StringUtils.save2Money(bean.getPaymentAmount()));
                // The last row shows only the first dotted line, the first row shows only the
                // second, and middle rows show both. A single row is both first and last, and the
                // first branch wins, so it shows only dotted_line1.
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

        // Pull-up loading is switched on so onLoadMore fires, and a pinned time of 0 lets the
        // header close as soon as stopRefresh is called.
        refreshView.setPullLoadEnable(true);
        refreshView.setPinnedTime(0);
        refreshView.setCustomHeaderView(new ArrowHeaderView(mContext));
        refreshView.setCustomFooterView(new ArrowFooterView(mContext));

        refreshView.setXRefreshViewListener(this);
        // The empty layout is not shown here; the request callbacks switch it on or off through
        // enableEmptyView.
        TextView emptyView = (TextView) view.findViewById(R.id.tv_empty);
        emptyView.setText("暂无数据");
        refreshView.setEmptyView(view.findViewById(R.id.layout_empty));
    }

    /**
     * position is used directly as an index into mData, which holds because the list has no header
     * rows. The same status codes choose the screen: 7 and 13 both open the booked screen, the
     * cancel screen receives an intentType (2005, 2004, 2000, 2003 or 2002 for codes 5, 6, 11, 12
     * and 14), and any other code does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mData.get(position).getOrderStatus() == 5) {
            Intent intent = new Intent(mContext, ZTCMyTripsCancelActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            intent.putExtra("intentType", 2005);
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 6) {
            Intent intent = new Intent(mContext, ZTCMyTripsCancelActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            intent.putExtra("intentType", 2004);
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 7) {
            Intent intent = new Intent(mContext, ZTCMyTripsBookedActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 8) {
            Intent intent = new Intent(mContext, ZTCMyTripsRunningActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 9) {
            Intent intent = new Intent(mContext, ZTCMyTripsUnpayActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 10) {
            Intent intent = new Intent(mContext, ZTCMyTripsFinishedActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 11) {
            Intent intent = new Intent(mContext, ZTCMyTripsCancelActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            intent.putExtra("intentType", 2000);
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 12) {
            Intent intent = new Intent(mContext, ZTCMyTripsCancelActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            intent.putExtra("intentType", 2003);
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 13) {
            Intent intent = new Intent(mContext, ZTCMyTripsBookedActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            startActivity(intent);
        } else if (mData.get(position).getOrderStatus() == 14) {
            Intent intent = new Intent(mContext, ZTCMyTripsCancelActivity.class);
            intent.putExtra("orderId", mData.get(position).getOrderId());
            intent.putExtra("intentType", 2002);
            startActivity(intent);
        }
    }

    /**
     * Does the same as initData but ignores the visibility and refresh-flag checks, since the user
     * asked for the reload directly.
     */
    @Override
    public void onRefresh(boolean isPullDown) {
        pageNum = 1;
        mData.clear();
        adapter.notifyDataSetChanged();
        ZTCHomeApi.throughOrderList(mContext, pageNum++ + "", pageSize + "", this);
    }

    /**
     * Example: with pageNumber 3, once pages 1 to 3 have loaded pageNum is 4, which is greater
     * than 3, so the toast appears and no request is made. Before the first success pageNumber is
     * 0, so any load-more attempt ends here.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        if (pageNum > pageNumber) {
            ToastUtil.toastShow(mContext, "暂无更多数据");
            // The footer is closed after a 500 ms delay rather than at once, and it is posted on
            // the refresh view itself.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.stopLoadMore();
                }
            }, 500);
        } else {
            ZTCHomeApi.throughOrderList(mContext, pageNum++ + "", pageSize + "", this);
        }
    }

    /**
     * Drag callbacks are left empty; nothing depends on the release direction or header position.
     */
    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * requestCode is ignored and the object is cast straight to ZTCOrderListEntity. Rows are
     * appended, so a reload depends on the list having been cleared when the request went out.
     * Both stop calls run because the callback does not know whether a refresh or a load-more
     * started the request.
     */
    @Override
    public void onSuccess(int requestCode, String message, Object object) {
        ZTCOrderListEntity entity = (ZTCOrderListEntity) object;
        pageNumber = entity.getContent().getPageNumber();
        mData.addAll(entity.getContent().getOrderList());
        adapter.notifyDataSetChanged();
        // The empty view is shown only when no rows exist after the append, for example when page
        // 1 comes back empty.
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onFailure(int requestCode, String message, Object object) {
        ToastUtil.toastShow(mContext, message);
        // mData is left as it was, so after a refresh (which cleared it) a failed request leaves
        // the empty view showing. pageNum was advanced when the request went out and is rolled
        // back here.
        pageNum--;
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    /**
     * Handled the same way as onFailure: the page counter is stepped back so the same page is
     * requested next time, and both loading indicators are closed.
     */
    @Override
    public void onNetworkError(String message) {
        ToastUtil.toastShow(mContext, message);
        pageNum--;
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    /**
     * This no-argument listener method is left empty; refresh work is done in onRefresh(boolean).
     */
    @Override
    public void onRefresh() {
    }
}
