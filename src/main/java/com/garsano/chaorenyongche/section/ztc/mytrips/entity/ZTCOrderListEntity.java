/*
 * Holds one page of trip orders as plain data. The wrapper holds a ContentBean, which carries a
 * page number and a list of OrderListBean records. Each record is a flat set of fields with one
 * getter and one setter apiece. Nothing here computes or checks values, so every value comes back
 * exactly as it was set. ContentBean and OrderListBean do not implement Serializable themselves.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * Top-level wrapper. The payload sits under content, and any other fields come from BaseEntity.
 */
public class ZTCOrderListEntity extends BaseEntity{

    /**
     * Stays null until setContent is called. Code that reads getContent().getOrderList() must
     * allow for both the content and the list being null, since neither is initialized here.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested, so an instance can be created without an enclosing ZTCOrderListEntity.
     */
    public static class ContentBean {
        /**
         * Stored as given; nothing here ties pageNumber to the size of orderList.
         */
        private int pageNumber;

        /**
         * Null until setOrderList is called. The getter and setter pass the same list reference
         * through without copying it.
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
         * Keeps the caller's list object itself. Later additions or removals made through either
         * reference show up in both places.
         */
        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One order record. Unset primitive fields read as 0 or 0.0, so a zero cannot be told
         * apart from a value that was never filled. Unset String and Object fields read as null.
         */
        public static class OrderListBean {
            /**
             * The time fields are held as long values; this class does not fix their unit or
             * epoch.
             */
            private long startTime;
            private String takeDotName;
            /**
             * orderId is a String here but an int in ZTCToPayEntity.ContentBean. Moving it between
             * the two needs a parse or a toString.
             */
            private String orderId;
            private String typeName;
            private int presetVehicleId;
            /**
             * Money amounts are doubles, so arithmetic on them can carry binary rounding error;
             * for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double paymentAmount;
            private String returnDotName;
            private long presetTime;
            private int vehicleId;
            private String orderNo;
            private int seating;
            /**
             * The name and type match ZTCToPayEntity.ContentBean. There, the payment detail screen
             * multiplies this rate by max(miles - inMile, 0).
             */
            private double milePriceOutPackage;
            private double deductible;
            /**
             * Kept as a raw int code; this class defines no constants for its values.
             */
            private int orderStatus;
            private String brandName;
            private long finishTime;
            private int throughLineId;
            private String plateNumber;
            private long throughPresetTime;
            private long estimateReturnTime;
            private int endurance;
            /**
             * Declared as Object, so the getter returns whatever type was stored. Callers must
             * check or cast the value before using it.
             */
            private Object throughOrderStatus;
            private double amountInPackage;
            /**
             * Coordinates of the take side. The return side has its own returnLatitude and
             * returnLongitude, and no check relates the two pairs.
             */
            private double takeLatitude;
            private long throughAssignTime;
            /**
             * Object here, while ZTCToPayEntity.ContentBean declares remotePrice as a double.
             * Copying between the two needs a conversion.
             */
            private Object remotePrice;
            private double milesPrice;
            /**
             * miles and inMile are used as a pair. In ZTCToPayEntity the same pair yields the
             * excess max(miles - inMile, 0), so 12.5 and 10 give 2.5.
             */
            private double miles;
            private long throughPresetSuccessTime;
            /**
             * minute and inMinute pair up the same way as miles and inMile, with the excess
             * clamped at zero.
             */
            private double minute;
            private int returnDotId;
            private double minutePrice;
            private double inMile;
            private int takeDotId;
            private double inMinute;
            private double takeLongitude;
            private double returnLatitude;
            private long throughPresetFailTime;
            private double minutePriceOutPackage;
            private double returnLongitude;
            private long throughBespeakStartTime;

            /**
             * Each accessor below reads or writes exactly one field with no conversion. Their
             * order does not follow the field order.
             */
            public double getMilePriceOutPackage() {
                return milePriceOutPackage;
            }

            public void setMilePriceOutPackage(double milePriceOutPackage) {
                this.milePriceOutPackage = milePriceOutPackage;
            }

            public long getThroughBespeakStartTime() {
                return throughBespeakStartTime;
            }

            public void setThroughBespeakStartTime(long throughBespeakStartTime) {
                this.throughBespeakStartTime = throughBespeakStartTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public double getInMile() {
                return inMile;
            }

            public void setInMile(double inMile) {
                this.inMile = inMile;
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

            public int getEndurance() {
                return endurance;
            }

            public void setEndurance(int endurance) {
                this.endurance = endurance;
            }

            public long getThroughPresetSuccessTime() {
                return throughPresetSuccessTime;
            }

            public void setThroughPresetSuccessTime(long throughPresetSuccessTime) {
                this.throughPresetSuccessTime = throughPresetSuccessTime;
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

            public long getThroughAssignTime() {
                return throughAssignTime;
            }

            public void setThroughAssignTime(long throughAssignTime) {
                this.throughAssignTime = throughAssignTime;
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

            public int getThroughLineId() {
                return throughLineId;
            }

            public void setThroughLineId(int throughLineId) {
                this.throughLineId = throughLineId;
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

            /**
             * Returns the stored Object unconverted; no cast is done here.
             */
            public Object getThroughOrderStatus() {
                return throughOrderStatus;
            }

            public void setThroughOrderStatus(Object throughOrderStatus) {
                this.throughOrderStatus = throughOrderStatus;
            }

            public int getReturnDotId() {
                return returnDotId;
            }

            public void setReturnDotId(int returnDotId) {
                this.returnDotId = returnDotId;
            }

            public long getThroughPresetFailTime() {
                return throughPresetFailTime;
            }

            public void setThroughPresetFailTime(long throughPresetFailTime) {
                this.throughPresetFailTime = throughPresetFailTime;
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

            public double getAmountInPackage() {
                return amountInPackage;
            }

            public void setAmountInPackage(double amountInPackage) {
                this.amountInPackage = amountInPackage;
            }

            public long getThroughPresetTime() {
                return throughPresetTime;
            }

            public void setThroughPresetTime(long throughPresetTime) {
                this.throughPresetTime = throughPresetTime;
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

            public int getSeating() {
                return seating;
            }

            public void setSeating(int seating) {
                this.seating = seating;
            }

            public double getMinute() {
                return minute;
            }

            public void setMinute(double minute) {
                this.minute = minute;
            }

            public double getInMinute() {
                return inMinute;
            }

            public void setInMinute(double inMinute) {
                this.inMinute = inMinute;
            }

            public double getMinutePriceOutPackage() {
                return minutePriceOutPackage;
            }

            public void setMinutePriceOutPackage(double minutePriceOutPackage) {
                this.minutePriceOutPackage = minutePriceOutPackage;
            }

            public double getDeductible() {
                return deductible;
            }

            public void setDeductible(double deductible) {
                this.deductible = deductible;
            }

            /**
             * Can return null, because an unset Object field defaults to null. The double fields
             * default to 0.0 instead.
             */
            public Object getRemotePrice() {
                return remotePrice;
            }

            public void setRemotePrice(Object remotePrice) {
                this.remotePrice = remotePrice;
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
