/*
 * Shows one coupon type as a paged, pull-to-refresh list, and opens a detail dialog when a row is
 * tapped. The list loads lazily. lazyLoad fetches page 1 only when the fragment is prepared,
 * visible and flagged, and it clears the flag after sending, so revisiting the tab does not
 * refetch until the activity flags it again. pageNum is the next page to request: each request
 * post-increments it, and a failed request decrements it. Every request uses this fragment as its
 * callback, so first loads, pull-downs and load-more all append in onSuccess.
 */
package com.garsano.chaorenyongche.section.mine.coupon;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.garsano.chaorenyongche.section.mine.coupon.entity.CouponEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment implements AdapterView.OnItemClickListener, XRefreshView.XRefreshViewListener, BaseApi.RequestCallBack {
    private List<CouponEntity.ContentBean.InformationListBean> mData = new ArrayList<>();
    private Context mContext;
    private ListView listview_appraisement;
    private XRefreshView refreshView;
    private CommonAdapter<CouponEntity.ContentBean.InformationListBean> adapter;
    private View view;
    /**
     * The next 1-based page number to request. It is sent as a string, as is pageSize.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * The value from the last response. onLoadMore treats it as the highest page that exists.
     */
    private int pageNumber;
    private String type;
    private boolean isPrepared = false;
    /**
     * Starts true, so the first time the page becomes visible it loads.
     */
    private boolean isNeedRefreshFragment = true;
    protected boolean isVisible;
    /**
     * The dialog and its layout are created on the first tap and reused after that.
     */
    AlertDialog showHintDialogbuilder;
    private View layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This flag is what lets lazyLoad run. Until it is set, lazyLoad returns early and never
        // touches listview_appraisement before initView has assigned it.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            isPrepared = true;
        }
        // The view is inflated and initialised only once. Later calls return the same view, with
        // its adapter and loaded rows.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_coupon, container, false);
            initView();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // Covers the case where the visible hint arrived before the view was ready, when lazyLoad
        // had returned early.
        lazyLoad();
    }

    /**
     * Only sets the flag. The reload happens the next time lazyLoad passes all three checks.
     */
    public void setIsNeedRefresh(boolean isNeedRefreshFragment) {
        this.isNeedRefreshFragment = isNeedRefreshFragment;
    }

    private void initView() {
        mContext = getContext();
        listview_appraisement = (ListView) view.findViewById(R.id.refresh_listview);
        adapter = new CommonAdapter<CouponEntity.ContentBean.InformationListBean>(mContext, mData, R.layout
                .list_item_coupon) {
            @Override
            public void convert(ViewHolder holder, CouponEntity.ContentBean.InformationListBean o, int position) {
                // This local name hides the field "type". It is only the label suffix for coupon
                // types 1 to 4; any other value leaves it empty.
                String type = "";
                switch (o.getCouponType()) {
                    case 1:
                        type = "(现金券)";
                        break;
                    case 2:
                        type = "(折扣券)";
                        break;
                    case 3:
                        type = "(满减券)";
                        break;
                    case 4:
                        type = "(时间里程券)";
                        break;
                }
                // Validity type 0 shows a permanent term. Any other value shows the start and end
                // times formatted as yyyy.MM.dd.
                if (o.getValidityType() == 0) {
                    holder.setText(R.id.tv_time, "期限：" + "永久有效");
                } else {
                    holder.setText(R.id.tv_time, "期限：" + TimeUtils.timeFormat(o.getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtils.timeFormat(o.getNotEffectiveTime(), "yyyy.MM.dd"));
                }
                TextView textView = (TextView) holder.getView(R.id.tv_time_week);
                if (o.getWeek() == null) {
                    // INVISIBLE, not GONE, so the row keeps the same height whether or not a
                    // weekday line is shown.
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_time_week, getWeek(o.getWeek()));
                }
                // Statuses 0 and 2 get grey text and the used background, with labels "已用" for 0
                // and "失效" for 2. Any other status uses the active colours and the label "可用".
                if (o.getStatus() == 0 || o.getStatus() == 2) { //失效 || 已用
                    holder.setText(R.id.tv_title, o.getName() + type);
                    holder.setTextColorRes(R.id.tv_title, R.color.txt_hint);
                    holder.setText(R.id.tv_content, o.getReMark());
                    holder.setTextColorRes(R.id.tv_content, R.color.txt_hint);
                    holder.setTextColorRes(R.id.tv_time, R.color.txt_hint);
                    holder.setTextColorRes(R.id.tv_time_week, R.color.txt_hint);
                    if (o.getCouponType() == 2) {
                        holder.setVisible(R.id.tv_yuan, View.GONE);
                        // The format keeps exactly one decimal: 8.5 gives "8.5折" and 9 gives
                        // "9.0折". DecimalFormat rounds half-even by default, so 8.25 gives "8.2".
                        holder.setText(R.id.tv_money, new DecimalFormat("#####0.0").format(o.getDiscount()) + "折");
                    } else {
                        holder.setVisible(R.id.tv_yuan, View.VISIBLE);
                        holder.setText(R.id.tv_money, StringUtils.save2Money(o.getMoney()));
                    }
                    holder.setText(R.id.tv_status, o.getStatus() == 0 ? "已用" : "失效");
                    holder.setBackgroundRes(R.id.bg_view,R.drawable.ic_coupon_beuse_bg);
                } else {
                    holder.setText(R.id.tv_title, o.getName() + type);
                    holder.setTextColorRes(R.id.tv_title, R.color.bg_button);
                    holder.setText(R.id.tv_content, o.getReMark());
                    holder.setTextColorRes(R.id.tv_content, R.color.txt_666666);
                    holder.setTextColorRes(R.id.tv_time, R.color.txt_666666);
                    holder.setTextColorRes(R.id.tv_time_week, R.color.txt_666666);
                    if (o.getCouponType() == 2) {
                        holder.setVisible(R.id.tv_yuan, View.GONE);
                        holder.setText(R.id.tv_money, new DecimalFormat("#####0.0").format(o.getDiscount()) + "折");
                    } else {
                        holder.setVisible(R.id.tv_yuan, View.VISIBLE);
                        holder.setText(R.id.tv_money, StringUtils.save2Money(o.getMoney()));
                    }
                    holder.setText(R.id.tv_status, "可用");
                    holder.setBackgroundRes(R.id.bg_view,R.drawable.ic_coupon_bg);
                }
            }
        };
        listview_appraisement.setAdapter(adapter);
        listview_appraisement.setOnItemClickListener(this);
        refreshView = (XRefreshView) view.findViewById(R.id.refreshView);
        // Pull-up loading is enabled and reaches onLoadMore. The empty view set below is switched
        // on and off by enableEmptyView in the response callbacks.
        refreshView.setPullLoadEnable(true);
        refreshView.setPinnedTime(0);
        refreshView.setCustomHeaderView(new ArrowHeaderView(mContext));
        refreshView.setCustomFooterView(new ArrowFooterView(mContext));
        refreshView.setXRefreshViewListener(this);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        textView.setText("暂无数据");
        refreshView.setEmptyView(view.findViewById(R.id.layout_empty));
    }

    /**
     * Turns a comma-separated list of day numbers into one line. For example, "1,3,7" becomes
     * "星期一,星期三,星期日可用". The last character, the trailing comma, is cut before "可用" is appended.
     */
    public String getWeek(String str) {
        String[] split = str.split(",");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            builder.append("星期" + changeNumForString(split[i]) + ",");
        }
        CharSequence sub = builder.subSequence(0, builder.length() - 1);
        return sub.toString() + "可用";
    }


    public String changeNumForString(String str) {
        if ("1".equals(str)) {
            return "一";
        } else if ("2".equals(str)) {
            return "二";
        } else if ("3".equals(str)) {
            return "三";
        } else if ("4".equals(str)) {
            return "四";
        } else if ("5".equals(str)) {
            return "五";
        } else if ("6".equals(str)) {
            return "六";
        } else if ("7".equals(str)) {
            return "日";
        }
        // Any value outside "1" to "7" maps to an empty string, so that entry shows as "星期" alone.
        return "";
    }

    public void lazyLoad() {
        // Returns early unless the fragment is prepared, visible and flagged.
        if (!isPrepared || !isVisible || !isNeedRefreshFragment) {
            return;
        } else {
            // Scrolls to the top and empties the list before requesting. pageNum++ sends "1" and
            // leaves pageNum at 2.
            listview_appraisement.setSelection(0);
            pageNum = 1;
            mData.clear();
            adapter.notifyDataSetChanged();
            MineApi.getCouponList(mContext, type, pageNum++ + "", pageSize + "", this);
            // The flag is cleared as soon as the request is sent, not on success, so a failed load
            // is not retried by later visibility changes.
            isNeedRefreshFragment = false;
        }
    }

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

    @Override
    public void onResume() {
        super.onResume();
        Log.e("CouponFragment", "onResume");
        // Repeats the visibility check when the screen comes back. The visible page then reloads
        // if onActivityResult flagged it.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * An empty hook that runs whenever the page is not visible.
     */
    protected void onInvisible() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showDialog(position);
    }

    /**
     * The dialog and layout are reused, so every field is rewritten on each call. position indexes
     * mData directly.
     */
    public void showDialog(final int position) {
        if (showHintDialogbuilder == null) {
            showHintDialogbuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(getActivity(), R.style.my_dialog)).create();
            layout = View.inflate(getActivity(), R.layout.dialog_coupon, null);
        }
        ImageView imag_close = (ImageView) layout.findViewById(R.id.imag_close);
        TextView tv_coupone_name = (TextView) layout.findViewById(R.id.tv_coupone_name);
        TextView tv_time_week = (TextView) layout.findViewById(R.id.tv_time_week);
        tv_coupone_name.setText(mData.get(position).getName());
        if (!StringUtils.isEmpty(mData.get(position).getWeek())) {
            tv_time_week.setText(getWeek(mData.get(position).getWeek()));
            tv_time_week.setVisibility(View.VISIBLE);
        } else {
            tv_time_week.setVisibility(View.GONE);
        }

        TextView tv_date_valid = (TextView) layout.findViewById(R.id.tv_date_valid);
        tv_date_valid.setText(mData.get(position).getEffectiveTime() + "--" + mData.get(position).getNotEffectiveTime());

        TextView tv_coupone_money = (TextView) layout.findViewById(R.id.tv_coupone_money);
        TextView tv_detail = (TextView) layout.findViewById(R.id.tv_detail);
        tv_detail.setText(mData.get(position).getReMark());
        TextView tv_status = (TextView) layout.findViewById(R.id.tv_status);
        if (mData.get(position).getValidityType() == 0) {
            tv_date_valid.setText("期限：" + "永久有效");
        } else {
            tv_date_valid.setText("期限：" + TimeUtils.timeFormat(mData.get(position).getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtils.timeFormat(mData.get(position).getNotEffectiveTime(), "yyyy.MM.dd"));
        }
        tv_date_valid.setTextColor(getActivity().getResources().getColor(R.color.txt_hint));
        // Discount coupons use the same one-decimal format as the list. All other types show the
        // amount with a "¥" prefix.
        if (mData.get(position).getCouponType() == 2) {
            tv_coupone_money.setText(new DecimalFormat("#####0.0").format(mData.get(position).getDiscount()) + "折");
        } else {
            tv_coupone_money.setText("¥" + StringUtils.save2Money(mData.get(position).getMoney()));
        }
        // Statuses 0 and 1 get their own labels. Every other value is shown as "已失效".
        if (mData.get(position).getStatus() == 0) {
            tv_status.setText("已使用");
        } else if (mData.get(position).getStatus() == 1) {
            tv_status.setText("未使用");
        } else {
            tv_status.setText("已失效");
        }
        imag_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintDialogbuilder.dismiss();
            }
        });
        showHintDialogbuilder.show();
        showHintDialogbuilder.setCancelable(false);
        // The custom layout and window attributes are applied after show(), once the AlertDialog
        // has installed its own content, so this layout replaces it. The width is 75% of the
        // screen width, for example 1080 px gives 810.
        WindowManager.LayoutParams attributes = showHintDialogbuilder.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.widthPixels;
        attributes.width = (int) (width * 0.75);  //宽
        attributes.format = PixelFormat.TRANSPARENT;
        showHintDialogbuilder.setContentView(layout);
        showHintDialogbuilder.getWindow().setAttributes(attributes);
    }

    @Override
    public void onSuccess(int code, String message, Object data) {
        // The page is appended, never replaced. lazyLoad and onRefresh clear mData before page 1
        // is requested. Both refresh and load-more indicators are stopped, because any of the
        // three request paths can end here.
        CouponEntity couponEntity = (CouponEntity) data;
        pageNumber = couponEntity.getContent().getPageNumber();
        mData.addAll(couponEntity.getContent().getInformationList());
        adapter.notifyDataSetChanged();
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onFailure(int code, String message, Object data) {
        // Undoes the post-increment so the same page is asked for next time. For example, a
        // load-more for page 3 leaves pageNum at 4, and a failure sets it back to 3.
        pageNum--;
        ToastUtil.toastShow(mContext, message);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onNetworkError(String message) {
        pageNum--;
        ToastUtil.toastShow(mContext, message);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull-down restarts from page 1. It neither checks nor clears the isNeedRefreshFragment
        // flag.
        pageNum = 1;
        mData.clear();
        adapter.notifyDataSetChanged();
        MineApi.getCouponList(mContext, type, pageNum++ + "", pageSize + "", this);
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // No request is sent once pageNum passes pageNumber. With pageNumber 2, after pages 1 and
        // 2 have loaded, pageNum is 3. The user then gets a toast, and the footer is stopped after
        // 500 ms.
        if (pageNum > pageNumber) {
            ToastUtil.toastShow(mContext, "暂无更多数据");
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.stopLoadMore();
                }
            }, 500);

        } else {
            MineApi.getCouponList(mContext, type, pageNum++ + "", pageSize + "", this);
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
