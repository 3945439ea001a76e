/*
 * Sends POST requests through HttpUtils.postNoRepeat and turns each JSON reply into calls on a
 * caller-supplied RequestCallBack. Every variant trims the URL and sets the shared LOADING value
 * before sending. In onSuccess it reads the reply's code. Codes 1 and 2 go to onSuccess (post2
 * also accepts 4, 8 and 9). Code 3 shows a one-button dialog that clears the stored login flag and
 * opens LoginActivity, and any other code goes to onFailure. Parse failures and transport failures
 * both end in onNetworkError with a message string. The variants differ only in the LOADING value,
 * the boolean passed to postNoRepeat, the accepted codes, the parsing and a few special cases.
 */
package com.garsano.chaorenyongche.general.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.dialog.GeneralDialog2;
import com.garsano.chaorenyongche.general.http.async.HttpCallback;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.general.util.GsonUtils;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.login.LoginActivity;

import org.json.JSONObject;

public class BaseApi {
    private static final String TAG = "BaseApi";
    /**
     * Static and shared by every request. Each method overwrites it just before calling
     * postNoRepeat, which receives its value (1 or 0) as an argument, so the callbacks below never
     * read it.
     */
    private static int LOADING = 1;

    //网络请求
    public static void post(final Context context, String url, RequestParams params, final RequestCallBack callback, final Class<?> clazz) {
        // Deserializes the reply into clazz, which must be a BaseEntity subclass because the
        // result is cast. A wrong class raises ClassCastException inside the try, and the caller
        // sees it as onNetworkError.
        LOADING = 1;
        // The fourth argument is the loading value 1 and the fifth is false. The anonymous
        // HttpCallback is the only place the reply is handled.
        HttpUtils.postNoRepeat(context, url.trim(), params, LOADING, false, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                AppLog.redLog(TAG, response);
                Gson gson = GsonUtils.buildGson();
                try {
                    // Gson returns null for an empty body, so getCode then throws
                    // NullPointerException. The catch turns that into onNetworkError, exactly as
                    // for malformed JSON.
                    BaseEntity baseEntity = (BaseEntity) gson.fromJson(response, clazz);
                    // Codes 1 and 2 both count as success. The caller receives the code to tell
                    // them apart, and gets the whole parsed entity as the response object.
                    if (baseEntity.getCode() == 1 || baseEntity.getCode() == 2) {
                        callback.onSuccess(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    } else if (baseEntity.getCode() == 3) {
                        // Code 3 never reaches the callback, so the caller gets neither onSuccess
                        // nor onFailure. The only effect is this dialog, which shows the server's
                        // msg.
                        final GeneralDialog2 dialog = new GeneralDialog2(context);
                        dialog.setContent(baseEntity.getMsg());
                        dialog.setTitleVisible(View.GONE);
                        dialog.setImageview(R.drawable.ic_toast_img);
                        dialog.setOneButton2("确定");
                        // The is_login flag is cleared only when the user taps the button, not
                        // when the dialog appears. LoginActivity is then started from the same
                        // context with the extra type set to 1.
                        dialog.sure(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                SharedPreferencesUtil.saveBoolean("is_login", false);
                                context.startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                            }
                        });
                        dialog.showDialog();
                    } else {
                        // Every code other than 1, 2 and 3, including 0 and negative values, is
                        // reported as a failure with the parsed entity.
                        callback.onFailure(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reaching here means parsing failed or the caller's own onSuccess or
                    // onFailure threw, since those run inside the try. Requests whose URL contains
                    // order/returnCar get a fixed retry message instead of the net_error string.
                    if (url.trim().contains("order/returnCar")) {
                        callback.onNetworkError("网络延迟，请再次重试~");
                    } else {
                        callback.onNetworkError(context.getString(R.string.net_error));
                    }
                }
            }

            @Override
            public void onNetworkError() {
                // Transport failure. The match is a substring test on the trimmed URL, so any path
                // containing order/returnCar gets the retry text whatever host or prefix precedes
                // it.
                if (url.trim().contains("order/returnCar")) {
                    callback.onNetworkError("网络延迟，请再次重试~");
                } else {
                    callback.onNetworkError(context.getString(R.string.net_error));
                }
            }

            // Upload progress is ignored, here and in every other variant.
            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });


    }

    /**
     * Overload without a target class. The reply is read with org.json, and the callback's
     * response argument is the content field as a string rather than an entity.
     */
    public static void post(final Context context, String url, RequestParams params, final RequestCallBack callback) {
        LOADING = 1;
        HttpUtils.postNoRepeat(context, url.trim(), params, LOADING, false, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                AppLog.redLog(TAG, response);
                GsonUtils.buildGson();
                try {
                    // getInt and getString throw JSONException when a key is absent. A reply
                    // lacking any of code, msg or content is therefore reported as onNetworkError,
                    // even when its code is 1.
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    String content = object.getString("content");
                    if (code == 1 || code == 2) {
                        callback.onSuccess(code, msg, content);
                    } else if (code == 3) {
                        final GeneralDialog2 dialog = new GeneralDialog2(context);
                        dialog.setContent(msg);
                        dialog.setTitleVisible(View.GONE);
                        dialog.setImageview(R.drawable.ic_toast_img);
                        dialog.setOneButton2("确定");
                        dialog.sure(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                SharedPreferencesUtil.saveBoolean("is_login", false);
                                context.startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                            }
                        });
                        dialog.showDialog();
                    } else {
                        callback.onFailure(code, msg, content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the class-based post, this method has no order/returnCar special
                    // case, either here or in onNetworkError below.
                    callback.onNetworkError(context.getString(R.string.net_error));
                }
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError(context.getString(R.string.net_error));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });


    }


    //网络请求
    public static void post3(final Context context, String url, RequestParams params, final RequestCallBack callback, final Class<?> clazz) {
        // Same flow as the class-based post, except that postNoRepeat receives true as its fifth
        // argument and returnCar URLs are not special-cased.
        LOADING = 1;
        HttpUtils.postNoRepeat(context, url.trim(), params, LOADING, true, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                AppLog.redLog(TAG, response);
                Gson gson = GsonUtils.buildGson();
                try {
                    BaseEntity baseEntity = (BaseEntity) gson.fromJson(response, clazz);
                    if (baseEntity.getCode() == 1 || baseEntity.getCode() == 2) {
                        callback.onSuccess(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    } else if (baseEntity.getCode() == 3) {
                        final GeneralDialog2 dialog = new GeneralDialog2(context);
                        dialog.setContent(baseEntity.getMsg());
                        dialog.setTitleVisible(View.GONE);
                        dialog.setImageview(R.drawable.ic_toast_img);
                        dialog.setOneButton2("确定");
                        dialog.sure(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                SharedPreferencesUtil.saveBoolean("is_login", false);
                                context.startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                            }
                        });
                        dialog.showDialog();
                    } else {
                        callback.onFailure(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onNetworkError(context.getString(R.string.net_error));
                }
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError(context.getString(R.string.net_error));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });

    }

    //网络请求
    public static void post2(final Context context, String url, RequestParams params, final RequestCallBack callback, final Class<?> clazz) {
        // Accepts a wider success set than the other variants, so callers must branch on the code.
        // For example, a reply with code 4 reaches onSuccess here but onFailure through post.
        LOADING = 1;
        HttpUtils.postNoRepeat(context, url.trim(), params, LOADING, false, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                AppLog.redLog(TAG, response);
                Gson gson = GsonUtils.buildGson();
                try {
                    BaseEntity baseEntity = (BaseEntity) gson.fromJson(response, clazz);
                    if (baseEntity.getCode() == 1 || baseEntity.getCode() == 2 ||
                            baseEntity.getCode() == 4 || baseEntity.getCode() == 8 ||
                            baseEntity.getCode() == 9) {
                        callback.onSuccess(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    } else if (baseEntity.getCode() == 3) {
                        final GeneralDialog2 dialog = new GeneralDialog2(context);
                        dialog.setContent(baseEntity.getMsg());
                        dialog.setTitleVisible(View.GONE);
                        dialog.setImageview(R.drawable.ic_toast_img);
                        dialog.setOneButton2("确定");
                        dialog.sure(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                SharedPreferencesUtil.saveBoolean("is_login", false);
                                context.startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                            }
                        });
                        dialog.showDialog();
                    } else {
                        callback.onFailure(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onNetworkError(context.getString(R.string.net_error));
                }
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError(context.getString(R.string.net_error));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });


    }

    //请求无加载动画
    public static void postNoLoading(final Context context, String url, RequestParams params, final RequestCallBack callback, final Class<?> clazz) {
        // LOADING is set to 0 here instead of 1. Otherwise handling matches post3 apart from the
        // false fifth argument.
        LOADING = 0;
        HttpUtils.postNoRepeat(context, url.trim(), params, LOADING, false, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                AppLog.redLog(TAG, response);
                Gson gson = GsonUtils.buildGson();
                try {
                    BaseEntity baseEntity = (BaseEntity) gson.fromJson(response, clazz);
                    if (baseEntity.getCode() == 1 || baseEntity.getCode() == 2) {
                        callback.onSuccess(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    } else if (baseEntity.getCode() == 3) {
                        final GeneralDialog2 dialog = new GeneralDialog2(context);
                        dialog.setContent(baseEntity.getMsg());
                        dialog.setTitleVisible(View.GONE);
                        dialog.setImageview(R.drawable.ic_toast_img);
                        dialog.setOneButton2("确定");
                        dialog.sure(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                SharedPreferencesUtil.saveBoolean("is_login", false);
                                context.startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                            }
                        });
                        dialog.showDialog();
                    } else {
                        callback.onFailure(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onNetworkError(context.getString(R.string.net_error));
                }
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError(context.getString(R.string.net_error));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });

    }

    //请求无加载动画3
    public static void postNoLoading3(final Context context, String url, RequestParams params, final RequestCallBack callback, final Class<?> clazz) {
        // Logs the URL and params before sending. params must be non-null here, because toString
        // is called on it directly.
        AppLog.redLog("paras", url + "---" + params.toString());
        LOADING = 0;
        // This is the only variant that combines LOADING 0 with true as the fifth argument.
        HttpUtils.postNoRepeat(context, url.trim(), params, LOADING, true, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                AppLog.redLog(TAG, response);
                Gson gson = GsonUtils.buildGson();
                try {
                    // Checked before parsing. If the context is an Activity that is destroyed or
                    // finishing, the reply is dropped and no callback method runs, so callers get
                    // no result after leaving the screen. Contexts that are not Activities skip
                    // this check.
                    if (context instanceof Activity && (context == null || ((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
                        Log.e("activity", "activity被关掉");
                        return;
                    }
                    BaseEntity baseEntity = (BaseEntity) gson.fromJson(response, clazz);
                    if (baseEntity.getCode() == 1 || baseEntity.getCode() == 2) {
                        callback.onSuccess(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    } else if (baseEntity.getCode() == 3) {
                        final GeneralDialog2 dialog = new GeneralDialog2(context);
                        dialog.setContent(baseEntity.getMsg());
                        dialog.setTitleVisible(View.GONE);
                        dialog.setImageview(R.drawable.ic_toast_img);
                        dialog.setOneButton2("确定");
                        dialog.sure(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                SharedPreferencesUtil.saveBoolean("is_login", false);
                                context.startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                            }
                        });
                        dialog.showDialog();
                    } else {
                        callback.onFailure(baseEntity.getCode(), baseEntity.getMsg(), baseEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onNetworkError(context.getString(R.string.net_error));
                }
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError(context.getString(R.string.net_error));
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });

    }

    /**
     * T is not fixed by the methods above. The class-based variants pass the parsed BaseEntity,
     * while the plain post overload passes the content string. onNetworkError receives only a
     * message, never a code or a body.
     */
    public interface RequestCallBack<T> {
        void onSuccess(int code, String msg, T response);

        void onFailure(int code, String msg, T response);

        void onNetworkError(String error);
    }
}
