/*
 * Startup screen data in one nested ContentBean. isInternal is a String, so the "1" check is a
 * text comparison, and a null content means there is no startup data.
 */
package com.garsano.chaorenyongche.section.guide.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 启动页数据：为空时直接跳过，isInternal 为 "1" 时显示广告，否则显示服务器图片
 */
public class StartEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String isInternal;//是否显示广告（1是）
        private String imgUrl;//启动页图片地址

        public String getIsInternal() {
            return isInternal;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
