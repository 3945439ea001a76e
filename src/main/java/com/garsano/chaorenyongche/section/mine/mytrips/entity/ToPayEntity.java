/*
 * Holds the figures for a payment step: the entity wraps one ContentBean that mixes price texts,
 * account balances, a coupon's id and name, and the amount to pay. Each member is a plain accessor
 * that stores or returns its field unchanged. Any relation between the parts and actualPayment is
 * set by whoever fills the bean and is not checked here. Several names also used in
 * RealTimePriceEntity have different types in this class, so values can't be copied across without
 * conversion.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

public class ToPayEntity extends BaseEntity {

    /**
     * Null until setContent is called; readers must check it before use.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested, so it needs no outer ToPayEntity instance to exist.
     */
    public static class ContentBean {
        /**
         * actualPayment : 所需支付的金额
         * couponLogId : 券的id
         * name : 券的名称
         * allPriceNo : 不参与优惠金额
         * balanceAccount : 余额账户
         * reducedPrice : 减免金额
         * SumPrice : 总价
         * superstopPrice : 加油费用
         */

        private String SumTimePrice;
        /**
         * These fields, including SumPrice and superstopPrice, are Strings here.
         * RealTimePriceEntity holds SumPrice as double, so moving a total between them needs
         * Double.parseDouble or String.valueOf.
         */
        private String SumKmPrice;
        private String diffTime;
        private String mileage;
        private String serviceType;
        private String dailySealMoney;
        private String SumPrice;
        private String nightrentSealMoney;
        private String dailyMileagePrice;
        private String dailyTimePrice;
        private String nightrentMileagePrice;
        private String nightrentTimePrice;
        private String superstopPrice;

        /**
         * Declared above the balanceAccount field it reads. Java resolves fields regardless of
         * where they sit in the class, so this order has no effect.
         */
        public double getBalanceAccount() {
            return balanceAccount;
        }

        public void setBalanceAccount(double balanceAccount) {
            this.balanceAccount = balanceAccount;
        }

        /**
         * Monetary values are double, so sums carry rounding error: 0.1 plus 0.2 gives
         * 0.30000000000000004. Round before comparing an amount with zero.
         */
        private double balance;
        private double deductible;
        private double balanceOfNoRebate;
        private double balanceOfSystem;
        private double remotePrice;
        private double consumeOfPresented;
        private double money;
        /**
         * couponLogId is a String while orderId is an int, so an order with no id set reads as 0.
         */
        private String couponLogId;
        private int orderId;
        /**
         * miles and minute are int, so they cannot hold fractions. Passing 2.5 to a setter would
         * not compile without a cast, and the cast truncates it to 2. RealTimePriceEntity keeps
         * miles and minutes as double.
         */
        private int miles;
        private int minute;
        private double minutePrice;
        /**
         * Stored as a raw int with no constants or boolean wrapper. An unset flag reads as 0, and
         * callers compare the number directly.
         */
        private int isFree;
        private double milesPrice;
        /**
         * Stays 0.0 until set; nothing here derives it from the other amounts.
         */
        private double actualPayment;
        private double allPriceNo;
        private double balanceAccount;
        private double reducedPrice;
        /**
         * Null until setName runs, so any text built from it must allow for null.
         */
        private String name;


        /**
         * Returned as stored text; unlike the double amounts it can be null.
         */
        public String getSuperstopPrice() {
            return superstopPrice;
        }

        public void setSuperstopPrice(String superstopPrice) {
            this.superstopPrice = superstopPrice;
        }

        public double getAllPriceNo() {
            return allPriceNo;
        }

        public void setAllPriceNo(double allPriceNo) {
            this.allPriceNo = allPriceNo;
        }

        public String getSumTimePrice() {
            return SumTimePrice;
        }

        public void setSumTimePrice(String sumTimePrice) {
            SumTimePrice = sumTimePrice;
        }

        public String getSumKmPrice() {
            return SumKmPrice;
        }

        public void setSumKmPrice(String sumKmPrice) {
            SumKmPrice = sumKmPrice;
        }

        public String getDiffTime() {
            return diffTime;
        }

        public void setDiffTime(String diffTime) {
            this.diffTime = diffTime;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        /**
         * Returns text, not a number. Passing non-numeric text to Double.parseDouble throws
         * NumberFormatException.
         */
        public String getSumPrice() {
            return SumPrice;
        }

        /**
         * The field SumPrice and the parameter sumPrice differ only in case, so the assignment
         * reaches the field without this.
         */
        public void setSumPrice(String sumPrice) {
            SumPrice = sumPrice;
        }

        public String getDailySealMoney() {
            return dailySealMoney;
        }

        public void setDailySealMoney(String dailySealMoney) {
            this.dailySealMoney = dailySealMoney;
        }

        public String getNightrentSealMoney() {
            return nightrentSealMoney;
        }

        public void setNightrentSealMoney(String nightrentSealMoney) {
            this.nightrentSealMoney = nightrentSealMoney;
        }

        public String getDailyMileagePrice() {
            return dailyMileagePrice;
        }

        public void setDailyMileagePrice(String dailyMileagePrice) {
            this.dailyMileagePrice = dailyMileagePrice;
        }

        public String getDailyTimePrice() {
            return dailyTimePrice;
        }

        public void setDailyTimePrice(String dailyTimePrice) {
            this.dailyTimePrice = dailyTimePrice;
        }

        public String getNightrentMileagePrice() {
            return nightrentMileagePrice;
        }

        public void setNightrentMileagePrice(String nightrentMileagePrice) {
            this.nightrentMileagePrice = nightrentMileagePrice;
        }

        public String getNightrentTimePrice() {
            return nightrentTimePrice;
        }

        public void setNightrentTimePrice(String nightrentTimePrice) {
            this.nightrentTimePrice = nightrentTimePrice;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getCouponLogId() {
            return couponLogId;
        }

        public void setCouponLogId(String couponLogId) {
            this.couponLogId = couponLogId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }



        public double getBalanceOfSystem() {
            return balanceOfSystem;
        }

        public void setBalanceOfSystem(double balanceOfSystem) {
            this.balanceOfSystem = balanceOfSystem;
        }

        public double getRemotePrice() {
            return remotePrice;
        }

        public void setRemotePrice(double remotePrice) {
            this.remotePrice = remotePrice;
        }

        /**
         * Returns a primitive int, so an order whose id was never set yields 0, never null.
         */
        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public double getConsumeOfPresented() {
            return consumeOfPresented;
        }

        public void setConsumeOfPresented(double consumeOfPresented) {
            this.consumeOfPresented = consumeOfPresented;
        }

        public double getMinutePrice() {
            return minutePrice;
        }

        public void setMinutePrice(double minutePrice) {
            this.minutePrice = minutePrice;
        }

        public double getMilesPrice() {
            return milesPrice;
        }

        public void setMilesPrice(double milesPrice) {
            this.milesPrice = milesPrice;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getMiles() {
            return miles;
        }

        public void setMiles(int miles) {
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
         * Returns the raw flag. There is no boolean view of isFree, so callers decide which
         * numbers mean free.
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

        public double getDeductible() {
            return deductible;
        }

        public void setDeductible(double deductible) {
            this.deductible = deductible;
        }

        public double getBalanceOfNoRebate() {
            return balanceOfNoRebate;
        }

        public void setBalanceOfNoRebate(double balanceOfNoRebate) {
            this.balanceOfNoRebate = balanceOfNoRebate;
        }
    }
}
