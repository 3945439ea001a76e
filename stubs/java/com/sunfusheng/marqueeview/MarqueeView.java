/*
 * Items always slide up. The library's mvDirection attribute, which picks other directions, is not
 * read here.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garsano.chaorenyongche.R;

import java.util.List;

/**
 * Stand-in for MarqueeView of the sunfusheng marqueeview library (not served here): a ViewFlipper
 * that shows a list of texts one after another, sliding up, and reports taps with the shown item.
 * Attributes: mvInterval, mvAnimDuration, mvTextSize, mvTextColor, mvSingleLine, mvGravity.
 */
public class MarqueeView extends ViewFlipper {

    private int interval = 3000;
    private int animDuration = 1000;
    private float textSize = 14;
    private int textColor = 0xFF000000;
    private boolean singleLine = false;
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);
        interval = ta.getInt(R.styleable.MarqueeView_mvInterval, interval);
        animDuration = ta.getInt(R.styleable.MarqueeView_mvAnimDuration, animDuration);
        textSize = ta.getDimension(R.styleable.MarqueeView_mvTextSize, textSize);
        textColor = ta.getColor(R.styleable.MarqueeView_mvTextColor, textColor);
        singleLine = ta.getBoolean(R.styleable.MarqueeView_mvSingleLine, singleLine);
        switch (ta.getInt(R.styleable.MarqueeView_mvGravity, 0)) {
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            default:
                gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        ta.recycle();
        setFlipInterval(interval);
    }

    /** Shows the texts and starts flipping through them (when there is more than one). */
    public void startWithList(List<? extends CharSequence> notices) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        if (notices == null || notices.isEmpty()) {
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            addView(createTextView(notices.get(i), i));
        }
        if (notices.size() > 1) {
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            in.setDuration(animDuration);
            out.setDuration(animDuration);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private TextView createTextView(CharSequence text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(gravity);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setSingleLine(singleLine);
        if (singleLine) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
