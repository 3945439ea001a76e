/*
 * Shows the trips that belong to a set of invoiced orders. onCreate reads a comma-separated
 * "orderIds" extra, sets up the toolbar and the list adapter, then starts one orderDetail request
 * per id. Each reply with code 1 is appended to mTripBeanList, the list the adapter renders. Every
 * reply, whether success or failure, counts towards closing the loading dialog. Requests run
 * independently, so rows appear in the order the replies arrive, not in the order of the ids.
 */
package com.garsano.chaorenyongche.section.mine.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.imagepick.TimeUtils;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.okhttp.network.ApiRequest;
import com.garsano.chaorenyongche.section.mine.invoice.bean.MyinvoiceTripBean;

import java.util.ArrayList;
import java.util.List;

public class MyInvoicedTripActivity extends BaseActivity {
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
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
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The raw extra as passed in, for example "12,15,20".
     */
    private String mOrderIds;
    /**
     * This same list instance is handed to the adapter, so adding to it and then calling
     * notifyDataSetChanged is enough to show a new row.
     */
    private List<MyinvoiceTripBean> mTripBeanList=new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    /**
     * Result of splitting mOrderIds on commas: "12,15,20" gives three ids, and that array length
     * is the number of replies loadData waits for.
     */
    private String[] mSplitOrders;
    /**
     * Counts replies of either outcome; reset to zero in loadData before any request is sent.
     */
    private int mAnsweredCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoiced_trip);
        ButterKnife.bind(this);
        // Must run before loadData, because the request callbacks call notifyDataSetChanged on the
        // adapter that initData creates.
        initData();
        Intent intent = getIntent();
        // The starting intent is expected to carry "orderIds"; getStringExtra returns null when it
        // is absent, and split would then throw.
        mOrderIds = intent.getStringExtra("orderIds");
        mSplitOrders = mOrderIds.split(",");
        loadData();

    }

  /**
   * Opens the loading dialog, resets the reply counter, then sends every request without waiting
   * for earlier ones. With three ids the dialog closes on the third reply, whichever request that
   * is and whether it succeeded.
   */
  public void loadData() {
        ProgressDialog.getInstance().createLoadingDialog(this);
        mAnsweredCount = 0;
        for (int i = 0; i < mSplitOrders.length; i++) {
            getOrderDetail(mSplitOrders[i]);
        }
    }

    /**
     * Both callbacks increment the shared mAnsweredCount, so every request counts exactly once
     * towards closing the dialog.
     */
    private void getOrderDetail(String orderId) {
        ApiRequest.orderDetail( orderId ,new NetCallback<BaseBean<MyinvoiceTripBean>>() {
            @Override
            public void onSuccess(BaseBean<MyinvoiceTripBean> myinvoiceTripBeanBaseBean) {
              // Only code 1 adds a row; any other code adds nothing and shows no message, but the
              // reply is still counted below.
              if (myinvoiceTripBeanBaseBean.getCode()==1){
                  MyinvoiceTripBean result = myinvoiceTripBeanBaseBean.getResult();
                  mTripBeanList.add(result);
                  mCommonAdapter.notifyDataSetChanged();

              }
                // the loading dialog closes once every requested order has answered
                if (++mAnsweredCount==mSplitOrders.length){
                    ProgressDialog.getInstance().dismissDialog();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed request shows its message but is still counted, so the dialog closes
                // even if some or all requests fail.
                Toast.makeText(MyInvoicedTripActivity.this, msg, Toast.LENGTH_SHORT).show();
                if (++mAnsweredCount==mSplitOrders.length){
                    ProgressDialog.getInstance().dismissDialog();
                }
            }
        });
    }

    /**
     * Uses the toolbar as the action bar with its built-in title hidden; the screen title is shown
     * in mTvTitle instead.
     */
    private void initData() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mTvTitle.setText("已开票行程");
        mIvLeft.setVisibility(View.VISIBLE);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      // Binds each MyinvoiceTripBean to an item_invoiced_trip row: the formatted start time, the
      // take and return point names, and the amount.
      mCommonAdapter = new CommonAdapter<MyinvoiceTripBean>(this, R.layout.item_invoiced_trip, mTripBeanList) {
          @Override
          protected void convert(ViewHolder holder, MyinvoiceTripBean myinvoiceTripBean, int position) {
              // The start time is formatted with the pattern year.month.day hour:minute:second.
              holder.setText(R.id.tv_time_iem, TimeUtils.timeFormat(myinvoiceTripBean.getStartTime(),"yyyy.MM.dd HH:mm:ss"));
              holder.setText(R.id.tv_take_iem,myinvoiceTripBean.getTakeDotName());
              holder.setText(R.id.tv_return_iem,myinvoiceTripBean.getReturnDotName());
              TextView moneyTv = (TextView)holder.getView(R.id.tv_invoice_money);
              String money = StringUtils.save2Money(myinvoiceTripBean.getPaymentAmount());
              // The amount text from save2Money is prefixed with "¥ ".
              SpannableString span = new SpannableString("¥ " + money);
              RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
              // The span covers only index 0, the "¥" sign, which is drawn at 60% of the text size
              // while the digits keep the full size.
              span.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
              moneyTv.setText(span);
          }
      };
      mRecyclerView.setAdapter(mCommonAdapter);
    }


    /**
     * The back arrow closes the screen.
     */
    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
        finish();
    }
}
