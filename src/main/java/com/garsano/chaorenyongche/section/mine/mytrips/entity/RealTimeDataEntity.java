/*
 * Holds live trip data in content: remaining range and distance driven, both in kilometres.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 行程中车辆的实时数据
 */
public class RealTimeDataEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Primitive doubles, so a missing value reads as 0, not null.
         */
        private double endurance;//剩余续航（公里）
        private double miles;//已行驶里程（公里）

        public double getEndurance() {
            return endurance;
        }

        public double getMiles() {
            return miles;
        }
    }
}
