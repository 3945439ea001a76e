/*
 * Holds the order string returned by the pay-order call in content, unchanged.
 */
package com.garsano.chaorenyongche.section.mine.deposit.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 支付下单返回的数据，content 为待签名的支付宝订单信息
 */
public class PayInfoEntity extends BaseEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
