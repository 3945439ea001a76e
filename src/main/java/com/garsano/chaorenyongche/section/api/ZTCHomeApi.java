/*
 * Wraps the endpoints of the ZTC order flow: city and station lists, the index page, reservation
 * and use confirmation, the order list, door opening, live pricing, returning, cancelling,
 * changing the return point and payment. Most methods copy their string arguments into
 * RequestParams and hand them to a BaseApi helper with a reply class, so results reach the caller
 * only through its RequestCallBack. orderPay is the exception: for one pay type it calls HttpUtils
 * directly and decodes the reply itself, including a forced return to the login screen. The class
 * keeps no state of its own; callers carry order and station ids from one call to the next.
 */
package com.garsano.chaorenyongche.section.api;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.garsano.chaorenyongche.general.http.async.HttpCallback;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.login.LoginActivity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ChangeReturnPointEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.FaultTypeEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ConfirmUseCarEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ReturnCityListEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ReturnPointListEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.TakeCityListEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.TakePointListEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.TcOutRulesEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ZTCClickDotEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ZTCIndexEntity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.ZTCOrderListEntity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.ZTCRealTimePriceEntity;
import com.garsano.chaorenyongche.section.ztc.mytrips.entity.ZTCToPayEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ZTCHomeApi extends BaseApi {
	/**
	 * Same text as BleApi.TAG; the log call in orderPay writes the literal "BaseApi" rather than
	 * reading this field.
	 */
	protected static final String TAG = "BaseApi";
	/**
	 * 获取超出费用规则
	 * takeDotId	站点编号
	 */
	public static void throughOutPrice(Context context, String takeDotId, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("takeDotId", takeDotId);

		post(context, "mobile/after/through/index/throughOutPrice", params, callback, TcOutRulesEntity.class);
	}

	/**
	 * 获取开通业务城市
	 * cityName	城市名称
	 */
	public static void getTakeCityList(Context context, String cityName, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("cityName", cityName);
		post(context, "mobile/after/through/index/getTakeCityList", params, callback, TakeCityListEntity.class);
	}
	/**
	 * 切换取车城市
	 * cityName	取车城市名称
	 */
	public static void changeTakeCity(Context context, String cityName, RequestCallBack callback) {
		// Each city or station switch call returns a different list type: changeTakeCity answers
		// with ReturnCityListEntity, changeReturnCity with TakePointListEntity, and changeTakeDot
		// with ReturnPointListEntity.
		RequestParams params = new RequestParams();
		params.put("cityName", cityName);
		post(context, "mobile/after/through/index/changeTakeCity", params, callback, ReturnCityListEntity.class);
	}
	/**
	 * 切换还车城市
	 * takeCity		取车城市
	 returnCity		还车城市
	 */
	public static void changeReturnCity(Context context, String takeCity,String returnCity, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("takeCity", takeCity);
		params.put("returnCity", returnCity);
		post(context, "mobile/after/through/index/changeReturnCity", params, callback, TakePointListEntity.class);
	}

	/**
	 * 切换取车站点
	 * takeDotId		站点编号
	 * returnCity		还车城市
	 */
	public static void changeTakeDot(Context context, String takeDotId,String returnCity, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("takeDotId", takeDotId);
		params.put("returnCity", returnCity);
		post(context, "mobile/after/through/index/changeTakeDot", params, callback, ReturnPointListEntity.class);
	}

	/**
	 * 提前预约接口
	 * takeDotId			取车点ID
	 * returnDotId			还车点Id
	 * time					预约时间点
	 * deductible			车损保险费
	 */
	public static void reservationUse(Context context, String takeDotId, String returnDotId,String time, String deductible, RequestCallBack callback) {
		// All four values, including the time point and fee, go out as raw strings in whatever
		// format the caller supplies, and the reply shares ConfirmUseCarEntity with confirmUseCar.
		RequestParams params = new RequestParams();
		params.put("takeDotId", takeDotId);
		params.put("returnDotId", returnDotId);
		params.put("time", time);
		params.put("deductible", deductible);
		post(context, "mobile/after/throughOrder/reservationUse", params, callback, ConfirmUseCarEntity.class);
	}


	/**
	 * 确认用车
	 * nowLatitude			纬度
	 * nowLongitude			经度
	 * vehicleId			车辆id
	 * takeDotId			取车点编号
	 * returnDotId			还车点编号
	 * deductible			车损保险费
	 */
	public static void confirmUseCar(Context context, String nowLatitude, String nowLongitude,String vehicleId, String takeDotId, String returnDotId,String deductible, RequestCallBack callback) {
		// Unlike HomeApi.confirmUseCar, nothing is parsed here, so a malformed coordinate or id
		// reaches the server instead of throwing on the client.
		RequestParams params = new RequestParams();
		params.put("nowLatitude", nowLatitude);
		params.put("nowLongitude", nowLongitude);
		params.put("vehicleId", vehicleId);
		params.put("takeDotId", takeDotId);
		params.put("returnDotId", returnDotId);
		params.put("deductible", deductible);
		post(context, "mobile/after/throughOrder/confirmUseCar", params, callback, ConfirmUseCarEntity.class);
	}


	/**
	 * 首页
	 * cityName	城市名称
	 */
	public static void index(Context context, String cityName, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("cityName", cityName);

		// index and index2 send the same field to the same path; they differ only in using post3
		// versus postNoLoading3.
		post3(context, "mobile/view/through/index/index", params, callback, ZTCIndexEntity.class);
	}
	/**
	 * 首页
	 * cityName	城市名称
	 */
	public static void index2(Context context, String cityName, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("cityName", cityName);

		postNoLoading3(context, "mobile/view/through/index/index", params, callback, ZTCIndexEntity.class);
	}
	/**
	 * 点击站点
	 * takeDotId	站点编号
	 */
	public static void clickDot(Context context, String takeDotId, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("takeDotId", takeDotId);

		post(context, "mobile/after/through/index/clickDot", params, callback, ZTCClickDotEntity.class);
	}

	/**
	 * 获取订单列表
	 * page				页数
	 * rows				行数
	 */
	public static void throughOrderList(Context context, String page, String rows, RequestCallBack callback) {
		// Page and row count are sent as the given strings; no default or bounds are applied here.
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("rows", rows);
		post(context, "mobile/after/throughOrder/throughOrderList", params, callback, ZTCOrderListEntity.class);
	}

	/**
	 * 用车开门接口
	 * orderId				订单Id
	 * nowLatitude			纬度
	 * nowLongitude			经度
	 */
	public static void openDoor(Context context, String orderId,String nowLatitude, String nowLongitude, RequestCallBack callback) {
		// The caller's current coordinates are sent with the order id as plain strings.
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("nowLatitude", nowLatitude);
		params.put("nowLongitude", nowLongitude);
		post(context, "mobile/after/throughOrder/openDoor", params, callback, BaseEntity.class);
	}

	/**
	 * 获取实时计价
	 * orderId			订单Id
	 */
	public static void realTimePrice(Context context, String orderId, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		// Uses postNoLoading, the only call in this class that does; index2 is the only one using
		// postNoLoading3.
		postNoLoading(context, "mobile/after/throughOrder/realTimePrice", params, callback, ZTCRealTimePriceEntity.class);
	}

	/**
	 * 还车接口
	 * orderId				订单Id
	 */
	public static void returnCar(Context context, String orderId, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		post(context, "mobile/after/throughOrder/returnCar", params, callback, BaseEntity.class);
	}

	/**
	 * 跳转订单支付
	 * orderId			订单Id
	 * city				城市
	 */
	public static void toPay(Context context, String orderId,String city, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("city", city);
		post(context, "mobile/after/throughOrder/toPay", params, callback, ZTCToPayEntity.class);
	}

	/**
	 * 获取取消订单原因
	 * orderId				订单Id
	 */
	public static void toCancelOrder(Context context, String orderId, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		// Only the order id is sent; the reply is typed as FaultTypeEntity from the mytrips
		// package rather than a ZTC entity.
		post(context, "mobile/after/throughOrder/toCancelOrder", params, callback, FaultTypeEntity.class);
	}
	/**
	 * 取消订单
	 * orderId				订单Id
	 */
	public static void cancelOrder(Context context, String orderId,String cancleReason,String describe,String imgUrl, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		// The key is spelled cancleReason exactly as written; renaming it changes the field name
		// the server receives.
		params.put("cancleReason", cancleReason);
		params.put("describe", describe);
		// imgUrl is sent as a string; no file upload happens in this call.
		params.put("imgUrl", imgUrl);
		post(context, "mobile/after/throughOrder/cancelOrder", params, callback, BaseEntity.class);
	}


	/**
	 * 切换还车地点
	 * orderId			订单编号
	 * cityName			城市名称
	 */
	public static void changePoint(Context context,String orderId,String cityName, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("cityName", cityName);
		// The reply is read as ChangeReturnPointEntity; confirmChange below then posts a chosen
		// returnDotId and usedTime for the same order id.
		post(context, "mobile/after/throughOrder/changePoint", params, callback, ChangeReturnPointEntity.class);
	}
	/**
	 * 确认切换还车点
	 * orderId				订单编号
	 * returnDotId			还车点编号
	 * usedTime				用车时长
	 */
	public static void confirmChange(Context context,String orderId, String returnDotId,String usedTime, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("returnDotId", returnDotId);
		params.put("usedTime", usedTime);
		post(context, "mobile/after/throughOrder/confirmChange", params, callback, BaseEntity.class);
	}
	/**
	 * 支付接口
	 * payType		支付类型		ye 余额支付 wx 微信支付 zfb 支付宝
	 * payMoney    付款金额
	 */
	public static void orderPay(final Context context, final String payType, final String payMoney, final String orderNo, String balance, String location, String couponLogId,
								String couponPrice, final RequestCallBack callback) {
		// All seven fields are added whatever the pay type, so every branch below sends the same
		// body to the same path.
		RequestParams params = new RequestParams();
		params.put("payType", payType);
		params.put("payMoney", payMoney);
		params.put("orderNo", orderNo);
		params.put("balance", balance);
		params.put("location", location);
		params.put("couponLogId", couponLogId);
		params.put("couponPrice", couponPrice);

		// The branches differ only in how the request is sent: zfb and ye go through BaseApi.post
		// with PayInfoEntity as the reply class, and wx goes through HttpUtils.postNoRepeat with
		// its own decoding. Any other payType value, including null, sends nothing and never calls
		// the callback.
		if ("zfb".equals(payType)) {
			BaseApi.post(context, "mobile/after/throughOrder/order-pay", params, callback, PayInfoEntity.class);

		} else if ("ye".equals(payType)) {
			BaseApi.post(context, "mobile/after/throughOrder/order-pay", params, callback, PayInfoEntity.class);
		} else if ("wx".equals(payType)) {
			// This branch bypasses BaseApi, so the callback receives the raw response string as
			// its third argument, and the values 1 and false are handed to postNoRepeat as they
			// stand.
			HttpUtils.postNoRepeat(context, "mobile/after/throughOrder/order-pay", params, 1, false, new HttpCallback() {
				@Override
				public void onSuccess(String response) {
					// Logs the whole raw reply under the tag BaseApi before any decoding.
					AppLog.redLog("BaseApi",response);

					int code;
					String msg;
					try {
						JSONObject obj = new JSONObject(response);
						// code and msg are read through HttpUtils helpers; a reply that is not a
						// JSON object lands in the catch block below.
						code = HttpUtils.getJSONInt(obj, "code");
						msg = HttpUtils.getJSONString(obj, "msg");

						// Codes 1 and 2 both count as success and end handling here; for example,
						// a reply with code 2 reaches onSuccess with its msg and the full response
						// text.
						if (code == 1 || code == 2) {
							callback.onSuccess(code, msg, response);
							return;
						}

						// 登录失效，跳转登录页
						if (code == 3) {
							// The login flag is cleared before the callback runs, so code called
							// from onFailure already sees the user as logged out; then
							// LoginActivity is started and finishAllActivity is called on the
							// application.
							SharedPreferencesUtil.saveBoolean("is_login", false);
							callback.onFailure(code, msg, response);
							Intent intent = new Intent(context, LoginActivity.class);
							context.startActivity(intent);
							ZXApplication.getInstance().finishAllActivity();
							return;
						}
						// Any code other than 1, 2 or 3 is passed to onFailure with the server's
						// message.
						callback.onFailure(code, msg, response);
					} catch (JSONException e) {
						e.printStackTrace();
						// A reply that cannot be parsed is reported through onNetworkError with
						// the net_error text, the same handler a lost connection reaches.
						callback.onNetworkError(context.getString(R.string.net_error));
					}
				}

				@Override
				public void onNetworkError() {
					// A transport failure reuses the same net_error message as the parse failure
					// above.
					callback.onNetworkError(context.getString(R.string.net_error));
				}

				// Progress reports are ignored for this request.
				@Override
				public void onProgress(int progress, int max) {

				}
			});
		}

	}

}
