/*
 * Carries, through a nested ContentBean, an order's numeric id and string order id, plate number,
 * three price values and text for endurance, seating and current time. The outer class exposes the
 * bean through content, which is null until set, and every accessor reads or writes its field
 * directly.
 */
package com.garsano.chaorenyongche.section.home.usecar.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 订单id和价格信息entity
 */

public class UseCarEntity extends BaseEntity {

    /**
     * Null until setContent is called; check before reading prices.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * id is an int while orderId is a String, so they are separate values and not
         * interchangeable.
         */
        private int id;
        private String orderId;
        private String plateNumber;
        /**
         * Prices are doubles, so sums of them can show binary rounding; format before display.
         */
        private double rentPrice;
        private double minutePrice;
        private double milesPrice;
        /**
         * endurance, seating and nowTime are stored as raw strings; any numeric or time parsing
         * happens outside this class.
         */
        private String endurance;
        private String seating;
        private String nowTime;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getMinutePrice() {
            return minutePrice;
        }

        public void setMinutePrice(double minutePrice) {
            this.minutePrice = minutePrice;
        }

        public double getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(double rentPrice) {
            this.rentPrice = rentPrice;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getEndurance() {
            return endurance;
        }

        public void setEndurance(String endurance) {
            this.endurance = endurance;
        }

        public double getMilesPrice() {
            return milesPrice;
        }

        public void setMilesPrice(double milesPrice) {
            this.milesPrice = milesPrice;
        }

        public String getSeating() {
            return seating;
        }

        public void setSeating(String seating) {
            this.seating = seating;
        }

        public String getNowTime() {
            return nowTime;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }
    }
}
