/*
 * Runs the launch screen: it gets permissions, asks the server what to show, then routes to
 * GuideActivity on the first launch or HomeActivity afterwards. onCreate requests permissions with
 * code 600. Whether they are granted or denied, the result handler starts stats, reads the stored
 * first-run flag, calls initRequestData and queues a 4 s fallback. Every non-ad exit ends in
 * message 0 on mMainHandler, which clears the first-run flag and calls GoTo. GoTo requests the
 * permissions again with code 500, and only that result navigates, once, guarded by isIntent. The
 * ad path is separate: on dismissal, next() goes to HomeActivity, coordinating with onResume and
 * onPause through canJump.
 */
package com.garsano.chaorenyongche.section.guide;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.image.imageloader.AsyncImageLoader;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.general.util.timer.CountDownUtil;
import com.garsano.chaorenyongche.section.api.HomeApi;
import com.garsano.chaorenyongche.section.guide.entity.LeadpageEntity;
import com.garsano.chaorenyongche.section.guide.entity.StartEntity;
import com.garsano.chaorenyongche.section.home.HomeActivity;

import java.util.List;

/**
 * 功能：APP启动启动屏
 */
public class SplashActivity extends BaseActivity implements SplashADListener {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.skip_view)
    TextView mSkipView;
    @BindView(R.id.app_logo)
    ImageView mAppLogo;
    @BindView(R.id.splash_holder)
    ImageView mSplashHolder;
    private CountDownUtil countDownUtil;
    /**
     * This flag is true only before a launch has completed; it decides Guide versus Home and
     * whether the lead pages are fetched.
     */
    private boolean isFirstTime = false;
    /**
     * Set on the first navigation, so later deliveries of message 0, such as the 4 s fallback
     * arriving after a 1 s one, don't start a second activity.
     */
    private boolean isIntent = false;
    public static final String SPLASH = "splash";
    private LeadpageEntity leadpageEntity;
    private SplashAD splashAD;
    /**
     * next() navigates only if this is already true, otherwise it just sets it. onResume sets it
     * and onPause resets it to false.
     */
    public boolean canJump = false;
    /**
     * This is the minimum time in milliseconds the splash stays up when no ad loads; onNoAD pads
     * the wait up to it.
     */
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Holds the start time of the ad fetch, which onNoAD uses as the base for its elapsed-time
     * check.
     */
    private long fetchSplashADTime = 0;
    /**
     * Runs only the onNoAD delay runnable; it is separate from mMainHandler, but onDestroy clears
     * both.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This format shows the whole seconds left on the skip view.
     */
    private static final String SKIP_TEXT = "%d";


    /**
     * Created with the looper of the thread that constructs the activity; message 0 is the single
     * signal that the splash is done, whatever sent it.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 记录已经启动过，之后不再进入引导页
                    SharedPreferencesUtil.saveBoolean(SPLASH, false);
                    GoTo();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Code 600 marks this first request; its result, granted or not, starts the rest of the
        // splash work.
        AndPermission.with(this).requestCode(600).permission(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).send();
    }

    private void stat() {
        StatService.start(this);
    }

    private void initRequestData() {
        HomeApi.appStart(this, new BaseApi.RequestCallBack() {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                StartEntity entity = (StartEntity) obj;
                // When isInternal is "1", an ad is shown in mSplashContainer with mSkipView as its
                // skip control. A null content ends the splash after 1 s. Otherwise the server
                // image replaces the logo.
                if (entity.getContent() != null && "1".equals(entity.getContent().getIsInternal())) {
                    mSkipView.setVisibility(View.VISIBLE);
                    fetchSplashAD(SplashActivity.this, mSplashContainer, mSkipView, "YOUR_GDT_APP_ID",
                            "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this, 0);
                } else if (entity.getContent() == null) {
                    mMainHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    mAppLogo.setVisibility(View.GONE);
                    // The server image goes into mSplashHolder, and the skip view appears only
                    // once the image has loaded; a failed load ends the splash after 1 s.
                    AsyncImageLoader.setAsynImage(mSplashHolder, ApiConfig.getImageUrl(entity.getContent()
                            .getImgUrl()), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mMainHandler.sendEmptyMessageDelayed(0, 1000);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mSkipView.setVisibility(View.VISIBLE);
                            countDownUtil = new CountDownUtil();
                            // The skip view counts down from 4 while message 0 is queued for 3000
                            // ms; the close itself comes from that message, not from the
                            // countdown.
                            countDownUtil.startCountingDown3(mSkipView, 4, null);
                            mMainHandler.sendEmptyMessageDelayed(0, 3000);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg, Object obj) {
                // A failed start request still ends the splash, after 1 s.
                mMainHandler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onNetworkError(String message) {
                mMainHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });

        // The lead pages are fetched alongside appStart. leadpageEntity is set only if this reply
        // arrives before navigation; otherwise GuideActivity gets null and shows its bundled
        // pages, which is why errors are ignored here.
        if (isFirstTime) {
            HomeApi.leadpage(this, new BaseApi.RequestCallBack() {
                @Override
                public void onSuccess(int code, String msg, Object obj) {

                    leadpageEntity = (LeadpageEntity) obj;
                }

                @Override
                public void onFailure(int code, String msg, Object obj) {

                }

                @Override
                public void onNetworkError(String message) {

                }
            });
        }
    }

    //判断是进引导页还是主页面
    private void GoTo() {
        // Requests the same permissions again under code 500; navigation happens in the code 500
        // success branch of onRequestPermissionsResult, so GoTo itself never starts an activity.
        AndPermission.with(this).requestCode(500).permission(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).send();
    }

    // 在Android 6.0中新增的API，这个是当请求权限后，得到用户的允许或者禁止后的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // AndPermission routes the result by request code to the listener below: 500 is the
        // navigation request from GoTo, and 600 is the startup request from onCreate.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                switch (requestCode) {
                    case 500:
                        if (!isIntent) {
                            isIntent = true;
                            /**第一次进入应用时，isFirstTime为true，进入guide页面；之后进入的就是主页面*/
                            Intent in;
                            if (isFirstTime) {
                                in = new Intent(SplashActivity.this, GuideActivity.class);
                                // leadpageEntity is still null here if the lead page request
                                // hasn't answered yet.
                                in.putExtra("leadpage", leadpageEntity);
                            } else {
                                in = new Intent(SplashActivity.this, HomeActivity.class);
                            }
                            startActivity(in);
                            finish();
                        }
                        break;
                    case 600:
                        // Startup continues whether or not the user granted permissions; the
                        // failure branch below repeats these steps after a toast.
                        stat();
                        //获取“splash”这个key，如果获取不到，就默认是true
                        isFirstTime = SharedPreferencesUtil.getBoolean(SPLASH, true);
                        initRequestData();
                        // This fallback fires message 0 after 4 s regardless of the other paths,
                        // so a stalled appStart or image load can't hold the splash open.
                        mMainHandler.sendEmptyMessageDelayed(0, 4000);
                        break;
                }

            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                switch (requestCode) {
                    case 500:
                        // Nothing navigates here; only another GoTo, from a later message 0 or a
                        // skip tap, retries.
                        ToastUtil.showLong(SplashActivity.this, "需要开启权限，请重试！");
                        break;
                    case 600:
                        ToastUtil.showLong(SplashActivity.this, "需要开启权限，请重试！");
                        stat();
                        isFirstTime = SharedPreferencesUtil.getBoolean(SPLASH, true);
                        initRequestData();
                        mMainHandler.sendEmptyMessageDelayed(0, 4000);
                        break;
                }

            }
        });
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //点击跳过
    @OnClick(R.id.skip_view)
    public void onClickView() {
        // Skipping also marks the first run done, then goes through the same permission request as
        // message 0.
        SharedPreferencesUtil.saveBoolean(SPLASH, false);
        GoTo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the skip countdown, which exists only after a server image has loaded.
        if (countDownUtil != null) {
            countDownUtil.removeCallBack();
            countDownUtil = null;
        }
        // Removes a pending onNoAD runnable and the 4 s fallback so neither navigates after destroy.
        handler.removeCallbacksAndMessages(null);
        mMainHandler.removeCallbacksAndMessages(null);

    }

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // The time is recorded before the ad is created, so onNoAD measures from the start of the
        // fetch.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    /**
     * 开屏展示结束
     */
    @Override
    public void onADDismissed() {
        // Dismissal may arrive while the activity is paused; in that case next() only sets
        // canJump, and onResume completes the jump.
        next();
    }

    /**
     * 拉取广告失败，至少停留minSplashTimeWhenNoAD毫秒后进入引导页或主页面
     */
    @Override
    public void onNoAD(AdError error) {
        // Pads the no-ad case to at least minSplashTimeWhenNoAD: a failure after 500 ms waits 1500
        // ms more, and one after 2500 ms waits 0.
        long alreadyDelyedMills = System.currentTimeMillis() - fetchSplashADTime;
        long shouldDelayMills = alreadyDelyedMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD -
                alreadyDelyedMills;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends through message 0, so this path still chooses Guide or Home and clears the
                // first-run flag, unlike onADDismissed.
                mMainHandler.sendEmptyMessage(0);
            }
        }, shouldDelayMills);
    }

    /**
     * 开屏展示成功
     */
    @Override
    public void onADPresent() {
        // Hides the placeholder image once the ad is shown.
        mSplashHolder.setVisibility(View.INVISIBLE);
    }

    /**
     * 开屏点击
     */
    @Override
    public void onADClicked() {
    }

    /**
     * 开屏倒计时
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        // Rounds to the nearest second: 2600 ms left shows 3, and 2400 ms shows 2.
        mSkipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
    }

    private void next() {
        // Goes straight to HomeActivity, skipping the guide, the permission request and the
        // first-run flag update that message 0 performs.
        if (canJump) {
            this.startActivity(new Intent(this, HomeActivity.class));
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dismissal that arrived while paused left canJump true, so returning to the screen
        // finishes the jump here.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset so that a dismissal while in the background waits for onResume instead of starting
        // an activity.
        canJump = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back and home key codes, so these keys can't close the splash before it
        // routes.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean initStatusBar() {
        return false;
    }

}
