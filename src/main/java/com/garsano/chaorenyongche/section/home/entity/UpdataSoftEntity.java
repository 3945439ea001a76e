/*
 * Holds the version-check response as one nested content object. Its three fields say whether
 * upgrading is switched on, whether the upgrade is forced, and where to download it.
 */
package com.garsano.chaorenyongche.section.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 检测版本更新接口返回的数据
 */
public class UpdataSoftEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * No code here assigns these fields. Until something sets them from outside the class, both
     * flags read 0, which means an optional upgrade with the feature switched off, and url reads
     * null.
     */
    public static class ContentBean {
        private int isUpdate;//是否升级(0:可选升级 1:必须升级)
        private int isOpen;//是否开启版本升级功能(0:关闭 1:开启)
        private String url;//下载地址

        public int getIsUpdate() {
            return isUpdate;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public String getUrl() {
            return url;
        }
    }
}
