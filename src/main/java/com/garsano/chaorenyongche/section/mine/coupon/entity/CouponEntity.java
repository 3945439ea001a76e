/*
 * Data holders for one page of a coupon list. CouponEntity wraps a single ContentBean, which
 * carries a page number, a list-length string and the list of InformationListBean items. Each item
 * describes one coupon: its amounts, usage conditions, validity times, type and status codes, plus
 * a local isCheck flag. The classes only store and return values through getters and setters. They
 * do no validation, conversion or cross-field checks, so any rule about these values lives in the
 * code that fills or reads them.
 */
package com.garsano.chaorenyongche.section.mine.coupon.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level object. content is null until setContent is called, so a reader must handle a missing
 * page itself.
 */
public class CouponEntity extends BaseEntity{

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * One page of coupons. Nothing here ties pageNumber, informationListLength and informationList
     * together, so each is only as consistent as whoever set it.
     */
    public static class ContentBean {

        /**
         * Held as a String, unlike pageNumber, and never compared with informationList.size().
         * Code that needs a reliable count should take it from the list itself.
         */
        private String informationListLength;
        private int pageNumber;
        /**
         * Stays null until set. An empty page and an unset page therefore look different to
         * callers.
         */
        private List<InformationListBean> informationList;

        public String getInformationListLength() {
            return informationListLength;
        }

        public void setInformationListLength(String informationListLength) {
            this.informationListLength = informationListLength;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public List<InformationListBean> getInformationList() {
            return informationList;
        }

        public void setInformationList(List<InformationListBean> informationList) {
            this.informationList = informationList;
        }

        /**
         * Implements Serializable so a single coupon can be put into a Bundle or Intent on its
         * own. The enclosing ContentBean does not implement it, so a whole page cannot be passed
         * that way.
         */
        public static class InformationListBean implements Serializable {

            /**
             * The long time fields are stored exactly as given, with no unit conversion or
             * ordering check against endValidtyTime. The accessor names keep the same "Validty"
             * spelling as the fields.
             */
            private long startValidtyTime;
            private long notEffectiveTime;
            /**
             * discount and money are doubles and are never rounded here, so any display formatting
             * must be done by the caller.
             */
            private double discount;
            private String name;
            private double money;
            private long endValidtyTime;
            /**
             * couponType, isLimitNum, circulation, validityType, isLimitCondition and status are
             * plain ints. This class gives them no meaning and no range, and each defaults to 0
             * when not set.
             */
            private int couponType;
            private int isLimitNum;
            private int circulation;
            //储存星期
            private String week;
            /**
             * Only field with an explicit initializer. It starts false and is read through
             * isCheck() and written through setCheck(), not getIsCheck()/setIsCheck().
             */
            private boolean isCheck=false;

            /**
             * Each useCondition* field sits beside a matching plain field (minute, kilometre,
             * money). The class does not relate or compare the two in any pair.
             */
            private int useConditionMinute;
            private int minute;
            private String userRange;
            private int duration;

            private int validityType;
            private int useConditionKilometre;
            private int kilometre;

            private String carType;

            private long userTime;
            private long effectiveTime;
            private int couponLogId;
            private int useConditionMoney;
            private String reMark;

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getUseConditionKilometre() {
                return useConditionKilometre;
            }

            public void setUseConditionKilometre(int useConditionKilometre) {
                this.useConditionKilometre = useConditionKilometre;
            }

            public long getNotEffectiveTime() {
                return notEffectiveTime;
            }

            public void setNotEffectiveTime(long notEffectiveTime) {
                this.notEffectiveTime = notEffectiveTime;
            }

            public long getStartValidtyTime() {
                return startValidtyTime;
            }

            public void setStartValidtyTime(long startValidtyTime) {
                this.startValidtyTime = startValidtyTime;
            }

            public long getUserTime() {
                return userTime;
            }

            public void setUserTime(long userTime) {
                this.userTime = userTime;
            }

            public int getCouponLogId() {
                return couponLogId;
            }

            public void setCouponLogId(int couponLogId) {
                this.couponLogId = couponLogId;
            }

            public long getEffectiveTime() {
                return effectiveTime;
            }

            public void setEffectiveTime(long effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public int getIsLimitCondition() {
                return isLimitCondition;
            }

            public void setIsLimitCondition(int isLimitCondition) {
                this.isLimitCondition = isLimitCondition;
            }

            /**
             * Declared after its own accessors. Java resolves fields regardless of their position
             * in the class, so this placement does not change behaviour.
             */
            private int isLimitCondition;

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public int getUseConditionMinute() {
                return useConditionMinute;
            }

            public void setUseConditionMinute(int useConditionMinute) {
                this.useConditionMinute = useConditionMinute;
            }

            public int getMinute() {
                return minute;
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }

            public String getUserRange() {
                return userRange;
            }

            public void setUserRange(String userRange) {
                this.userRange = userRange;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }



            public int getValidityType() {
                return validityType;
            }

            public void setValidityType(int validityType) {
                this.validityType = validityType;
            }

            public String getCarType() {
                return carType;
            }

            public void setCarType(String carType) {
                this.carType = carType;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public long getEndValidtyTime() {
                return endValidtyTime;
            }

            public void setEndValidtyTime(long endValidtyTime) {
                this.endValidtyTime = endValidtyTime;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public int getIsLimitNum() {
                return isLimitNum;
            }

            public void setIsLimitNum(int isLimitNum) {
                this.isLimitNum = isLimitNum;
            }

            public int getCirculation() {
                return circulation;
            }

            public void setCirculation(int circulation) {
                this.circulation = circulation;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getUseConditionMoney() {
                return useConditionMoney;
            }

            public void setUseConditionMoney(int useConditionMoney) {
                this.useConditionMoney = useConditionMoney;
            }

            public String getReMark() {
                return reMark;
            }

            public void setReMark(String reMark) {
                this.reMark = reMark;
            }

            public int getKilometre() {
                return kilometre;
            }

            public void setKilometre(int kilometre) {
                this.kilometre = kilometre;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Like isLimitCondition, declared below its accessors and defaults to 0 until set.
             */
            private int status;
        }
    }
}
