/*
 * Update-check result that Version copies from the server response and reads to choose a prompt.
 */
package com.garsano.chaorenyongche.general.update;

public class InfoVersionEntity {
        /**
         * 是否升级(0:可选升级 1:提示必须升级)
         */
        public int isUpdate;
        /**
         * 是否开启版本升级功能(0:关闭 1:开启)
         */
        public int isOpen;
        /**
         * 下载地址
         */
        public String url;
}
