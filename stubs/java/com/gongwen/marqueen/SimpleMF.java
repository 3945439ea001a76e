package com.gongwen.marqueen;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for SimpleMF of the marqueen library (not served here): one TextView per text item.
 */
public class SimpleMF<E extends CharSequence> extends MarqueeFactory<TextView, E> {

    public SimpleMF(Context mContext) {
        super(mContext);
    }

    @Override
    protected TextView generateMarqueeItemView(E data) {
        TextView textView = new TextView(mContext);
        textView.setText(data);
        return textView;
    }
}
