/*
 * Paints a run of text on a filled rounded rectangle inside a TextView. getSize reports the width
 * and stores it, and draw then paints the rectangle at that width with the text on top.
 */
package com.garsano.chaorenyongche.general.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * TextView显示为圆角的文字
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mSize;
    private int mTextColor;//文字颜色
    private int mRadiusBgColor;//圆角背景颜色
    private int mRadius;//圆角大小

    public RadiusBackgroundSpan(int textColor, int radiusBgColor, int radius){
        this.mTextColor = textColor;
        this.mRadiusBgColor = radiusBgColor;
        this.mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text width plus one radius of padding on each side; for example, width
        // 40 with radius 6 gives 52. draw reads mSize, so it depends on getSize having run first.
        mSize = (int)(paint.measureText(text, start, end) + 2 * mRadius);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int previousColor = paint.getColor();
        paint.setColor(mRadiusBgColor);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        // The rectangle spans the font's ascent to its descent around baseline y, not the whole
        // line from top to bottom.
        RectF oval4 = new RectF(x, y + paint.ascent(), x + mSize, y + paint.descent());// 设置个新的长方形
        canvas.drawRoundRect(oval4, mRadius, mRadius, paint);//第二个参数是x半径，第三个参数是y半径
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + mRadius, y, paint);
    }
}
