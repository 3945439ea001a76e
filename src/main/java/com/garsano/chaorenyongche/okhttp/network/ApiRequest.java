package com.garsano.chaorenyongche.okhttp.network;

import android.os.Handler;
import android.os.Looper;

import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.GsonUtils;
import com.garsano.chaorenyongche.okhttp.NetCallback;
import com.garsano.chaorenyongche.okhttp.bean.BaseBean;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.garsano.chaorenyongche.section.mine.auth.bean.FaceVerifyBean;
import com.garsano.chaorenyongche.section.mine.deposit.entity.DepositBankInfoEntity;
import com.garsano.chaorenyongche.section.mine.invoice.bean.MyInvoiceHisBean;
import com.garsano.chaorenyongche.section.mine.invoice.bean.MyInvoiceHisDetailBean;
import com.garsano.chaorenyongche.section.mine.invoice.bean.MyInvoicesBean;
import com.garsano.chaorenyongche.section.mine.invoice.bean.MyinvoiceTripBean;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ImageUploadBean;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于 OkHttp 的接口请求：表单 POST，回复用 Gson 解析，回调在主线程执行
 */
public class ApiRequest {
    private static final String TAG = "ApiRequest";

    /** 以下接口在 ApiConfig 中没有常量，路径与同组接口并列 */
    private static final String GET_INVOICE = "mobile/after/invoiceManage/getInvoice";                         //可开票行程列表
    private static final String OPEN_INVOICE_ELECTRIC = "mobile/after/invoiceManage/openInvoiceElectric";     //电子发票开票
    private static final String INVOICE_MANAGE_LIST = "mobile/after/invoiceManage/getInvoiceManageList";      //开票历史
    private static final String INVOICE_MANAGE_INFO = "mobile/after/invoiceManage/getInvoiceManageInfo";      //开票详情
    private static final String IMAGE_UPLOAD = "mobile/upload/imageUpload";                                    //图片上传
    private static final String GET_BANK_CARD_INFO = "mobile/view/deposit/getBankCardInfo";                    //退押金银行卡信息
    private static final String APPLY_RETURN_DEPOSIT = "mobile/view/deposit/applyReturnDeposit";               //提交退押金银行卡

    private static final String NET_ERROR = "网络连接失败，请稍后重试";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 人脸核验（阿里云），image_url_1 身份证照片、image_url_2 人脸照片 */
    public static void faceVerify(Map<String, String> params, NetCallback<FaceVerifyBean> callback) {
        Request request = new Request.Builder()
                .url(ApiConfig.FACE_VERIFY)
                .header("Authorization", "APPCODE " + ApiConfig.APP_CODE)
                .post(form(params))
                .build();
        enqueue(request, FaceVerifyBean.class, callback);
    }

    /** 可开票的行程列表 */
    public static void getInvoice(Map<String, String> params, NetCallback<BaseBean<MyInvoicesBean>> callback) {
        post(GET_INVOICE, params, new TypeToken<BaseBean<MyInvoicesBean>>() {
        }.getType(), callback);
    }

    /** 开票历史 */
    public static void myInvoiceHistory(Map<String, String> params, NetCallback<BaseBean<MyInvoiceHisBean>> callback) {
        post(INVOICE_MANAGE_LIST, params, new TypeToken<BaseBean<MyInvoiceHisBean>>() {
        }.getType(), callback);
    }

    /** 开票详情 */
    public static void getInvoiceManageInfo(Map<String, String> params, NetCallback<BaseBean<MyInvoiceHisDetailBean>> callback) {
        post(INVOICE_MANAGE_INFO, params, new TypeToken<BaseBean<MyInvoiceHisDetailBean>>() {
        }.getType(), callback);
    }

    /** 开电子发票 */
    public static void openInvoiceElectric(Map<String, String> params, NetCallback<BaseBean> callback) {
        post(OPEN_INVOICE_ELECTRIC, params, BaseBean.class, callback);
    }

    /** 开纸质发票 */
    public static void openInvoice(Map<String, String> params, NetCallback<BaseBean> callback) {
        post(ApiConfig.OPENINVOICE, params, BaseBean.class, callback);
    }

    /** 已开票行程的订单详情 */
    public static void orderDetail(String orderId, NetCallback<BaseBean<MyinvoiceTripBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        post(ApiConfig.ORDERDETAIL, params, new TypeToken<BaseBean<MyinvoiceTripBean>>() {
        }.getType(), callback);
    }

    /** 上传一张图片（表单文件字段 file），回复中 result.address 为图片地址 */
    public static void imageupoload(File file, NetCallback<BaseBean<ImageUploadBean>> callback) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        enqueue(request(ApiConfig.BASE_URL + IMAGE_UPLOAD, body), new TypeToken<BaseBean<ImageUploadBean>>() {
        }.getType(), callback);
    }

    /** 退押金的银行卡信息（回复不包在 BaseBean 中） */
    public static void getBankCardInfo(NetCallback<DepositBankInfoEntity> callback) {
        post(GET_BANK_CARD_INFO, new HashMap<String, String>(), DepositBankInfoEntity.class, callback);
    }

    /** 申请退押金 */
    public static void applyForRefundDeposit(NetCallback<BaseBean<Void>> callback) {
        post(ApiConfig.APPLYFORREFUNDDEPOSIT, new HashMap<String, String>(), new TypeToken<BaseBean<Void>>() {
        }.getType(), callback);
    }

    /** 提交退押金的银行卡 */
    public static void applyReturnDespoist(Map<String, String> params, NetCallback<BaseBean<Void>> callback) {
        post(APPLY_RETURN_DEPOSIT, params, new TypeToken<BaseBean<Void>>() {
        }.getType(), callback);
    }

    private static void post(String path, Map<String, String> params, Type type, NetCallback callback) {
        enqueue(request(ApiConfig.BASE_URL + path, form(params)), type, callback);
    }

    private static RequestBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();
    }

    /** 与 HttpUtils 一样，登录后带上 accountId 和 random */
    private static Request request(String url, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (AccountConfig.isLogin()) {
            builder.header("accountId", String.valueOf(AccountConfig.getAccountId()));
            builder.header("random", String.valueOf(AccountConfig.getAccountRandom()));
        }
        return builder.build();
    }

    /** 后台线程请求并解析，结果交回主线程 */
    private static void enqueue(Request request, final Type type, final NetCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.redLog(TAG, call.request().url() + " " + e);
                fail(callback, NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                AppLog.redLog(TAG, call.request().url() + " " + response.code() + " " + body);
                if (!response.isSuccessful()) {
                    fail(callback, NET_ERROR);
                    return;
                }
                final Object bean;
                try {
                    bean = GsonUtils.buildGson().fromJson(body, type);
                } catch (Exception e) {
                    fail(callback, HttpUtils.error);
                    return;
                }
                if (bean == null) {
                    fail(callback, HttpUtils.error);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(bean);
                    }
                });
            }
        });
    }

    private static void fail(final NetCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(msg);
            }
        });
    }
}
