/*
 * Shows the photo of a car's return point in a zoomable image view. onCreate reads the picture
 * value from the launching intent's "returnDotPicture" extra and builds the toolbar and image
 * view. It then resolves the value through ApiConfig.getImageUrl and passes it to UpdateUI.
 * UpdateUI loads http(s) URLs asynchronously and decodes anything else as a local file shrunk to
 * about half the screen, then attaches a PhotoViewAttacher once the bitmap is in the view.
 * initView must run before initData, since UpdateUI writes into the image view that initView
 * finds.
 */
package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.general.widget.photoview.PhotoViewAttacher;

public class ReturnCarPositionActivity extends BaseActivity {
	private ImageView mIvReturnCarPosition;//停车图
	/**
	 * Raw picture value from the intent; null when the launching intent lacks the extra.
	 */
	private String returnDotPicture;
    private Context mContext;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_car_position);
        returnDotPicture = getIntent().getStringExtra("returnDotPicture");
        // Set before initData because getScreenWidth and getScreenHeight read display metrics
        // through mContext in the local-file branch.
        mContext = this;
		initView();
		initData();
	}

	private void initData() {
        String imageUrl = ApiConfig.getImageUrl(returnDotPicture);
        UpdateUI(imageUrl);
	}

	private void initView() {
		initToolbar();
		mIvReturnCarPosition = (ImageView) findViewById(R.id.iv_return_car_position);
	}

	// 初始化图片和参数
    public void UpdateUI( String imagePath) {
        if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            String picpath1 = ApiConfig.getImageUrl(imagePath);
            AsyncImageLoader.setAsynImage(mIvReturnCarPosition, picpath1, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    PhotoViewAttacher mAttacher1 = new PhotoViewAttacher(mIvReturnCarPosition);
                    mAttacher1.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float v, float v1) {
                        }
                    });

                mAttacher1.update();
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

        } else {
            // Asks for half the screen in each dimension as the target size, so the bitmap is
            // shrunk during decoding rather than loaded at full resolution.
            Bitmap bitmap = compressImageFromFile(imagePath,getScreenWidth() / 2, getScreenHeight() / 2);
            mIvReturnCarPosition.setImageBitmap(bitmap);
			PhotoViewAttacher mAttacher = new PhotoViewAttacher(mIvReturnCarPosition);
			mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float v, float v1) {
				}
			});
            mAttacher.update();

        }

    }
    /**
     * 将本地图片转化为位图
     */
    public static Bitmap compressImageFromFile(String srcPath, int width, int height) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first decode reads only the file header to fill outWidth and outHeight. No pixels
        // are allocated, and its return value is discarded.
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        // The sample factor comes from the longer side only. For example, a 4000x3000 file with
        // width 540 gives be = 4000/540 = 7. The decoder rounds that down to the power of two 4,
        // giving a 1000x750 bitmap. A square image matches neither branch and is decoded at full
        // size.
        if (w > h && w > width) {
            be = w / width;
        } else if (w < h && h > height) {
            be = h / height;
        }
        // Keeps the sample factor at 1 or more.
        if (be <= 0) {  be = 1; }
        newOpts.inSampleSize = be;// 设置采样率
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;// 该模式是默认的,可不设
        newOpts.inPurgeable = true;// 同时设置才会有效
        newOpts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

        // The second decode uses the same options with bounds-only mode switched off, so it
        // returns the sampled pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    /**
     * Reads metrics through the context stored in onCreate, so it can only be used after onCreate
     * has set mContext.
     */
    @Override
    public int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		((TextView) findViewById(R.id.tvTitle)).setText("还车点");
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.colorPrimary);
	}

}
