/*
 * Holds one page of trip orders as plain mutable data: the outer entity wraps a ContentBean, which
 * carries the page number and a list of OrderListBean records, one per order. No method computes
 * anything. Each getter returns its field as stored and each setter overwrites it, so values pass
 * unchanged from whoever calls the setters to whoever reads the getters. Nothing is validated, so
 * unset reference fields read as null and unset numbers read as zero.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 我的行程实体
 */

public class MyTripsEntity extends BaseEntity {

    /**
     * Null until setContent is called; readers should check it before reaching into the page or
     * its orders.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Replaces the whole page reference; the previous ContentBean is not merged with the new one.
     */
    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * One page of results: the page number paired with the orders on that page. As a static nested
     * class it holds no reference to an outer MyTripsEntity, so it can be built and passed around
     * on its own.
     */
    public static class ContentBean {
        /**
         * May be null when never set, which is distinct from an empty list, so loops over it need
         * a null check first.
         */
        private List<OrderListBean> orderList;
        /**
         * Primitive int, so a page whose number was never set reads as 0 rather than null.
         */
        private int pageNumber;

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean's contents.
         */
        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * Keeps the caller's list by reference; later changes the caller makes to that list show
         * up here too.
         */
        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * A single order in the list. Its money fields are double and its times are long, and each
         * one stays at 0 or null until its setter runs.
         */
        public static class OrderListBean {
            /**
             * takeLongitude : 取车经度
             * takeLatitude : 取车纬度
             * endurance : 续航
             * presetTime : 预约时间
             * returnLongitude : 还车经度
             * returnLatitude : 还车纬度
             * startTime : 开始时间
             * orderNo : 订单编号
             * takeDotId : 取车网点id
             * seating : 座位数目
             */

            private double balance;
            /**
             * The balance fields and the amounts that follow are double, so sums carry binary
             * rounding error: 0.1 plus 0.2 gives 0.30000000000000004. Round before showing them as
             * money.
             */
            private double balanceOfSystem;
            private double balanceOfNoRebate;
            private double allamount;
            private double remotePrice;
            /**
             * orderId is a String here, while ToPayEntity in this package types its orderId as
             * int, so matching an order across the two needs a conversion.
             */
            private String orderId;
            private String typeName;
            private double takeLongitude;
            /**
             * Stored as a raw int code with no constants defined for its values, so callers
             * compare numbers directly, and an unset status reads as 0.
             */
            private int orderStatus;
            private double minutePrice;
            /**
             * Typed as Object, so the getter gives back whatever was stored, whether a String, a
             * boxed number or null. Callers must check its type before casting.
             */
            private Object endurance;
            private double paymentAmount;
            private double takeLatitude;
            /**
             * The times are long so values beyond the int limit of 2147483647 fit. No unit is
             * fixed here, and an unset time reads as 0.
             */
            private long presetTime;
            private double miles;
            private String returnDotName;
            private String takeDotName;
            private double returnLongitude;
            private long startTime;
            /**
             * Ids are int, so a missing id reads as 0, which this class cannot tell apart from a
             * real id of 0.
             */
            private int vehicleId;
            private int returnDotId;
            private double returnLatitude;
            private long finishTime;
            private long estimateReturnTime;
            private String brandName;
            private String orderNo;
            private int takeDotId;
            private String plateNumber;
            private double milesPrice;
            /**
             * Object like endurance, so the same type check before casting applies.
             */
            private Object seating;
            private double minute;
            private double deductible;
            /**
             * A vehicle id held separately from vehicleId; nothing here keeps the two equal or
             * links them.
             */
            private int presetVehicleId;

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public double getBalanceOfSystem() {
                return balanceOfSystem;
            }

            public void setBalanceOfSystem(double balanceOfSystem) {
                this.balanceOfSystem = balanceOfSystem;
            }

            public double getBalanceOfNoRebate() {
                return balanceOfNoRebate;
            }

