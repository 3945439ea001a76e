/*
 * Carries one price snapshot as plain data. The wrapper holds a ContentBean with thirteen double
 * fields, each with a getter and a setter that pass the value through unchanged. The inside and
 * outside figures (inMile/outMile, inMinute/outMinute) arrive as separate fields. Nothing here
 * derives one from another, and no relation such as outMile = miles - inMile is enforced.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

public class ZTCRealTimePriceEntity extends BaseEntity {

    /**
     * Null until setContent is called, so callers of getContent must allow for null.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Every field is a primitive double, so an unset value reads as 0.0 rather than null.
     */
    public static class ContentBean {
        private double milePrice;
        private double outMile;
        private double inMile;
        /**
         * Spelled minutes here, not minute as in the other trip entities. Code that reads fields
         * by name must use this spelling.
         */
        private double minutes;
        private double amountInPackage;
        /**
         * The out-of-package rates are named outMinutePrice and outMilePrice here, but
         * minutePriceOutPackage and milePriceOutPackage in the other trip entities.
         */
        private double outMinutePrice;
        private double outMinute;
        private double minutePrice;
        private double miles;
        private double inMinute;
        private double nowPrice;
        private double deductible;
        private double outMilePrice;

        public double getMilePrice() {
            return milePrice;
        }

        public void setMilePrice(double milePrice) {
            this.milePrice = milePrice;
        }

        public double getOutMile() {
            return outMile;
        }

        public void setOutMile(double outMile) {
            this.outMile = outMile;
        }

        public double getInMile() {
            return inMile;
        }

        public void setInMile(double inMile) {
            this.inMile = inMile;
        }

        public double getMinutes() {
            return minutes;
        }

        public void setMinutes(double minutes) {
            this.minutes = minutes;
        }

        public double getAmountInPackage() {
            return amountInPackage;
        }

        public void setAmountInPackage(double amountInPackage) {
            this.amountInPackage = amountInPackage;
        }

        public double getOutMinutePrice() {
            return outMinutePrice;
        }

        public void setOutMinutePrice(double outMinutePrice) {
            this.outMinutePrice = outMinutePrice;
        }

        public double getOutMinute() {
            return outMinute;
        }

        public void setOutMinute(double outMinute) {
            this.outMinute = outMinute;
        }

        public double getMinutePrice() {
            return minutePrice;
        }

        public void setMinutePrice(double minutePrice) {
            this.minutePrice = minutePrice;
        }

        public double getMiles() {
            return miles;
        }

        public void setMiles(double miles) {
            this.miles = miles;
        }

        public double getInMinute() {
            return inMinute;
        }

        public void setInMinute(double inMinute) {
            this.inMinute = inMinute;
        }

        public double getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(double nowPrice) {
            this.nowPrice = nowPrice;
        }

        public double getDeductible() {
            return deductible;
        }

        public void setDeductible(double deductible) {
            this.deductible = deductible;
        }

        public double getOutMilePrice() {
            return outMilePrice;
        }

        public void setOutMilePrice(double outMilePrice) {
            this.outMilePrice = outMilePrice;
        }
    }
}
