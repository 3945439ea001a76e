/*
 * Keeps content as a Gson JsonObject rather than a typed bean, so none of its fields are checked
 * or mapped here.
 */
package com.garsano.chaorenyongche.section.mine.deposit.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.google.gson.JsonObject;

/**
 * 一网通充值返回的数据：content 为服务器生成的支付请求（jsonRequestData），
 * 原样转成 JSON 交给 YiWangTongActivity
 */
public class YiWangToneEntity extends BaseEntity {

    private JsonObject content;

    public JsonObject getContent() {
        return content;
    }
}
