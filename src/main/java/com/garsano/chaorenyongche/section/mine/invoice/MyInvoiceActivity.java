/*
 * Lists the user's orders that have not been invoiced yet, lets the user check rows, and passes
 * the checked orders' ids and summed amount on to MyInvoiceInfoActivity. Rows arrive 20 per page
 * from ApiRequest.getInvoice. getInvoiceData either replaces the list (refresh) or appends to it
 * (load more), and runs on every onResume, on pull-to-refresh, on the load-more trigger and on the
 * status page's reload. invoiceList is shared by the adapter, the selection summary and
 * select-all. Changes to row check flags are followed by calculatInvoiceMoney, which rebuilds the
 * totals, ids and bottom bar from the list.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.EmptyCallback;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.LoadingCallback;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.NoDataCallBack;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.invoice.bean.MyInvoicesBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInvoiceActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.fl_titile)
    FrameLayout mFlTitile;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.fl_explain)
    FrameLayout mFlExplain;
    @BindView(R.id.quota)
    RelativeLayout mQuota;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_mark_content)
    TextView mTvMarkContent;
    @BindView(R.id.recy_invoice)
    RecyclerView mRecyInvoice;
    @BindView(R.id.tv_open_ticket)
    TextView mTvOpenTicket;
    @BindView(R.id.bgarefreshlayout)
    BGARefreshLayout mBgarefreshlayout;
    @BindView(R.id.tv_select_content)
    TextView mTvSelectContent;
    @BindView(R.id.tv_select_content_money)
    TextView mTvSelectContentMoney;
    @BindView(R.id.iv_select_all)
    TextView mIvSelectAll;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.rl_data_show)
    RelativeLayout mRlDataShow;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    private Unbinder mUnbinder;
    /**
     * Select-all state: calculatInvoiceMoney sets it to true when every listed row is checked, and
     * the select-all click inverts it before applying it to all rows.
     */
    private boolean isSelectAll = false;
    /**
     * Passed to the adapter at construction, then only cleared and appended to, with the adapter
     * notified after each change.
     */
    private List<MyInvoicesBean.OrderListBean> invoiceList = new ArrayList<>();
    /**
     * Comma-terminated ids of the checked orders, e.g. "101,102,"; the trailing comma is cut off
     * when the ids are sent.
     */
    private StringBuilder mInvoiceIdStringBuilder;
    private int checkNum = 0;
    /**
     * Holds one "1" per checked row; only its size is read, as the checked count.
     */
    private List<String> numberList = new ArrayList<>();
    private Boolean isAllCheckValid = false;
    /**
     * Sum of the checked amounts; stays null until calculatInvoiceMoney first runs, which the
     * tv_next handler tests.
     */
    private BigDecimal mBigDecimal;
    /**
     * Page number of the most recent request, counting from 1.
     */
    private int page = 1;
    /**
     * Page count from the latest response, used as the upper bound that stops load-more.
     */
    private int mPageNumber;
    /**
     * Running total of every uninvoiced amount now in the list; it is reset to zero only on a
     * refresh.
     */
    private BigDecimal canOpenInvoice;
    private CommonAdapter mCommonAdapter1;
    private LoadService mLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoice);
        mUnbinder = ButterKnife.bind(this);
        initView();
        // initData creates mLoadService and the adapter, which the first load in onResume needs.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the front, e.g. after
        // MyInvoiceInfoActivity, so the list is rebuilt from the server.
        getInvoiceData(true);
    }

    private void getInvoiceData(final boolean isRefreshing) {
        // Example: after pages 1 and 2 have loaded, a load-more requests page 3, while a refresh
        // requests page 1 and the old rows are cleared on success.
        if (isRefreshing)
            page = 1;
        else
            page++;
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("rows", "20");
        // The loading page covers the refresh layout until the success or failure handler replaces
        // it.
        mLoadService.showCallback(LoadingCallback.class);
        ApiRequest.getInvoice(map, new NetCallback<BaseBean<MyInvoicesBean>>() {
            @Override
            public void onSuccess(BaseBean<MyInvoicesBean> myInvoicesBeanBaseBean) {
                MyInvoicesBean result = myInvoicesBeanBaseBean.getResult();
                mPageNumber = result.getPageNumber();
                // The total restarts with the list, so after a load-more it covers every listed page.
                if (isRefreshing) {
                    invoiceList.clear();
                    canOpenInvoice = new BigDecimal("0.00");
                }
                List<MyInvoicesBean.OrderListBean> orderList = result.getOrderList();
                for (int i = 0; i < orderList.size(); i++) {
                    // Rows whose isMake is "1" are left out of both the list and the total.
                    if (!"1".equals(orderList.get(i).getIsMake())) {
                        invoiceList.add(orderList.get(i));
                        // Going through Double.toString keeps the short decimal form, so 12.5
                        // stays 12.5 instead of the long binary expansion new BigDecimal(double)
                        // would give. Example: 0.00 + 12.5 + 30.0 = 42.50, shown as "¥ 42.50".
                        canOpenInvoice = canOpenInvoice.add(new BigDecimal(Double.toString(orderList.get(i).getPaymentAmount())));
                    }
                }
                SpannableString spannableString = new SpannableString("¥ " + canOpenInvoice.toString());
                spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  // 缩小货币符号的字体
                mTvTotalMoney.setText(spannableString);
                // The list may have changed, so the selection summary and select-all mark are
                // recomputed from it.
                calculatInvoiceMoney();

                // Only rows that passed the filter count, so a response made up entirely of
                // excluded orders still shows the no-data page.
                if (invoiceList.size() == 0) {
                    rlBottom.setVisibility(View.GONE);
                    mLoadService.showCallback(NoDataCallBack.class);
                } else {
                    rlBottom.setVisibility(View.VISIBLE);
                    mLoadService.showSuccess();
                    mCommonAdapter1.notifyDataSetChanged();
                }
                // Called on both success and failure, so the spinner this request started is
                // always stopped.
                endRefreshAndLoadMore(isRefreshing);
            }

            @Override
            public void onFail(String errorMsg) {
                // Stepping back after a failed load-more makes the next attempt request the same
                // page; a failed refresh leaves page at 1.
                if (!isRefreshing)
                    page--;
                rlBottom.setVisibility(View.GONE);
                mLoadService.showCallback(NoDataCallBack.class);
                endRefreshAndLoadMore(isRefreshing);
            }
        });
    }

    public void endRefreshAndLoadMore(boolean isRefreshing) {
        if (isRefreshing) {
            mBgarefreshlayout.endRefreshing();
        } else {
            mBgarefreshlayout.endLoadingMore();
        }
    }

    private void initView() {
        //刷新控件设置
        mBgarefreshlayout.setDelegate(this);
        // The second argument enables the load-more footer, whose text is set on the next line.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText("正在拼命加载更多...");
        mBgarefreshlayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void initData() {
        //注册加载页面
        mLoadService = LoadSir.getDefault().register(mBgarefreshlayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getInvoiceData(true);
            }
        });
        // Registers EmptyCallback with the load layout so it can later be shown by class.
        mLoadService.getLoadLayout().setupCallback(new EmptyCallback());

        mRecyInvoice.setLayoutManager(
                new LinearLayoutManager(this));
        // The check mark is redrawn from the row's own flag on every bind, because row views are
        // recycled.
        mCommonAdapter1 = new CommonAdapter<MyInvoicesBean.OrderListBean>(this, R.layout.item_invoice, invoiceList) {
            @Override
            protected void convert(ViewHolder holder, final MyInvoicesBean.OrderListBean myInvoiceBean, final int position) {
                final TextView invoiceMoney = (TextView) holder.getView(R.id.tv_invoice_money);
                holder.setText(R.id.tv_time_iem, TimeUtils.timeFormat(myInvoiceBean.getStartTime(), "yyyy.MM.dd HH:mm:ss"));
                holder.setText(R.id.tv_take_iem, myInvoiceBean.getTakeDotName());
                holder.setText(R.id.tv_return_iem, myInvoiceBean.getReturnDotName());
                SpannableString spannableString = new SpannableString("¥ " + myInvoiceBean.getPaymentAmount());
                spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  // 缩小货币符号的字体
                invoiceMoney.setText(spannableString);
                TextView cb_invoice_check = (TextView) holder.getView(R.id.cb_invoice_check);

                if (myInvoiceBean.isCheck()) {
                    cb_invoice_check.setBackground(getResources().getDrawable(R.drawable.ic_rad_checked_invoice));
                } else {
                    cb_invoice_check.setBackground(getResources().getDrawable(R.drawable.ic_rad_uncheck_invoice));
                }
                // Flips this row's flag, recomputes the totals, then rebinds rows from this
                // position so the check mark redraws.
                cb_invoice_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isCheck = !myInvoiceBean.isCheck();
                        myInvoiceBean.setCheck(isCheck);
                        calculatInvoiceMoney();
                        notifyItemRangeChanged(position, invoiceList.size());
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                // Scales each item view through the autolayout helper once, when its holder is
                // created.
                AutoUtils.auto(itemView);
            }
        };
        mRecyInvoice.setAdapter(mCommonAdapter1);
    }

    /**
     * Rebuilds the whole summary on each call: sum, ids, count, bottom bar and select-all mark.
     * Example: checked rows 101 at 12.5 and 102 at 30.0 give mBigDecimal 42.50, ids "101,102," and
     * a count of 2.
     */
    private void calculatInvoiceMoney() {
        mInvoiceIdStringBuilder = new StringBuilder();
        mBigDecimal = new BigDecimal("0.00");
        checkNum = 0;
        numberList.clear();
        for (MyInvoicesBean.OrderListBean invoices : invoiceList) {
            if (invoices.isCheck()) {
                mBigDecimal = mBigDecimal.add(new BigDecimal(Double.toString(invoices.getPaymentAmount())));
                numberList.add("1");
                mInvoiceIdStringBuilder.append(invoices.getOrderId()).append(",");
            }
        }
        // RoundingMode.DOWN truncates any further digits, so 42.509 is shown as 42.50.
        String setScale = mBigDecimal.setScale(2, RoundingMode.DOWN).toString();
        // tv_next is enabled only while at least one row is checked, which the confirm handler
        // relies on when it strips the last comma.
        if (numberList.size() != 0) {
            mTvNext.setEnabled(true);
            mTvNext.setBackgroundColor(getResources().getColor(R.color.txt_marker));
            SpannableString spannableString = new SpannableString("已选择" + numberList.size() + "个行程");
            // The span from index 3 to length minus 3 skips the fixed three-character prefix and
            // suffix, so only the count is red; with 12 rows the text has 8 characters and indices
            // 3 and 4 turn red.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 3, spannableString.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //部分变色
            mTvSelectContent.setText(spannableString);
            SpannableString spannableString1 = new SpannableString("共¥" + setScale + "元");
            // Leaves the first and last characters uncolored; "共¥42.50元" has 8 characters, so
            // indices 1 through 6 ("¥42.50") turn red.
            spannableString1.setSpan(new ForegroundColorSpan(Color.RED), 1, spannableString1.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //部分变色
            mTvSelectContentMoney.setText(spannableString1);
        } else {
            mTvNext.setBackgroundColor(getResources().getColor(R.color.txt_999999));
            mTvNext.setEnabled(false);
            mTvSelectContent.setText("");
            mTvSelectContentMoney.setText("");
        }

        // When the two sizes match, every listed row is checked, so the flag and the mark both
        // show checked.
        isSelectAll = numberList.size() == invoiceList.size();
        if (numberList.size() == invoiceList.size()) {
            mIvSelectAll.setBackgroundResource(R.drawable.ic_rad_checked_invoice);
        } else {
            mIvSelectAll.setBackgroundResource(R.drawable.ic_rad_uncheck_invoice);
        }
    }

    /**
     * Applies isSelectAll to every row. Selecting recomputes the summary; clearing resets the
     * bottom bar and select-all mark directly. Every row is rebound afterwards.
     */
    public void allSelectCheck() {
        for (MyInvoicesBean.OrderListBean invoices : invoiceList) {
            invoices.setCheck(isSelectAll);
        }
        if (isSelectAll) {
            calculatInvoiceMoney();
        } else {
            mTvNext.setBackgroundColor(getResources().getColor(R.color.txt_999999));
            mTvNext.setEnabled(false);
            mTvSelectContent.setText("");
            mTvSelectContentMoney.setText("");
            mIvSelectAll.setBackgroundResource(R.drawable.ic_rad_uncheck_invoice);
        }
        mCommonAdapter1.notifyDataSetChanged();
    }


    @OnClick({R.id.image_back, R.id.fl_explain, R.id.tv_rule, R.id.tv_next, R.id.iv_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.fl_explain:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("title", "开票说明");
                intent.putExtra("type", "INVOICE_SPECIFICATION");
                intent.putExtra("h5type", "consultativemanagementInfo");
                startActivity(intent);
                break;
            case R.id.tv_rule:
                startActivity(new Intent(this, MyInvoiceHistoryActivity.class));
                break;
            case R.id.tv_next:
                // mBigDecimal is null only before calculatInvoiceMoney has ever run, that is,
                // before the first successful load.
                if (mBigDecimal == null) {
                    setDialogOneButton("温馨提醒", "请先选择需要开具的发票行程", "确定");
                } else {
                    setDialogTwoButton("您本次选择的待开票行程" + numberList.size() + "个，金额" + mBigDecimal.setScale(2, RoundingMode.DOWN).toString() + "元，请核对。", R.drawable.ic_photo9, "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissMyDialog();
                            Intent intent = new Intent(MyInvoiceActivity.this, MyInvoiceInfoActivity.class);
                            // Drops the trailing comma, e.g. "101,102," becomes "101,102"; this
                            // needs at least one checked id, which tv_next's enabled state
                            // ensures.
                            intent.putExtra("invoiceId", mInvoiceIdStringBuilder.subSequence(0, mInvoiceIdStringBuilder.length() - 1));
                            // Sends the same truncated two-decimal amount that the dialog text
                            // shows.
                            intent.putExtra("money", mBigDecimal.setScale(2, RoundingMode.DOWN).toString());
                            startActivity(intent);
                        }
                    });
                }
                break;
            case R.id.iv_select_all:
                // Flips the stored flag, which calculatInvoiceMoney keeps in step with the rows'
                // current state.
                isSelectAll = !isSelectAll;
                allSelectCheck();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getInvoiceData(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, e.g. on page 3
        // of 3; returning true keeps its footer showing until endLoadingMore runs.
        if (page >= mPageNumber) {
            return false;
        } else {
            getInvoiceData(false);
            return true;
        }
    }
}
