package com.amap.api.services.core;

/** Stand-in for the AMap search SDK (not served here): a search error with its message and code. */
public class AMapException extends Exception {

    /** 请求正常 */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 缺少必填参数 */
    public static final int CODE_AMAP_CLIENT_ERRORCODE_MISSSING = 1201;
    /** IO 操作异常 */
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1902;
    /** 未知错误 */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;

    private final int errorCode;

    public AMapException(String errorMessage) {
        this(errorMessage, CODE_AMAP_CLIENT_UNKNOWN_ERROR);
    }

    public AMapException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
