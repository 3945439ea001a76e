/*
 * Holds a BaseEntity subclass whose ContentBean groups package amount, minutes and miles, a
 * deductible, the take and return cities with their lists, and lists of return dots, vehicles and
 * take dots. The dot and vehicle lists reuse nested bean types from ReturnPointListEntity and
 * TakePointListEntity, so changing those classes changes the element shape here too. Each accessor
 * reads or writes its field directly, with no checks or copies.
 */
package com.garsano.chaorenyongche.section.ztc.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

public class ZTCClickDotEntity extends BaseEntity {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Numeric fields are doubles that stay 0.0 if never set, while strings and lists stay null; no
     * getter substitutes an empty value.
     */
    public static class ContentBean {
        private double deductible;
        private double mileInPackage;
        /**
         * The field and its accessors are spelled takeCtiy, so any code that refers to it by name
         * must use that spelling, unlike returnCity.
         */
        private String takeCtiy;
        private double minuteInPackage;
        private String returnCity;
        private double amountInPackage;
        private List<String> takeCityList;
        private List<String> returnCityList;
        /**
         * Return dots and vehicles share their element types with ReturnPointListEntity and take
         * dots with TakePointListEntity, so the same bean objects can be passed between these
         * entities.
         */
        private List<ReturnPointListEntity.ContentBean.ReturnDotListBean> returnDotList;
        private List<ReturnPointListEntity.ContentBean.VehicleListBean> vehicleList;
        private List<TakePointListEntity.ContentBean.TakeDotListMapBean> takeDotList;

        public double getDeductible() {
            return deductible;
        }

        public void setDeductible(double deductible) {
            this.deductible = deductible;
        }

        public double getMileInPackage() {
            return mileInPackage;
        }

        public void setMileInPackage(double mileInPackage) {
            this.mileInPackage = mileInPackage;
        }

        public String getTakeCtiy() {
            return takeCtiy;
        }

        public void setTakeCtiy(String takeCtiy) {
            this.takeCtiy = takeCtiy;
        }

        public double getMinuteInPackage() {
            return minuteInPackage;
        }

        public void setMinuteInPackage(double minuteInPackage) {
            this.minuteInPackage = minuteInPackage;
        }

        public String getReturnCity() {
            return returnCity;
        }

        public void setReturnCity(String returnCity) {
            this.returnCity = returnCity;
        }

        public double getAmountInPackage() {
            return amountInPackage;
        }

        public void setAmountInPackage(double amountInPackage) {
            this.amountInPackage = amountInPackage;
        }

        public List<String> getTakeCityList() {
            return takeCityList;
        }

        public void setTakeCityList(List<String> takeCityList) {
            this.takeCityList = takeCityList;
        }

        public List<String> getReturnCityList() {
            return returnCityList;
        }

        public void setReturnCityList(List<String> returnCityList) {
            this.returnCityList = returnCityList;
        }

        public List<ReturnPointListEntity.ContentBean.ReturnDotListBean> getReturnDotList() {
            return returnDotList;
        }

        public void setReturnDotList(List<ReturnPointListEntity.ContentBean.ReturnDotListBean> returnDotList) {
            this.returnDotList = returnDotList;
        }

        public List<ReturnPointListEntity.ContentBean.VehicleListBean> getVehicleList() {
            return vehicleList;
        }

        public void setVehicleList(List<ReturnPointListEntity.ContentBean.VehicleListBean> vehicleList) {
            this.vehicleList = vehicleList;
        }

        public List<TakePointListEntity.ContentBean.TakeDotListMapBean> getTakeDotList() {
            return takeDotList;
        }

        public void setTakeDotList(List<TakePointListEntity.ContentBean.TakeDotListMapBean> takeDotList) {
            this.takeDotList = takeDotList;
        }
    }
}
