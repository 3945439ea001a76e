/*
 * Models a reply that carries a status code, a message and a content block describing account
 * levels, vehicles and vehicle types. ContentBean groups two double amounts with four lists:
 * account levels, two vehicle lists whose element classes have identical fields, and usable
 * vehicle types. Every class here only stores and returns values and does no validation. Unlike
 * ReturnPointEntity, these classes neither extend BaseEntity nor implement Serializable. Nothing
 * is given a default, so callers must check content and each list for null before walking it.
 */
package com.garsano.chaorenyongche.section.home.entity;

import java.util.List;

/**
 * 可用类型
 */
public class TestCarListBean {

    /**
     * An int, so a reply without a code reads 0; no code value is interpreted in this class.
     */
    private int code;
    private String msg;
    /**
     * Null until set. Each list inside it is likewise null, not empty, unless assigned.
     */
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Holds the payload. Its lists are stored and returned by reference, so a caller that changes
     * a returned list changes this bean.
     */
    public static class ContentBean {

        /**
         * Both amounts are doubles that default to 0.0, so an unset amount cannot be told apart
         * from a real zero.
         */
        private double deductible;
        private double remotePrice;
        /**
         * Account levels, in the order they were assigned, since the list is kept as is.
         */
        private List<AccountLevelListBean> accountLevelList;
        /**
         * vehicleList1 and vehicleList hold different element classes that have the same fields.
         * An entry from one cannot be added to the other without copying it field by field.
         */
        private List<VehicleList1Bean> vehicleList1;
        private List<VehicleListBean> vehicleList;
        private List<UsablevehicleTypeListBean> usablevehicleTypeList;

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

        public List<AccountLevelListBean> getAccountLevelList() {
            return accountLevelList;
        }

        public void setAccountLevelList(List<AccountLevelListBean> accountLevelList) {
            this.accountLevelList = accountLevelList;
        }

        public List<VehicleList1Bean> getVehicleList1() {
            return vehicleList1;
        }

        public void setVehicleList1(List<VehicleList1Bean> vehicleList1) {
            this.vehicleList1 = vehicleList1;
        }

        public List<UsablevehicleTypeListBean> getUsablevehicleTypeList() {
            return usablevehicleTypeList;
        }

        public void setUsablevehicleTypeList(List<UsablevehicleTypeListBean> usablevehicleTypeList) {
            this.usablevehicleTypeList = usablevehicleTypeList;
        }

        public List<VehicleListBean> getVehicleList() {
            return vehicleList;
        }

        public void setVehicleList(List<VehicleListBean> vehicleList) {
            this.vehicleList = vehicleList;
        }

        /**
         * One account level. Its field names use underscores and its accessors follow them, as in
         * getLevel_num, so renaming a field also means renaming its getter and setter.
         */
        public static class AccountLevelListBean {

            private int id;
            private int level_num;
            private String level_pic;
            /**
             * A single String even though the name is plural; nothing here splits it.
             */
            private String vehicle_type_ids;
            private String level_name;
            /**
             * A double that defaults to 0.0 when unset; no code in this class applies it to any
             * price.
             */
            private double discount;
            /**
             * Declared as Object, so its runtime type is whatever was assigned, possibly null.
             * Check it with instanceof before doing arithmetic.
             */
            private Object money;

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

            /**
             * Returns the raw Object unchanged; nothing here converts it to a number.
             */
            public Object getMoney() {
                return money;
            }

            public void setMoney(Object money) {
                this.money = money;
            }

            public int getLevel_num() {
                return level_num;
            }

