/*
 * Home screen response data, with nested beans for dots, aggregated area and circle points,
 * posters and feedback settings. Most classes only hold values read through getters.
 * PickUpDotManagementBean extends the return-dot bean from mytrips and adds setters, including
 * setters for its inherited fields, so one can be filled in field by field. PosterTopList is
 * Serializable so that it can travel in an Intent.
 */
package com.garsano.chaorenyongche.section.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.garsano.chaorenyongche.section.mine.mytrips.entity.ChangeReturnPointEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：网点、默认取车网点、区域/商圈聚合点、海报和车况反馈配置
 */
public class HomeEntity extends BaseEntity {

    /**
     * Stays null until set, so getContent can return null.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Container for all home data; each list field stays null, not empty, until it is assigned.
     */
    public static class ContentBean {
        private String serviceTel;//客服电话
        private PickUpDotManagementBean pickUpDotManagement;//默认取车网点（可能为空）
        private List<PickUpDotManagementBean> dotManagementList;//网点列表
        private List<AreaManagementListBean> areaManagementList;//区域聚合点
        private List<CircleManagementListBean> circleManagementList;//商圈聚合点
        private List<PosterListBean> posterList;//弹窗海报
        private List<PosterTopList> posterTopList;//顶部滚动海报
        private List<VehicleconditionFeedbacksBean> vehicleconditionFeedbacks;//车况反馈配置

        public String getServiceTel() {
            return serviceTel;
        }

        public PickUpDotManagementBean getPickUpDotManagement() {
            return pickUpDotManagement;
        }

        public List<PickUpDotManagementBean> getDotManagementList() {
            return dotManagementList;
        }

        public List<AreaManagementListBean> getAreaManagementList() {
            return areaManagementList;
        }

        public List<CircleManagementListBean> getCircleManagementList() {
            return circleManagementList;
        }

        public List<PosterListBean> getPosterList() {
            return posterList;
        }

        public List<PosterTopList> getPosterTopList() {
            return posterTopList;
        }

        public List<VehicleconditionFeedbacksBean> getVehicleconditionFeedbacks() {
            return vehicleconditionFeedbacks;
        }

        /**
         * 取车网点（字段与 MapMarkerBean 相同）：还车网点 ChangeDotListBean 的字段加上加盟商、还车范围、
         * 取停/跨城、远程费用照片和取、还车说明
         */
        public static class PickUpDotManagementBean extends ChangeReturnPointEntity.ContentBean.ChangeDotListBean {
            /**
             * The added fields are all strings, flags included, so a value such as temporarystop
             * is compared as text, not as a number.
             */
            private String partnerId;//加盟商id
            private String dummyDotRangeType;//还车覆盖范围类型
            private String dummyDotRange;//还车覆盖范围半径或坐标
            private String temporarystop;//是否可临时停车
            private String superstop;//是否可取停
            private String isCrosscity;//是否允许跨城
            private String isCrosscityPrice;//跨城费用
            private String remotePic;//远程费用照片
            private String takecarsinstructions;//取车说明
            private String takecarsinstructionspic;//取车说明照片
            private String returncarinstructions;//还车说明
            private String returncarinstructionspic;//还车说明照片

            /**
             * These setters write fields declared in ChangeDotListBean directly. Their parameter
             * types (int id, double latitude and longitude, Object coverageRadius) follow the
             * parent's field types.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setSurplusCount(int surplusCount) {
                this.surplusCount = surplusCount;
            }

            public void setDotName(String dotName) {
                this.dotName = dotName;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setIsRemote(int isRemote) {
                this.isRemote = isRemote;
            }

            public void setVehicleCount(int vehicleCount) {
                this.vehicleCount = vehicleCount;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setDotAddress(String dotAddress) {
                this.dotAddress = dotAddress;
            }

            public void setDotRangeType(int dotRangeType) {
                this.dotRangeType = dotRangeType;
            }

            public void setDotRange(String dotRange) {
                this.dotRange = dotRange;
            }

            /**
             * coverageRadius is an Object, so the value passed is stored as is, with no conversion
             * to a number.
             */
            public void setCoverageRadius(Object coverageRadius) {
                this.coverageRadius = coverageRadius;
            }

            /**
             * From here on, each added field has a getter and a setter, except isCrosscityPrice,
             * which has only a getter.
             */
            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public String getDummyDotRangeType() {
                return dummyDotRangeType;
            }

