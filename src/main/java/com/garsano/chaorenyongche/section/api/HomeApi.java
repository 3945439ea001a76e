/*
 * Wraps the home-screen and car-use endpoints: update check, start and lead pages, home data,
 * return points, the car list, cost estimate, charge rule, car reminder and use confirmation. Each
 * call builds RequestParams and sends it through one of the BaseApi helpers post, post3,
 * postNoLoading or postNoLoading3, along with the class for its reply, and the result arrives only
 * through the caller's RequestCallBack. Four endpoints also have an overload taking a prebuilt
 * RequestParams, which posts to the same path and reply class so callers can send fields the typed
 * overload does not set.
 */
package com.garsano.chaorenyongche.section.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.garsano.chaorenyongche.general.util.AppHelper;
import com.garsano.chaorenyongche.section.guide.entity.LeadpageEntity;
import com.garsano.chaorenyongche.section.guide.entity.StartEntity;
import com.garsano.chaorenyongche.section.home.entity.CarInfoEntity;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;
import com.garsano.chaorenyongche.section.home.entity.ReturnPointEntity;
import com.garsano.chaorenyongche.section.home.entity.UpdataSoftEntity;
import com.garsano.chaorenyongche.section.home.usecar.entity.ChargeRuleEntity;
import com.garsano.chaorenyongche.section.home.usecar.entity.CostEstimateEntity;
import com.garsano.chaorenyongche.section.home.usecar.entity.UseCarEntity;

public class HomeApi extends BaseApi {
    /**
     * 升级
     *
     * version
     * type
     * appType
     */
    public static void checkUpdate(Context context, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        // The version comes from AppHelper.getVersionCode for this context; type and appType are
        // fixed values, and appStart and leadpage send the same appType string.
        params.put("version", AppHelper.getVersionCode(context));
        params.put("type", "0");
        params.put("appType", "CHAORENYONGCHE");

        // Sent through postNoLoading rather than post, like the two startup calls below.
        postNoLoading(context, "mobile/view/update/update", params, callback, UpdataSoftEntity.class);
    }

    /**
     * APP启动页
     * appType
     */
    public static void appStart(Context context, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        params.put("appType", "CHAORENYONGCHE");

        postNoLoading(context, "mobile/view/appstart/appstart-list", params, callback, StartEntity.class);
    }

    /**
     * APP引导页
     * appType
     */
    public static void leadpage(Context context, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        params.put("appType", "CHAORENYONGCHE");

        postNoLoading(context, "mobile/view/leadpage/leadpage-list", params, callback, LeadpageEntity.class);
    }


    /**
     * 首页
     * longitude	经度
     * latitude		纬度
     * cityName		城市名称
     */
    public static void requestHome(Context context, String longitude, String latitude, String cityName, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("cityName", cityName);

        // Sent through post3; requestHome2 sends the same three fields to the same path through
        // postNoLoading3, and that choice of helper is the only difference between them.
        post3(context, "mobile/view/index/index", params, callback, HomeEntity.class);
    }

    /**
     * Takes a params object the caller has already filled; nothing here adds or checks fields, so
     * whatever keys it holds go to the index endpoint as given.
     */
    public static void requestHome(Context context, RequestParams params, RequestCallBack callback) {
        post3(context, "mobile/view/index/index", params, callback, HomeEntity.class);
    }

    /**
     * 首页
     * longitude	经度
     * latitude		纬度
     * cityName		城市名称
     */
    public static void requestHome2(Context context, String longitude, String latitude, String cityName, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("cityName", cityName);

        postNoLoading3(context, "mobile/view/index/index", params, callback, HomeEntity.class);
    }

    /**
     * 获取可还车点
     * takeDotId	取车点Id
     */
    public static void getReturnCarPoint(Context context, String takeDotId, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        params.put("takeDotId", takeDotId);

        post(context, "mobile/after/index/getReturnCarPoint", params, callback, ReturnPointEntity.class);
    }

