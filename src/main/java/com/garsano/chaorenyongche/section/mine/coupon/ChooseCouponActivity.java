/*
 * Shows the coupons that can be applied to one order, whose id comes from the "orderId" intent
 * extra, and returns the user's choice to the calling screen. Pages of coupons arrive from MineApi
 * through the RequestCallBack methods and are appended to mData, which feeds the list adapter.
 * pageNum and pageNumber are shared by initData, the refresh and load-more handlers and onSuccess,
 * and together they decide which page is requested next and when loading stops. Tapping a row's
 * check icon marks that coupon and opens a bottom popup; confirming finishes with the coupon under
 * "data", while "不用券" finishes with RESULT_OK and no extra. Tapping a row itself opens a reusable
 * detail dialog.
 */
package com.garsano.chaorenyongche.section.mine.coupon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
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
import com.garsano.chaorenyongche.section.mine.coupon.entity.CouponEntity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券
 */
public class ChooseCouponActivity extends BaseActivity implements View.OnClickListener, XRefreshView.XRefreshViewListener, AdapterView.OnItemClickListener, BaseApi.RequestCallBack {
    /**
     * Adapter that binds each coupon to R.layout.list_item_coupon; it is built over mData in
     * initView.
     */
    private CommonAdapter<CouponEntity.ContentBean.InformationListBean> adapter;
    /**
     * List handed to the adapter. The code changes it in place (clear, addAll, check flags) and
     * then calls notifyDataSetChanged, so item positions used by the popup and the dialog index
     * into it.
     */
    private List<CouponEntity.ContentBean.InformationListBean> mData = new ArrayList<>();
    private ListView listview_appraisement;
    private XRefreshView refreshView;
    /**
     * Confirmation popup. A new one is built on each check-icon tap, and this field keeps the
     * latest so onDestroy can close it.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout ll_content;
    private Context mContext;
    /**
     * Next page to request, starting at 1; it is reset by initData and pull-down refresh.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    private String orderId;
    /**
     * Value of getPageNumber() from the latest successful response. onLoadMore treats it as the
     * last page that may be requested.
     */
    private int pageNumber;

    /**
     * Detail dialog, created on the first row tap and reused for later taps.
     */
    AlertDialog showHintDialogbuilder;//弹出框

