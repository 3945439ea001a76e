/*
 * Sends asynchronous POST requests through one shared AsyncHttpClient, and also offers a blocking
 * POST, zlib compression helpers, lenient JSON getters and builders for multipart request bodies.
 * An async call goes through postNoRepeat, which checks connectivity and resolves the URL, then
 * addConnectNoRepeat, which can drop a request whose URL is already pending and records the rest
 * in requesList, then doConnect, which shows the loading dialog, sets account headers and posts.
 * Each response or failure removes its entry from requesList, dismisses the dialog and reports to
 * the caller's HttpCallback. The static client, its headers, requesList and mContext are shared by
 * all callers.
 */
package com.garsano.chaorenyongche.general.http.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.orhanobut.logger.Logger;
import com.garsano.chaorenyongche.general.base.ApiConfig;
import com.garsano.chaorenyongche.general.dialog.ProgressDialog;
import com.garsano.chaorenyongche.general.util.AppLog;
import com.garsano.chaorenyongche.section.account.AccountConfig;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求类 异步
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    /**
     * Holds the last non-null Context passed to postNoRepeat; doConnect uses it for the loading
     * dialog instead of the request's own context.
     */
    private static Context mContext;

    /**
     * iSResponseNeedDecompress compares a response's content type against this value to decide
     * whether to inflate the body.
     */
    public static String COMPRESSION_CONTENT_TYPE = "application/octet-stream";
    /**
     * Appended to the key name in the log line that each JSON getter writes when reading fails.
     */
    public static final String error = "解析出错！";
    private static HttpUtils mHttpRequest;


    /**
     * 记录所有Request请求
     */
    private static List<RequestThread> requesList = new ArrayList<>();

    /**
     * Request请求类
     */
    public class RequestThread {
        /**
         * 请求接口
         */
        public String ApiCmd;
        /**
         * 请求参数
         */
        public RequestParams params;
        /**
         * 设置回调
         */
        public HttpCallback aHttpCallback;


        /**
         * 加载等待框
         */
        public int needShowLoading;

        public Context context;
    }


    /**
     * Creates the shared instance on the first call; it is needed as the outer instance for the
     * RequestThread objects built in addConnectNoRepeat.
     */
    public static HttpUtils getInstance() {
        if (mHttpRequest == null) {
            mHttpRequest = new HttpUtils();
        }
        return mHttpRequest;
    }

    /**
     * Request请求(异步) 防重复提交
     *
     * @param aCommond         请求接口
     * @param params           请求参数
     * @param aHttpCallback    回调
     */
    public static void postNoRepeat(Context aContext, String aCommond, RequestParams params, int needShowLoading, boolean canMore, HttpCallback aHttpCallback) {


        // Makes sure mHttpRequest exists before addConnectNoRepeat builds an inner RequestThread
        // on it.
        if (mHttpRequest == null) {
            getInstance();
        }
        // A null Context is logged and leaves mContext as it was; isNetworkConnected then returns
        // false for it, so the call ends on the network-error path.
        if (aContext == null) {
            AppLog.redLog(TAG, "aContext is null");
        } else {
            mContext = aContext;
        }
        if (isNetworkConnected(aContext)) {
            String mURL = ApiConfig.BASE_URL + aCommond;
            // A command starting with http is used as the full URL; otherwise it is appended to
            // ApiConfig.BASE_URL, so "user/info" becomes BASE_URL + "user/info".
            if (aCommond.startsWith("http")) {
                mURL = aCommond;
            } else {
                mURL = ApiConfig.BASE_URL + aCommond;
            }
            addConnectNoRepeat(aContext, mURL, params, needShowLoading, canMore, aHttpCallback);//请求队列
        } else {
            AppLog.redLog(TAG, "network error");
            // Without a network the dialog is dismissed and onNetworkError runs at once on the
            // calling thread, and no request is queued.
            ProgressDialog.getInstance().dismissDialog();
            aHttpCallback.onNetworkError();
        }
    }

    /**
     * 加入请求队列  防重复访问
     * canMore 是否可以多次提交
     *
     * @param context         上下文
     * @param ApiCmd          接口
     * @param params          参数
     * @param aHttpCallback   回调
     * @param needShowLoading
     */
    public static void addConnectNoRepeat(Context context, String ApiCmd, RequestParams params, int needShowLoading, boolean canMore, HttpCallback aHttpCallback) {
        /**
         * 不能多次请求
         */
        if (!canMore) {
            // With canMore false, a new request is dropped when any pending entry has the same
            // full URL, whatever its parameters, and its callback is never called.
            if (requesList != null && requesList.size() > 0) {
                for (RequestThread request : requesList) {
                    if (ApiCmd.equals(request.ApiCmd)) {
                        return;
                    }
                }
            }
        }

        // The inner class needs an outer instance, so mHttpRequest must already exist;
        // postNoRepeat makes sure of this, and direct callers must call getInstance first.
        RequestThread request = mHttpRequest.new RequestThread();
        request.ApiCmd = ApiCmd;
        request.params = params;
        request.aHttpCallback = aHttpCallback;
        request.needShowLoading = needShowLoading;
        request.context = context;

        // The entry is added before the post starts, so a second identical call made before the
        // response arrives is caught by the check above.
        requesList.add(request);

        doConnect(request);
    }


    /**
     * 发起服务
     *
     * @param request
     */

    private static void doConnect(final RequestThread request) {
        // Only the value 1 shows the dialog; any other number posts without one.
        if (request.needShowLoading == 1) {
            ProgressDialog.getInstance().createLoadingDialog(mContext);// ProgressDialog

        }

        /**
         * 添加头标识
         */
        if (AccountConfig.isLogin()) {
            // Headers are set on the shared client, so they stay on every later request until this
            // method sets them again.
            client.addHeader("accountId", String.valueOf(AccountConfig.getAccountId()));
            client.addHeader("random", String.valueOf(AccountConfig.getAccountRandom()));
        } else {
            // When logged out, the session headers are removed and empty account and userId
            // headers are sent instead.
            client.removeHeader("accountId");
            client.removeHeader("random");
            client.addHeader("account", "");
            client.addHeader("userId", String.valueOf(""));
        }

        // The log text holds the URL and a masked random value; it is written only once the
        // response or failure arrives.
        final StringBuilder builder = new StringBuilder();
        builder.append("接口地址:\n");
        builder.append(request.ApiCmd);
        builder.append("\n");
        builder.append("random=");
        // 会话凭证不写入日志
        builder.append("***");
        // request.params is dereferenced here, so a null RequestParams fails before anything is
        // posted.
        Logger.t("请求参数").d(request.params.toString());
        client.post(request.ApiCmd, request.params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Logger.t("NetworkRequests").d(builder.toString());
                Logger.t("NetworkRequestq").json(bytes2String(responseBody));
                // The caller's onSuccess runs before the entry leaves requesList and before the
                // dialog is dismissed.
                request.aHttpCallback.onSuccess(bytes2String(responseBody));
                requesList.remove(request);
                try {
                    // For URLs containing mobile/after/order/returnCar the dialog is left open
                    // after success; an exception in this check still dismisses it.
                    if (!request.ApiCmd.contains("mobile/after/order/returnCar"))
                        ProgressDialog.getInstance().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressDialog.getInstance().dismissDialog();
                }
            }

            // Passes progress on to the base handler only.
            @Override
            public void onProgress(int bytesWritten, int totalSize) {

                super.onProgress(bytesWritten, totalSize);

            }

            @Override
            public void onFinish() {

                super.onFinish();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                // Any failure, an HTTP error status included, logs the URL, status and message,
                // removes the entry, dismisses the dialog and reports onNetworkError.
                Logger.t("NetworkRequest").e(builder.toString() + "错误码:\n" + statusCode + "\n" + error.getMessage());
                requesList.remove(request);
                ProgressDialog.getInstance().dismissDialog();
                request.aHttpCallback.onNetworkError();
            }
        });
    }

    /**
     * 使用AsyncHttpClient 发送的请求
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        // Overrides request creation only to call the base version unchanged.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
        }
    };

    /**
     * 60000 ms, applied to the shared client once when the class is initialized.
     */
    private static final int CONNECT_TIMEOUT = 60000;

    static {
        client.setTimeout(CONNECT_TIMEOUT);
    }

    /**
     * 判断网络
     *
     * @param aContext 网络上下文
     * @return boolean 网络状况
     */
    public static boolean isNetworkConnected(Context aContext) {
        // 获得网络连接服务
        try {
            // A null Context, or any exception from the service lookup, counts as not connected;
            // connecting counts the same as connected.
            if (aContext != null) {
                ConnectivityManager connManager = (ConnectivityManager) aContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo info = connManager.getActiveNetworkInfo();

                return info != null && info.isConnectedOrConnecting();
            } else {
                return false;
            }

        } catch (Exception e) {
            AppLog.redLog(TAG, e.toString());
            return false;
        }
    }

    /**
     * UTF-8
     *
     * @param aBuffer
     * @return
     */
    public static final String bytes2String(final byte[] aBuffer) {
        // Null input returns null; otherwise the bytes are decoded as UTF-8 and trimmed, and a
        // decoding exception also gives null.
        if (null == aBuffer) {
            return null;
        }

        String aResult = null;
        try {
            aResult = new String(aBuffer, "UTF-8");
            aResult = aResult.trim();
        } catch (Exception e) {
        }
        return aResult;
    }

    /**
     * URLEncoder
     *
     * @param aBuffer
     * @return
     */
    public static String URLEncoder(String aBuffer) {
        if (null != aBuffer) {
            // The one-argument encode uses the platform default charset; null input returns null.
            return URLEncoder.encode(aBuffer);
        }
        return null;
    }

    /**
     * 是否压缩
     *
     * @param response
     * @return
     */
    public static boolean iSResponseNeedDecompress(HttpResponse response) {
        boolean isNeedDecompress = false;
        // Only the first element of the Content-Type header is compared, and it must equal
        // application/octet-stream exactly; any other value, text/javascript included, leaves the
        // result false.
        if (null != response && null != response.getEntity().getContentType()) {
            HeaderElement[] elements = response.getEntity().getContentType().getElements();
            if (elements != null && elements.length > 0) {
                String strSite = elements[0].toString();
                if (strSite.equals(COMPRESSION_CONTENT_TYPE)) {
                    isNeedDecompress = true;
                } else if ("text/javascript".equals(strSite)) {
                    isNeedDecompress = false;
                }
            }
        }
        return isNeedDecompress;
    }

    /**
     * zip压缩
     *
     * @param aData 待压缩数据
     * @return byte[] 被压缩的数据
     */
    public static byte[] compress(byte[] aData) {
        // Null input comes back as null; if deflating throws, the original uncompressed bytes are
        // returned.
        byte[] output = aData;
        if (null != aData) {

            // A default Deflater writes zlib-wrapped data, which the default Inflater in
            // decompress reads back.
            Deflater compresser = new Deflater();

            compresser.reset();
            compresser.setInput(aData);
            compresser.finish();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(aData.length);

            try {
                byte[] buf = new byte[1024];
                // Each pass writes up to 1024 bytes; the loop ends once all input given before
                // finish() has been compressed and written out.
                while (!compresser.finished()) {
                    int i = compresser.deflate(buf);
                    bos.write(buf, 0, i);
                }

                output = bos.toByteArray();
                bos.close();
            } catch (Exception e) {
            }

            compresser.end();
        }

        return output;
    }

    /**
     * zip解压缩
     *
     * @param aData 待压缩的数据
     * @return byte[] 解压缩后的数据
     */
    public static byte[] decompress(byte[] aData) {
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(aData);

        ByteArrayOutputStream bos = new ByteArrayOutputStream(aData.length);

        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // A zero-byte inflate while the Inflater still wants input or a dictionary means
                // truncated data; throwing here stops an endless loop, and the catch returns null.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException();
                }
                bos.write(buf, 0, i);
            }

            aData = bos.toByteArray();
            bos.close();
        } catch (Exception ex) {
            // Any failure releases the Inflater and returns null, so callers must handle null.
            decompresser.end();
            return null;
        }

        decompresser.end();
        return aData;
    }

    /**
     * 取JSON数据
     *
     * @param aJsonObject
     * @return String
     * @description 根据名称取得数据
     */
    public static final String getJSONString(final JSONObject aJsonObject, final String aName) {
        String aResult = "";
        if (null != aJsonObject) {
            try {
                // A missing key, a JSON null, or a value other than String or Integer gives "";
                // for example {"n":12} gives "12", but {"n":1.5} gives "" because the value is a
                // Double.
                Object aObject = (aJsonObject.isNull(aName) ? null : aJsonObject
                        .get(aName));
                if (null != aObject && (aObject instanceof String || aObject instanceof Integer)) {
                    aResult = String.valueOf(aObject);
                }
            } catch (JSONException e) {
                AppLog.yellowLog(TAG, aName + error);
            }
        }
        return aResult;
    }

    /**
     * 取JSON数据
     *
     * @param aJsonObject
     * @return JSONObject
     * @description 根据名称取得JSON数据
     */
    public static final JSONObject getJSONObject(final JSONObject aJsonObject, final String aName) {
        JSONObject aResult = null;
        if (null != aJsonObject) {
            try {
                Object aObject = (aJsonObject.isNull(aName) ? null : aJsonObject
                        .get(aName));
                // Null is returned when the key is missing or null or holds anything other than a
                // JSONObject.
                if (null != aObject && (aObject instanceof JSONObject)) {
                    aResult = (JSONObject) aObject;
                }
            } catch (JSONException e) {
                AppLog.yellowLog(TAG, aName + error);
            }
        }
        return aResult;
    }

    /**
     * 取JSONArray数据
     *
     * @param aJsonObject
     * @return JSONArray
     * @description 根据名称取得JSONArray数据
     */
    public static final JSONArray getJSONArray(final JSONObject aJsonObject, final String aName) {
        JSONArray aResult = null;
        if (null != aJsonObject) {
            try {
                Object aObject = (aJsonObject.isNull(aName) ? null : aJsonObject
                        .get(aName));
                // Null is returned unless the key holds a JSONArray.
                if (null != aObject && (aObject instanceof JSONArray)) {
                    aResult = (JSONArray) aObject;
                }
            } catch (JSONException e) {
                AppLog.yellowLog(TAG, aName + error);
            }
        }
        return aResult;
    }

    /**
     * 取long数据
     *
     * @param aJsonObject
     * @return long
     * @description 根据名称取得long数据
     */
    public static long getJSONLong(final JSONObject aJsonObject, final String aName) {
        if (null != aJsonObject) {
            try {

                // getLong coerces numbers and numeric strings, so 3.9 becomes 3; a missing or
                // unconvertible value is logged and 0 is returned, which callers cannot tell apart
                // from a real 0.
                return aJsonObject.getLong(aName);

            } catch (JSONException e) {
                AppLog.yellowLog(TAG,
                        aName + error);
            }
        }
        return 0;
    }


    /**
     * 取double数据
     *
     * @param aJsonObject
     * @return Double
     * @description 根据名称取得double数据
     */
    public static Double getJSONDouble(final JSONObject aJsonObject, final String aName) {
        // Defaults to 0.0 when the object is null or the value cannot be read as a double, so the
        // boxed result is never null.
        Double value = 0.0;
        if (null != aJsonObject) {
            try {
                value = aJsonObject.getDouble(aName);
            } catch (JSONException e) {
                AppLog.yellowLog(TAG,
                        aName + error);
            }
        }
        return value;
    }

    /**
     * 取int数据
     *
     * @param aJsonObject
     * @return int
     * @description 根据名称取得int数据
     */
    public static int getJSONInt(final JSONObject aJsonObject, final String aName) {
        if (null != aJsonObject) {
            try {

                // Uses the same coercion as getJSONLong, truncated to int, and returns 0 on any
                // failure.
                return aJsonObject.getInt(aName);

            } catch (JSONException e) {
                AppLog.yellowLog(TAG,
                        aName + error);
            }
        }
        return 0;
    }

    /**
     * 请求接口服务
     *
     * @param aUrl
     * @param aPostData
     * @return
     * @throws Exception
     */
    public static byte[] GetDataFromUrlByPostData(String aUrl, byte[] aPostData, String aContentTypes)
            throws Exception {
        byte[] response = null;
        HttpClient httpClient = null;
        // A null URL returns null without any network work.
        if (null == aUrl) {
            return null;

        }

        try {
            BasicHttpParams httpParameters = new BasicHttpParams();

            // The connect timeout is 10 s and the socket read timeout 200 s, on a new client made
            // for this call alone.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);

            HttpConnectionParams.setSoTimeout(httpParameters, 200000);

            httpClient = new DefaultHttpClient(httpParameters);
            HttpPost httpPost = new HttpPost(aUrl);
            ByteArrayEntity ent = new ByteArrayEntity(aPostData);
            httpPost.setEntity(ent);
            if (null != aContentTypes) {
                httpPost.setHeader("Content-Type", aContentTypes);
            }
            HttpResponse aResponse = httpClient.execute(httpPost);
            AppLog.redLog(TAG, "<----=getStatusCode-------->" + aResponse.getStatusLine().getStatusCode());
            // Only status 200 yields a body; any other status returns null. A deflated body is
            // inflated, and a failed inflate also returns null.
            if (null != aResponse
                    && aResponse.getStatusLine().getStatusCode() == 200) {
                response = EntityUtils.toByteArray(aResponse.getEntity());
                if (iSResponseNeedDecompress(aResponse)) {
                    response = decompress(response);
                }
            }
        } catch (UnknownHostException e) {
            // UnknownHostException is logged and rethrown; other exceptions propagate unlogged,
            // and the finally block shuts the client down either way.
            Log.e("printStackTrace",
                    "printStackTrace <-e---UnknownHostException----> "
                            + e.toString());
            throw e;
        } finally {
            if (null != httpClient) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return response;
    }


    /**
     * 组装post头标
     *
     * @return post头标
     */
    public static byte[] GetPostHead() {
        // A body is built as GetPostHead, one or more part blocks, then GetPostEnd, and is sent
        // with the content type from GetPostContentType, whose boundary matches the one written
        // into each part.
        return "\r\n".getBytes();
    }

    /**
     * 组装post参数
     *
     * @param aPostName
     * @param aPostContent
     * @return post参数
     */
    public static byte[] GetPostContent(String aPostName, byte[] aPostContent) {
        byte[] response = null;
        if ((null != aPostContent) && (null != aPostName)) {
            // Each part is CRLF, the boundary line, a Content-Disposition line and a blank line,
            // then the raw content; for name "a" this header is 61 bytes, so 5 content bytes give
            // a 66-byte array. A null name or content returns null.
            byte[] postName = ("\r\n--7dbfa4406b6\r\n"
                    + "Content-Disposition: form-data; name=\"" + aPostName + "\"\r\n"
                    + "\r\n").getBytes();
            byte[] data = new byte[postName.length + aPostContent.length];
            System.arraycopy(postName, 0, data, 0, postName.length);
            System.arraycopy(aPostContent, 0, data, 0 + postName.length,
                    aPostContent.length);
            int length = aPostContent.length;
            response = data;
        }
        return response;
    }

    /**
     * 组装post文件头标
     *
     * @param aPostName
     * @param aPostFlag
     * @param aPostFileName
     * @param aPostFileType
     * @param aPostContent
     * @return
     */
    public static byte[] GetPostFileContent(String aPostName, int aPostFlag,
                                            String aPostFileName, String aPostFileType, byte[] aPostContent) {
        byte[] response = null;
        if ((null != aPostContent) && (null != aPostName)) {

            // Uses the same layout as GetPostContent, adding field and filename attributes and a
            // Content-Type line before the blank line.
            byte[] postName = ("\r\n--7dbfa4406b6\r\n"
                    + "Content-Disposition: form-data; name=\"" + aPostName + "\";field=\""
                    + aPostFlag + "\";filename=\"" + aPostFileName + "\"\r\n"
                    + "Content-Type: " + aPostFileType + "\r\n" + "\r\n").getBytes();
            byte[] data = new byte[postName.length + aPostContent.length];
            System.arraycopy(postName, 0, data, 0, postName.length);
            System.arraycopy(aPostContent, 0, data, 0 + postName.length,
                    aPostContent.length);
            int length = aPostContent.length;
            response = data;
        }
        return response;
    }

    /**
     * 组装post文件头标
     *
     * @param aPostName
     * @param aPostFileName
     * @param aPostFileType
     * @param aPostContent
     * @return post参数
     */
    public static byte[] GetPostFileContent(String aPostName, String aPostFileName, String aPostFileType,
                                            byte[] aPostContent) {
        byte[] response = null;
        if ((null != aPostContent) && (null != aPostName)) {
            // Builds the same file part as the variant above, but without the field attribute.
            byte[] postName = ("\r\n--7dbfa4406b6\r\n"
                    + "Content-Disposition: form-data; name=\"" + aPostName + "\";filename=\""
                    + aPostFileName + "\"\r\n" + "Content-Type: " + aPostFileType
                    + "\r\n" + "\r\n").getBytes();
            byte[] data = new byte[postName.length + aPostContent.length];
            System.arraycopy(postName, 0, data, 0, postName.length);
            System.arraycopy(aPostContent, 0, data, 0 + postName.length,
                    aPostContent.length);
            int length = aPostContent.length;
            response = data;
        }
        return response;
    }

    /***
     * 提交尾
     *
     * @return post结束标记
     */
    public static byte[] GetPostEnd() {
        // The boundary followed by two dashes closes the multipart body.
        String data = "\r\n--7dbfa4406b6--";
        return data.getBytes();
    }

    /**
     * Bytes转换Utf8Server
     *
     * @param aDestinArray
     * @param aStartIndex
     * @param aLen
     * @return
     */
    public static String getBytesString(final byte[] aDestinArray, int aStartIndex,
                                        int aLen) {
        // Copies aLen bytes starting at aStartIndex, so start 2 and length 3 copy indices 2 to 4;
        // a span out of range throws from arraycopy. The copy is then decoded and trimmed by
        // bytes2String.
        byte aMSG[] = new byte[aLen];
        System.arraycopy(aDestinArray, aStartIndex, aMSG, 0, aLen);
        String aName = bytes2String(aMSG);

        return aName;
    }

    /**
     * 返回POST头标
     *
     * @return String
     */
    public static String GetPostContentType() {
        // The boundary here matches the one written by the part builders and GetPostEnd.
        return "multipart/form-data; boundary=7dbfa4406b6";
    }
}
