/*
 * Describes one page of the activity-centre list: content carries the page count and the
 * activities on that page. Each activity is an InformationListBean that is Serializable, so it can
 * be passed whole to a detail screen. The outer holders have getters only and are not Serializable
 * themselves.
 */
package com.garsano.chaorenyongche.section.mine.activity.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动中心列表（分页）
 */
public class ActiveCenterEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Unless it is assigned from outside, informationList is null, not empty, so check it before
     * iterating.
     */
    public static class ContentBean {
        private int pageNumber;//总页数
        private List<InformationListBean> informationList;//活动列表

        public int getPageNumber() {
            return pageNumber;
        }

        public List<InformationListBean> getInformationList() {
            return informationList;
        }

        /**
         * 一个活动，经 Intent（"data"）传给 ActivityCenterDetailActivity
         */
        public static class InformationListBean implements Serializable {
            /**
             * Every field is a primitive or a String, so default Java serialization covers the
             * whole object. No serialVersionUID is declared, so adding or renaming a field changes
             * the computed id.
             */
            private int posterId;//活动id
            private String name;//活动名称
            private String content;//活动内容
            private String coverImg;//封面图
            private String posterImg;//海报图
            /**
             * The begin and end times are kept as raw long values, with no formatting or ordering
             * check, so an end time before the start time passes through unchanged.
             */
            private long activityBeginTime;//活动开始时间
            private long activityEndTime;//活动结束时间

            public int getPosterId() {
                return posterId;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getPosterImg() {
                return posterImg;
            }

            public long getActivityBeginTime() {
                return activityBeginTime;
            }

            public long getActivityEndTime() {
                return activityEndTime;
            }
        }
    }
}