            public void setBalanceOfNoRebate(double balanceOfNoRebate) {
                this.balanceOfNoRebate = balanceOfNoRebate;
            }

            public double getAllamount() {
                return allamount;
            }

            public void setAllamount(double allamount) {
                this.allamount = allamount;
            }

            public double getRemotePrice() {
                return remotePrice;
            }

            public void setRemotePrice(double remotePrice) {
                this.remotePrice = remotePrice;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public double getTakeLongitude() {
                return takeLongitude;
            }

            public void setTakeLongitude(double takeLongitude) {
                this.takeLongitude = takeLongitude;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public double getMinutePrice() {
                return minutePrice;
            }

            public void setMinutePrice(double minutePrice) {
                this.minutePrice = minutePrice;
            }

            /**
             * Returns the raw Object with no conversion, so a cast to the wrong type throws
             * ClassCastException in the caller.
             */
            public Object getEndurance() {
                return endurance;
            }

            public void setEndurance(Object endurance) {
                this.endurance = endurance;
            }

            public double getPaymentAmount() {
                return paymentAmount;
            }

            public void setPaymentAmount(double paymentAmount) {
                this.paymentAmount = paymentAmount;
            }

            public double getTakeLatitude() {
                return takeLatitude;
            }

            public void setTakeLatitude(double takeLatitude) {
                this.takeLatitude = takeLatitude;
            }

            public long getPresetTime() {
                return presetTime;
            }

            public void setPresetTime(long presetTime) {
                this.presetTime = presetTime;
            }

            public double getMiles() {
                return miles;
            }

            public void setMiles(double miles) {
                this.miles = miles;
            }

            public String getReturnDotName() {
                return returnDotName;
            }

            public void setReturnDotName(String returnDotName) {
                this.returnDotName = returnDotName;
            }

            public String getTakeDotName() {
                return takeDotName;
            }

            public void setTakeDotName(String takeDotName) {
                this.takeDotName = takeDotName;
            }

            public double getReturnLongitude() {
                return returnLongitude;
            }

            public void setReturnLongitude(double returnLongitude) {
                this.returnLongitude = returnLongitude;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(int vehicleId) {
                this.vehicleId = vehicleId;
            }

            public int getReturnDotId() {
                return returnDotId;
            }

            public void setReturnDotId(int returnDotId) {
                this.returnDotId = returnDotId;
            }

            public double getReturnLatitude() {
                return returnLatitude;
            }

            public void setReturnLatitude(double returnLatitude) {
                this.returnLatitude = returnLatitude;
            }

            public long getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(long finishTime) {
                this.finishTime = finishTime;
            }

            public long getEstimateReturnTime() {
                return estimateReturnTime;
            }

            public void setEstimateReturnTime(long estimateReturnTime) {
                this.estimateReturnTime = estimateReturnTime;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getTakeDotId() {
                return takeDotId;
            }

            public void setTakeDotId(int takeDotId) {
                this.takeDotId = takeDotId;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public void setPlateNumber(String plateNumber) {
                this.plateNumber = plateNumber;
            }

            public double getMilesPrice() {
                return milesPrice;
            }

            public void setMilesPrice(double milesPrice) {
                this.milesPrice = milesPrice;
            }

            /**
             * Same raw Object return as getEndurance, with the same risk when casting.
             */
            public Object getSeating() {
                return seating;
            }

            public void setSeating(Object seating) {
                this.seating = seating;
            }

            public double getMinute() {
                return minute;
            }

            public void setMinute(double minute) {
                this.minute = minute;
            }

            public double getDeductible() {
                return deductible;
            }

            public void setDeductible(double deductible) {
                this.deductible = deductible;
            }

            public int getPresetVehicleId() {
                return presetVehicleId;
            }

            public void setPresetVehicleId(int presetVehicleId) {
                this.presetVehicleId = presetVehicleId;
            }
        }
    }
}
