package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Stand-in for XRefreshView (not served here): wraps one scrolling content view (ListView,
 * RecyclerView...). Pulling it down at its top past the header refreshes, pulling it up at its end
 * past the footer loads more; the listener is called and the header/footer stay shown until
 * stopRefresh()/stopLoadMore(). The custom header/footer views follow the pull through
 * IHeaderCallBack/IFooterCallBack. An empty view can stand in for the content.
 */
public class XRefreshView extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;

    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    private XRefreshViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    private int mPinnedTime = 1000;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mReady;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragging;
    private float mTouchY;
    private float mSpinner;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        if (mHeaderView instanceof IHeaderCallBack) {
            if (enable) {
                ((IHeaderCallBack) mHeaderView).show();
            } else {
                ((IHeaderCallBack) mHeaderView).hide();
            }
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (mFooterView instanceof IFooterCallBack) {
            ((IFooterCallBack) mFooterView).show(enable);
        }
    }

    /** How long (ms) the header stays after stopRefresh() before it slides away. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setCustomHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setPullRefreshEnable(mPullRefreshEnable);
    }

    public void setCustomFooterView(View footerView) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footerView;
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setPullLoadEnable(mPullLoadEnable);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    /** Takes the view shown by enableEmptyView(true) in place of the content (moved in here, hidden). */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() != this) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mEmptyView = emptyView;
        mEmptyView.setVisibility(GONE);
    }

    /** Shows the empty view instead of the content (true) or the content again (false). */
    public void enableEmptyView(boolean enable) {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setVisibility(enable ? VISIBLE : GONE);
        View content = getContent();
        if (content != null) {
            content.setVisibility(enable ? GONE : VISIBLE);
        }
    }

    /** Ends the running refresh: the header shows its end state, then slides away after the pinned time. */
    public void stopRefresh() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        final IHeaderCallBack header = mHeaderView instanceof IHeaderCallBack ? (IHeaderCallBack) mHeaderView : null;
        if (header != null) {
            header.onStateFinish(true);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0);
                if (header != null) {
                    header.setRefreshTime(System.currentTimeMillis());
                }
            }
        }, mPinnedTime);
    }

    /** Ends the running load-more and slides the footer away. */
    public void stopLoadMore() {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        if (mFooterView instanceof IFooterCallBack) {
            ((IFooterCallBack) mFooterView).onStateFinish(true);
        }
        animateSpinner(0);
    }

    /** The wrapped content: the first child that is not header, footer or empty view. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView && child != mEmptyView) {
                return child;
            }
        }
        return null;
    }

    /** The view the user pulls: the content, or the empty view while it is shown. */
    private View getTarget() {
        if (mEmptyView != null && mEmptyView.getVisibility() == VISIBLE) {
            return mEmptyView;
        }
        return getContent();
    }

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
        View target = getTarget();
        if (target == null || mRefreshing || mLoading) {
            return false;
        }
        float dy = y - mTouchY;
        if (dy > mTouchSlop && mPullRefreshEnable && !target.canScrollVertically(-1)) {
            mDragging = 1;
        } else if (dy < -mTouchSlop && mPullLoadEnable && !target.canScrollVertically(1)) {
            mDragging = -1;
        } else {
            return false;
        }
        mTouchY = y;
        mReady = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        return true;
    }

    private void moveSpinner(float spinner) {
        int delta = (int) (spinner - mSpinner);
        applySpinner(spinner);
        if (mDragging > 0) {
            int height = headerHeight();
            boolean ready = spinner >= height;
            if (mHeaderView instanceof IHeaderCallBack) {
                IHeaderCallBack header = (IHeaderCallBack) mHeaderView;
                header.onHeaderMove(spinner / height, (int) spinner, delta);
                if (ready != mReady) {
                    if (ready) {
                        header.onStateReady();
                    } else {
                        header.onStateNormal();
                    }
                }
            }
            mReady = ready;
            if (mListener != null) {
                mListener.onHeaderMove(spinner / height, (int) spinner);
            }
        } else if (mDragging < 0) {
            boolean ready = -spinner >= footerHeight();
            if (mFooterView instanceof IFooterCallBack && ready != mReady) {
                if (ready) {
                    ((IFooterCallBack) mFooterView).onReleaseToLoadMore();
                } else {
                    ((IFooterCallBack) mFooterView).onStateReady();
                }
            }
            mReady = ready;
        }
    }

    private void release() {
        int dragging = mDragging;
        mDragging = 0;
        if (mListener != null) {
            mListener.onRelease(mSpinner);
        }
        if (dragging > 0 && mReady) {
            mRefreshing = true;
            animateSpinner(headerHeight());
            if (mHeaderView instanceof IHeaderCallBack) {
                ((IHeaderCallBack) mHeaderView).onStateRefreshing();
            }
            if (mListener != null) {
                mListener.onRefresh();
                mListener.onRefresh(true);
            }
        } else if (dragging < 0 && mReady) {
            mLoading = true;
            animateSpinner(-footerHeight());
            if (mFooterView instanceof IFooterCallBack) {
                ((IFooterCallBack) mFooterView).onStateRefreshing();
            }
            if (mListener != null) {
                mListener.onLoadMore(false);
            }
        } else {
            animateSpinner(0);
        }
        mReady = false;
    }

    private int headerHeight() {
        if (mHeaderView instanceof IHeaderCallBack && ((IHeaderCallBack) mHeaderView).getHeaderHeight() > 0) {
            return ((IHeaderCallBack) mHeaderView).getHeaderHeight();
        }
        return height(mHeaderView);
    }

    private int footerHeight() {
        if (mFooterView instanceof IFooterCallBack && ((IFooterCallBack) mFooterView).getFooterHeight() > 0) {
            return ((IFooterCallBack) mFooterView).getFooterHeight();
        }
        return height(mFooterView);
    }

    /** Pull distance that triggers: the view's height, or 60dp without one. */
    private int height(View view) {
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
                if (mSpinner == 0 && !mRefreshing && mHeaderView instanceof IHeaderCallBack) {
                    ((IHeaderCallBack) mHeaderView).onStateNormal();
                }
            }
        });
        mAnimator.start();
    }

    /** Moves the content by spinner and the header/footer along with it (hidden at 0). */
    private void applySpinner(float spinner) {
        mSpinner = spinner;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(spinner);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(spinner - mHeaderView.getHeight());
        }
        if (mFooterView != null) {
            mFooterView.setTranslationY(spinner + mFooterView.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applySpinner(mSpinner);
    }

    /** Callbacks of the pull gestures. */
    public interface XRefreshViewListener {

        /** Refresh started by the pull-down (old form, called before onRefresh(true)). */
        @Deprecated
        void onRefresh();

        void onRefresh(boolean isPullDown);

        /** Load-more started by the pull-up; isSilence is false for a user pull. */
        void onLoadMore(boolean isSilence);

        /** The finger left the screen; direction is the pull distance (positive downward). */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
