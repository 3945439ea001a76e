/*
 * Holds the names of the cities where a car can be returned, nested one level under content.
 */
package com.garsano.chaorenyongche.section.ztc.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 直通车可还车城市列表
 */
public class ReturnCityListEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Plain strings, so they can go straight into MyAdapter.setData.
         */
        private List<String> returnCityList;//还车城市

        public List<String> getReturnCityList() {
            return returnCityList;
        }
    }
}
