/*
 * Banner that shows one data item per ViewPager page, with optional endless looping, timed
 * auto-advance and a row of indicator dots at the bottom. setPages copies the items and rebuilds
 * the adapter, start page and dots; the adapter asks the holder creator for a new Holder per page
 * and maps pager pages to item indexes through realPosition. Page changes refresh the dots, and
 * turnTask reposts itself while turning is true, paused by touches in dispatchTouchEvent.
 */
package com.garsano.chaorenyongche.general.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsano.chaorenyongche.general.util.ScreenUtils;
import com.garsano.chaorenyongche.general.widget.banner.holder.CBViewHolderCreator;
import com.garsano.chaorenyongche.general.widget.banner.holder.Holder;
import com.garsano.chaorenyongche.general.widget.banner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 显示每页数据，可循环、可自动翻页，底部可带指示点
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * 循环时页数放大的倍数，起始页放在中间，左右都能一直滑
     */
    private static final int LOOP_MULTIPLE = 1000;

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Two drawable ids, unselected then selected; null or fewer than two means no dots are built.
     */
    private int[] indicatorIds;

    private CBViewHolderCreator<? extends Holder<T>> holderCreator;
    /**
     * Own copy filled by setPages, so later changes to the caller's list do not reach the pager.
     */
    private final List<T> datas = new ArrayList<>();
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;

    private boolean turning;
    private long turningTime;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // Returns without reposting, so the cycle stays stopped until startTurning or a finger
            // release posts it again.
            if (!turning || adapter == null || datas.size() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            // 不循环时翻到最后一页后回到第一页
            if (next >= adapter.getCount()) {
                // When looping, the jump to page 0 also lands on item 0, since 0 % size is 0.
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(next, true);
            }
            // Reposting keeps the pages moving from the single post made in startTurning.
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager needs an id for the framework to save and restore its state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ScreenUtils.dp2px(context, 10);
        addView(indicatorLayout, params);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /**
     * 设置页面：每页由 holderCreator 创建的 Holder 显示 datas 中对应的一项
     */
    public void setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas.clear();
        this.datas.addAll(datas);
        // Must follow the copy, because the new adapter's count and start page are derived from
        // datas.
        resetPages();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Before setPages there is nothing to rebuild; the flag then takes effect at the next
        // setPages.
        if (holderCreator != null) {
            resetPages();
        }
    }

    /**
     * 指示点图片：page_indicatorId[0] 为未选中，page_indicatorId[1] 为选中
     */
    public void setPageIndicator(int[] page_indicatorId) {
        indicatorIds = page_indicatorId;
        // Dots are built from the current items, so this works before or after setPages.
        buildIndicator();
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        if (align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            // Rules are only added here, never removed.
            params.addRule(CENTER_HORIZONTAL);
        }
        indicatorLayout.setLayoutParams(params);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 每隔 autoTurningTime 毫秒自动翻到下一页
     */
    public void startTurning(long autoTurningTime) {
        // Clearing first keeps a repeated call from running two chains of the task.
        removeCallbacks(turnTask);
        turning = true;
        turningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动翻页，松开后重新计时
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Removing before reposting leaves one pending run and restarts the full delay
                // after the finger lifts.
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningTime);
            }
        }
        // The event still reaches the pager, so swiping works while turning is paused.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isLooping() {
        // A single item never loops, so it cannot be swiped onto copies of itself.
        return canLoop && datas.size() > 1;
    }

    private void resetPages() {
        viewPager.setAdapter(new BannerPagerAdapter());
        // A looping pager starts mid-way: with 3 items the count is 3000 and the start page 1500,
        // which maps to item 0 and leaves 1500 pages in each direction.
        viewPager.setCurrentItem(isLooping() ? datas.size() * (LOOP_MULTIPLE / 2) : 0, false);
        buildIndicator();
    }

    private int realPosition(int position) {
        // Maps a pager page to an item index; with 3 items page 1499 is item 2. Empty data gives
        // 0.
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        int padding = ScreenUtils.dp2px(getContext(), 4);
        // One dot per item, not per pager page, so looping does not multiply them.
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            indicatorLayout.addView(dot);
            indicatorViews.add(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicatorViews.isEmpty()) {
            return;
        }
        // The highlighted dot follows the item index, not the raw pager page.
        int current = realPosition(viewPager.getCurrentItem());
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setImageResource(i == current ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? datas.size() * LOOP_MULTIPLE : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check
            // suffices.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = realPosition(position);
            // A fresh Holder per page, because each holder keeps the one view it created.
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), realPosition, datas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the item index captured when this page was built.
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
