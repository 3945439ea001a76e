/*
 * Wraps the account endpoints: SMS code, picture token, login and logout. Each method fills a
 * fresh RequestParams and hands it to BaseApi.post along with a relative path, the caller's
 * callback and a reply class, so results reach the caller only through that callback.
 */
package com.garsano.chaorenyongche.section.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.garsano.chaorenyongche.general.util.AppHelper;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.account.entity.LoginEntity;
import com.garsano.chaorenyongche.section.account.entity.SMSTokenEntity;
import com.garsano.chaorenyongche.section.account.entity.VerificationEntity;

/**
 * 账户
 */
public class AccountApi extends BaseApi {
	/**
	 * 发送验证码
	 * mobile	手机号
	 type	类型
	 token	图片验证码
	 */
	public static void getVerfication(Context context, String mobile, String type, String token, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("type", type);
		params.put("token", token);

		post(context, "sms/send", params, callback, VerificationEntity.class);
	}
	/**
	 * 图片验证码
	 * mobile	手机号
	 */
	public static void getSMSToken(Context context, String mobile, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);

		post(context, "sms/token", params, callback, SMSTokenEntity.class);
	}
	/**
	 * 登录
	 * mobile			手机号
	 code				验证码
	 location			用户位置
	 phoneIdentifying	手机标识
	 loginIp			手机IP
	 */
	public static void login(Context context, String mobile, String code, String location, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("location", location);
		// The device identifier and local IP are looked up here from the context rather than taken
		// from the caller, so every login sends them even though the method signature has no such
		// arguments.
		params.put("phoneIdentifying", AppHelper.getIMEI(context));
		params.put("loginIp", AppHelper.getLocalIpAddress(context));

		post(context, "mobile/view/account/login", params, callback, LoginEntity.class);
	}

	/**
	 * 退出登录
     */
	public static void logout(Context context, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		// The number is read from SharedPreferences under the key mobile; if none was saved, an
		// empty string is sent in its place.
		params.put("mobile", SharedPreferencesUtil.getString("mobile", ""));

		post(context, "mobile/view/account/logout", params, callback, BaseEntity.class);
	}
}
