/*
 * Feeds a ViewPager from a list of fragments supplied by the caller: getItem indexes that list and
 * getCount reports its size, so the page order is the list order.
 */
package com.garsano.chaorenyongche.section.mine.deposit.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面直接取自传入的列表，页数与顺序随列表。
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public FragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Stores the list, not a copy. If the list changes later, getCount and getItem change with
        // it, and the pager must then be told through notifyDataSetChanged.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