    /**
     * Overload for a caller-built params object, posted to the same path and reply class as the
     * typed version above.
     */
    public static void getReturnCarPoint(Context context, RequestParams params, RequestCallBack callback) {
        post(context, "mobile/after/index/getReturnCarPoint", params, callback, ReturnPointEntity.class);
    }

    /**
     * 用车
     * takeDotId	    取车点ID
     * returnDotId	    还车点ID
     * cityName	         城市
     */
    public static void usedCar(Context context, String takeDotId, String returnDotId, String cityName, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        params.put("takeDotId", takeDotId);
        params.put("returnDotId", returnDotId);
        params.put("cityName", cityName);

        post(context, "mobile/after/index/usedCar", params, callback, CarInfoEntity.class);
    }

    /**
     * Same pass-through pattern: the caller's params are posted unchanged.
     */
    public static void usedCar(Context context, RequestParams params, RequestCallBack callback) {
        post(context, "mobile/after/index/usedCar", params, callback, CarInfoEntity.class);
    }

    /**
     * 请求价格预估
     * vehicleId			车辆id
     * distance				距离
     * time					时长
     * cityName				城市名
     */
    public static void costEstimate(Context context, String vehicleId, String distance,
                                    String time, String cityName, RequestCallBack callback) {
        // Distance and time are passed as the caller's strings without parsing, unlike
        // confirmUseCar, which converts its numbers first.
        RequestParams params = new RequestParams();
        params.put("vehicleId", vehicleId);
        params.put("distance", distance);
        params.put("time", time);
        params.put("cityName", cityName);

        post(context, "mobile/after/index/costEstimate", params, callback, CostEstimateEntity.class);
    }

    /**
     * 计费规则
     * vehicleId		    选中的车
     * cityName				城市名
     */
    public static void chargeRule(Context context, String vehicleId,
                                  String cityName, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        params.put("vehicleId", vehicleId);
        params.put("cityName", cityName);

        post(context, "mobile/after/index/chargeRule", params, callback, ChargeRuleEntity.class);
    }

    /**
     * 有车提醒
     * dotId	站点编号
     */
    public static void hasCarRemind(Context context, String dotId, RequestCallBack callback) {
        RequestParams params = new RequestParams();
        params.put("dotId", dotId);

        // Uses BaseEntity as the reply class, like the other calls here that expect no specific
        // data type.
        post(context, "mobile/after/index/hasCarRemind", params, callback, BaseEntity.class);
    }

    /**
     * 确认用车
     * vehicleId		    车辆Id
     * takeDotId	        取车点Id
     * returnDotId			还车点Id
     * deductible			保险费用
     * usedTime             用车时长
     * nowLatitude			纬度
     * nowLongitude			经度
     * cityName				城市名
     */
    public static void confirmUseCar(Context context, String vehicleId, String takeDotId, String returnDotId, String deductible,
                                     String usedTime, String nowLatitude, String nowLongitude, String cityName, RequestCallBack callback) {
        // Unlike the other methods, ids, fee, time and position are parsed to numeric types first,
        // so a null or non-numeric string throws before any request is sent. For example usedTime
        // "30" becomes the int 30 and deductible "5.5" the double 5.5, while "30.0" as usedTime
        // would throw NumberFormatException.
        RequestParams params = new RequestParams();
        params.put("vehicleId", Long.parseLong(vehicleId));
        params.put("takeDotId", Long.parseLong(takeDotId));
        params.put("returnDotId", Long.parseLong(returnDotId));
        params.put("deductible", Double.parseDouble(deductible));
        params.put("usedTime", Integer.parseInt(usedTime));
        params.put("nowLatitude", Double.parseDouble(nowLatitude));
        params.put("nowLongitude", Double.parseDouble(nowLongitude));
        params.put("cityName", cityName);

        post(context, "mobile/after/order/confirmUseCar", params, callback, UseCarEntity.class);
    }

    /**
     * Pass-through overload: no parsing happens here, so values go out in whatever form the caller
     * put into params.
     */
    public static void confirmUseCar(Context context, RequestParams params, RequestCallBack callback) {
        post(context, "mobile/after/order/confirmUseCar", params, callback, UseCarEntity.class);
    }
}
