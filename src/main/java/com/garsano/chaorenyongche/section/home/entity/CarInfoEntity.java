/*
 * Holds car data as plain Serializable beans: a CarInfoEntity wraps one ContentBean, and that bean
 * carries a few numeric values plus four lists of nested bean types. The fields are private and
 * are reached only through getters and setters that do no checks or conversion, so what is read
 * back is exactly what was last set. Unset numbers read as zero, and unset strings and lists read
 * as null. Because each nested class implements Serializable, the whole object graph can be
 * written with Java serialization.
 */
package com.garsano.chaorenyongche.section.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable, so every object reachable from content, including the elements of each
 * list, must be serializable too. No serialVersionUID is declared here or in the nested classes,
 * so the JVM derives one from the class shape. Adding or removing a field therefore changes that
 * value, and data written before the change then fails to read back with InvalidClassException.
 */
public class CarInfoEntity extends BaseEntity implements Serializable {

    /**
     * Null until setContent is called, so code that calls getContent must allow for null.
     */
    private ContentBean content;


    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }


    /**
     * Declared static, so it can be created on its own without an enclosing CarInfoEntity
     * instance, which reflection-based creation needs.
     */
    public static class ContentBean implements Serializable {

        /**
         * deductible and remotePrice are doubles, so arithmetic on them is binary floating point.
         * For example, 0.1 + 0.2 gives 0.30000000000000004, which shows up unless the result is
         * formatted.
         */
        private double deductible;
        /**
         * The three time values are longs, so they can hold numbers past int's limit of
         * 2,147,483,647. The class does not compare them, so a start value later than the over
         * value is stored as given.
         */
        private long rightToRentOverTime;
        private long rightToRentStartTime;
        private long nowTime;

        private double remotePrice;
        /**
         * Each list stays null when it is never set. The getters below return the stored list
         * object itself, so a caller that adds to or removes from it changes this bean.
         */
        private List<AccountLevelListBean> accountLevelList;
        private List<VehicleListBean> vehicleList;
        private List<UsablevehicleTypeListBean> usablevehicleTypeList;
        private List<ExcludingDeductibleBean> excludingDeductible;

        public List<ExcludingDeductibleBean> getExcludingDeductible() {
            return excludingDeductible;
        }

        public void setExcludingDeductible(List<ExcludingDeductibleBean> excludingDeductible) {
            this.excludingDeductible = excludingDeductible;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        public long getRightToRentOverTime() {
            return rightToRentOverTime;
        }

        public void setRightToRentOverTime(long rightToRentOverTime) {
            this.rightToRentOverTime = rightToRentOverTime;
        }

        public long getRightToRentStartTime() {
            return rightToRentStartTime;
        }

        public void setRightToRentStartTime(long rightToRentStartTime) {
            this.rightToRentStartTime = rightToRentStartTime;
        }

        /**
         * The accessor pair is named getAccountLevelListList and setAccountLevelListList, while
         * the field is accountLevelList, so the list must be reached under the longer name.
         */
        public List<AccountLevelListBean> getAccountLevelListList() {
            return accountLevelList;
        }

        public void setAccountLevelListList(List<AccountLevelListBean> accountLevelList) {
            this.accountLevelList = accountLevelList;
        }

        public List<UsablevehicleTypeListBean> getUsablevehicleTypeList() {
            return usablevehicleTypeList;
        }

        public void setUsablevehicleTypeList(List<UsablevehicleTypeListBean> usablevehicleTypeList) {
            this.usablevehicleTypeList = usablevehicleTypeList;
        }

        public double getRemotePrice() {
            return remotePrice;
        }

        public void setRemotePrice(double remotePrice) {
            this.remotePrice = remotePrice;
        }

        public double getDeductible() {
            return deductible;
        }

        public void setDeductible(double deductible) {
            this.deductible = deductible;
        }

        public List<VehicleListBean> getVehicleList() {
            return vehicleList;
        }

        public void setVehicleList(List<VehicleListBean> vehicleList) {
            this.vehicleList = vehicleList;
        }

        /**
         * Several values whose names end in Price or Amount are Strings, while milesPrice is a
         * double. To compute with a String value, a caller must parse it:
         * Double.parseDouble("1.5") gives 1.5, an empty string throws NumberFormatException, and
         * null throws NullPointerException.
         */
        public static class VehicleListBean  implements Serializable{

            /**
             * temporarystop, superstop, isCrosscity, isElectric and allowVisible are Strings, so
             * they are compared with equals, whereas isHaveRebate is an int and is compared with
             * ==.
             */
            private String temporarystop;
            private String superstop;
            private String isCrosscity;
            private String isElectric;
            private String spanCity;
            private String drcAmount;
            private String dmuPrice;
            private String drpuPrice;
            private String nrcAmount;
            private String nmuPrice;
            private String nrpuPrice;
            /**
             * vehicleTypeId, id and vehicleTypePriceId are ints and read as 0 when never set, so 0
             * cannot be told apart from an unset value.
             */
            private int vehicleTypeId;
            /**
             * electricity and endurance are doubles and read as 0.0 when never set.
             */
            private double electricity;
            private String allowVisible;
            private int isHaveRebate;
            private String brandName;
            private String construction;
            private int id;
            private String plateNumber;
            private String minutePrice;
            private String picture;
            private double milesPrice;
            private String remotePic;
            private String typeName;
            private String levelName;
            private double endurance;
            private String returnName;
            /**
             * returnDotLon and returnDotLat are separate doubles declared apart from each other.
             * They must be read by name, because a call that expects latitude first needs
             * getReturnDotLat before getReturnDotLon.
             */
            private double returnDotLon;
            private String returnDotId;
            /**
             * seating is a String here but an int in UsablevehicleTypeListBean, so copying between
             * the two needs Integer.parseInt or String.valueOf.
             */
            private String seating;
            private double returnDotLat;
            private int vehicleTypePriceId;

            /**
             * Like the other getters in this bean, this returns the stored value with no
             * defaulting, so a String that was never set comes back as null.
             */
            public String getTemporarystop() {
                return temporarystop;
            }

            public void setTemporarystop(String temporarystop) {
                this.temporarystop = temporarystop;
            }

            public String getSuperstop() {
                return superstop;
            }

            public void setSuperstop(String superstop) {
                this.superstop = superstop;
            }

            public String getIsCrosscity() {
                return isCrosscity;
            }

            public void setIsCrosscity(String isCrosscity) {
                this.isCrosscity = isCrosscity;
            }

            public String getRemotePic() {
                return remotePic;
            }

            public void setRemotePic(String remotePic) {
                this.remotePic = remotePic;
            }

            public String getIsElectric() {
                return isElectric;
            }

            public void setIsElectric(String isElectric) {
                this.isElectric = isElectric;
            }

            public String getSpanCity() {
                return spanCity;
            }

            public void setSpanCity(String spanCity) {
                this.spanCity = spanCity;
            }

            public String getDrcAmount() {
                return drcAmount;
            }

            public void setDrcAmount(String drcAmount) {
                this.drcAmount = drcAmount;
            }

            public String getDmuPrice() {
                return dmuPrice;
            }

            public void setDmuPrice(String dmuPrice) {
                this.dmuPrice = dmuPrice;
            }

            public String getDrpuPrice() {
                return drpuPrice;
            }

            public void setDrpuPrice(String drpuPrice) {
                this.drpuPrice = drpuPrice;
            }

            public String getNrcAmount() {
                return nrcAmount;
            }

            public void setNrcAmount(String nrcAmount) {
                this.nrcAmount = nrcAmount;
            }

            public String getNmuPrice() {
                return nmuPrice;
            }

            public void setNmuPrice(String nmuPrice) {
                this.nmuPrice = nmuPrice;
            }

            public String getNrpuPrice() {
                return nrpuPrice;
            }

            public void setNrpuPrice(String nrpuPrice) {
                this.nrpuPrice = nrpuPrice;
            }

            public String getAllowVisible() {
                return allowVisible;
            }

            public void setAllowVisible(String allowVisible) {
                this.allowVisible = allowVisible;
            }

            public int getVehicleTypeId() {
                return vehicleTypeId;
            }

            public void setVehicleTypeId(int vehicleTypeId) {
                this.vehicleTypeId = vehicleTypeId;
            }

            public double getElectricity() {
                return electricity;
            }

            public void setElectricity(double electricity) {
                this.electricity = electricity;
            }

            public String getReturnName() {
                return returnName;
            }

            public void setReturnName(String returnName) {
                this.returnName = returnName;
            }

            public double getReturnDotLat() {
                return returnDotLat;
            }

            public void setReturnDotLat(double returnDotLat) {
                this.returnDotLat = returnDotLat;
            }

            public double getReturnDotLon() {
                return returnDotLon;
            }

            public void setReturnDotLon(double returnDotLon) {
                this.returnDotLon = returnDotLon;
            }

            public String getReturnDotId() {
                return returnDotId;
            }

            public void setReturnDotId(String returnDotId) {
                this.returnDotId = returnDotId;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public int getIsHaveRebate() {
                return isHaveRebate;
            }

            public void setIsHaveRebate(int isHaveRebate) {
                this.isHaveRebate = isHaveRebate;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getConstruction() {
                return construction;
            }

            public void setConstruction(String construction) {
                this.construction = construction;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public double getEndurance() {
                return endurance;
            }

            public void setEndurance(double endurance) {
                this.endurance = endurance;
            }

            public String getSeating() {
                return seating;
            }

            public void setSeating(String seating) {
                this.seating = seating;
            }

            public int getVehicleTypePriceId() {
                return vehicleTypePriceId;
            }

            public void setVehicleTypePriceId(int vehicleTypePriceId) {
                this.vehicleTypePriceId = vehicleTypePriceId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public void setPlateNumber(String plateNumber) {
                this.plateNumber = plateNumber;
            }

            public String getMinutePrice() {
                return minutePrice;
            }

            public void setMinutePrice(String minutePrice) {
                this.minutePrice = minutePrice;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            /**
             * milesPrice is the one double among the price-named values in this bean, and it reads
             * as 0.0 when unset.
             */
            public double getMilesPrice() {
                return milesPrice;
            }

            public void setMilesPrice(double milesPrice) {
                this.milesPrice = milesPrice;
            }


        }

        /**
         * Static and Serializable like the other nested beans, so elements of
         * usablevehicleTypeList can be created on their own and written with the rest of the
         * graph.
         */
        public static class UsablevehicleTypeListBean  implements Serializable{
            private String introduced;
            private String brandName;
            private String typeName;
            /**
             * powerThreshold and mileageThreshold are doubles with no range check, so any value,
             * including a negative one, is stored as set.
             */
            private double powerThreshold;
            private String construction;
            private double mileageThreshold;
            private String picture;
            /**
             * seating is an int here and reads as 0 when unset, unlike the String seating in
             * VehicleListBean, which reads as null.
             */
            private int seating;

            public String getIntroduced() {
                return introduced;
            }

            public void setIntroduced(String introduced) {
                this.introduced = introduced;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public double getPowerThreshold() {
                return powerThreshold;
            }

            public void setPowerThreshold(double powerThreshold) {
                this.powerThreshold = powerThreshold;
            }

            public String getConstruction() {
                return construction;
            }

            public void setConstruction(String construction) {
                this.construction = construction;
            }

            public double getMileageThreshold() {
                return mileageThreshold;
            }

            public void setMileageThreshold(double mileageThreshold) {
                this.mileageThreshold = mileageThreshold;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public int getSeating() {
                return seating;
            }

            public void setSeating(int seating) {
                this.seating = seating;
            }
        }

        /**
         * Each of the seven fields is a String, including money, discount and level_num. The field
         * and accessor names use underscores (getLevel_name), unlike the camelCase used in the
         * other beans.
         */
        public static class AccountLevelListBean  implements Serializable {

            private String level_name;
            private String level_pic;
            /**
             * id is a String here while VehicleListBean.id is an int, so matching the two needs a
             * conversion. For example, Integer.toString(5) gives "5" for comparison with equals.
             */
            private String id;
            /**
             * vehicle_type_ids is held as a single String, and this class does not split or parse
             * it.
             */
            private String vehicle_type_ids;
            private String money;
            private String level_num;
            private String discount;

            public String getVehicle_type_ids() {
                return vehicle_type_ids;
            }

            public void setVehicle_type_ids(String vehicle_type_ids) {
                this.vehicle_type_ids = vehicle_type_ids;
            }

            public String getLevel_pic() {
                return level_pic;
            }

            public void setLevel_pic(String level_pic) {
                this.level_pic = level_pic;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getLevel_num() {
                return level_num;
            }

            public void setLevel_num(String level_num) {
                this.level_num = level_num;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Each of the seven fields is a String, including isMandatory, partnerId and the two
         * charging values, so a caller that compares or computes with them must convert them
         * first.
         */
        public static class ExcludingDeductibleBean implements Serializable {

            private String charging;
            private String chargingMax;
            private String city;
            private String id;
            private String isMandatory;
            private String partnerId;
            private String serviceType;

            /**
             * Returns the stored String as it is, so a flag that was never set reads as null and
             * cannot be passed to equals as the receiver without a null check.
             */
            public String getIsMandatory() {
                return isMandatory;
            }

            public void setIsMandatory(String isMandatory) {
                this.isMandatory = isMandatory;
            }

            public String getServiceType() {
                return serviceType;
            }

            public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
            }

            public String getChargingMax() {
                return chargingMax;
            }

            public void setChargingMax(String chargingMax) {
                this.chargingMax = chargingMax;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCharging() {
                return charging;
            }

            public void setCharging(String charging) {
                this.charging = charging;
            }

            /**
             * id is a String, as in AccountLevelListBean, but unlike the int id of
             * VehicleListBean.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }
        }
    }
}
