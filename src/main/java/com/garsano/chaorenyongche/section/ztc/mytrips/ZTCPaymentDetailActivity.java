/*
 * Shows the fee breakdown of one trip, using a ZTCToPayEntity that the launching Intent carries
 * under the key "data". onCreate first inflates the layout, then initView binds the toolbar and
 * the TextViews, then initData fills them. initData needs both the bound views and a non-null
 * entity. Totals, in-package figures and the deductible come straight from the entity.
 * Out-of-package distance, time and fee are worked out here.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.ZTCToPayEntity;

public class ZTCPaymentDetailActivity extends BaseActivity {

    private ZTCToPayEntity entity;
    //总里程 总时间 包内公里 包内时长 包内价格 包外公里 包外时长 包外价格 保险
    private TextView mAllKilometre;
    private TextView mAllTime;
    private TextView mTvTcIncludeKilometre;
    private TextView mTvTcIncludeTime;
    private TextView mTvTcIncludeFee;
    private TextView mTvTcOutKilometre;
    private TextView mTvTcOutTime;
    private TextView mTvTcOutFee;
    private TextView mInsurance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail_ztc);
        // The caller must put a ZTCToPayEntity under "data". If the extra is missing, entity is
        // null and initData throws a NullPointerException on getContent().
        this.entity = (ZTCToPayEntity)getIntent().getSerializableExtra("data");
        // initView must run before initData, because initData writes into the fields that initView
        // assigns.
        initView();
        initData();
    }

    private void initData() {
        mAllKilometre.setText(StringUtils.save2Money(entity.getContent().getMiles()));
        mAllTime.setText(StringUtils.save2Money(entity.getContent().getMinute()));

        mTvTcIncludeKilometre.setText(StringUtils.save2Money(entity.getContent().getInMile()));
        mTvTcIncludeTime.setText(StringUtils.save2Money(entity.getContent().getInMinute()));
        mTvTcIncludeFee.setText("¥ " + StringUtils.save2Money(entity.getContent().getAmountInPackage()));

        // Distance beyond the package, clamped at zero. With miles 12.5 and inMile 10 the result
        // is 2.5. With miles 8 and inMile 10 it is 0, not -2.
        double outMile = entity.getContent().getMiles() - entity.getContent().getInMile() < 0 ? 0 : entity.getContent().getMiles() - entity.getContent().getInMile();
        mTvTcOutKilometre.setText(StringUtils.save2Money(outMile));

        // Same clamp for time. With minute 75 and inMinute 60 the result is 15.
        double outMinute = entity.getContent().getMinute() - entity.getContent().getInMinute() < 0 ? 0 : entity.getContent().getMinute() - entity.getContent().getInMinute();
        mTvTcOutTime.setText(StringUtils.save2Money(outMinute));
        // The out-of-package fee is computed here rather than read from the entity. With outMile
        // 2.5 at rate 1.2 and outMinute 15 at rate 0.5, it is 3 + 7.5 = 10.5 before formatting.
        mTvTcOutFee.setText("¥ " + StringUtils.save2Money(outMile*entity.getContent().getMilePriceOutPackage() + outMinute*entity.getContent().getMinutePriceOutPackage()));
        mInsurance.setText("¥ " + StringUtils.save2Money(entity.getContent().getDeductible()));
    }

    private void initToolbar(){
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden, and the title text goes into the layout's own tvTitle view
        // instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView)findViewById(R.id.tvTitle);
        title.setText("费用明细");
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView(){
        // The toolbar is set up first. The lookups below then search the layout that onCreate has
        // already inflated.
        initToolbar();
        mAllKilometre = (TextView) findViewById(R.id.allKilometre);
        mAllTime = (TextView) findViewById(R.id.allTime);
        mTvTcIncludeKilometre = (TextView) findViewById(R.id.tv_tc_include_kilometre);
        mTvTcIncludeTime = (TextView) findViewById(R.id.tv_tc_include_time);
        mTvTcIncludeFee = (TextView) findViewById(R.id.tv_tc_include_fee);
        mTvTcOutKilometre = (TextView) findViewById(R.id.tv_tc_out_kilometre);
        mTvTcOutTime = (TextView) findViewById(R.id.tv_tc_out_time);
        mTvTcOutFee = (TextView) findViewById(R.id.tv_tc_out_fee);
        mInsurance = (TextView) findViewById(R.id.insurance);

    }
}
