/*
 * ScrollView that can be dragged past its top or bottom edge by up to 60 dp and then springs back.
 * The constructor turns over-scroll on and converts the limit to pixels once; overScrollBy
 * substitutes that limit only while a finger moves the content.
 */
package com.garsano.chaorenyongche.general.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可越界回弹的 ScrollView：拖到顶部或底部后还能再拉出一段，松手弹回
 */
public class NewOverScrollView extends ScrollView {

    /** 最大越界距离（dp） */
    private static final int MAX_OVER_SCROLL_DP = 60;
    private int mMaxOverScrollY;

    public NewOverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public NewOverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted once here; at density 3.0 the limit is 180 px.
        mMaxOverScrollY = ScreenUtils.dp2px(context, MAX_OVER_SCROLL_DP);
        // Without this mode the framework would not let the view over-scroll at all.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // 只在手指拖动时允许越界，惯性滑动到边缘不越界
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, isTouchEvent ? mMaxOverScrollY : maxOverScrollY, isTouchEvent);
    }
}
