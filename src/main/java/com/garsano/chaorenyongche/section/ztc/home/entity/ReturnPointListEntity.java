/*
 * Holds the package terms and the choices for a trip: the package price, the deductible, the
 * included distance and time, the return points and the available cars. The included amounts sit
 * on ContentBean, while the per-unit prices beyond the package sit on each car. Charges beyond the
 * package therefore depend on which car is chosen.
 */
package com.garsano.chaorenyongche.section.ztc.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 直通车选定取车网点和还车城市后的套餐、还车网点和车辆
 */
public class ReturnPointListEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * All package values are doubles, so a whole number such as 30 arrives as 30.0 and needs
         * formatting before display.
         */
        private double amountInPackage;//套餐金额
        private double deductible;//免赔额
        private double mileInPackage;//套餐内公里数
        private double minuteInPackage;//套餐内分钟数
        /**
         * Each return point pairs an int id with a name; the name is for display and the id
         * identifies the choice.
         */
        private List<ReturnDotListBean> returnDotList;//还车网点
        private List<VehicleListBean> vehicleList;//可选车辆

        public double getAmountInPackage() {
            return amountInPackage;
        }

        public double getDeductible() {
            return deductible;
        }

        public double getMileInPackage() {
            return mileInPackage;
        }

        public double getMinuteInPackage() {
            return minuteInPackage;
        }

        public List<ReturnDotListBean> getReturnDotList() {
            return returnDotList;
        }

        public List<VehicleListBean> getVehicleList() {
            return vehicleList;
        }

        /**
         * 还车网点
         */
        public static class ReturnDotListBean {
            private int id;//网点id
            private String dotName;//网点名称

            public int getId() {
                return id;
            }

            public String getDotName() {
                return dotName;
            }
        }

        /**
         * 可选车辆
         */
        public static class VehicleListBean {
            private int id;//车辆id
            private String picture;//车辆图片
            private String plateNumber;//车牌号
            private double endurance;//续航里程（公里）
            /**
             * Seat count arrives as text, unlike endurance, which is a number.
             */
            private String seating;//座位数
            private String construction;//车身结构
            /**
             * Priced per kilometre beyond mileInPackage, e.g. 10 km over at 1.5 gives 15.0.
             */
            private double outMilePrice;//套餐外每公里价格
            private double outMinutePrice;//套餐外每分钟价格

            public int getId() {
                return id;
            }

            public String getPicture() {
                return picture;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public double getEndurance() {
                return endurance;
            }

            public String getSeating() {
                return seating;
            }

            public String getConstruction() {
                return construction;
            }

            public double getOutMilePrice() {
                return outMilePrice;
            }

            public double getOutMinutePrice() {
                return outMinutePrice;
            }
        }
    }
}
