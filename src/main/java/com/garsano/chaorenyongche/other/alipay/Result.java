/*
 * Parses the raw result string of an Alipay pay call by splitting it on semicolons and keeping
 * only the braced value of the resultStatus item. All other items are ignored.
 */
package com.garsano.chaorenyongche.other.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 "resultStatus={9000};result={...};memo={...}"
 */
public class Result {

    /** 结果码，9000 为支付成功 */
    public String resultStatus;

    public Result(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            // Null or empty input leaves resultStatus null.
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus=")) {
                resultStatus = getValue(item, "resultStatus");
            }
        }
    }

    /** 取 key={value} 中花括号内的值 */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // For "resultStatus={9000}" the prefix is "resultStatus={", so the value taken is "9000".
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }
}
