/*
 * List of guide image addresses in content. ContentBean also implements Serializable because the
 * list is written out with the entity when it travels in an Intent extra.
 */
package com.garsano.chaorenyongche.section.guide.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 引导页图片列表，SplashActivity 经 Intent（"leadpage"）传给 GuideActivity
 */
public class LeadpageEntity extends BaseEntity implements Serializable {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private String imgUrl;//引导页图片地址

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
