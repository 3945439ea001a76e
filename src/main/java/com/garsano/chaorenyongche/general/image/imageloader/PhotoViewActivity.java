/*
 * Full-screen image viewer: reads a list of image addresses, a start index and a title from the
 * intent, pages through them with a ViewPager and shows the current index. Each page is a plain
 * ImageView filled by AsyncImageLoader; only after its bitmap arrives is a PhotoViewAttacher
 * attached, which gives zoom and a tap that finishes the activity. The activity listens to page
 * changes itself to keep the index label in step.
 */
package com.garsano.chaorenyongche.general.image.imageloader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * 大图浏览：extras photo_view（图片地址列表，http 或 sdcard://）、position（先显示第几张）、title（标题）。
 * 左右滑动切换，双指缩放，单击关闭。
 */
public class PhotoViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Image addresses from the photo_view extra, read by both the adapter and the index label, so
     * the extra must be present.
     */
    private ArrayList<String> mPhotos;
    private TextView mTvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        mPhotos = getIntent().getStringArrayListExtra("photo_view");
        // Starts at the first image when position is missing.
        int position = getIntent().getIntExtra("position", 0);
        initToolbar(getIntent().getStringExtra("title"));
        mTvIndex = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // Sets the label for the starting page directly rather than relying on the page listener.
        onPageSelected(position);
    }

    private void initToolbar(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        // The title goes into the layout's own tvTitle view, so the action bar's title is hidden.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /** 多于一张时显示"当前/总数" */
    @Override
    public void onPageSelected(int position) {
        // E.g. position 0 of 3 images shows 1/3; a single image shows an empty label.
        mTvIndex.setText(mPhotos.size() > 1 ? (position + 1) + "/" + mPhotos.size() : "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages are built on demand in instantiateItem and removed in destroyItem, with the ImageView
     * itself as the key object.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(container.getContext());
            // Added to the container before loading, so the pager holds the page even if loading
            // fails.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 图片到手后再挂上缩放，单击关闭页面
            AsyncImageLoader.setAsynImage(imageView, mPhotos.get(position), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Built in the load callback so the attacher works on the loaded image; a page
                    // whose load fails gets no zoom and no tap-to-close.
                    PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                    attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            finish();
                        }
                    });
                    // Recomputes the display matrix for the drawable now in the view.
                    attacher.update();
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, so removing it drops the
            // page the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}
