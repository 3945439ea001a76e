/*
 * Wraps the choices for changing the return point during a trip: content gives the fee for
 * returning elsewhere and a list of points that reuse the through-train point fields.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;
import com.garsano.chaorenyongche.section.ztc.home.entity.ZTCIndexEntity;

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
        /**
         * A primitive double, so an absent fee reads as 0.
         */
        private double remotePrice;//异地还车费用
        private List<ChangeDotListBean> changeDotList;//可选还车网点

        public double getRemotePrice() {
            return remotePrice;
        }

        public List<ChangeDotListBean> getChangeDotList() {
            return changeDotList;
        }

        /**
         * 可选的还车网点：直通车网点的字段加上 isRemote（protected，HomeEntity 的取车网点要设置它）
         */
        public static class ChangeDotListBean extends ZTCIndexEntity.ContentBean.DotManagementListBean {
            /**
             * Kept as an int flag; being protected, a subclass can set it.
             */
            protected int isRemote;//是否异地还车网点

            public int getIsRemote() {
                return isRemote;
            }
        }
    }
}
