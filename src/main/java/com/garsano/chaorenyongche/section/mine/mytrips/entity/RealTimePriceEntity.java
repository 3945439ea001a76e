/*
 * Holds a live price breakdown: the entity wraps one ContentBean whose fields are read and written
 * only through plain getters and setters, with no arithmetic of its own. Totals and their parts
 * sit side by side, some as double and some as String. Any check that the parts add up to a total,
 * and any parsing of the text fields, is left to the callers.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

public class RealTimePriceEntity extends BaseEntity {

    /**
     * Null until setContent runs, so callers check it before reading any price.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested, so it can be created without an outer RealTimePriceEntity.
     */
    public static class ContentBean {
        /**
         * ExcludingDeducti : 不计免赔
         * allMilesPrice : 总里程费
         * allMinutePrice : 总时长费
         * remotePrice : 异地费
         */

        private String SumKmPrice;
        /**
         * These price-like fields are Strings, not numbers, so arithmetic needs a parse such as
         * Double.parseDouble. That call throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String SumTimePrice;
        private String dailySealMoney;
        private String nightrentSealMoney;
        private String dailyMileagePrice;
        private String dailyTimePrice;
        private String nightrentMileagePrice;
        private String nightrentTimePrice;
        /**
         * diffTime and mileage are text here while minutes and miles below are double; the two
         * pairs are stored separately and nothing keeps them in step.
         */
        private String diffTime;
        private String mileage;
        private String serviceType;
        /**
         * The field name starts with a capital letter. Because the setter's parameter sumPrice
         * differs in case, the bare assignment in setSumPrice still targets this field.
         */
        private double SumPrice;
        private double minutePrice;
        private double milesPrice;
        private double deductible;
        /**
         * Capitalised like SumPrice; the setter's lower-case parameter is what lets it assign
         * without this.
         */
        private double ExcludingDeducti;
        /**
         * The remaining amounts are double, so totals built from them carry rounding error: 0.1
         * plus 0.2 gives 0.30000000000000004. Round before display.
         */
        private double nowPrice;
        private double allMinutePrice;
        private double remotePrice;
        private double allMilesPrice;
        /**
         * minutes is double, so a fractional value such as 2.5 survives, unlike the int minute in
         * ToPayEntity.
         */
        private double minutes;
        private double miles;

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

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public double getSumPrice() {
            return SumPrice;
        }

        /**
         * No this prefix is needed: the parameter sumPrice and the field SumPrice are distinct
         * names because Java identifiers are case-sensitive.
         */
        public void setSumPrice(double sumPrice) {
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

        public String getSumKmPrice() {
            return SumKmPrice;
        }

        /**
         * Same case-only difference as setSumPrice: SumKmPrice is the field and sumKmPrice is the
         * parameter.
         */
        public void setSumKmPrice(String sumKmPrice) {
            SumKmPrice = sumKmPrice;
        }

        public String getSumTimePrice() {
            return SumTimePrice;
        }

        public void setSumTimePrice(String sumTimePrice) {
            SumTimePrice = sumTimePrice;
        }

        public double getExcludingDeducti() {
            return ExcludingDeducti;
        }

        public void setExcludingDeducti(double excludingDeducti) {
            ExcludingDeducti = excludingDeducti;
        }

        public double getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(double nowPrice) {
            this.nowPrice = nowPrice;
        }

        public double getAllMinutePrice() {
            return allMinutePrice;
        }

        public void setAllMinutePrice(double allMinutePrice) {
            this.allMinutePrice = allMinutePrice;
        }

        public double getRemotePrice() {
            return remotePrice;
        }

        public void setRemotePrice(double remotePrice) {
            this.remotePrice = remotePrice;
        }

        public double getAllMilesPrice() {
            return allMilesPrice;
        }

        public void setAllMilesPrice(double allMilesPrice) {
            this.allMilesPrice = allMilesPrice;
        }

        public double getMinutes() {
            return minutes;
        }

        public void setMinutes(double minutes) {
            this.minutes = minutes;
        }

        public double getDeductible() {
            return deductible;
        }

        public void setDeductible(double deductible) {
            this.deductible = deductible;
        }

        public double getMiles() {
            return miles;
        }

        public void setMiles(double miles) {
            this.miles = miles;
        }
    }
}
