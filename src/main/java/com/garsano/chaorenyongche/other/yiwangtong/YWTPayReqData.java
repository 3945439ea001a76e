/*
 * Holds the business fields of a payment request and exposes them as a key-sorted map, the text
 * that YWTUtil.getSign signs.
 */
package com.garsano.chaorenyongche.other.yiwangtong;

import java.util.Map;
import java.util.TreeMap;

/**
 * 易网通支付请求的业务数据 reqData
 */
public class YWTPayReqData {

    /** 请求时间 yyyyMMddHHmmss */
    private String dateTime;
    /** 分行号 */
    private String branchNo;
    /** 商户号 */
    private String merchantNo;
    /** 订单日期 yyyyMMdd */
    private String date;
    /** 订单号 */
    private String orderNo;
    /** 金额（元） */
    private String amount;
    /** 支付成功回调地址 */
    private String payNoticeUrl;
    /** 支付完成后返回的页面 */
    private String returnUrl;
    /** 客户协议号 */
    private String agrNo;
    /** 协议开通请求流水号 */
    private String merchantSerialNo;
    /** 回调时原样带回的附加参数 */
    private String payNoticePara;

    /**
     * All eleven arguments are strings taken by position, and five are renamed: noticeUrl to
     * payNoticeUrl, pageNoticeUrl to returnUrl, userCode to agrNo, trxId to merchantSerialNo and
     * remark to payNoticePara.
     */
    public YWTPayReqData(String dateTime, String branchNo, String merchantNo, String date, String orderNo, String amount,
                         String noticeUrl, String pageNoticeUrl, String userCode, String trxId, String remark) {
        this.dateTime = dateTime;
        this.branchNo = branchNo;
        this.merchantNo = merchantNo;
        this.date = date;
        this.orderNo = orderNo;
        this.amount = amount;
        this.payNoticeUrl = noticeUrl;
        this.returnUrl = pageNoticeUrl;
        this.agrNo = userCode;
        this.merchantSerialNo = trxId;
        this.payNoticePara = remark;
    }

    /** 参与签名的字段，按字段名排序 */
    Map<String, String> toSortedMap() {
        // TreeMap orders keys by case-sensitive string order: agrNo, amount, branchNo, date,
        // dateTime, merchantNo, merchantSerialNo, orderNo, payNoticePara, payNoticeUrl, returnUrl.
        // Null values stay in the map. Renaming a key changes the signed text. The method is
        // package-private, so only this package can call it.
        Map<String, String> map = new TreeMap<>();
        map.put("dateTime", dateTime);
        map.put("branchNo", branchNo);
        map.put("merchantNo", merchantNo);
        map.put("date", date);
        map.put("orderNo", orderNo);
        map.put("amount", amount);
        map.put("payNoticeUrl", payNoticeUrl);
        map.put("returnUrl", returnUrl);
        map.put("agrNo", agrNo);
        map.put("merchantSerialNo", merchantSerialNo);
        map.put("payNoticePara", payNoticePara);
        return map;
    }
}