            public void setLevel_num(int level_num) {
                this.level_num = level_num;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * Has the same field set and accessors as VehicleListBean, so keep both classes in step
         * when editing either one.
         */
        public static class VehicleList1Bean {

            private int id;
            private int vehicleTypePriceId;
            private String brandName;
            private int vehicleTypeId;
            private String typeName;
            /**
             * The fields declared Object here (nrpuPrice, nrcAmount, spanCity, dmuPrice,
             * drpuPrice, drcAmount and nmuPrice) take whatever type is assigned, so callers must
             * test the type before use. minutePrice and milesPrice are doubles that default to
             * 0.0.
             */
            private Object nrpuPrice;
            /**
             * electricity and endurance are doubles that default to 0.0 when unset, the same as a
             * real zero reading.
             */
            private double electricity;
            private String plateNumber;
            private Object nrcAmount;
            private Object spanCity;
            private double endurance;
            private double minutePrice;
            private Object dmuPrice;
            /**
             * A String, not a boolean, so callers compare its text; null means it was never set.
             */
            private String allowVisible;
            /**
             * An int flag that reads 0 when unset; seating behaves the same way.
             */
            private int isHaveRebate;
            private int seating;
            private String picture;
            private Object drpuPrice;
            private double milesPrice;
            private String construction;
            private Object drcAmount;
            private Object nmuPrice;

            public String getAllowVisible() {
                return allowVisible;
            }

            public void setAllowVisible(String allowVisible) {
                this.allowVisible = allowVisible;
            }

            /**
             * Returns the raw Object unchanged; callers decide how to read it.
             */
            public Object getSpanCity() {
                return spanCity;
            }

            public void setSpanCity(Object spanCity) {
                this.spanCity = spanCity;
            }

            public int getVehicleTypePriceId() {
                return vehicleTypePriceId;
            }

            public void setVehicleTypePriceId(int vehicleTypePriceId) {
                this.vehicleTypePriceId = vehicleTypePriceId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public int getVehicleTypeId() {
                return vehicleTypeId;
            }

            public void setVehicleTypeId(int vehicleTypeId) {
                this.vehicleTypeId = vehicleTypeId;
            }

            public Object getNrcAmount() {
                return nrcAmount;
            }

            public void setNrcAmount(Object nrcAmount) {
                this.nrcAmount = nrcAmount;
            }

            public Object getDrcAmount() {
                return drcAmount;
            }

            public void setDrcAmount(Object drcAmount) {
                this.drcAmount = drcAmount;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public Object getDrpuPrice() {
                return drpuPrice;
            }

            public void setDrpuPrice(Object drpuPrice) {
                this.drpuPrice = drpuPrice;
            }

            public double getElectricity() {
                return electricity;
            }

            public void setElectricity(double electricity) {
                this.electricity = electricity;
            }

            public Object getNrpuPrice() {
                return nrpuPrice;
            }

            public void setNrpuPrice(Object nrpuPrice) {
                this.nrpuPrice = nrpuPrice;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public void setPlateNumber(String plateNumber) {
                this.plateNumber = plateNumber;
            }

            public double getEndurance() {
                return endurance;
            }

            public void setEndurance(double endurance) {
                this.endurance = endurance;
            }

            public double getMinutePrice() {
                return minutePrice;
            }

            public void setMinutePrice(double minutePrice) {
                this.minutePrice = minutePrice;
            }

            public int getIsHaveRebate() {
                return isHaveRebate;
            }

            public void setIsHaveRebate(int isHaveRebate) {
                this.isHaveRebate = isHaveRebate;
            }

            public int getSeating() {
                return seating;
            }

            public void setSeating(int seating) {
                this.seating = seating;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public double getMilesPrice() {
                return milesPrice;
            }

            public void setMilesPrice(double milesPrice) {
                this.milesPrice = milesPrice;
            }

            public String getConstruction() {
                return construction;
            }

            public void setConstruction(String construction) {
                this.construction = construction;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getDmuPrice() {
                return dmuPrice;
            }

            public void setDmuPrice(Object dmuPrice) {
                this.dmuPrice = dmuPrice;
            }

            public Object getNmuPrice() {
                return nmuPrice;
            }

            public void setNmuPrice(Object nmuPrice) {
                this.nmuPrice = nmuPrice;
            }
        }

        /**
         * Mirrors VehicleList1Bean field for field. Only the class itself differs, which keeps the
         * two lists in ContentBean separately typed.
         */
        public static class VehicleListBean {

            private int id;
            private int vehicleTypePriceId;
            private String brandName;
            private int vehicleTypeId;
            private String typeName;
            /**
             * As in VehicleList1Bean, these Object fields have no fixed type, while minutePrice
             * and milesPrice below are plain doubles.
             */
            private Object nrpuPrice;
            private double electricity;
            private String plateNumber;
            private Object nrcAmount;
            private Object spanCity;
            private double endurance;
            private double minutePrice;
            private Object dmuPrice;
            /**
             * Held as text; null means unset, which is distinct from any string value.
             */
            private String allowVisible;
            private int isHaveRebate;
            private int seating;
            private String picture;
            private Object drpuPrice;
            private double milesPrice;
            private String construction;
            private Object drcAmount;
            private Object nmuPrice;

            public String getAllowVisible() {
                return allowVisible;
            }

            public void setAllowVisible(String allowVisible) {
                this.allowVisible = allowVisible;
            }

            public Object getSpanCity() {
                return spanCity;
            }

            public void setSpanCity(Object spanCity) {
                this.spanCity = spanCity;
            }

            public int getVehicleTypePriceId() {
                return vehicleTypePriceId;
            }

            public void setVehicleTypePriceId(int vehicleTypePriceId) {
                this.vehicleTypePriceId = vehicleTypePriceId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public int getVehicleTypeId() {
                return vehicleTypeId;
            }

            public void setVehicleTypeId(int vehicleTypeId) {
                this.vehicleTypeId = vehicleTypeId;
            }

            public Object getNrcAmount() {
                return nrcAmount;
            }

            public void setNrcAmount(Object nrcAmount) {
                this.nrcAmount = nrcAmount;
            }

            public Object getDrcAmount() {
                return drcAmount;
            }

            public void setDrcAmount(Object drcAmount) {
                this.drcAmount = drcAmount;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public Object getDrpuPrice() {
                return drpuPrice;
            }

            public void setDrpuPrice(Object drpuPrice) {
                this.drpuPrice = drpuPrice;
            }

            public double getElectricity() {
                return electricity;
            }

            public void setElectricity(double electricity) {
                this.electricity = electricity;
            }

            public Object getNrpuPrice() {
                return nrpuPrice;
            }

            public void setNrpuPrice(Object nrpuPrice) {
                this.nrpuPrice = nrpuPrice;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public void setPlateNumber(String plateNumber) {
                this.plateNumber = plateNumber;
            }

            public double getEndurance() {
                return endurance;
            }

            public void setEndurance(double endurance) {
                this.endurance = endurance;
            }

            public double getMinutePrice() {
                return minutePrice;
            }

            public void setMinutePrice(double minutePrice) {
                this.minutePrice = minutePrice;
            }

            public int getIsHaveRebate() {
                return isHaveRebate;
            }

            public void setIsHaveRebate(int isHaveRebate) {
                this.isHaveRebate = isHaveRebate;
            }

            public int getSeating() {
                return seating;
            }

            public void setSeating(int seating) {
                this.seating = seating;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public double getMilesPrice() {
                return milesPrice;
            }

            public void setMilesPrice(double milesPrice) {
                this.milesPrice = milesPrice;
            }

            public String getConstruction() {
                return construction;
            }

            public void setConstruction(String construction) {
                this.construction = construction;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getDmuPrice() {
                return dmuPrice;
            }

            public void setDmuPrice(Object dmuPrice) {
                this.dmuPrice = dmuPrice;
            }

            public Object getNmuPrice() {
                return nmuPrice;
            }

            public void setNmuPrice(Object nmuPrice) {
                this.nmuPrice = nmuPrice;
            }
        }

        /**
         * Describes a usable vehicle type, not a single car. It has no id, plate number or prices,
         * only type details and two thresholds.
         */
        public static class UsablevehicleTypeListBean {

            /**
             * powerThreshold and mileageThreshold are doubles that default to 0.0. This class
             * never compares them against any vehicle's electricity or endurance.
             */
            private double powerThreshold;
            /**
             * Reads 0 when unset.
             */
            private int seating;
            private String picture;
            private String brandName;
            /**
             * Free text, kept exactly as assigned.
             */
            private String introduced;
            private String typeName;
            private double mileageThreshold;
            private String construction;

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
    }
}
