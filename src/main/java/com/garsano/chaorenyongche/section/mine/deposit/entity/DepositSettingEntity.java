/*
 * Carries the deposit configuration: an id that is sent back when paying, and the amount. Both are
 * strings, so the amount must be parsed before any arithmetic.
 */
package com.garsano.chaorenyongche.section.mine.deposit.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 押金设置
 */
public class DepositSettingEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String depositSettingId;//押金设置id，缴纳押金时回传
        private String money;//押金金额

        public String getDepositSettingId() {
            return depositSettingId;
        }

        public String getMoney() {
            return money;
        }
    }
}
