/*
 * Holds the Bluetooth credentials of a reply: content pairs the device code with its control
 * password, read only through getters.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 远程开/关车门失败（code 5）时返回的蓝牙凭据
 */
public class BleEntity extends BaseEntity {

    /**
     * Null until filled; getContent returns it unchanged, so callers check it.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String idc;//车载设备编号（蓝牙名称）
        private String password;//蓝牙控制密码

        public String getIdc() {
            return idc;
        }

        public String getPassword() {
            return password;
        }
    }
}
