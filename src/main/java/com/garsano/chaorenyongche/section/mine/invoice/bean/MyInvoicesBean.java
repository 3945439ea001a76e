/*
 * Models a page of order records: a page number plus a list of nested OrderListBean entries. Each
 * entry describes one order with its vehicle, pickup and return points, times and prices. Both
 * levels are plain getter and setter pairs that store and return values as given. The only field
 * with a starting value is the nested isCheck flag, which begins false.
 */
package com.garsano.chaorenyongche.section.mine.invoice.bean;

import java.util.List;

public class MyInvoicesBean {


    /**
     * Defaults to 0 when never set; no range is enforced.
     */
    private int pageNumber;
    /**
     * Null until set; the getter hands back the same list object, so callers that modify it change
     * this bean's contents.
     */
    private List<OrderListBean> orderList;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Stores the caller's list reference itself, not a copy.
     */
    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Static, so entries can be created without an enclosing MyInvoicesBean and hold no reference
     * to one.
     */
    public static class OrderListBean {

        private String brandName;
        private String orderNo;
        private int takeDotId;
        private String plateNumber;
        private double milesPrice;
        /**
         * Typed as Object, so the stored value's runtime class is whatever the setter was given,
         * and callers must check it before casting; endurance follows the same rule.
         */
        private Object seating;
        /**
         * Like miles, a double, so fractional values are kept rather than truncated.
         */
        private double minute;
        private double deductible;
        private int presetVehicleId;
        /**
         * orderId and orderNo are both strings stored independently; nothing keeps them in step.
         */
        private String orderId;
        private double minutePrice;
        private Object endurance;
        /**
         * Money values such as paymentAmount, deductible and the unit prices are doubles, so sums
         * of them pick up floating-point rounding.
         */
        private double paymentAmount;
        /**
         * Pickup coordinates are split into takeLatitude and takeLongitude, with takeLongitude
         * declared further down; the return point uses the returnLatitude and returnLongitude
         * pair.
         */
        private double takeLatitude;
        /**
         * Time fields here are longs stored exactly as given; this class sets no unit and does not
         * check that start precedes finish.
         */
        private long presetTime;
        private double miles;
        private String returnDotName;
        private String takeDotName;
        private double returnLongitude;
        private long startTime;
        /**
         * vehicleId and presetVehicleId are separate ints; nothing here requires them to match.
         */
        private int vehicleId;
        /**
         * Dot ids are ints defaulting to 0 and dot names are strings; each id is stored apart from
         * its name, with no link enforced.
         */
        private int returnDotId;
        private double returnLatitude;
        private long finishTime;
        private long estimateReturnTime;
        /**
         * A string, not a boolean, despite the is prefix, so its values are text compared with
         * equals.
         */
        private String isMake;

        private double remotePrice;
        private String typeName;
        /**
         * An int code kept as given; this class defines no mapping of its values.
         */
        private int orderStatus;
        private double takeLongitude;

        public String getIsMake() {
            return isMake;
        }

        public void setIsMake(String isMake) {
            this.isMake = isMake;
        }

        /**
         * The only field initialized here; it starts false and changes only through setCheck.
         */
        private boolean isCheck = false;

        /**
         * isCheck and setCheck follow the JavaBeans boolean pattern, so bean-based tools see a
         * property named check, not isCheck.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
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

        public double getMinutePrice() {
            return minutePrice;
        }

        public void setMinutePrice(double minutePrice) {
            this.minutePrice = minutePrice;
        }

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
    }
}
