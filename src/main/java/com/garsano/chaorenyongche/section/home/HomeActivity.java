/*
 * Runs the app's home screen: a toolbar with profile and activity-center icons, a pager with a
 * single ShareCarFragment, and a no-network panel with a retry button. onCreate registers with
 * EventBus, builds the views and starts a version check, and initData does nothing until that
 * check calls back. After that, each call either fetches account info for a logged-in user or
 * resets the new-activity flag, then posts event 2000 and asks the fragment to reload. On success
 * it may also show one blocking dialog chosen from GPS state and stored account flags. onResume
 * calls initData, so this repeats each time the screen returns to the foreground.
 */
package com.garsano.chaorenyongche.section.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseActivity;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.update.Version2;
import com.garsano.chaorenyongche.general.util.CommonUtils;
import com.garsano.chaorenyongche.general.util.GaoDeMapUtils;
import com.garsano.chaorenyongche.general.util.ScreenUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.general.util.StringUtils;
import com.garsano.chaorenyongche.general.widget.viewpage.NoScrollViewPage;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.api.MineApi;
import com.garsano.chaorenyongche.section.mine.PersonalActivity;
import com.garsano.chaorenyongche.section.mine.activity.ActiveCenterActivity;
import com.garsano.chaorenyongche.section.mine.entity.AccountInfoEntity;
import com.garsano.chaorenyongche.section.mine.setting.MySelfServicePaymentActivity;
import com.garsano.chaorenyongche.section.ztc.home.ShareCarFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The toolbar icons and the retry button all route through the single onClick below.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private NoScrollViewPage mViewPager;
    private TabLayout mTabLayout;
    private ViewPagerAdapter viewPagerAdapter;
    private ArrayList<Fragment> mFragments;
    /**
     * Static, so it is shared by every instance. onCreate sets it to true, and it becomes false
     * when an update is needed or any dialog builder runs.
     */
    public static boolean isRequestBanner = true;
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private long exitTime = 0;
    private List<String> systemTypeList = new ArrayList<>();
    private ImageView ivRight;
    /**
     * Gates initData: until a Version2 callback sets this, calls from onResume and retry do
     * nothing.
     */
    private boolean isCheckUpdate = false;
    private boolean isAccountSuccess = false;
    private View noNet;
    private Button btn_retry;
    private View mainlayout;

    /**
     *  0：账号异常,
     *  1：自助缴费未缴纳,
     *  2：限制订单,
     *  3：正常
     *  4：违章未处理
     */
    private int accountStatus;
    /**
     * These fields are reloaded from SharedPreferences on every setToastAndOrder call, so they
     * only hold the last values read.
     */
    private int accreditationStatus;
    private int depositStatus;
    private int orderStatus;
    private int isBlack;
    private int blackWay;
    private String blackType;
    private double selfServiceMoney;
    private String selfServiceType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Reset on each creation because the static value may still be false from an earlier
        // instance.
        isRequestBanner = true;
        mContext = this;
        // Paired with unregister in onDestroy; onMessageEvt only receives events while registered.
        EventBus.getDefault().register(this);
        initView();
        checkUpdate();//版本更新
        // Connectivity is checked only here at startup. Later loss of network shows up through the
        // account request's failure callbacks.
        if (!CommonUtils.isNetConnectionAvailable(mContext)) {
            mainlayout.setVisibility(View.GONE);
            noNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this usually does nothing, because isCheckUpdate is still false
        // until checkUpdate's callback has run.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the shared location singleton's resources when the screen goes away.
        GaoDeMapUtils.getInstance().destroyLocation();
    }

    /**
     * Runs on the main thread so it can change the ImageView. Only event 2000, which initData
     * posts, is handled: a stored isHaveNewActive of 0 gives the plain icon, and any other value
     * gives the "news" icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvt(Integer event) {
        if (event == 2000) {
            if (SharedPreferencesUtil.getInt("isHaveNewActive",0)==0) {
                ivRight.setImageResource(R.drawable.ic_activity_home);
            }else {
                ivRight.setImageResource(R.drawable.ic_activity_home_news);
            }
        }
    }

    private void initView() {
        initToolbar();
        mTabLayout = (TabLayout) findViewById(R.id.title);
        mViewPager = (NoScrollViewPage) findViewById(R.id.pager);
        // This is the same view as mViewPager, so hiding mainlayout hides the pager itself.
        mainlayout = findViewById(R.id.pager);
        noNet = findViewById(R.id.noNet);
        btn_retry = (Button) findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(this);
        initFragmentTitle();
    }

    /**
     * 检查软件更新
     */
    private void checkUpdate() {
        Version2 version2 = new Version2(mContext);
        // Both outcomes set isCheckUpdate and call initData, so the home screen loads whether or
        // not an update is pending. Only needUpdate also clears isRequestBanner.
        version2.run(1, new Version2.CallBack() {
            @Override
            public void needUpdate() {
                isCheckUpdate = true;
                isRequestBanner = false;
                initData();
            }

            @Override
            public void isNew() {
                isCheckUpdate = true;
                initData();
            }
        });
    }

    private void initData() {
        if (isCheckUpdate) {
            // Users who are not logged in skip the network request and go to the else branch.
            if (SharedPreferencesUtil.getBoolean("is_login",false)) {
                MineApi.getAccountInfo(mContext, new BaseApi.RequestCallBack() {
                    @Override
                    public void onSuccess(int code, String msg, Object result) {
                        isAccountSuccess = true;
                        mainlayout.setVisibility(View.VISIBLE);
                        noNet.setVisibility(View.GONE);
                        AccountInfoEntity accountInfoEntity = (AccountInfoEntity) result;
                        // The save happens before setToastAndOrder, which reads account flags back
                        // from SharedPreferences.
                        AccountConfig.saveAccountData(accountInfoEntity.getContent());//记录帐户信息
                        // Handled by onMessageEvt in this same activity, which refreshes the
                        // activity icon.
                        EventBus.getDefault().post(2000);
                        // Shows at most one blocking dialog, or none when GPS is on and the status
                        // is normal.
                        setToastAndOrder();
                        ((ShareCarFragment) mFragments.get(0)).setIsNeedRefresh(true);
                        ((ShareCarFragment) mFragments.get(0)).lazyLoad();
                        // Every branch of initData dismisses the progress dialog, whether the
                        // request succeeded, failed or was never made.
                        ProgressDialog.getInstance().dismissDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg, Object result) {
                        // Server failure and network error are handled the same way: hide the
                        // pager, show the retry panel and tell the fragment not to refresh.
                        isAccountSuccess = false;
                        mainlayout.setVisibility(View.GONE);
                        noNet.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(2000);
                        ((ShareCarFragment) mFragments.get(0)).setIsNeedRefresh(false);
                        ProgressDialog.getInstance().dismissDialog();
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        isAccountSuccess = false;
                        mainlayout.setVisibility(View.GONE);
                        noNet.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(2000);
                        ((ShareCarFragment) mFragments.get(0)).setIsNeedRefresh(false);
                        ProgressDialog.getInstance().dismissDialog();
                    }
                });
            }else {
                // Logged-out users get the flag reset to 0, so the icon posted next is the plain
                // one. The fragment still loads.
                SharedPreferencesUtil.saveInt("isHaveNewActive",0);
                EventBus.getDefault().post(2000);
                ((ShareCarFragment) mFragments.get(0)).setIsNeedRefresh(true);
                ((ShareCarFragment) mFragments.get(0)).lazyLoad();
                ProgressDialog.getInstance().dismissDialog();
            }
        }
    }

    /**
     * Created lazily once and then reused by all three builders. A builder overwrites only what it
     * sets, so other settings carry over from earlier calls.
     */
    private GeneralDialog2 dialog;

    @Override
    public void setDialogOneButton(String title, String content, String button) {
        isRequestBanner = false;
        if (dialog == null) {
            dialog = new GeneralDialog2(mContext);
        }
        dialog.setContent(content);
        dialog.setTitle(title);
        dialog.setCancel(false);
        dialog.setOneButton(button);
    }

    /**
     * The first argument becomes the dialog's content text and the title is hidden. The listener
     * is attached through sure().
     */
    public void setDialogOneButton(String title, String button, View.OnClickListener onClickListener) {
        isRequestBanner = false;
        if (dialog == null) {
            dialog = new GeneralDialog2(mContext);
        }
        dialog.setContent(title);
        dialog.setTitleVisible(View.GONE);
        dialog.setCancel(false);
        dialog.sure(onClickListener);
        dialog.setOneButton2(button);
    }

    /**
     * button labels the confirm button and button2 the cancel button. The listener applies only to
     * the confirm side.
     */
    public void setDialogTwoButton(String content, String button, String button2, View.OnClickListener onClickListener) {
        isRequestBanner = false;
        if (dialog == null) {
            dialog = new GeneralDialog2(mContext);
        }
        dialog.setContent(content);
        dialog.setContentMarginTop(ScreenUtils.dp2px(mContext,15));
        dialog.setTitleVisible(View.GONE);
        dialog.setSureText(button);
        dialog.setCancel(false);
        dialog.setCancelText(button2);
        dialog.sure(onClickListener);
    }

    //toast逻辑
    private void setToastAndOrder() {
        // The defaults apply when a key is absent: a missing blackType is "", and selfServiceMoney
        // is read as a float and widened to double.
        accreditationStatus = SharedPreferencesUtil.getInt("approveStatus", 0);
        depositStatus = SharedPreferencesUtil.getInt("ztcDepositStatus", 0);
        orderStatus = SharedPreferencesUtil.getInt("orderStatus", 3);
        isBlack = SharedPreferencesUtil.getInt("isBlack", 0);
        blackWay = SharedPreferencesUtil.getInt("blackWay", 0);
        blackType = SharedPreferencesUtil.getString("blackType", "");
        selfServiceMoney = SharedPreferencesUtil.getFloat("selfServiceMoney", 0);
        selfServiceType = SharedPreferencesUtil.getString("selfServiceType","");

        // Mapping example: isBlack 1, blackWay 0, blackType "2" gives 1. isBlack 1 with blackWay 1
        // gives 2 whatever the type. Any isBlack other than 1 gives 3. If isBlack is 1 but no
        // inner branch matches, accountStatus keeps its previous value, which is 0 on the first
        // call.
        if (isBlack == 1) {
            if (blackWay == 0) {
                if ("1".equals(blackType)) {
                    accountStatus = 0;
                } else if ("2".equals(blackType)) {
                    accountStatus = 1;
                }else if ("3".equals(blackType)){
                    accountStatus = 4;
                }
            } else if (blackWay == 1) {
                accountStatus = 2;
            }
        } else {
            accountStatus = 3;
        }

        // GPS state is checked first, so a disabled location service hides any account-status
        // dialog. Status 3 matches no branch and shows nothing.
        if (!CommonUtils.isOpenGPS(mContext)) {
            setDialogOneButton("请开启位置服务并允许\n潮人用车定位权限", "去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                    // The dialog is dismissed right after the settings screen is launched, so it
                    // does not remain on return.
                    dialog.dismiss();
                }
            });
            dialog.setImageview(R.drawable.ic_photo9);
            dialog.showDialog();
        } else if (accountStatus == 0) {
            // The three-argument overload takes (title, content, button), so the title is empty
            // and then hidden. A fallback number is shown when serviceTel is not stored.
            setDialogOneButton("", "登录帐号异常，请联系客服\n" + SharedPreferencesUtil.getString("serviceTel", "400-000-0000"), "确定");
            dialog.setContentMarginTop(ScreenUtils.dp2px(mContext,26));
            dialog.setTitleVisible(View.GONE);
            dialog.setImageview(R.drawable.ic_photo1);
            dialog.showDialog();
        } else if (accountStatus == 1) {
            // The message combines the stored amount, formatted by save2Money, with the stored
            // self-service type. "马上就去" opens the payment screen.
            setDialogTwoButton("您有一笔"+ StringUtils.save2Money(selfServiceMoney) +"元的"+ selfServiceType +"\n未缴纳，请前往缴纳", "马上就去", "暂时不去", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MySelfServicePaymentActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setImageview(R.drawable.ic_photo4);
            dialog.showDialog();
        } else if (accountStatus == 2) {
            // Shown for blackWay 1, the order-restriction case, with a title unlike the other
            // status dialogs.
            setDialogOneButton("账号异常", "您取消订单数已超过3次\n请24小时后再使用", "好的");
            dialog.setImageview(R.drawable.ic_photo1);
            dialog.showDialog();
        }else if (accountStatus == 4) {
            setDialogOneButton("", "您有违章未处理，请\n尽快处理", "好的");
            dialog.setImageview(R.drawable.ic_photo3);
            dialog.showDialog();
        }
    }


    private void initFragmentTitle() {
        initTabLayout();
    }

    /**
     * 刷新所有界面
     */
    public static void refreshAllFragment() {
        // Static, so any code can flag ShareCarFragment for refresh without a reference to this
        // activity.
        ShareCarFragment.isNeedRefresh_ShareCar = true;
    }

    @SuppressLint("NewApi")
    private void initTabLayout() {
        // The adapter constructor creates mFragments. initData's mFragments.get(0) casts therefore
        // depend on initView having run first, which onCreate ensures.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here and never reaches super, so the screen closes only through
            // exitByClickTwise's finish().
            exitByClickTwise();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void exitByClickTwise() {
        // Trace: with exitTime 10000, a press at 11500 gives 1500 ≤ 2000 and finishes. A press at
        // 12500 gives 2500, shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);// 设置导航条图标
        // The system title is hidden because tvTitle below displays the app name instead.
        actionBar.setDisplayShowTitleEnabled(false);// 去掉标题
        actionBar.setDisplayHomeAsUpEnabled(false);// 不设置系统自带的返回图标
        TextView title = (TextView) findViewById(R.id.tvTitle);
        title.setText("潮人用车");
        ImageView leftImage = (ImageView) findViewById(R.id.ivLeft);
        leftImage.setImageResource(R.drawable.ic_me);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setImageResource(R.drawable.ic_activity_home);
        ivRight.setVisibility(View.VISIBLE);
        // Kept as a field so onMessageEvt can swap its icon later.
        ivRight.setOnClickListener(this);

        //设置状态栏颜色
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        // Tints the status bar with the primary colour to match the toolbar.
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.colorPrimary);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                // Both branches open PersonalActivity. Logged-out users get it with request code
                // 1007, so a result can come back.
                if (SharedPreferencesUtil.getBoolean("is_login",false)) {
                    startActivity(new Intent(mContext, PersonalActivity.class));
                }else {
                    startActivityForResult(new Intent(mContext, PersonalActivity.class),1007);
                }
                break;
            case R.id.ivRight:
                startActivity(new Intent(mContext, ActiveCenterActivity.class));
                break;
            case R.id.btn_retry:
                // Retry does nothing without a connection, so the no-network panel stays up. With
                // a connection, initData's callbacks decide which view shows.
                if (CommonUtils.isNetConnectionAvailable(mContext)) {
                    initData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 高德定位
     */
    private void initGaoDeMapLocation() {
        GaoDeMapUtils.getInstance().initLocation(mContext, new GaoDeMapUtils.GaoDeLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation, long currentTimeMillis) {
                // Results go into application-wide static fields, so other screens read the latest
                // fix without a listener.
                ZXApplication.getLocationTime = currentTimeMillis;
                ZXApplication.nowCity = aMapLocation.getCity();
                ZXApplication.nowLatitude = aMapLocation.getLatitude();
                ZXApplication.nowLongitude = aMapLocation.getLongitude();
                // A trailing "市" is stripped, so a city reported with that suffix is stored
                // without it.
                if (ZXApplication.nowCity.endsWith("市")) {
                    ZXApplication.nowCity = ZXApplication.nowCity.substring(0, ZXApplication.nowCity.length() - 1);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * An inner class so its constructor can populate the activity's mFragments list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new ArrayList<>();
            // A single page, so getCount returns 1 and position is always 0.
            mFragments.add(new ShareCarFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keep the list pointing at the fragment the pager actually shows, including one
            // restored by the FragmentManager.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
