/*
 * Uploads one bitmap as a compressed JPEG form part named file through a shared asynchronous HTTP
 * client, and reports the outcome to the caller's Handler. uploadImg sets the login headers,
 * posts, then parses the JSON reply into a PictureEntity. Every outcome, including a missing
 * bitmap, goes out through send, which puts the caller's index in arg1 so replies can be matched
 * to their images.
 */
package com.garsano.chaorenyongche.general.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.garsano.chaorenyongche.general.base.PictureEntity;
import com.garsano.chaorenyongche.general.http.async.HttpUtils;
import com.garsano.chaorenyongche.section.account.AccountConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 图片上传：把 Bitmap 经 ImageUtil.imageCompress 压成 JPEG，以表单文件字段 "file" 提交到上传地址
 */
public class ImageUploadUtils {

    private static final String TAG = "ImageUploadUtils";
    /** 上传成功 */
    public static final int UPLOAD_SUCCESS = 1;
    /** 上传失败 */
    public static final int UPLOAD_FAIL = 0;

    /**
     * One client serves all uploads; the static block gives it a 60-second timeout, and any header
     * added to it stays there for later requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(60000);
    }

    /**
     * 上传一张图片，结果发给 handler：what 为 1 成功（obj 为 PictureEntity），否则失败（obj 为提示文字）；
     * arg1 为调用方传入的 index
     */
    public static void uploadImg(Context context, String url, final int index, String fileName, Bitmap bitmap,
                                 final Handler handler) {
        if (bitmap == null) {
            send(handler, UPLOAD_FAIL, index, "图片读取失败");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("file", ImageUtil.imageCompress(bitmap), fileName, "image/jpeg");

        // 与普通接口一样带上登录标识
        if (AccountConfig.isLogin()) {
            client.addHeader("accountId", String.valueOf(AccountConfig.getAccountId()));
            client.addHeader("random", String.valueOf(AccountConfig.getAccountRandom()));
        } else {
            client.removeHeader("accountId");
            client.removeHeader("random");
        }
        client.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = HttpUtils.bytes2String(responseBody);
                AppLog.redLog(TAG, response);
                try {
                    PictureEntity entity = GsonUtils.buildGson().fromJson(response, PictureEntity.class);
                    // Reply codes 1 and 2 both count as success; a null entity or any other code
                    // is a failure carrying the server's msg, or a fixed text when there is no
                    // entity.
                    if (entity != null && (entity.getCode() == 1 || entity.getCode() == 2)) {
                        send(handler, UPLOAD_SUCCESS, index, entity);
                    } else {
                        send(handler, UPLOAD_FAIL, index, entity == null ? "图片上传失败" : entity.getMsg());
                    }
                } catch (Exception e) {
                    // A body that cannot be read as a PictureEntity lands here and is reported as
                    // a plain failure.
                    AppLog.redLog(TAG, e.toString());
                    send(handler, UPLOAD_FAIL, index, "图片上传失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // HTTP error statuses and network failures both arrive here; only the status code
                // is logged.
                AppLog.redLog(TAG, "upload failed: " + statusCode);
                send(handler, UPLOAD_FAIL, index, "图片上传失败");
            }
        });
    }

    private static void send(Handler handler, int what, int index, Object obj) {
        // obtainMessage binds the message to this handler, so sendMessage delivers it on the
        // handler's thread; handler must not be null.
        Message msg = handler.obtainMessage(what);
        msg.arg1 = index;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
