/*
 * Posts order status callbacks to the server: a general status report, a car-return report and
 * door-open reports for two kinds of order. Every method builds its own RequestParams from the
 * given strings and passes them unchanged to BaseApi.post with BaseEntity as the reply class, so
 * the callback gets nothing more specific than that type.
 */
package com.garsano.chaorenyongche.section.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 蓝牙
 */
public class BleApi extends BaseApi {
	/**
	 * Carries the same text as ZTCHomeApi.TAG rather than this class's own name.
	 */
	protected static final String TAG = "BaseApi";
	/**
	 * 普通车回调接口
	 * vehicleId 	车辆id
	 * type			反馈的状态
	 * orderId		订单编号
	 */
	public static void commonCallback(Context context, String vehicleId, String type, String orderId, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("vehicleId", vehicleId);
		params.put("type", type);
		params.put("orderId", orderId);

		post(context, "mobile/after/order/commonCallback", params, callback, BaseEntity.class);
	}

	/**
	 * 还车回调接口
	 * orderId		订单编号
	 * returnDotId	还车点
	 * nowDotId		当前点
	 * miles		里程
	 * flag
     */
	public static void returnCarCallback(Context context, String orderId, String returnDotId, String nowDotId, String miles, String flag, RequestCallBack callback) {
		// Mileage and flag go out as the caller's strings with no parsing or check, so whatever
		// format they carry reaches the server as is.
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("returnDotId", returnDotId);
		params.put("nowDotId", nowDotId);
		params.put("miles", miles);
		params.put("flag", flag);

		post(context, "mobile/after/order/returnCarCallback", params, callback, BaseEntity.class);
	}
	/**
	 * 开门成功回调
	 * orderId	订单编号
	 */
	public static void openDoorCallback(Context context, String orderId, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);

		post(context, "mobile/after/order/openDoorCallback", params, callback, BaseEntity.class);
	}
	/**
	 * 直通车订单开门成功回调
	 * orderId		 	订单编号
	 */
	public static void ZTCopenDoorCallback(Context context, String orderId, RequestCallBack callback) {
		// Same body as openDoorCallback; only the path differs, using throughOrder instead of
		// order.
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);

		post(context, "mobile/after/throughOrder/openDoorCallback", params, callback, BaseEntity.class);
	}

}
