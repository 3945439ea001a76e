/*
 * Builds the request parameters for the account, deposit, wallet, bank card, message,
 * self-service, invoice, coupon, help and trip-order calls, and sends each one to a fixed relative
 * path through the post helpers inherited from BaseApi. Each call passes along the caller's
 * RequestCallBack and, for most calls, an entity class paired with that path. Every method is
 * static and keeps no state of its own. The shared inputs are the account_Id and blackListLogId
 * values read from SharedPreferencesUtil at send time, and orderPay also writes the is_login flag
 * there. Some payment types skip the BaseApi helpers and use HttpUtils.postNoRepeat with an inline
 * HttpCallback, which reads code and msg from the JSON reply and routes to onSuccess, onFailure or
 * onNetworkError. The two help methods send nothing; they only return URLs built on
 * ApiConfig.BASE_URL.
 */
package com.garsano.chaorenyongche.section.api;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.base.BaseApi;
import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.garsano.chaorenyongche.general.http.async.HttpCallback;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.usecar.entity.ParkingFeeEntity;
import com.garsano.chaorenyongche.section.home.usecar.entity.SurperStopEntity;
import com.garsano.chaorenyongche.section.login.LoginActivity;
import com.garsano.chaorenyongche.section.mine.activity.entity.ActiveCenterEntity;
import com.garsano.chaorenyongche.section.mine.coupon.entity.CouponEntity;
import com.garsano.chaorenyongche.section.mine.creditcard.entity.CreditCardEntity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.DepositSettingEntity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.PayInfoEntity;
import com.garsano.chaorenyongche.section.mine.deposit.entity.YiWangToneEntity;
import com.garsano.chaorenyongche.section.mine.entity.AccountInfoEntity;
import com.garsano.chaorenyongche.section.mine.message.entity.MessageEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.BleEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.CarAgoEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ChangeReturnPointEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.FaultTypeEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsDetailsEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.MyTripsEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.RealTimeDataEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.RealTimePriceEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ToPayEntity;
import com.garsano.chaorenyongche.section.mine.personalinfo.fragment.bean.AccountGrade;
import com.garsano.chaorenyongche.section.mine.purse.entity.RechargeEntity;
import com.garsano.chaorenyongche.section.mine.purse.entity.TransactionDetailsEntity;
import com.garsano.chaorenyongche.section.mine.setting.entity.HelpwordEntity;
import com.garsano.chaorenyongche.section.mine.setting.entity.InvoiceHistoryDetailEntity;
import com.garsano.chaorenyongche.section.mine.setting.entity.InvoiceHistoryEntity;
import com.garsano.chaorenyongche.section.mine.setting.entity.SelfServiceTypeEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MineApi extends BaseApi {
    /**
     * Log tag passed to AppLog.redLog by the inline HttpCallback handlers below, which log each
     * raw response body before parsing it as JSON.
     */
    protected static final String TAG = "BaseApi";

    /**
     * 获取基本信息
     */
    public static void getAccountInfo(Context context, RequestCallBack back) {
        // Sends an empty RequestParams, so no field from the caller reaches the server. It uses
        // postNoLoading rather than post and pairs the reply with AccountInfoEntity.
        postNoLoading(context, "mobile/after/account/getAccountInfo", new RequestParams(), back, AccountInfoEntity.class);
    }

    /**
     * 修改头像
     */
    public static void changeHeadPortrait(Context context, String headPortrait, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // headPortrait goes out as a plain string form field, not as a file part. Whatever
        // reference the caller holds for the new portrait is sent unchanged.
        params.put("headPortrait", headPortrait);
        post(context, "mobile/after/account/changeHeadPortrait", params, back, BaseEntity.class);
    }

    /**
     * 修改昵称
     */
    public static void changeNickName(Context context, String nickName, RequestCallBack back) {
        RequestParams params = new RequestParams();
        params.put("nickName", nickName);
        post(context, "mobile/after/account/changeNickName", params, back, BaseEntity.class);
    }

    /**
     * 实名认证
     */
    public static void accountApprove(Context context, String name, String idCard, String idCardFront, String idCardBack, String handIdCard, String drivingLicense, String location, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // This overload adds drivingLicense to the form. The overload below posts to the same path
        // with the same fields except drivingLicense, so a renamed field has to be changed in
        // both.
        params.put("name", name);
        params.put("idCard", idCard);
        params.put("idCardFront", idCardFront);
        params.put("idCardBack", idCardBack);
        params.put("handIdCard", handIdCard);
        params.put("drivingLicense", drivingLicense);
        params.put("location", location);
        post(context, "mobile/after/account/accountApprove", params, back, BaseEntity.class);
    }

    public static void accountApprove(Context context, RequestParams requestParams, RequestCallBack back) {
        // Caller-built variant: nothing is added here, so the caller's RequestParams must already
        // hold every field the approve path reads.
        post(context, "mobile/after/account/accountApprove", requestParams, back, BaseEntity.class);
    }

    public static void accountApproveDriving(Context context, RequestParams requestParams, RequestCallBack back) {
        // Same caller-built shape as accountApprove, but for the driving licence path. The caller
        // fills the whole form.
        post(context, "mobile/after/account/accountDrivingLincense", requestParams, back, BaseEntity.class);
    }

    /**
     * 实名认证
     */
    public static void accountApprove(Context context, String name, String idCard, String idCardFront, String idCardBack, String handIdCard, String location, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Java picks between the two string overloads by argument count: six strings here against
        // seven above. A caller who adds or drops one argument silently switches which field set
        // is posted.
        params.put("name", name);
        params.put("idCard", idCard);
        params.put("idCardFront", idCardFront);
        params.put("idCardBack", idCardBack);
        params.put("handIdCard", handIdCard);
        params.put("location", location);
        post(context, "mobile/after/account/accountApprove", params, back, BaseEntity.class);
    }

    /**
     * 申请退款
     */
    public static void applyForRefundDeposit(Context context, String money, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // money is forwarded as the caller's string unchanged, so its formatting, such as the
        // number of decimal places, is decided by the caller.
        params.put("money", money);
        post(context, "mobile/view/deposit/applyForRefundDeposit", params, back, BaseEntity.class);
    }

    /**
     * 取消退款
     */
    public static void cancelRefundDeposit(Context context, RequestCallBack back) {
        // No parameters are sent; the request carries only whatever BaseApi's post adds on its
        // own.
        post(context, "mobile/view/deposit/cancelRefundDeposit", new RequestParams(), back, BaseEntity.class);
    }

    /**
     * 支付保证金
     */
    public static void payDeposit(final Context context, String payMoney, String payType, String location, String depositSettingId, final RequestCallBack callback) {
        // A payType of "1" goes through the inherited post with PayInfoEntity. Every other value,
        // including null (since "1".equals(null) is false), falls to the else branch and goes
        // through HttpUtils.postNoRepeat with an inline callback. Both branches build the same
        // five-field form.
        if ("1".equals(payType)) { //支付宝支持
            RequestParams params = new RequestParams();
            params.put("payMoney", payMoney);
            // accountId is read from preferences under key account_Id each time the method runs.
            // If nothing has been stored yet, the default 0 is sent.
            params.put("accountId", SharedPreferencesUtil.getLong("account_Id", 0));
            params.put("payType", payType);
            params.put("location", location);
            params.put("depositSettingId", depositSettingId);
            post(context, "mobile/view/deposit/payDeposit", params, callback, PayInfoEntity.class);
        } else { // 微信支付 余额支付
            RequestParams params = new RequestParams();
            params.put("payMoney", payMoney);
            params.put("accountId", SharedPreferencesUtil.getLong("account_Id", 0));
            params.put("payType", payType);
            params.put("location", location);
            params.put("depositSettingId", depositSettingId);
            // This callback parses the reply here instead of handing it to BaseApi. It reads code
            // and msg with the HttpUtils JSON helpers and passes the raw response string to the
            // caller as the third argument.
            HttpUtils.postNoRepeat(context, "mobile/view/deposit/payDeposit", params, 1, false, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    AppLog.redLog(TAG, response);
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = HttpUtils.getJSONInt(json, "code");
                        String msg = HttpUtils.getJSONString(json, "msg");
                        // Only code 1 counts as success. Any other value, for example 0 or 3, goes
                        // to onFailure with the server's msg and the raw text.
                        if (code == 1) {
                            callback.onSuccess(code, msg, response);
                        } else {
                            callback.onFailure(code, msg, response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON is reported through onNetworkError with
                        // the localized net_error text. Callers therefore receive the same signal
                        // for a malformed reply as for a failed connection.
                        callback.onNetworkError(context.getString(R.string.net_error));
                    }
                }

                @Override
                public void onNetworkError() {
                    // Transport failures arrive here without detail; the caller always receives
                    // the net_error string.
                    callback.onNetworkError(context.getString(R.string.net_error));
                }

                @Override
                public void onProgress(int countSize, int currentSize) {

                }
            });
        }
    }

    /**
     * 充值活动
     */
    public static void accountRechargeList(Context context, String location, RequestCallBack back) {
        // The only field is location; the reply is paired with RechargeEntity.
        RequestParams params = new RequestParams();
        params.put("location", location);
        post(context, "mobile/after/account/accountRechargeList", params, back, RechargeEntity.class);
    }

    /**
     * 充值
     */
    public static void recharge(final Context context, String payMoney, String donateMoney, String reMark, String payType, String rechargeGivingId, String
            rechargeSettingId, final RequestCallBack callback) {
        // Dispatches on payType: "1" goes through post with PayInfoEntity, "2" goes through
        // postNoRepeat with an inline callback, and "0" goes through post with YiWangToneEntity.
        // Any other value, including null, matches no branch, so no request is sent and the
        // callback is never called.
        if ("1".equals(payType)) { //支付宝支持
            final RequestParams params = new RequestParams();
            // Same account_Id lookup and 0 default as payDeposit. rechargeSettingId is sent
            // alongside rechargeGivingId.
            params.put("accountId", SharedPreferencesUtil.getLong("account_Id", 0));
            params.put("payMoney", payMoney);
            params.put("rechargeGivingId", rechargeGivingId);
            params.put("rechargeSettingId", rechargeSettingId);
            params.put("donateMoney", donateMoney);
            params.put("reMark", reMark);
            params.put("payType", payType);
            post(context, "mobile/after/account/recharge", params, callback, PayInfoEntity.class);

        } else if ("2".equals(payType)) { // 微信支付
            final RequestParams params = new RequestParams();
            params.put("accountId", SharedPreferencesUtil.getLong("account_Id", 0));
            params.put("payMoney", payMoney);
            params.put("donateMoney", donateMoney);
            params.put("reMark", reMark);
            params.put("payType", payType);
            params.put("rechargeGivingId", rechargeGivingId);
            params.put("rechargeSettingId", rechargeSettingId);
            // Reply handling matches payDeposit's inline callback: code 1 goes to onSuccess, any
            // other code to onFailure, and unparseable text to onNetworkError.
            HttpUtils.postNoRepeat(context, "mobile/after/account/recharge", params, 1, false, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    AppLog.redLog(TAG, response);
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = HttpUtils.getJSONInt(json, "code");
                        String msg = HttpUtils.getJSONString(json, "msg");
                        if (code == 1) {
                            callback.onSuccess(code, msg, response);
                        } else {
                            callback.onFailure(code, msg, response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onNetworkError(context.getString(R.string.net_error));
                    }
                }

                @Override
                public void onNetworkError() {
                    callback.onNetworkError(context.getString(R.string.net_error));
                }

                @Override
                public void onProgress(int countSize, int currentSize) {

                }
            });
        } else if ("0".equals(payType)) {
            // The "0" form leaves out rechargeSettingId, which the "1" and "2" forms both include.
            // Its reply is paired with YiWangToneEntity rather than PayInfoEntity.
            RequestParams params = new RequestParams();
            params.put("accountId", SharedPreferencesUtil.getLong("account_Id", 0));
            params.put("payMoney", payMoney);
            params.put("donateMoney", donateMoney);
            params.put("reMark", reMark);
            params.put("payType", payType);
            params.put("rechargeGivingId", rechargeGivingId);
            post(context, "mobile/after/account/recharge", params, callback, YiWangToneEntity.class);
        }
    }

    /**
     * 退款保证金页面展示
     */
    public static void depositSetting(Context context, RequestCallBack back) {
        // No parameters; the reply is paired with DepositSettingEntity.
        post(context, "mobile/view/deposit/depositSetting", new RequestParams(), back, DepositSettingEntity.class);
    }

    /**
     * 资金流水列表
     */
    public static void getFundManageList(Context context, String page, String rows, String type, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // page, rows and type are passed as strings exactly as given, so page counting is left to
        // the caller. Like getAccountInfo, this uses postNoLoading instead of post.
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        postNoLoading(context, "mobile/after/fundmanage/getFundManageList", params, back, TransactionDetailsEntity.class);
    }

    /**
     * 资金流水详情
     */
    public static void getFundManageInfo(Context context, String fundManageId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // One fundManageId per request; the reply is paired with BaseEntity, not with a detail
        // entity.
        params.put("fundManageId", fundManageId);
        post(context, "mobile/after/fundmanage/getFundManageInfo", params, back, BaseEntity.class);
    }

    /**
     * 获得绑定的银行卡列表
     */
    public static void getCreditCardList(Context context, String page, String rows, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Paging fields only, sent as the caller's strings; the reply is paired with
        // CreditCardEntity.
        params.put("page", page);
        params.put("rows", rows);
        post(context, "mobile/after/creditCard/getCreditCardList", params, back, CreditCardEntity.class);
    }

    /**
     * 删除银行卡
     */
    public static void deleteCreditcard(Context context, String creditCardId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // The path segment delete-creditCard is hyphenated while the neighbouring card paths use
        // camel case. Each path string is sent exactly as written.
        params.put("creditCardId", creditCardId);
        post(context, "mobile/after/creditCard/delete-creditCard", params, back, BaseEntity.class);
    }

    /**
     * 信用卡绑定
     */
    public static void creditCardBinding(Context context, String name, String idCardNo, String cardNum, String validTime, String cvvCode, String mobile,
            String code, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // All seven card and identity fields, including cvvCode and the verification code, go out
        // together in one form. None of them is checked here before sending.
        params.put("name", name);
        params.put("idCardNo", idCardNo);
        params.put("cardNum", cardNum);
        params.put("validTime", validTime);
        params.put("cvvCode", cvvCode);
        params.put("mobile", mobile);
        params.put("code", code);
        post(context, "mobile/after/creditCard/creditCardBinding", params, back, BaseEntity.class);
    }

    /**
     * 获取消息列表
     */
    public static void noticeList(Context context, String page, String rows, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Same page and rows paging as the other list calls; the reply is paired with
        // MessageEntity.
        params.put("page", page);
        params.put("rows", rows);
        post(context, "mobile/after/notice/notice-list", params, back, MessageEntity.class);
    }

    /**
     * 删除消息
     */
    public static void noticeDelete(Context context, String noticeId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Deletes by a single noticeId; there is no batch form.
        params.put("noticeId", noticeId);
        post(context, "mobile/after/notice/notice-delete", params, back, BaseEntity.class);
    }

    /**
     * 自助服务首页
     */
    public static void selfServicePage(Context context, RequestCallBack back) {
        // No parameters; the reply is paired with SelfServiceTypeEntity.
        post(context, "mobile/view/selfService/selfServicePage", new RequestParams(), back, SelfServiceTypeEntity.class);
    }

    /**
     * 提交自助服务
     */
    public static void saveData(Context context, String selfServiceType, String reMark, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // selfServiceType and reMark are sent together; reMark uses the same key spelling as
        // recharge's remark field.
        params.put("selfServiceType", selfServiceType);
        params.put("reMark", reMark);
        post(context, "mobile/view/selfService/saveData", params, back, BaseEntity.class);
    }

    /**
     * 修改还车地点
     */
    public static void changePoint(Context context, String orderId, String cityName, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // orderId and cityName are sent to fetch return points, and the reply is paired with
        // ChangeReturnPointEntity. Calling confirmChange afterwards is up to the caller.
        params.put("orderId", orderId);
        params.put("cityName", cityName);
        post(context, "mobile/after/order/changePoint", params, back, ChangeReturnPointEntity.class);
    }

    /**
     * 还车点确认更换
     */
    public static void confirmChange(Context context, String orderId, String returnDotId, String usedTime, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Sends three fields. The RequestParams overload below posts to the same path and lets the
        // caller supply any field set.
        params.put("orderId", orderId);
        params.put("returnDotId", returnDotId);
        params.put("usedTime", usedTime);
        post(context, "mobile/after/order/confirmChange", params, back, BaseEntity.class);
    }

    public static void confirmChange(Context context, RequestParams requestParams, RequestCallBack back) {
        // Caller-built form for the same confirmChange path; nothing is added here.
        post(context, "mobile/after/order/confirmChange", requestParams, back, BaseEntity.class);
    }

    /**
     * 自助服务支付
     */
    public static void selfServicePay(final Context context, String payMoney, String payType, final RequestCallBack callback) {
        // The form is built once, before the payType split, so both branches send the same four
        // fields.
        RequestParams params = new RequestParams();
        params.put("accountId", SharedPreferencesUtil.getLong("account_Id", 0));
        // blackListLogId is read from preferences twice. A stored 0, which is also the default
        // when the key is absent, is sent as an empty string; any other value, for example 57, is
        // sent as that number. Because the ternary mixes a String and an int, the result reaches
        // params.put as an Object.
        params.put("blackListLogId", SharedPreferencesUtil.getInt("blackListLogId", 0) == 0 ? "" : SharedPreferencesUtil
                .getInt("blackListLogId", 0));
        params.put("payMoney", payMoney);
        params.put("payType", payType);
        //支付宝支持
        if ("1".equals(payType)) {
            // Only "1" goes through post with PayInfoEntity. Every other value, including null,
            // takes the inline-callback path below.
            post(context, "mobile/view/selfService/selfServicePay", params, callback, PayInfoEntity.class);
        } else {
            // 微信支付 余额支付 以上两种支付形式用同一个接口
            HttpUtils.postNoRepeat(context, "mobile/view/selfService/selfServicePay", params, 1, false, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    AppLog.redLog(TAG, response);
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = HttpUtils.getJSONInt(json, "code");
                        String msg = HttpUtils.getJSONString(json, "msg");
                        // Same split as payDeposit: code 1 goes to onSuccess and any other code to
                        // onFailure, each with msg and the raw text.
                        if (code == 1) {
                            callback.onSuccess(code, msg, response);
                        } else {
                            callback.onFailure(code, msg, response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onNetworkError(context.getString(R.string.net_error));
                    }
                }

                @Override
                public void onNetworkError() {
                    callback.onNetworkError(context.getString(R.string.net_error));
                }

                @Override
                public void onProgress(int countSize, int currentSize) {

                }
            });
        }
    }

    /**
     * 订单支付
     */
    public static void orderPay(final Context context, String payType, String payMoney, String orderNo, String balance, String location, String couponLogId,
            String couponPrice, final RequestCallBack callback) {
        // payType here uses the strings zfb, ye and wx, not the numeric codes used by payDeposit
        // and recharge. The seven-field form is built before dispatch and is the same for every
        // branch.
        RequestParams params = new RequestParams();
        params.put("payType", payType);
        params.put("payMoney", payMoney);
        params.put("orderNo", orderNo);
        params.put("balance", balance);
        params.put("location", location);
        params.put("couponLogId", couponLogId);
        params.put("couponPrice", couponPrice);
        // zfb and ye both go through post with PayInfoEntity, and wx goes through postNoRepeat.
        // Any other payType, including null, sends nothing and never calls the callback.
        if ("zfb".equals(payType)) {
            post(context, "mobile/after/order/order-pay", params, callback, PayInfoEntity.class);
        } else if ("ye".equals(payType)) {
            post(context, "mobile/after/order/order-pay", params, callback, PayInfoEntity.class);
        } else if ("wx".equals(payType)) {
            HttpUtils.postNoRepeat(context, "mobile/after/order/order-pay", params, 1, false, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    AppLog.redLog(TAG, response);
                    try {
                        JSONObject json = new JSONObject(response);
                        int code = HttpUtils.getJSONInt(json, "code");
                        String msg = HttpUtils.getJSONString(json, "msg");
                        // Unlike the other inline callbacks in this class, code 2 also counts as
                        // success here, so both 1 and 2 reach onSuccess with the raw response.
                        if (code == 1 || code == 2) {
                            callback.onSuccess(code, msg, response);
                        } else if (code == 3) {
                            // For code 3 the steps run in this order: the stored is_login flag is
                            // set to false, the caller's onFailure runs, LoginActivity is started
                            // from the caller's context, and then ZXApplication's
                            // finishAllActivity is called.
                            SharedPreferencesUtil.saveBoolean("is_login", false);
                            callback.onFailure(code, msg, response);
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            ZXApplication.getInstance().finishAllActivity();
                        } else {
                            // Any code other than 1, 2 or 3 goes to onFailure without touching the
                            // login state.
                            callback.onFailure(code, msg, response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // As in the other inline callbacks, a reply that cannot be parsed is
                        // reported as a network error, and the login redirect for code 3 never
                        // happens.
                        callback.onNetworkError(context.getString(R.string.net_error));
                    }
                }

                @Override
                public void onNetworkError() {
                    callback.onNetworkError(context.getString(R.string.net_error));
                }

                @Override
                public void onProgress(int countSize, int currentSize) {

                }
            });
        }
    }

    /**
     * 发票信息列表
     */
    public static void getInvoiceManageList(Context context, String mobile, String type, String page, String rows, RequestCallBack back) {
        // mobile and type are sent along with page and rows; the reply is paired with
        // InvoiceHistoryEntity.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        post(context, "mobile/after/invoiceManage/getInvoiceManageList", params, back, InvoiceHistoryEntity.class);
    }

    /**
     * 发票信息详情
     */
    public static void getInvoiceManageInfo(Context context, String invoiceManageId, RequestCallBack back) {
        // One invoiceManageId per request; the reply is paired with InvoiceHistoryDetailEntity.
        RequestParams params = new RequestParams();
        params.put("invoiceManageId", invoiceManageId);
        post(context, "mobile/after/invoiceManage/getInvoiceManageInfo", params, back, InvoiceHistoryDetailEntity.class);
    }

    /**
     * 发票开具
     */
    public static void openInvoice(Context context, String title, String money, String receiverName, String receiverMobile, String location, String
            detailAddress, String postcode, RequestCallBack back) {
        // The title, amount and mailing fields are sent as given strings. money is not checked
        // here against any invoiceable total.
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("money", money);
        params.put("receiverName", receiverName);
        params.put("receiverMobile", receiverMobile);
        params.put("location", location);
        params.put("detailAddress", detailAddress);
        params.put("postcode", postcode);
        post(context, "mobile/after/invoiceManage/openInvoice", params, back, BaseEntity.class);
    }

    /**
     * 提交意见反馈
     */
    public static void submitOpinionFeedBack(Context context, String content, String images, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // images is a single string, so a caller with several images must already have joined them
        // into one value.
        params.put("content", content);
        params.put("images", images);
        post(context, "mobile/after/opinionFeedBack/submitOpinionFeedBack", params, back, BaseEntity.class);
    }

    /**
     * 优惠券列表
     */
    public static void getCouponList(Context context, String type, String page, String rows, RequestCallBack back) {
        // Same path as getCouponListEnable; this form sends only type and the paging fields.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        post(context, "mobile/after/coupon/getCouponList", params, back, CouponEntity.class);
    }

    /**
     * 优惠券列表
     */
    public static void getCouponListEnable(Context context, String type, String page, String rows, String orderId, String location, RequestCallBack back) {
        // Posts to the same coupon-list path as getCouponList, adding orderId and location. type,
        // page and rows are sent under the same keys.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        params.put("orderId", orderId);
        params.put("location", location);
        post(context, "mobile/after/coupon/getCouponList", params, back, CouponEntity.class);
    }

    /**
     * 优惠券兑换
     */
    public static void redeemCoupon(Context context, String redeemCode, String location, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // The redeem code is sent together with location; the reply is paired with BaseEntity.
        params.put("redeemCode", redeemCode);
        params.put("location", location);
        post(context, "mobile/after/redeemCodeTicket/redeemCoupon", params, back, BaseEntity.class);
    }

    /**
     * 远程开门
     */

    public static void openDoor(Context context, String orderId, String nowLatitude, String nowLongitude, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Latitude and longitude arrive as strings built by the caller; no range or format check
        // happens here.
        params.put("orderId", orderId);
        params.put("nowLatitude", nowLatitude);
        params.put("nowLongitude", nowLongitude);
        post(context, "mobile/after/order/openDoor", params, back, BaseEntity.class);
    }

    /**
     * 实时金额
     */

    public static void realTimePrice(Context context, String orderId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // Uses postNoLoading3, a different inherited helper from the postNoLoading used by
        // realTimeData and from post. Swapping the helper changes how BaseApi sends this call.
        postNoLoading3(context, "mobile/after/order/realTimePrice", params, back, RealTimePriceEntity.class);
    }

    /**
     * 还车
     */

    public static void returnCar(Context context, String orderId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // orderId-only form. The RequestParams overload below lets the caller send a fuller field
        // set to the same returnCar path.
        params.put("orderId", orderId);
        post(context, "mobile/after/order/returnCar", params, back, BaseEntity.class);
    }

    public static void returnCar(Context context, RequestParams requestParams, RequestCallBack back) {
        // Caller-built form; nothing is added, so orderId must already be in requestParams if the
        // path needs it.
        post(context, "mobile/after/order/returnCar", requestParams, back, BaseEntity.class);
    }


    /**
     * 小点车德远程开门
     */

    public static void openDoorUsual(Context context, String vehicleId, String nowLatitude, String nowLongitude, String orderId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Unlike openDoor, this sends vehicleId as well as orderId and pairs the reply with
        // BleEntity. closeDoorUsual below sends the same four fields to its own path.
        params.put("vehicleId", vehicleId);
        params.put("orderId", orderId);
        params.put("nowLatitude", nowLatitude);
        params.put("nowLongitude", nowLongitude);
        post(context, "mobile/after/order/openDoorUsual", params, back, BleEntity.class);
    }

    /**
     * 小点车德远程关门
     */

    public static void closeDoorUsual(Context context, String vehicleId, String nowLatitude, String nowLongitude, String orderId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Mirrors openDoorUsual field for field, differing only in the path; the reply is also
        // paired with BleEntity.
        params.put("vehicleId", vehicleId);
        params.put("orderId", orderId);
        params.put("nowLatitude", nowLatitude);
        params.put("nowLongitude", nowLongitude);
        post(context, "mobile/after/order/closeDoorUsual", params, back, BleEntity.class);
    }

    /**
     * 远程鸣笛寻车
     */

    public static void whistleSearch(Context context, String vehicleId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Sends only vehicleId, with no orderId or position, unlike the door calls.
        params.put("vehicleId", vehicleId);
        post(context, "mobile/after/order/whistleSearch", params, back, BaseEntity.class);
    }

    /**
     * 查看支付金额
     */

    public static void toPay(Context context, String orderId, String city, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // orderId and city are sent; the reply is paired with ToPayEntity.
        params.put("orderId", orderId);
        params.put("city", city);
        post(context, "mobile/after/order/toPay", params, back, ToPayEntity.class);
    }

    /**
     * 进入订单取消
     */
    public static void toCancelOrder(Context context, String orderId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // The reply is paired with FaultTypeEntity, the same entity toFault uses, rather than with
        // a cancel-specific type.
        params.put("orderId", orderId);
        post(context, "mobile/after/order/toCancelOrder", params, back, FaultTypeEntity.class);
    }

    /**
     * 订单取消
     */
    public static void cancelOrder(Context context, String orderId, String cancleReason, String describe, String imgUrl, RequestCallBack back) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // The key is spelled cancleReason. Changing that spelling changes the field name that is
        // sent.
        params.put("cancleReason", cancleReason);
        params.put("describe", describe);
        params.put("imgUrl", imgUrl);
        post(context, "mobile/after/order/cancelOrder", params, back, BaseEntity.class);
    }


    /**
     * 我的行程列表
     */
    public static void orderList(Context context, String page, String rows, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Paging strings only; the reply is paired with MyTripsEntity.
        params.put("page", page);
        params.put("rows", rows);
        post(context, "mobile/after/order/orderList", params, back, MyTripsEntity.class);
    }

    /**
     * 获取实时数据
     */
    public static void realTimeData(Context context, String orderId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // Uses postNoLoading like getAccountInfo; the reply is paired with RealTimeDataEntity.
        postNoLoading(context, "mobile/after/order/realTimeData", params, back, RealTimeDataEntity.class);
    }

    /**
     * 订单详情
     */
    public static void orderDetail(Context context, String orderId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Three methods read the same orderDetail path: this one and the RequestParams overload
        // use postNoLoading, while orderDetailHasLoading uses post. All three pair the reply with
        // MyTripsDetailsEntity.
        params.put("orderId", orderId);
        postNoLoading(context, "mobile/after/order/orderDetail", params, back, MyTripsDetailsEntity.class);
    }

    /**
     * 订单详情
     */
    public static void orderDetail(Context context, RequestParams params, RequestCallBack back) {
        // Caller-built variant; the caller must put orderId into params itself.
        postNoLoading(context, "mobile/after/order/orderDetail", params, back, MyTripsDetailsEntity.class);

    }

    /**
     * 订单详情
     */
    public static void orderDetailHasLoading(Context context, String orderId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // Identical form to orderDetail; the only difference is the use of post instead of
        // postNoLoading.
        post(context, "mobile/after/order/orderDetail", params, back, MyTripsDetailsEntity.class);
    }

    /**
     * 故障报修分类信息
     */
    public static void toFault(Context context, String orderId, RequestCallBack back) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // orderId only; the reply is paired with FaultTypeEntity.
        post(context, "mobile/after/order/toFault", params, back, FaultTypeEntity.class);
    }

    /**
     * 获取海报信息
     */
    public static void getPosterList(Context context, String page, String rows, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Paging fields only; the reply is paired with ActiveCenterEntity.
        params.put("page", page);
        params.put("rows", rows);
        post(context, "mobile/view/poster/getPosterList", params, back, ActiveCenterEntity.class);
    }

    /**
     * 标记为已读
     */
    public static void setIsRead(Context context, RequestCallBack back) {
        // Sends no parameters and therefore no poster id.
        post(context, "mobile/view/poster/setIsRead", new RequestParams(), back, BaseEntity.class);
    }

    /**
     * 故障报修
     */
    public static void faultReport(Context context, String orderId, String faultName, String describe, String imgUrl, RequestCallBack back) {
        RequestParams params = new RequestParams();
        // Same describe and imgUrl keys as cancelOrder, with faultName instead of cancleReason.
        params.put("orderId", orderId);
        params.put("faultName", faultName);
        params.put("describe", describe);
        params.put("imgUrl", imgUrl);
        post(context, "mobile/after/order/faultReport", params, back, BaseEntity.class);
    }


    /**
     * 用户认证
     */
    public static void useVerify(Context context, int type, RequestParams params, RequestCallBack back) {
        // Calls the four-argument post overload, which receives no entity class, unlike most calls
        // in this class.
        post(context, "mobile/after/ident/verify", params, back);
    }

    public static void useVerifyDriving(Context context, int type, RequestParams params, RequestCallBack back) {
        // Same four-argument post as useVerify, but with the verifydriving path.
        post(context, "mobile/after/ident/verifydriving", params, back);
    }

    /**
     * 加载文字帮助列表
     */
    public static void helpwordList(Context context, RequestCallBack back) {
        // No parameters; the reply is paired with HelpwordEntity.
        post(context, "mobile/view/helpword/helpword-list", new RequestParams(), back, HelpwordEntity.class);
    }

    /**
     * 文字帮助
     */
    public static String helpword(String type) {
        // Builds a URL and sends no request. type is appended verbatim with no separator added
        // after BASE_URL, so type 3 gives BASE_URL followed by
        // mobile/view/helpword/helpword?type=3.
        return ApiConfig.BASE_URL + "mobile/view/helpword/helpword?type=" + type;
    }

    /**
     * 文字帮助详情
     */
    public static String consultativemanagementInfo(String type) {
        // Same construction as helpword with the consultativemanagement-info path; a type of 2
        // ends the URL with ?type=2.
        return ApiConfig.BASE_URL + "mobile/view/consultativemanagement/consultativemanagement-info?type=" + type;
    }

    /**
     * 账号注销
     */
    public static void accountCancel(Context context, RequestParams params, RequestCallBack back) {
        // Caller-built form; the reply is paired with BaseEntity.
        post(context, "mobile/after/account/accountCancel", params, back, BaseEntity.class);
    }

    /**
     * 超人爵位
     */
    public static void accountChaoRenGrade(Context context, RequestParams params, RequestCallBack back) {
        // The path spells accountChaorenGrade with a lower-case r, and that string is what gets
        // sent. The reply is paired with AccountGrade.
        post(context, "mobile/after/account/accountChaorenGrade", params, back, AccountGrade.class);
    }

    /**
     * 车费积分抵用
     */
    public static void alternateFare(Context context, RequestParams params, RequestCallBack back) {
        // Caller-built form; the reply is paired with SurperStopEntity.
        post(context, "mobile/after/index/alternateFare", params, back, SurperStopEntity.class);
    }

    /**
     * 停车费查询
     */
    public static void parkingfee(Context context, RequestParams params, RequestCallBack back) {
        // Uses the inherited post3 helper rather than post; the reply is paired with
        // ParkingFeeEntity.
        post3(context, "mobile/after/index/parkingFee", params, back, ParkingFeeEntity.class);
    }

    /**
     * 用车前反馈
     */
    public static void beforeUseFeedback(Context context, RequestParams params, RequestCallBack back) {
        // Caller-built form sent with post; the reply is paired with BaseEntity.
        post(context, "mobile/after/order/beforeUseFeedback", params, back, BaseEntity.class);
    }

    /**
     * 还车超时(违停)反馈
     */
    public static void backUseFeedback(Context context, RequestParams params, RequestCallBack back) {
        // Same pattern as beforeUseFeedback, with the backUseFeedback path.
        post(context, "mobile/after/order/backUseFeedback", params, back, BaseEntity.class);
    }

    /**
     * 用车评价
     */
    public static void accountEvaluateRecordAdd(Context context, RequestParams params, RequestCallBack back) {
        // Caller-built form for the evaluation path; the reply is paired with BaseEntity.
        post(context, "mobile/after/accountEvaluateRecord/accountEvaluateRecord-add", params, back, BaseEntity.class);
    }

    /**
     * 免费订单
     */
    public static void isFreeofCharge(Context context, RequestParams params, RequestCallBack back) {
        // Caller-built form; the reply is paired with BaseEntity.
        post(context, "mobile/after/orderfreeOfChargeController/isFreeofCharge", params, back, BaseEntity.class);
    }

    /**
     * 更新停车费凭证
     */
    public static void parkingFeeCer(Context context, RequestParams params, RequestCallBack back) {
        // Caller-built form; the reply is paired with BaseEntity.
        post(context, "mobile/after/order/parkingFeeCer", params, back, BaseEntity.class);
    }

    /**
     * 更新订单状态
     */
    public static void updateOrderStatus(Context context, RequestParams params, RequestCallBack back) {
        // Caller-built form; which fields make up the status update is left to the caller.
        post(context, "mobile/after/order/updateOrderStatus", params, back, BaseEntity.class);
    }

    /**
     * 是否超程
     */
    public static void returnCarago(Context context, RequestParams params, RequestCallBack back) {
        // Caller-built form; the reply is paired with CarAgoEntity.
        post(context, "mobile/after/order/returnCarago", params, back, CarAgoEntity.class);
    }
}