    /**
     * Content view of the detail dialog, inflated once together with it; each showCouponeDetail
     * call rebinds its fields.
     */
    private View layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_coupon);

        // May be null if the caller sent no extra; it is passed to the API unchanged.
        orderId = getIntent().getStringExtra("orderId");

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        mContext =this;
        initView();
        initData();
    }

    private void initData() {
        pageNum = 1;
        mData.clear();
        // pageNum always holds the next page to request: the call sends the current value, and a
        // successful response advances it. For example, "1" goes out and pageNum becomes 2.
        MineApi.getCouponListEnable(mContext, "1", pageNum + "", pageSize + "", orderId, ZXApplication.nowCity, this);
    }

    private void initView() {
        initToolbar();
        listview_appraisement = (ListView) findViewById(R.id.refresh_listview);
        adapter = new CommonAdapter<CouponEntity.ContentBean.InformationListBean>(mContext, mData, R.layout.list_item_coupon) {
            @Override
            public void convert(ViewHolder holder, CouponEntity.ContentBean.InformationListBean item, final int position) {
                // The check icon is made visible and rebound on every bind, so its image always
                // follows the item's isCheck flag.
                final ImageView tv = holder.getView(R.id.image_coupon_check);
                tv.setVisibility(View.VISIBLE);
                if (item.isCheck()) {
                    tv.setImageResource(R.drawable.ic_insurance_fee_check);

                } else {
                    tv.setImageResource(R.drawable.ic_insurance_fee_uncheck);
                }

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag before setting the tapped one keeps at most one
                        // coupon checked at a time.
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).setCheck(false);
                        }
                        mData.get(position).setCheck(true);
                        adapter.notifyDataSetChanged(listview_appraisement, position);
                        // The popup's dismiss listener clears this check again, so a cancelled
                        // choice leaves nothing marked.
                        showMorePopwindow(position);
                    }
                });
                String str = "";
                // Types outside 1 to 4 leave the suffix empty, and the title then shows the bare
                // name.
                switch (item.getCouponType()) {
                    case 1:
                        str = "(现金券)";
                        break;
                    case 2:
                        str = "(折扣券)";
                        break;
                    case 3:
                        str = "(满减券)";
                        break;
                    case 4:
                        str = "(时间里程券)";
                        break;

                }

                // Status 0 (used) and 2 (expired) are drawn greyed with the used background. Any
                // other status, including 1, is drawn as usable with "可用".
                if (item.getStatus() == 0 || item.getStatus() == 2) {
                    holder.setText(R.id.tv_title, item.getName() + str);
                    holder.setTextColorRes(R.id.tv_title, R.color.txt_hint);
                    holder.setText(R.id.tv_content, item.getReMark());
                    holder.setTextColorRes(R.id.tv_content, R.color.txt_hint);
                    if (item.getValidityType() == 0) {
                        holder.setText(R.id.tv_time, "期限：永久有效");//有效期
                    } else {
                        holder.setText(R.id.tv_time, "期限：" + TimeUtils.timeFormat(item.getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtils.timeFormat(item.getNotEffectiveTime(), "yyyy.MM.dd"));//有效期
                    }
                    holder.setTextColorRes(R.id.tv_time, R.color.txt_hint);
                    //优惠券金额
                    if (item.getCouponType() == 2) {
                        holder.setVisible(R.id.tv_yuan, View.GONE);
                        holder.setText(R.id.tv_money, new DecimalFormat("#####0.0").format(item.getDiscount()) + "折");
                    } else {
                        holder.setVisible(R.id.tv_yuan, View.VISIBLE);
                        holder.setText(R.id.tv_money, StringUtils.save2Money(item.getMoney()));

                    }
                    holder.setText(R.id.tv_status, (item.getStatus() == 0 ? "已用" : "失效"));
                    holder.setBackgroundRes(R.id.bg_view, R.drawable.ic_coupon_beuse_bg);
                } else {
                    holder.setText(R.id.tv_title, item.getName()+str);
                    holder.setTextColorRes(R.id.tv_title, R.color.txt_666666);
                    holder.setText(R.id.tv_content, item.getReMark());
                    holder.setTextColorRes(R.id.tv_content, R.color.txt_666666);
                    if (item.getValidityType() == 0) {
                        holder.setText(R.id.tv_time, "期限：永久有效");//有效期
                    } else {
                        holder.setText(R.id.tv_time, "期限：" + TimeUtils.timeFormat(item.getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtils.timeFormat(item.getNotEffectiveTime(), "yyyy.MM.dd"));//有效期
                    }
                    holder.setTextColorRes(R.id.tv_time, R.color.txt_666666);
                    //优惠券金额
                    if (item.getCouponType() == 2) {
                        holder.setVisible(R.id.tv_yuan, View.GONE);
                        holder.setText(R.id.tv_money, new DecimalFormat("#####0.0").format(item.getDiscount()) + "折");
                    } else {
                        holder.setVisible(R.id.tv_yuan, View.VISIBLE);
                        holder.setText(R.id.tv_money, StringUtils.save2Money(item.getMoney()));

                    }
                    holder.setText(R.id.tv_status, "可用");
                    holder.setBackgroundRes(R.id.bg_view, R.drawable.ic_coupon_bg);
                }

                TextView tvweek = (TextView) holder.getView(R.id.tv_time_week);

                // The weekday line appears only when the coupon carries a week string, and it is
                // formatted by getWeek.
                if (StringUtils.isEmpty(item.getWeek())) {
                    tvweek.setVisibility(View.GONE);
                } else {
                    tvweek.setVisibility(View.VISIBLE);
                    tvweek.setText(getWeek(item.getWeek()));

                }
            }
        };
        listview_appraisement.setAdapter(adapter);
        listview_appraisement.setOnItemClickListener(this);
        refreshView = (XRefreshView) findViewById(R.id.refreshView);
        // Pull-up loading is enabled; onLoadMore decides whether a request is actually made.
        refreshView.setPullLoadEnable(true);
        refreshView.setPinnedTime(0);
        refreshView.setCustomHeaderView(new ArrowHeaderView(mContext));
        refreshView.setCustomFooterView(new ArrowFooterView(mContext));
        refreshView.setXRefreshViewListener(this);
        TextView tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setText("暂无数据");

        // The empty layout is switched on or off by enableEmptyView after each response or error.
        refreshView.setEmptyView(findViewById(R.id.layout_empty));

    }

    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        final TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("选择优惠券");
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("不用券");
        tvRight.setTextSize(14f);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        SystemBarTintManager tintManager = new SystemBarTintManager(this); //打开状态栏沉浸功能
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    /**
     * "不用券" returns RESULT_OK with an intent carrying no "data" extra, which tells the caller that
     * no coupon was chosen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull-down reload starts again from page 1; the items already loaded are replaced when
        // page 1 arrives.
        pageNum = 1;
        MineApi.getCouponListEnable(mContext, "1", pageNum + "", pageSize + "", orderId, ZXApplication.nowCity, this);
    }

    /**
     * No-argument overload of the listener; the handler that takes isPullDown does the reload.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean isReload) {
        // After a page is stored, pageNum has already moved past it. With pageNumber 3, loading
        // page 3 leaves pageNum at 4, so the next pull shows the toast instead of requesting.
        if (pageNum > pageNumber) {
            ToastUtil.toastShow(mContext, "暂无更多数据");
            // The footer stops after 500 ms rather than at once, leaving the toast time to appear
            // while the footer settles.
            refreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.stopLoadMore();
                }
            }, 500);

        } else {
            MineApi.getCouponListEnable(mContext, "1", pageNum + "", pageSize + "", orderId, ZXApplication.nowCity, this);

        }

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * A tap anywhere on the row opens the read-only detail dialog. Selection happens only through
     * the check icon.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showCouponeDetail( position);

    }

    @Override
    public void onSuccess(int what, String msg, Object obj) {
        CouponEntity entity = (CouponEntity) obj;
        // Refreshed on every successful page, so the load-more limit follows the latest response.
        pageNumber = entity.getContent().getPageNumber();
        // Each response's list is appended, so later pages add to what is already shown. The list
        // is emptied by initData and when a page 1 response arrives.
        if (pageNum == 1) {
            mData.clear();
        }
        mData.addAll(entity.getContent().getInformationList());
        pageNum++;
        // All check flags are cleared after each load, so no coupon appears selected when the list
        // changes under an open choice.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setCheck(false);
        }
        adapter.notifyDataSetChanged();
        // The empty view is shown only when no coupons are held at all after merging this page.
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    /**
     * On failure the already loaded coupons stay in place. Only the toast, the empty-view state
     * and the stopped header and footer change.
     */
    @Override
    public void onFailure(int code, String msg, Object obj) {
        ToastUtil.toastShow(mContext, msg);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    /**
     * Handled like onFailure, but the error text comes from errMsg.
     */
    @Override
    public void onNetworkError(String errMsg) {
        ToastUtil.toastShow(mContext, errMsg);
        refreshView.enableEmptyView(mData.size() == 0);
        refreshView.stopRefresh();
        refreshView.stopLoadMore();
    }

    /**
     * 弹出确认使用优惠券的popwindow
     *
     * @param position 选中的优惠券位置
     */
    private void showMorePopwindow(final int position) {
        // Full-width popup whose height wraps the confirm/cancel layout.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contenView = LayoutInflater.from(this).inflate(R.layout.layout_buttom_coupone, null);
        TextView tv_sure_coupone = (TextView) contenView.findViewById(R.id.tv_sure_coupone);
        TextView tv_cancel_coupone = (TextView) contenView.findViewById(R.id.tv_cancel_coupone);
        tv_sure_coupone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The chosen coupon is cast to Serializable so it can travel as an intent extra to
                // the calling activity.
                intent.putExtra("data", (Serializable) mData.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        tv_cancel_coupone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here triggers the OnDismissListener below, which unchecks the row.
                mPopupWindow.dismiss();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mPopupWindow.setContentView(contenView);
        // Touches outside do not close the popup, so the user must confirm or cancel.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(ChooseCouponActivity.this.getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.dialog_animation);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(false);
        // Anchored to ll_content at the bottom of the screen, with no offset.
        mPopupWindow.showAtLocation(ll_content, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including cancel, and resets the row's check icon.
                // After a confirm the activity is already finishing.
                mData.get(position).setCheck(false);
                adapter.notifyDataSetChanged(listview_appraisement, position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open popup is closed so it is not left attached to the window of a finished activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 展示优惠卷详情
     *
     * @param position
     */
    public void showCouponeDetail(final int position) {

        // The dialog and its layout are created together only once; later calls reuse both and
        // just refill the fields.
        if (showHintDialogbuilder == null) {
            showHintDialogbuilder =
                    new AlertDialog.Builder(new ContextThemeWrapper(this,
                            R.style.my_dialog)).create();
            layout = View.inflate(this, R.layout.dialog_coupon, null);

        }
        ImageView imagClose = (ImageView) layout.findViewById(R.id.imag_close);

        TextView tv_coupone_name = (TextView) layout.findViewById(R.id.tv_coupone_name);
        // Inside the dialog layout this id holds the weekday text, shown only for coupons that
        // have a week string.
        TextView tv_oil_desc = (TextView) layout.findViewById(R.id.tv_time_week);
        tv_coupone_name.setText(mData.get(position).getName());
        if (!StringUtils.isEmpty(mData.get(position).getWeek())) {
            tv_oil_desc.setText(getWeek( mData.get(position).getWeek()));
            tv_oil_desc.setVisibility(View.VISIBLE);
        } else {
            tv_oil_desc.setVisibility(View.GONE);
        }

        TextView tv_date_valid = (TextView) layout.findViewById(R.id.tv_date_valid);
        tv_date_valid.setText(mData.get(position).getEffectiveTime() + "--" + mData.get(position).getNotEffectiveTime());
        TextView tv_coupone_money = (TextView) layout.findViewById(R.id.tv_coupone_money);
        TextView tv_detail = (TextView) layout.findViewById(R.id.tv_detail);
        tv_detail.setText(mData.get(position).getReMark());
        TextView tv_status = (TextView) layout.findViewById(R.id.tv_status);

        // The validity line is set again here in the same "期限：" format as the list rows, or "永久有效"
        // when validityType is 0.
        if (mData.get(position).getValidityType() == 0) {
            tv_date_valid.setText("期限：永久有效");//有效期
        } else {
            tv_date_valid.setText("期限：" + TimeUtils.timeFormat(mData.get(position).getEffectiveTime(), "yyyy.MM.dd") + "-" + TimeUtils.timeFormat(mData.get(position).getNotEffectiveTime(), "yyyy.MM.dd"));//有效期
        }
        tv_date_valid.setTextColor(getResources().getColor(R.color.txt_hint));

        // Discount coupons (type 2) show the same "#####0.0" + "折" text as the list. Other types
        // show the amount prefixed with "¥".
        if (mData.get(position).getCouponType() == 2) {
            tv_coupone_money.setText(new DecimalFormat("#####0.0").format(mData.get(position).getDiscount()) + "折");
        } else {
            tv_coupone_money.setText("¥" + StringUtils.save2Money(mData.get(position).getMoney()));
        }

        // Status is spelled out in full here: 0 used, 1 unused, and any other value expired.
        if (mData.get(position).getStatus() == 0) {
            tv_status.setText("已使用");
        } else if (mData.get(position).getStatus() == 1) {
            tv_status.setText("未使用");
        } else {
            tv_status.setText("已失效");
        }

        // The listener is set again on each call, and it closes the same reused dialog.
        imagClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHintDialogbuilder.dismiss();
            }
        });
        showHintDialogbuilder.show();

        // With cancelling turned off, the back key does not close the dialog; only the close image
        // does.
        showHintDialogbuilder.setCancelable(false);

        WindowManager.LayoutParams p = showHintDialogbuilder.getWindow()
                .getAttributes();  //获取对话框当前的参数值
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.widthPixels;
        int width = dm.widthPixels;
        // The dialog takes 75% of the screen width, so 1080 px becomes 810 px.
        p.width = (int) ((double) width * 0.75);    //宽度设置为屏幕的0.75
        p.format = PixelFormat.TRANSPARENT;
        // The content view is set after show() and applied together with the adjusted window
        // attributes.
        showHintDialogbuilder.setContentView(layout);
        showHintDialogbuilder.getWindow().setAttributes(p);
    }

    /**
     * Turns a comma-separated list of day numbers into Chinese weekday text. "1,3,7" builds
     * "星期一,星期三,星期日,"; the trailing comma is cut off and "可用" appended, giving "星期一,星期三,星期日可用".
     * Both callers pass only non-empty strings.
     */
    public String getWeek( String week) {
            String[] a = week.split(",");
            StringBuilder weekStr = new StringBuilder();
            for (int i = 0; i < a.length; i++) {
                weekStr.append("星期" + changeNumForString(a[i]) + ",");
            }

            return weekStr.subSequence(0,weekStr.length()-1).toString()+"可用";

    }


    /**
     * Maps "1" through "6" to 一 through 六 and "7" to 日. Any other token, such as "8", returns an
     * empty string, so getWeek emits a bare "星期".
     */
    public String changeNumForString(String s) {
        String week = "";
        if ("1".equals(s)) {
            week = "一";
        } else if ("2".equals(s)) {
            week = "二";
        } else if ("3".equals(s)) {
            week = "三";
        } else if ("4".equals(s)) {
            week = "四";
        } else if ("5".equals(s)) {
            week = "五";
        } else if ("6".equals(s)) {
            week = "六";
        } else if ("7".equals(s)) {
            week = "日";
        }

        return week;
    }

}
