/*
 * Holds the reply of the check before returning a car; content carries only the parking fee.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 还车前检查返回的数据（code 2 为超时停车，带超级取停费用）
 */
public class CarAgoEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Kept as text, not a number.
         */
        private String superstopPrice;//超级取停费用

        public String getSuperstopPrice() {
            return superstopPrice;
        }
    }
}
