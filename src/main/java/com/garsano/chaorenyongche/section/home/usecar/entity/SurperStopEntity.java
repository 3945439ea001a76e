/*
 * Carries the details of one stop in a nested ContentBean: ids, name, address and range text,
 * city, coordinates, picture fields, counts and several flag and price values. The outer class
 * exposes the bean only through content, which stays null until it is set. Every accessor reads or
 * writes its field directly, with no checks, so any validation or conversion is left to callers.
 */
package com.garsano.chaorenyongche.section.home.usecar.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 超级驿站信息
 */

public class SurperStopEntity extends BaseEntity {

    /**
     * Null until setContent is called; readers of the bean must check for that.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * A static nested class, so it can be created without an outer instance; numeric fields are
     * primitives and read as 0 when never assigned.
     */
    public static class ContentBean {

        private int id;
        private int partnerId;
        private String dotName;
        private String dotAddress;
        /**
         * Range is kept here as free text, while dotRangeType below is a separate int field.
         */
        private String dotRange;
        private String city;
        /**
         * Longitude and latitude are plain doubles with no range check, so 0.0 can mean unset as
         * well as a real coordinate.
         */
        private double longitude;
        private double latitude;
        private String picture;
        /**
         * isRemote is an int rather than a boolean, isCrosscity is a String and isCrosscityPrice a
         * double, so each flag needs its own kind of comparison.
         */
        private int isRemote;
        /**
         * throughLineId, temporarystopPic and coverageRadius are typed Object, so they accept any
         * value; callers must test and cast before use.
         */
        private Object throughLineId;
        private int parkingCount;
        private Object temporarystopPic;
        private String isCrosscity;
        private Object coverageRadius;
        private double isCrosscityPrice;
        /**
         * surplusCount and vehicleCount are independent ints; nothing in this class keeps one no
         * greater than the other.
         */
        private int surplusCount;
        private int vehicleCount;
        private int dotRangeType;
        private String remotePic;

        /**
         * The getters and setters below do not follow the field order; each pair is a direct read
         * and write of one field.
         */
        public Object getTemporarystopPic() {
            return temporarystopPic;
        }

        public void setTemporarystopPic(Object temporarystopPic) {
            this.temporarystopPic = temporarystopPic;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public int getIsRemote() {
            return isRemote;
        }

        public void setIsRemote(int isRemote) {
            this.isRemote = isRemote;
        }

        public int getParkingCount() {
            return parkingCount;
        }

        public void setParkingCount(int parkingCount) {
            this.parkingCount = parkingCount;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public double getIsCrosscityPrice() {
            return isCrosscityPrice;
        }

        public void setIsCrosscityPrice(double isCrosscityPrice) {
            this.isCrosscityPrice = isCrosscityPrice;
        }

        /**
         * Returns whatever was stored, with no conversion; the caller decides its type.
         */
        public Object getCoverageRadius() {
            return coverageRadius;
        }

        public void setCoverageRadius(Object coverageRadius) {
            this.coverageRadius = coverageRadius;
        }

        public String getIsCrosscity() {
            return isCrosscity;
        }

        public void setIsCrosscity(String isCrosscity) {
            this.isCrosscity = isCrosscity;
        }

        public int getSurplusCount() {
            return surplusCount;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }

        public int getVehicleCount() {
            return vehicleCount;
        }

        public void setVehicleCount(int vehicleCount) {
            this.vehicleCount = vehicleCount;
        }

        public int getDotRangeType() {
            return dotRangeType;
        }

        public void setDotRangeType(int dotRangeType) {
            this.dotRangeType = dotRangeType;
        }

        public String getDotName() {
            return dotName;
        }

        public void setDotName(String dotName) {
            this.dotName = dotName;
        }

        public String getRemotePic() {
            return remotePic;
        }

        public void setRemotePic(String remotePic) {
            this.remotePic = remotePic;
        }

        public String getDotRange() {
            return dotRange;
        }

        public void setDotRange(String dotRange) {
            this.dotRange = dotRange;
        }

        public Object getThroughLineId() {
            return throughLineId;
        }

        public void setThroughLineId(Object throughLineId) {
            this.throughLineId = throughLineId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(int partnerId) {
            this.partnerId = partnerId;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getDotAddress() {
            return dotAddress;
        }

        public void setDotAddress(String dotAddress) {
            this.dotAddress = dotAddress;
        }
    }
}
