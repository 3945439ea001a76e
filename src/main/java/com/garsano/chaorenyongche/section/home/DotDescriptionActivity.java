/*
 * Shows the pickup explanation page, and the return explanation page when takeAndReturn is true,
 * in a ViewPager with two tab labels above it. initView builds the fragment list from the launch
 * extras and hides the return tab when there is no return page. Tabs and pages are linked both
 * ways: a tab click sets the current page, and a page change calls onPageSelected, which recolors
 * the labels and moves the underline.
 */
package com.garsano.chaorenyongche.section.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.section.home.fragment.ReturnCarDetailFragment;
import com.garsano.chaorenyongche.section.home.fragment.TakeCarDetailFragment;
import com.garsano.chaorenyongche.section.mine.deposit.adapter.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点取还车说明：取车说明页和还车说明页（TakeCarDetailFragment / ReturnCarDetailFragment）。
 * 两页都以启动时的 extras 为参数（take_Takecarsinstructions、take_Takecarsinstructionspic、
 * take_Returncarinstructions、take_Returncarinstructionspic）。还车说明是取车网点的，
 * 所以只在同网点取还（takeAndReturn 为 true）时显示。
 */
public class DotDescriptionActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Label and underline pairs for the two tabs; onPageSelected keeps exactly one pair
     * highlighted.
     */
    private TextView mTvTakeRule;
    private TextView mTvReturnRule;
    private View mLineTake;
    private View mLineReturn;
    private ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dot_description);
        initToolbar();
        initView();
    }

    private void initView() {
        mTvTakeRule = (TextView) findViewById(R.id.tv_take_rule);
        mTvReturnRule = (TextView) findViewById(R.id.tv_return_rule);
        mLineTake = findViewById(R.id.line_take);
        mLineReturn = findViewById(R.id.line_return);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTvTakeRule.setOnClickListener(this);
        mTvReturnRule.setOnClickListener(this);

        List<Fragment> fragments = new ArrayList<>();
        TakeCarDetailFragment takeFragment = new TakeCarDetailFragment();
        // Each fragment gets its own Bundle copy of all the extras, so changing one fragment's
        // arguments does not affect the other.
        takeFragment.setArguments(new Bundle(getIntent().getExtras()));
        fragments.add(takeFragment);
        // Without takeAndReturn, the adapter holds one page and the return tab row is hidden.
        if (getIntent().getBooleanExtra("takeAndReturn", false)) {
            ReturnCarDetailFragment returnFragment = new ReturnCarDetailFragment();
            returnFragment.setArguments(new Bundle(getIntent().getExtras()));
            fragments.add(returnFragment);
        } else {
            findViewById(R.id.ll_return_rule).setVisibility(View.GONE);
        }
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mViewpager.addOnPageChangeListener(this);
        // The listener reports only later changes, so the first page's highlight is applied by
        // hand here.
        onPageSelected(0);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("网点说明");
    }

    /**
     * Tab index equals page index: take is 0 and return is 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_rule:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.tv_return_rule:
                mViewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Required by OnPageChangeListener; nothing needs to happen while scrolling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /** 选中的标签高亮并显示下划线 */
    @Override
    public void onPageSelected(int position) {
        // For position 1, the return label turns txt_marker and the take label txt_333333, and
        // only the return underline shows. INVISIBLE keeps the hidden line's space, so the labels
        // do not shift.
        mTvTakeRule.setTextColor(getResources().getColor(position == 0 ? R.color.txt_marker : R.color.txt_333333));
        mTvReturnRule.setTextColor(getResources().getColor(position == 1 ? R.color.txt_marker : R.color.txt_333333));
        mLineTake.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        mLineReturn.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
