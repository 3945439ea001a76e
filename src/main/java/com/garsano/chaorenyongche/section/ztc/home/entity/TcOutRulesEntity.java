/*
 * Holds the parsed out-of-package pricing rules. getContent gives the package's valid hours and
 * one ThroughOutPriceListBean per brand and model, each with a per-kilometre and a per-minute
 * price outside the package. Only getters exist, so code here can read the values but never change
 * them.
 */
package com.garsano.chaorenyongche.section.ztc.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 直通车套餐外计费规则
 */
public class TcOutRulesEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Kept as a String although it counts hours, so any arithmetic on it needs a parse first.
         */
        private String startUsedTime;//套餐内有效时间（小时）
        private List<ThroughOutPriceListBean> throughOutPriceList;//各车型套餐外价格

        public String getStartUsedTime() {
            return startUsedTime;
        }

        public List<ThroughOutPriceListBean> getThroughOutPriceList() {
            return throughOutPriceList;
        }

        public static class ThroughOutPriceListBean {
            private String brandName;//品牌
            private String typeName;//车型
            /**
             * A price the parser leaves unset stays at Java's default of 0.0.
             */
            private double milePriceOutPackage;//套餐外每公里价格
            private double minutePriceOutPackage;//套餐外每分钟价格

            public String getBrandName() {
                return brandName;
            }

            public String getTypeName() {
                return typeName;
            }

            public double getMilePriceOutPackage() {
                return milePriceOutPackage;
            }

            public double getMinutePriceOutPackage() {
                return minutePriceOutPackage;
            }
        }
    }
}
