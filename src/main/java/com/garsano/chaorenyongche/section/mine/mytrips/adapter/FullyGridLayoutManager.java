/*
 * Lays out items as a grid that never scrolls vertically on its own, so its height follows its
 * content inside an outer scroll container.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 中的网格：高度随全部条目展开，由外层 ScrollView 负责滚动。
 * GridLayoutManager 默认开启自动测量，wrap_content 的 RecyclerView 在不限高时会量出所有行，
 * 这里只关掉自身的竖向滚动，让滑动交给外层。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returns false for every state, so vertical drags go to the enclosing ScrollView;
        // horizontal behaviour still follows GridLayoutManager's orientation.
        return false;
    }
}
