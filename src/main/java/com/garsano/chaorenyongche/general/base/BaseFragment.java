package com.garsano.chaorenyongche.general.base;

import android.support.v4.app.Fragment;

/**
 * Fragment 基类。ViewPager 中的页面按可见性懒加载：子类在 setUserVisibleHint / onResume 中
 * 判断可见后调用 lazyLoad()，不可见时调用 onInvisible()。
 */
public class BaseFragment extends Fragment {

    /** 懒加载：页面可见且视图已就绪时加载数据，由子类实现 */
    protected void lazyLoad() {
    }

    /** 页面变为不可见，由子类实现 */
    protected void onInvisible() {
    }
}
