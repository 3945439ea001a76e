/*
 * Sends the deposit and account-upgrade requests to the server as static calls. Each method fills
 * a RequestParams with its form fields, posts it to a relative path and reports back through the
 * caller's RequestCallBack. Most calls go through the inherited post along with the entity class
 * named for that endpoint's reply. The two payment calls branch on payType: for "1" they take that
 * same route with PayInfoEntity, and for any other value they post with HttpUtils.postNoRepeat and
 * read the raw JSON themselves. Several calls send an account id read from SharedPreferencesUtil
 * under "account_Id"; when none is stored, it is sent as 0.
 */
package com.garsano.chaorenyongche.section.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.garsano.chaorenyongche.general.http.async.HttpCallback;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.mine.deposit.entity.AccountLevelEntity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.section.ztc.deposit.entity.ZTCDepositSettingEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ZTCMineApi extends BaseApi {
    protected static final String TAG = "BaseApi";

    /**
     * 申请退还保证金
     *
     * @param context
     */
    public static void ztcApplyForRefundDeposit(Context context, String money, final RequestCallBack callBack) {
        // The amount travels as the caller's string, with no check here, and the reply is handed
        // to post as a plain BaseEntity.
        RequestParams params = new RequestParams();
        params.put("money", money);
        post(context, "mobile/view/ztcDeposit/ztc-applyForRefundDeposit", params, callBack, BaseEntity.class);
    }

    /**
     * 取消退还保证金申请
     *
     * @param context
     */
    public static void ztcCancelRefundDeposit(Context context, final RequestCallBack callBack) {
        // The params stay empty: this call sends no fields of its own, unlike the apply call,
        // which sends money.
        RequestParams params = new RequestParams();
        post(context, "mobile/view/ztcDeposit/ztc-cancelRefundDeposit", params, callBack, BaseEntity.class);
    }

    /**
     * 保证金缴纳
     *
     * @param context
     */
    public static void ztcPayDeposit(final Context context, String payMoney, final String payType,
                                     String location, String depositSettingId, final RequestCallBack callback) {
        // "1" is compared first, so a null payType falls into the else branch instead of throwing.
        // With "1" the reply goes to post as PayInfoEntity; every other type takes the hand-parsed
        // branch below.
        if ("1".equals(payType)) {
            RequestParams params = new RequestParams();
            params.put("payMoney", payMoney);
            // getLong returns the default 0 when no account id has been stored, so such a request
            // goes out with accountId 0.
            params.put("accountId", SharedPreferencesUtil.getLong("account_Id",
                    0));
            params.put("payType", payType);
            params.put("location", location);
            params.put("depositSettingId", depositSettingId);
            post(context, "mobile/view/ztcDeposit/ztc-payDeposit", params, callback, PayInfoEntity.class);
        } else {
            // The fields are the same as in the first branch; only the sending call and the reply
            // handling differ.
            RequestParams params = new RequestParams();
            params.put("payMoney", payMoney);
            params.put("accountId", SharedPreferencesUtil.getLong("account_Id",
                    0));
            params.put("payType", payType);
            params.put("location", location);
            params.put("depositSettingId", depositSettingId);
            // postNoRepeat delivers the raw response text, so the callback below turns it into the
            // RequestCallBack outcome itself.
            HttpUtils.postNoRepeat(context, "mobile/view/ztcDeposit/ztc-payDeposit", params,
                    1, false, new HttpCallback() {
                        @Override
                        public void onProgress(int totalSize, int currentSize) {

                        }

                        @Override
                        public void onSuccess(String t) {
                            AppLog.redLog(ZTCMineApi.TAG, t);
                            try {
                                // A reply that is not valid JSON throws JSONException, which is
                                // reported below as a network error, not as a failure.
                                JSONObject jsonObject = new JSONObject(t);
                                int code = HttpUtils.getJSONInt(jsonObject, "code");
                                String msg = HttpUtils.getJSONString(jsonObject, "msg");
                                // Only code 1 counts as success. For example,
                                // {"code":1,"msg":"ok"} calls onSuccess(1, "ok", t), while code 0
                                // or any other value calls onFailure. The third argument is the
                                // raw string t, not a parsed entity, so callers of this branch
                                // must parse it themselves.
                                if (code == 1) {
                                    callback.onSuccess(code, msg, t);
                                } else {
                                    callback.onFailure(code, msg, t);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onNetworkError(context.getString(R.string.net_error));
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            // The transport callback carries no detail, so the localized net_error
                            // text is passed on.
                            callback.onNetworkError(context.getString(R.string.net_error));
                        }
                    });
        }
    }

    /**
     * 保证金缴纳获取金额定义
     *
     * @param context
     */
    public static void ztcDepositSetting(final Context context, final RequestCallBack callback) {
        // Fetches the deposit amount options; no fields are sent, and the reply is mapped to
        // ZTCDepositSettingEntity.
        RequestParams params = new RequestParams();
        post(context, "mobile/view/ztcDeposit/ztc-depositSetting", params, callback, ZTCDepositSettingEntity.class);
    }

    /**
     * 账号升级列表
     *
     * @param context
     */
    public static void ztcAccountLevelList(final Context context, final RequestCallBack callback) {
        RequestParams params = new RequestParams();
        // accountId is the only field; it is 0 when none is stored.
        params.put("accountId", SharedPreferencesUtil.getLong("account_Id", 0));
        post(context, "mobile/after/account/accountLevelList", params, callback,
                AccountLevelEntity.class);
    }

    /**
     * 提交升级数据
     *
     * @param context
     */
    public static void ztcSubmitData(final Context context, String content, String pics, String applyLevel,
                                        String applyLevelId, final RequestCallBack callback) {
        // All four values are sent as given, with pics as a single string field; unlike the other
        // account calls, no accountId is added here.
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("pics", pics);
        params.put("applyLevel", applyLevel);
        params.put("applyLevelId", applyLevelId);
        post(context, "mobile/after/account/submitData", params, callback, BaseEntity.class);
    }

    /**
     * 继续支付
     *
     * @param context
     */
    public static void ztcContinuePay(final Context context, String payMoney, final String payType,
                                         String applyLevelId,
                                         final RequestCallBack callback) {
        // The split is the same as in ztcPayDeposit: "1" posts through post with PayInfoEntity,
        // and other types parse the reply by hand under the same code == 1 rule, with the raw text
        // reaching onSuccess or onFailure.
        if ("1".equals(payType)) {
            RequestParams params = new RequestParams();
            params.put("accountId", SharedPreferencesUtil.getLong("account_Id", 0));
            params.put("payMoney", payMoney);
            params.put("payType", payType);
            params.put("applyLevelId", applyLevelId);
            post(context, "mobile/after/account/continuePay", params, callback,
                    PayInfoEntity.class);
        } else {
            RequestParams params = new RequestParams();
            params.put("accountId", SharedPreferencesUtil.getLong("account_Id", 0));
            params.put("payMoney", payMoney);
            params.put("payType", payType);
            params.put("applyLevelId", applyLevelId);
            HttpUtils.postNoRepeat(context, "mobile/after/account/continuePay", params,
                    1, false, new HttpCallback() {
                        @Override
                        public void onProgress(int totalSize, int currentSize) {

                        }

                        @Override
                        public void onSuccess(String t) {
                            AppLog.redLog(ZTCMineApi.TAG, t);
                            try {
                                JSONObject jsonObject = new JSONObject(t);
                                int code = HttpUtils.getJSONInt(jsonObject, "code");
                                String msg = HttpUtils.getJSONString(jsonObject, "msg");
                                if (code == 1) {
                                    callback.onSuccess(code, msg, t);
                                } else {
                                    callback.onFailure(code, msg, t);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is treated as a network error, as in
                                // ztcPayDeposit.
                                e.printStackTrace();
                                callback.onNetworkError(context.getString(R.string.net_error));
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            callback.onNetworkError(context.getString(R.string.net_error));
                        }
                    });
        }
    }
}
