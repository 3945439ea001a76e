package com.garsano.chaorenyongche.section.mine.mytrips;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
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

public class PickCarPositionActivity extends BaseActivity {

	private String takeDotPicture;
	private Context mContext;
	private ImageView mIvPickCarPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_car_position);
		// mContext must be set before anything calls getScreenWidth or getScreenHeight, which read
		// resources through it.
		mContext=this;
		takeDotPicture = getIntent().getStringExtra("takeDotPicture");
		// initView must run before initData because UpdateUI draws into mIvPickCarPosition, which
		// initView looks up.
		initView();
		initData();
	}


	private void initData() {
		String imageurl = ApiConfig.getImageUrl(takeDotPicture);
		UpdateUI(imageurl);
	}


	private void initView() {
		initToolbar(); //设置头部
		mIvPickCarPosition = (ImageView) findViewById(R.id.iv_pick_car_position);
	}

	private void initToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);
	     ActionBar actionBar = getSupportActionBar();
		 actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
		 actionBar.setDisplayShowTitleEnabled(false);
		 actionBar.setDisplayHomeAsUpEnabled(true);

		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("取车点");
		SystemBarTintManager mTintManager =new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true); // status bar tint
		mTintManager.setStatusBarTintResource(R.color.colorPrimary);
	}

	public void UpdateUI(String responseString) {
		// Only the scheme prefix decides the branch. The URL text is passed through
		// ApiConfig.getImageUrl once more before loading.
		if (responseString.startsWith("http://") || responseString.startsWith("https://")) {
			String imgUrl = ApiConfig.getImageUrl(responseString);
			AsyncImageLoader.setAsynImage(mIvPickCarPosition, imgUrl, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {

				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					// The attacher is created only after the bitmap finishes loading, so zoom and
					// pan work on the loaded image. A failed or cancelled load leaves the view
					// without an attacher.
					PhotoViewAttacher mAttacher = new PhotoViewAttacher(mIvPickCarPosition);
					mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
						@Override
						public void onViewTap(View view, float v, float v1) {

						}
					});
					mAttacher.update();
				}

				@Override
				public void onLoadingCancelled(String s, View view) {

				}
			});
		} else {
			int x = getScreenWidth();
			int y = getScreenHeight();
			// The bounds are half the screen size. For example, a 1080x1920 screen asks for at
			// most 540x960 before sampling.
			Bitmap bm = compressImageFromFile(responseString, x / 2, y / 2);
			mIvPickCarPosition.setImageBitmap(bm);
			PhotoViewAttacher mAttacher = new PhotoViewAttacher(mIvPickCarPosition);
			mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float v, float v1) {

				}
			});
			mAttacher.update();
		}

	}
	//压缩图片大小
	public static Bitmap compressImageFromFile(String srcPath, int pixelW, int pixelH) {
		// Two passes over the file are used: the first reads only the image size, and the second
		// decodes pixels with the sampling factor worked out from that size.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;//只读边,不读内容

		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;

		int w = newOpts.outWidth;

		int h = newOpts.outHeight;

		int hh=pixelH;

		int ww=pixelW;



		int be = 1;//be=1表示不缩放

		// The scale comes from the longer side by integer division, e.g. a 4000x3000 image against
		// 540 wide gives 4000/540 = 7. A square image (w == h) is checked against both bounds.
		if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放

			be = w / ww;

		} else if (w <= h && h > hh) {//如果高度高的话根据高度固定大小缩放

			be = h / hh;

		}

		// Integer division could give 0 only when a bound is larger than the side it divides, so
		// this guard keeps the factor at least 1.
		if (be <= 0)

			be = 1;

		// The decoder rounds this factor down to a power of two. A computed factor of 7 therefore
		// samples at 4, which gives 1000x750 from a 4000x3000 image.
		newOpts.inSampleSize = be;//设置采样率
		//设置图片解码模式
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		return bitmap;

	}
	@Override
	public int getScreenWidth() {
		Resources resources=mContext.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	@Override
	public int getScreenHeight() {
		Resources resources=mContext.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.heightPixels;
	}
}
