/*
 * Shows the user's trips in a ViewPager on a screen with a toolbar and tabs. onCreate sets up the
 * toolbar and looks up the tab layout and pager. initData then attaches a ViewPagerAdapter whose
 * constructor fills the shared mFragments list with a single car-share fragment. initTabLayout
 * links the tabs to the pager and uses reflection to resize the tab views, and initFragmentTitle
 * adds two titles to a list.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyTripsActivity extends BaseActivity {

    private ViewPagerAdapter viewPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Filled only by initFragmentTitle, with two titles.
     */
    private List<String> systemTypeList = new ArrayList<>();
    /**
     * Owned by the activity but recreated by every ViewPagerAdapter constructor, so building a
     * second adapter replaces the list instead of adding to it.
     */
    private ArrayList<Fragment> mFragments;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trips);
        mContext = this;
        initView();
        initData();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText("我的行程");

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    private void initView() {
        initToolbar();
        mTabLayout = ((TabLayout) findViewById(R.id.title));
        mViewPager = ((ViewPager) findViewById(R.id.pager));
    }

    private void initData() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
    }

    private void initFragmentTitle() {
        systemTypeList.add("共享汽车");
        systemTypeList.add("直通车");
    }

    @SuppressLint("NewApi")
    private void initTabLayout() {
        // Setting a fresh adapter resets mFragments; setupWithViewPager then builds one tab per
        // page.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        // Moves the pager to the page of whichever tab is tapped; reselecting or leaving a tab
        // does nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        LinearLayout mTabStrip = null;

        //这里使用到反射，拿到Tabs的属性mTabStrip
        try {
            // TabLayout keeps its tab container in the private mTabStrip field, so it is reached
            // through reflection. If the lookup fails, the catch blocks only print the trace and
            // mTabStrip stays null.
            Field mTabStripField = mTabLayout.getClass().getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);
            mTabStrip = (LinearLayout) mTabStripField.get(mTabLayout);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        //通过LinearLayout拿到tabs
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);

            // A width of 0 with weight 1 gives each tab an equal share of the strip, and the
            // line_size margin on both sides leaves a gap between neighbouring tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int margin = getResources().getDimensionPixelSize(R.dimen.line_size);
            params.setMargins(margin, 0, margin, 0);
            tabView.setLayoutParams(params);
            tabView.invalidate();

        }
    }

    /**
     * ViewPager Adapter
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            // Each new adapter starts mFragments over with one MyTripsCarShareFragment, so the
            // pager shows exactly one page.
            mFragments = new ArrayList<>();
            mFragments.add(new MyTripsCarShareFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from mFragments by position, and getCount below reports that
            // list's size, so positions stay within range.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
