package com.garsano.chaorenyongche.section.ztc.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 直通车某城市的取车网点列表
 */
public class TakePointListEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<TakeDotListMapBean> takeDotListMap;//取车网点

        public List<TakeDotListMapBean> getTakeDotListMap() {
            return takeDotListMap;
        }

        /**
         * 取车网点
         */
        public static class TakeDotListMapBean {
            private int id;//网点id
            private String dotName;//网点名称

            public int getId() {
                return id;
            }

            public String getDotName() {
                return dotName;
            }
        }
    }
}
