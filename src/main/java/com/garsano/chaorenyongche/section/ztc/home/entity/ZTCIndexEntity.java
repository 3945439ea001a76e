/*
 * Holds the parsed ZTC home data for the map. getContent gives the booking lead time, the service
 * phone number, the list of pick-up points, and the area and business-circle clusters. The two
 * cluster lists use HomeEntity's own bean types, so the same cluster code can read both screens.
 * DotManagementListBean is the base that other entities extend to add fields of their own.
 */
package com.garsano.chaorenyongche.section.ztc.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.garsano.chaorenyongche.section.home.entity.HomeEntity;

import java.util.List;

/**
 * 直通车首页数据：网点和区域/商圈聚合点（聚合点与首页 HomeEntity 的相同）
 */
public class ZTCIndexEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * A whole number of hours. Being a primitive int, it reads as 0 when the response leaves
         * it unset.
         */
        private int startTime;//预约用车至少提前的小时数
        private String serviceTel;//客服电话
        private List<DotManagementListBean> dotManagementList;//网点列表
        /**
         * Reuses HomeEntity's bean types, so a change there also changes how this list is parsed.
         */
        private List<HomeEntity.ContentBean.AreaManagementListBean> areaManagementList;
        private List<HomeEntity.ContentBean.CircleManagementListBean> circleManagementList;

        public int getStartTime() {
            return startTime;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public List<DotManagementListBean> getDotManagementList() {
            return dotManagementList;
        }

        public List<HomeEntity.ContentBean.AreaManagementListBean> getAreaManagementList() {
            return areaManagementList;
        }

        public List<HomeEntity.ContentBean.CircleManagementListBean> getCircleManagementList() {
            return circleManagementList;
        }

        /**
         * 直通车网点（MapMarkerBean 字段的一部分）。字段为 protected：ChangeReturnPointEntity 的还车网点和
         * HomeEntity 的取车网点在它上面加字段，取车网点还要设置它们
         */
        public static class DotManagementListBean {
            /**
             * Protected rather than private so subclasses can set these values directly; only the
             * getters are public.
             */
            protected int id;//网点id
            protected String dotName;//网点名字
            protected String dotAddress;//网点地址
            protected String picture;//网点图片
            protected double latitude;//纬度
            protected double longitude;//经度
            protected int surplusCount;//车辆可用数量
            protected int vehicleCount;//车辆总数
            /**
             * Selects how dotRange is read: 1 for a radius, 2 for coordinates. As an int it is 0
             * when unset.
             */
            protected int dotRangeType;//覆盖范围类型（1半径，2坐标）
            protected String dotRange;//覆盖范围半径或坐标
            /**
             * Typed Object, so its runtime type depends on what the parser makes of the JSON;
             * check it before casting.
             */
            protected Object coverageRadius;//覆盖半径或坐标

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