            public void setDummyDotRangeType(String dummyDotRangeType) {
                this.dummyDotRangeType = dummyDotRangeType;
            }

            public String getDummyDotRange() {
                return dummyDotRange;
            }

            public void setDummyDotRange(String dummyDotRange) {
                this.dummyDotRange = dummyDotRange;
            }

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

            public String getIsCrosscityPrice() {
                return isCrosscityPrice;
            }

            public String getRemotePic() {
                return remotePic;
            }

            public void setRemotePic(String remotePic) {
                this.remotePic = remotePic;
            }

            public String getTakecarsinstructions() {
                return takecarsinstructions;
            }

            public void setTakecarsinstructions(String takecarsinstructions) {
                this.takecarsinstructions = takecarsinstructions;
            }

            public String getTakecarsinstructionspic() {
                return takecarsinstructionspic;
            }

            public void setTakecarsinstructionspic(String takecarsinstructionspic) {
                this.takecarsinstructionspic = takecarsinstructionspic;
            }

            public String getReturncarinstructions() {
                return returncarinstructions;
            }

            public void setReturncarinstructions(String returncarinstructions) {
                this.returncarinstructions = returncarinstructions;
            }

            public String getReturncarinstructionspic() {
                return returncarinstructionspic;
            }

            public void setReturncarinstructionspic(String returncarinstructionspic) {
                this.returncarinstructionspic = returncarinstructionspic;
            }
        }

        /**
         * 区域聚合点
         */
        public static class AreaManagementListBean {
            /**
             * Area point with a position as double latitude and longitude, and num holding the
             * vehicle count.
             */
            private int id;
            private String areaName;//区域名称
            private double latitude;
            private double longitude;
            private int num;//区域内车辆数

            public int getId() {
                return id;
            }

            public String getAreaName() {
                return areaName;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public int getNum() {
                return num;
            }
        }

        /**
         * 商圈聚合点
         */
        public static class CircleManagementListBean {
            /**
             * Same shape as AreaManagementListBean, with circleName in place of areaName. The two
             * share no base class, so a change to one does not reach the other.
             */
            private int id;
            private String circleName;//商圈名称
            private double latitude;
            private double longitude;
            private int num;//商圈内车辆数

            public int getId() {
                return id;
            }

            public String getCircleName() {
                return circleName;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public int getNum() {
                return num;
            }
        }

        /**
         * 强推弹窗海报，strongPuch 时间为毫秒时间戳
         */
        public static class PosterListBean {
            private String posterImg;//海报图片
            private String content;//海报文字
            private String jumpUrl;//点击跳转地址
            /**
             * long holds millisecond values beyond the int range; e.g. 1,500,000,000,000 is far
             * above 2,147,483,647.
             */
            private long strongPuchBeginTime;//强推开始时间
            private long strongPuchEndTime;//强推结束时间

            public String getPosterImg() {
                return posterImg;
            }

            public String getContent() {
                return content;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public long getStrongPuchBeginTime() {
                return strongPuchBeginTime;
            }

            public long getStrongPuchEndTime() {
                return strongPuchEndTime;
            }
        }

        /**
         * 顶部滚动的活动，经 Intent（"dataQuee"）传给 ActivityCenterDetailActivity
         */
        public static class PosterTopList implements Serializable {
            /**
             * All fields are strings, so default serialization covers the whole object when it
             * travels in an Intent.
             */
            private String posterId;//活动id
            private String topTitle;//滚动标题
            private String name;//活动名称
            private String content;//活动内容
            private String posterImg;//活动图片

            public String getPosterId() {
                return posterId;
            }

            public String getTopTitle() {
                return topTitle;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getPosterImg() {
                return posterImg;
            }
        }

        /**
         * 各服务类型的车况反馈配置（"1" 为需要反馈）
         */
        public static class VehicleconditionFeedbacksBean {
            /**
             * The flags are strings compared with "1", not booleans.
             */
            private String serviceType;//服务类型
            private String vehicleFeedback;//用车前是否需要车况反馈
            private String returnvehicleFeedback;//还车后是否需要车况反馈

            public String getServiceType() {
                return serviceType;
            }

            public String getVehicleFeedback() {
                return vehicleFeedback;
            }

            public String getReturnvehicleFeedback() {
                return returnvehicleFeedback;
            }
        }
    }
}
