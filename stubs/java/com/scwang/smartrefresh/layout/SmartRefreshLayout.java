/*
 * Extends FrameLayout and accepts only ClassicsHeader and ClassicsFooter, unlike the library,
 * which is a ViewGroup that takes any RefreshHeader or RefreshFooter. Of the layout's many
 * attributes, only the three named above are read here; the rest are ignored.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.garsano.chaorenyongche.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.1 (not served here): wraps one scrolling content view. Pulling
 * it down at its top past the header starts a refresh, pulling it up at its end past the footer
 * starts a load-more; the listeners are called and the header/footer stay shown until
 * finishRefresh()/finishLoadMore(). Attributes: srlEnableRefresh, srlEnableLoadMore, srlPrimaryColor.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private ClassicsHeader mRefreshHeader;
    private ClassicsFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragging;
    private float mTouchY;
    private float mSpinner;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        mEnableRefresh = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, true);
        mEnableLoadMore = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadMore, true);
        if (ta.hasValue(R.styleable.SmartRefreshLayout_srlPrimaryColor)) {
            setBackgroundColor(ta.getColor(R.styleable.SmartRefreshLayout_srlPrimaryColor, 0));
        }
        ta.recycle();
    }

    /**
     * No header is created when none is set: the content still moves and the 60dp fallback
     * threshold applies. The library instead installs a default header and footer by itself.
     */
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader);
        }
        mRefreshHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter);
        }
        mRefreshFooter = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            if (mRefreshHeader != null) {
                mRefreshHeader.onFinish();
            }
            animateSpinner(0);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            if (mRefreshFooter != null) {
                mRefreshFooter.onFinish();
            }
            animateSpinner(0);
        }
        return this;
    }

    /** The wrapped content: the first child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshHeader && child != mRefreshFooter) {
                return child;
            }
        }
        return null;
    }

    /**
     * Pulls start only from touch events seen here. The library also implements
     * NestedScrollingParent and can start pulls from nested scrolls, which this stub does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0 && !startDrag(ev.getY())) {
                    return true;
                }
                float dy = (ev.getY() - mTouchY) * DRAG_RATE;
                moveSpinner(mDragging > 0 ? Math.max(0, dy) : Math.min(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a pull when the finger moved past the slop toward an edge the content can't scroll past. */
    private boolean startDrag(float y) {
        View content = getContent();
        if (content == null || mRefreshing || mLoading) {
            return false;
        }
        float dy = y - mTouchY;
        if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
            mDragging = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null
                && !content.canScrollVertically(1)) {
            mDragging = -1;
        } else {
            return false;
        }
        mTouchY = y;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        return true;
    }

    private void moveSpinner(float spinner) {
        applySpinner(spinner);
        if (mDragging > 0 && mRefreshHeader != null) {
            mRefreshHeader.onPulling(spinner >= threshold(mRefreshHeader));
        } else if (mDragging < 0 && mRefreshFooter != null) {
            mRefreshFooter.onPulling(-spinner >= threshold(mRefreshFooter));
        }
    }

    private void release() {
        int dragging = mDragging;
        mDragging = 0;
        if (dragging > 0 && mSpinner >= threshold(mRefreshHeader)) {
            mRefreshing = true;
            animateSpinner(threshold(mRefreshHeader));
            if (mRefreshHeader != null) {
                mRefreshHeader.onRefreshing();
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        } else if (dragging < 0 && -mSpinner >= threshold(mRefreshFooter)) {
            mLoading = true;
            animateSpinner(-threshold(mRefreshFooter));
            if (mRefreshFooter != null) {
                mRefreshFooter.onLoading();
            }
            mLoadMoreListener.onLoadMore(this);
        } else {
            animateSpinner(0);
        }
    }

    /** Pull distance that triggers: the header's/footer's height, or 60dp without one. */
    private int threshold(View view) {
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    private void animateSpinner(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applySpinner((Float) animation.getAnimatedValue());
                if (mSpinner == 0 && !mRefreshing && !mLoading) {
                    // 回到原位后恢复初始提示
                    if (mRefreshHeader != null) {
                        mRefreshHeader.onPulling(false);
                    }
                    if (mRefreshFooter != null) {
                        mRefreshFooter.onPulling(false);
                    }
                }
            }
        });
        mAnimator.start();
    }

    /** Moves the content by spinner and the header/footer along with it (hidden at 0). */
    private void applySpinner(float spinner) {
        mSpinner = spinner;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(spinner);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.setTranslationY(spinner - mRefreshHeader.getHeight());
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setTranslationY(spinner + mRefreshFooter.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applySpinner(mSpinner);
    }
}
