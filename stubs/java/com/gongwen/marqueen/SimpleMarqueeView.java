package com.gongwen.marqueen;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garsano.chaorenyongche.R;

/**
 * Stand-in for SimpleMarqueeView of the marqueen library (not served here): a ViewFlipper that
 * shows the factory's text views one after another, sliding up. Attributes: marqueeAnimDuration,
 * smvTextSize, smvTextColor, smvTextGravity, smvTextSingleLine, smvTextEllipsize (and the
 * ViewFlipper's android:flipInterval).
 */
public class SimpleMarqueeView<E> extends ViewFlipper {

    private MarqueeFactory<? extends View, E> factory;
    private int animDuration = 1000;
    private float textSize = -1;
    private int textColor = 0;
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private boolean singleLine = true;
    private TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleMarqueeView);
        animDuration = ta.getInt(R.styleable.SimpleMarqueeView_marqueeAnimDuration, animDuration);
        textSize = ta.getDimension(R.styleable.SimpleMarqueeView_smvTextSize, textSize);
        textColor = ta.getColor(R.styleable.SimpleMarqueeView_smvTextColor, textColor);
        gravity = ta.getInt(R.styleable.SimpleMarqueeView_smvTextGravity, gravity);
        singleLine = ta.getBoolean(R.styleable.SimpleMarqueeView_smvTextSingleLine, singleLine);
        switch (ta.getInt(R.styleable.SimpleMarqueeView_smvTextEllipsize, 3)) {
            case 1:
                ellipsize = TextUtils.TruncateAt.START;
                break;
            case 2:
                ellipsize = TextUtils.TruncateAt.MIDDLE;
                break;
            default:
                ellipsize = TextUtils.TruncateAt.END;
        }
        ta.recycle();
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "flipInterval") == null) {
            setFlipInterval(3000);
        }
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        in.setDuration(animDuration);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setMarqueeFactory(MarqueeFactory<? extends View, E> factory) {
        this.factory = factory;
        factory.setAttachedToMarqueeView(this);
        refreshChildViews();
    }

    /** Flips only when there is more than one item to show. */
    @Override
    public void startFlipping() {
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }

    /** Shows the factory's current views. */
    void refreshChildViews() {
        removeAllViews();
        if (factory == null) {
            return;
        }
        for (View view : factory.getMarqueeViews()) {
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (textSize > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                if (textColor != 0) {
                    tv.setTextColor(textColor);
                }
                tv.setGravity(gravity);
                tv.setSingleLine(singleLine);
                tv.setEllipsize(ellipsize);
            }
            addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
