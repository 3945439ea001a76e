package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MarqueeFactory of the marqueen library (not served here): turns each data item
 * into the view a marquee flips through.
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    private final List<T> mViews = new ArrayList<>();
    private SimpleMarqueeView<?> mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    /** Builds the view of one item. */
    protected abstract T generateMarqueeItemView(E data);

    /** Replaces the items; an attached marquee view shows the new ones. */
    public void setData(List<E> datas) {
        mViews.clear();
        if (datas != null) {
            for (E data : datas) {
                mViews.add(generateMarqueeItemView(data));
            }
        }
        if (mMarqueeView != null) {
            mMarqueeView.refreshChildViews();
        }
    }

    List<T> getMarqueeViews() {
        return mViews;
    }

    void setAttachedToMarqueeView(SimpleMarqueeView<?> marqueeView) {
        mMarqueeView = marqueeView;
    }
}
