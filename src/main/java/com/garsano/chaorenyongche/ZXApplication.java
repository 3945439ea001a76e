/*
 * Sets up process-wide services once at startup (server settings, image loading, Hawk storage,
 * LoadSir page states and the WeChat API) and keeps a static reference to itself, so other code
 * can reach the application and a Context without passing one around. It also holds the last
 * located city and coordinates in static fields and keeps a list of open pages. finishAllActivity
 * walks that list to close every page, and exit then also ends the process.
 */
package com.garsano.chaorenyongche;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.EmptyCallback;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.ErrorCallback;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.LoadingCallback;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.NoChaoRenCallBack;
import com.garsano.chaorenyongche.general.base.baselayoutcallback.NoDataCallBack;
import com.kingja.loadsir.core.LoadSir;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：初始化服务地址、图片加载、Hawk、LoadSir 和微信支付，并记录当前定位与打开的页面
 */
public class ZXApplication extends Application {

    /**
     * Set in onCreate; getInstance and getContext return null if they are called before the
     * application is created.
     */
    private static ZXApplication instance;

    /** 当前定位城市（去掉末尾的"市"），定位前为空串 */
    public static String nowCity = "";
    /** 当前定位纬度 */
    public static double nowLatitude;
    /** 当前定位经度 */
    public static double nowLongitude;
    /** 最近一次定位成功的时间（毫秒） */
    public static long getLocationTime;

    /** 微信接口，支付页用它发起 PayReq */
    public IWXAPI msgApi;

    /** 打开中的页面，BaseActivity 创建时加入、销毁时移除 */
    private List<Activity> activityList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance and getContext already return this object while the steps
        // below run.
        instance = this;
        // 服务地址与密钥，网络请求和图片地址都依赖它
        ApiConfig.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Hawk.init(this).build();
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new NoDataCallBack())
                .addCallback(new NoChaoRenCallBack())
                .commit();
        // Created after ApiConfig.init, which supplies the app id; registerApp then binds this
        // client to that same id.
        msgApi = WXAPIFactory.createWXAPI(this, ApiConfig.APP_ID);
        msgApi.registerApp(ApiConfig.APP_ID);
    }

    public static ZXApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicate adds are ignored, so a page is listed at most once and a single removeActivity
        // call drops it.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有打开的页面
     */
    public void finishAllActivity() {
        // 拷贝一份再遍历：finish 之后页面销毁时会回调 removeActivity
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so no finished page stays referenced even if its removeActivity
        // callback has not run yet.
        activityList.clear();
    }

    /**
     * 退出应用：关闭所有页面并结束进程
     */
    public void exit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
