/*
 * Carries a vehicle's pricing rule as one nested content object with two doubles: the price per
 * kilometre and the price per minute. Nothing here combines them into a trip total.
 */
package com.garsano.chaorenyongche.section.home.usecar.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 车辆的计费规则
 */
public class ChargeRuleEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private double milesPrice;//每公里价格
        private double minutePrice;//每分钟价格

        public double getMilesPrice() {
            return milesPrice;
        }

        public double getMinutePrice() {
            return minutePrice;
        }
    }
}
