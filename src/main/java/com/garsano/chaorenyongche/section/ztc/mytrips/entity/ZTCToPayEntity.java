/*
 * Holds the amounts for a trip awaiting payment; ZTCPaymentDetailActivity reads this object from
 * its Intent under "data". Both the wrapper and its ContentBean implement Serializable, which lets
 * the whole object travel in an Intent extra. For that to work, every value reachable from
 * ContentBean, including the Object held in throughOrderStatus, must be serializable. Each
 * accessor only reads or writes one field. The fee screen derives the out-of-package distance,
 * time and fee from miles, inMile, minute, inMinute and the two OutPackage rates.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding or
 * removing a field changes the value that is checked when serialized data is read back.
 */
public class ZTCToPayEntity extends BaseEntity implements Serializable {

    /**
     * Null until set. ZTCPaymentDetailActivity calls getContent() without a null check, so the
     * sender must fill it.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested, so it holds no reference to an enclosing instance and serializes with its own
     * fields only.
     */
    public static class ContentBean implements Serializable {
        private double balanceOfNoRebate;
        /**
         * An int here, whereas ZTCOrderListEntity keeps orderId as a String.
         */
        private int orderId;
        private double inMile;
        private double outSetPrice;
        private double consumeOfPresented;
        private int couponLogId;
        private String typeName;
        private double minutePrice;
        private double miles;
        private double actualPayment;
        private double reducedPrice;
        private int isFree;
        private double balance;
        private int throughLineId;
        private double balanceOfSystem;
        /**
         * The payment screen shows this in-package fee as stored and does not recompute it.
         */
        private double amountInPackage;
        /**
         * The payment screen multiplies this rate by max(miles - inMile, 0); for example, 2.5 at
         * 1.2 adds 3.0 to the out-of-package fee.
         */
        private double milePriceOutPackage;
        private int carTypeId;
        private double milesPrice;
        private double minute;
        private double inMinute;
        private int idForce;
        /**
         * Multiplied by max(minute - inMinute, 0); for example, minute 75 and inMinute 60 at rate
         * 0.5 add 7.5.
         */
        private double minutePriceOutPackage;
        private double balanceOne;
        private double money;
        /**
         * Shown on the payment screen in the insurance row, prefixed with "¥ ".
         */
        private double deductible;
        private String name;
        private double balanceAccount;
        /**
         * A double here but an Object in ZTCOrderListEntity.OrderListBean, so values taken from
         * that class need converting.
         */
        private double remotePrice;

        /**
         * Declared Object. The stored value must be null or Serializable, otherwise writing this
         * entity into an Intent throws NotSerializableException.
         */
        private Object throughOrderStatus;
        private long throughPresetFailTime;

        /**
         * Accessors read or write one field unchanged and check no range or sign. A miles value
         * below inMile therefore reaches the payment screen as is, and that screen's clamp turns
         * the excess into 0.
         */
        public double getOutSetPrice() {
            return outSetPrice;
        }

        public void setOutSetPrice(double outSetPrice) {
            this.outSetPrice = outSetPrice;
        }

        public double getMilePriceOutPackage() {
            return milePriceOutPackage;
        }

        public void setMilePriceOutPackage(double milePriceOutPackage) {
            this.milePriceOutPackage = milePriceOutPackage;
        }

        /**
         * Returns 0.0 when never set, since the field is a primitive double.
         */
        public double getRemotePrice() {
            return remotePrice;
        }

        public void setRemotePrice(double remotePrice) {
            this.remotePrice = remotePrice;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public double getInMile() {
            return inMile;
        }

        public void setInMile(double inMile) {
            this.inMile = inMile;
        }

        public double getConsumeOfPresented() {
            return consumeOfPresented;
        }

        public void setConsumeOfPresented(double consumeOfPresented) {
            this.consumeOfPresented = consumeOfPresented;
        }

        public int getCouponLogId() {
            return couponLogId;
        }

        public void setCouponLogId(int couponLogId) {
            this.couponLogId = couponLogId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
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

        public double getActualPayment() {
            return actualPayment;
        }

        public void setActualPayment(double actualPayment) {
            this.actualPayment = actualPayment;
        }

        public double getReducedPrice() {
            return reducedPrice;
        }

        public void setReducedPrice(double reducedPrice) {
            this.reducedPrice = reducedPrice;
        }

        /**
         * Returns the raw int flag; this class gives its values no meaning.
         */
        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getThroughLineId() {
            return throughLineId;
        }

        public void setThroughLineId(int throughLineId) {
            this.throughLineId = throughLineId;
        }

        /**
         * Returns the stored Object unconverted; callers must cast it before use.
         */
        public Object getThroughOrderStatus() {
            return throughOrderStatus;
        }

        public void setThroughOrderStatus(Object throughOrderStatus) {
            this.throughOrderStatus = throughOrderStatus;
        }

        public double getBalanceOfNoRebate() {
            return balanceOfNoRebate;
        }

        public void setBalanceOfNoRebate(double balanceOfNoRebate) {
            this.balanceOfNoRebate = balanceOfNoRebate;
        }

        public long getThroughPresetFailTime() {
            return throughPresetFailTime;
        }

        public void setThroughPresetFailTime(long throughPresetFailTime) {
            this.throughPresetFailTime = throughPresetFailTime;
        }

        public double getBalanceOfSystem() {
            return balanceOfSystem;
        }

        public void setBalanceOfSystem(double balanceOfSystem) {
            this.balanceOfSystem = balanceOfSystem;
        }

        public double getAmountInPackage() {
            return amountInPackage;
        }

        public void setAmountInPackage(double amountInPackage) {
            this.amountInPackage = amountInPackage;
        }

        public int getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(int carTypeId) {
            this.carTypeId = carTypeId;
        }

        public double getMilesPrice() {
            return milesPrice;
        }

        public void setMilesPrice(double milesPrice) {
            this.milesPrice = milesPrice;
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

        public int getIdForce() {
            return idForce;
        }

        public void setIdForce(int idForce) {
            this.idForce = idForce;
        }

        public double getMinutePriceOutPackage() {
            return minutePriceOutPackage;
        }

        public void setMinutePriceOutPackage(double minutePriceOutPackage) {
            this.minutePriceOutPackage = minutePriceOutPackage;
        }

        public double getBalanceOne() {
            return balanceOne;
        }

        public void setBalanceOne(double balanceOne) {
            this.balanceOne = balanceOne;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getDeductible() {
            return deductible;
        }

        public void setDeductible(double deductible) {
            this.deductible = deductible;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getBalanceAccount() {
            return balanceAccount;
        }

        public void setBalanceAccount(double balanceAccount) {
            this.balanceAccount = balanceAccount;
        }
    }
}
