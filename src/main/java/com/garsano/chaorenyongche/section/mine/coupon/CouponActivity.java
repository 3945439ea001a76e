/*
 * Shows the user's coupons in four tabs over a ViewPager, with a box and button for redeeming a
 * coupon code. onCreate runs initView and then initData. The adapter's constructor fills
 * mFragments with one CouponFragment per tab, each given its own "type" argument. The redeem
 * callback and onActivityResult both walk mFragments to mark every page for reloading. Only a page
 * that is prepared and visible fetches at once; the others reload when they are next shown.
 */
package com.garsano.chaorenyongche.section.mine.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.util.LimitInputTextWatcher;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.section.api.MineApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtExchange;
    private Button mBtnExchange;
    private Context mContext;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> systemTypeList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private ArrayList<CouponFragment> mFragments;
    /**
     * When a result arrives for this request code with RESULT_OK, every coupon page is marked
     * stale.
     */
    public static final int REQUEST_CODE_ISNEED_REFRESH = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        mContext = this;
        initView();
        initData();
    }

    private void initView() {
        initToolbar();
        mEtExchange = (EditText) findViewById(R.id.et_exchange);
        // The pattern matches any character other than ASCII digits, Latin letters and CJK
        // ideographs in U+4E00–U+9FA5. That pattern is what the watcher is given for this field.
        mEtExchange.addTextChangedListener(new LimitInputTextWatcher(mEtExchange, "[^0-9a-zA-Z\u4E00-\u9FA5]", Integer.MAX_VALUE, 1));
        mBtnExchange = (Button) findViewById(R.id.btn_exchange);
        mBtnExchange.setOnClickListener(this);
    }

    private void initToolbar() {
        // The tab strip and pager are looked up here, not in initData. initTabLayout needs both,
        // and it runs after initView, so they are set by then.
        mTabLayout = (TabLayout) findViewById(R.id.title);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);// 不显示标题
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView mTitleTv = (TextView) findViewById(R.id.tvTitle);
        // The built-in action bar title is hidden above, so the title is shown in this layout
        // TextView.
        mTitleTv.setText("我的优惠券");
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        // Tints the status bar area with colorPrimary, so it matches the toolbar.
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initData() {
        // Order matters: the loop in initTabLayout reads systemTypeList by index, so the titles
        // must be filled in first.
        initFragmentTitle();
        initTabLayout();
    }


    /**
     * Title i labels the fragment at adapter position i. This order must match the order in which
     * ViewPagerAdapter adds fragments.
     */
    private void initFragmentTitle() {
        systemTypeList.add("全部");
        systemTypeList.add("可用");
        systemTypeList.add("已用");
        systemTypeList.add("失效");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exchange:
                // Empty input shows a toast and sends no request. A code made only of spaces has a
                // non-zero length, so it still goes to the server.
                if (mEtExchange.getText().toString().length()==0){
                    ToastUtil.toastShow(mContext,"请输入兑换码");
                    return;
                }
                // The code is sent together with ZXApplication.nowCity. The toast always shows the
                // server's message, whether the request succeeded or failed.
                MineApi.redeemCoupon(mContext, mEtExchange.getText().toString(), ZXApplication.nowCity, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String message, Object data) {
                        ToastUtil.toastShow(mContext, message);
                        mEtExchange.setText("");
                        // Each page is flagged and lazyLoad is called. Only the page that is
                        // prepared and visible reloads now. The rest keep the flag and load when
                        // they are next shown.
                        for (CouponFragment mFragment : mFragments) {
                            mFragment.setIsNeedRefresh(true);
                            mFragment.lazyLoad();
                        }
                    }
                    @Override
                    public void onFailure(int code, String message, Object data) {
                        ToastUtil.toastShow(mContext, message);
                        // Failure clears the input, but a network error keeps the typed code.
                        mEtExchange.setText("");
                    }
                    @Override
                    public void onNetworkError(String message) {
                        ToastUtil.toastShow(mContext, message);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ISNEED_REFRESH:
                    // The pages are only flagged here. The visible page then reloads from its own
                    // onResume, which runs after this callback.
                    for (CouponFragment mFragment : mFragments) {
                        mFragment.setIsNeedRefresh(true);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    private void initTabLayout() {
        // 添加Tab选项卡
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager makes one tab per adapter page. The adapter has no getPageTitle, so
        // the tab texts are set by index in the loop below.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < systemTypeList.size(); i++) {
            mTabLayout.getTabAt(i).setText(systemTypeList.get(i));
        }
        // Opens on position 1, the second title and the page whose type argument is "1".
        mViewPager.setCurrentItem(1);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the chosen tab. Unselect and reselect do nothing.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //调整各Tab的内外边距
        Class<?> tabLayout = mTabLayout.getClass();
        Field tabStrip = null;
        LinearLayout llTab = null;
        try {
            // Reads TabLayout's private "slidingTabIndicator" field (support library 28), so this depends on that internal field
            // name in the support library in use.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            llTab = (LinearLayout) tabStrip.get(mTabLayout);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Each tab view gets zero padding and width 0 with weight 1, so the four tabs share the
        // strip width equally. Each also gets a line_size margin on both sides: a line_size of 1
        // px gives a 2 px gap between neighbours.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // 改变物理Padding
            child.setPadding(0, 0, 0, 0);
            // 改变物理Margin
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int padding = getResources().getDimensionPixelSize(R.dimen.line_size);
            params.setMargins(padding, 0, padding, 0);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Serves the fragments held in the activity's mFragments list, so the activity can reach the
     * same instances to flag them for refresh.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * All four pages are built in advance. Positions 0 to 3 get types "4", "1", "0" and "2",
         * matching the titles added in initFragmentTitle. CouponFragment reads the type in
         * onCreateView.
         */
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new ArrayList<>();
            CouponFragment fragment1 = new CouponFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "4");
            fragment1.setArguments(bundle1);
            mFragments.add(fragment1);
            CouponFragment fragment2 = new CouponFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("type", "1");
            fragment2.setArguments(bundle2);
            mFragments.add(fragment2);
            CouponFragment fragment3 = new CouponFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("type", "0");
            fragment3.setArguments(bundle3);
            mFragments.add(fragment3);
            CouponFragment fragment4 = new CouponFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("type", "2");
            fragment4.setArguments(bundle4);
            mFragments.add(fragment4);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can hand back a fragment the FragmentManager already holds, for
            // example after the activity is recreated, without calling getItem. Writing it back
            // into mFragments keeps the refresh flags aimed at the fragments actually on screen.
            CouponFragment fragment = (CouponFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
        @Override
        public int getCount() {
            // Always 4, the same as the number of titles.
            return mFragments.size();
        }
    }
}
