package com.garsano.chaorenyongche.general.widget.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garsano.chaorenyongche.general.util.ScreenUtils;

/**
 * RecyclerView 条目之间两端留边距的细分割线
 */
public class MarginDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mOrientation;
    /** 分割线两端的边距（15dp） */
    private final int mMargin;
    private final int mSize = 1;

    /**
     * @param orientation LinearLayoutManager.VERTICAL 时画横线，HORIZONTAL 时画竖线
     */
    public MarginDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mMargin = ScreenUtils.dp2px(context, 15);
        mPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft() + mMargin;
                int right = parent.getWidth() - parent.getPaddingRight() - mMargin;
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mSize, mPaint);
            } else {
                int top = parent.getPaddingTop() + mMargin;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - mMargin;
                int left = child.getRight() + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mSize, bottom, mPaint);
            }
        }
    }
}
