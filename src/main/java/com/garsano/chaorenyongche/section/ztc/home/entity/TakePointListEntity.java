/*
 * Holds the parsed list of one city's pick-up points: getContent gives the ContentBean, whose
 * takeDotListMap entries add no fields to the return-point bean they extend.
 */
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
         * 取车网点，字段（id、dotName）与还车网点相同
         */
        public static class TakeDotListMapBean extends ReturnPointListEntity.ContentBean.ReturnDotListBean {
        }
    }
}
