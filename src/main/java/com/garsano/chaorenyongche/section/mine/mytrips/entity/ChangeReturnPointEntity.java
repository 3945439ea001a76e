package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 行程中更换还车网点：可选网点和异地还车费用
 */
public class ChangeReturnPointEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private double remotePrice;//异地还车费用
        private List<ChangeDotListBean> changeDotList;//可选还车网点

        public double getRemotePrice() {
            return remotePrice;
        }

        public List<ChangeDotListBean> getChangeDotList() {
            return changeDotList;
        }

        /**
         * 可选的还车网点，字段与 MapMarkerBean 相同
         */
        public static class ChangeDotListBean {
            private int id;//网点id
            private String dotName;//网点名字
            private String dotAddress;//网点地址
            private String picture;//网点图片
            private double latitude;//纬度
            private double longitude;//经度
            private int surplusCount;//车辆可用数量
            private int vehicleCount;//车辆总数
            private int isRemote;//是否异地还车网点
            private int dotRangeType;//覆盖范围类型（1半径，2坐标）
            private String dotRange;//覆盖范围半径或坐标
            private Object coverageRadius;//覆盖半径或坐标

            public int getId() {
                return id;
            }

            public String getDotName() {
                return dotName;
            }

            public String getDotAddress() {
                return dotAddress;
            }

            public String getPicture() {
                return picture;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public int getSurplusCount() {
                return surplusCount;
            }

            public int getVehicleCount() {
                return vehicleCount;
            }

            public int getIsRemote() {
                return isRemote;
            }

            public int getDotRangeType() {
                return dotRangeType;
            }

            public String getDotRange() {
                return dotRange;
            }

            public Object getCoverageRadius() {
                return coverageRadius;
            }
        }
    }
}
