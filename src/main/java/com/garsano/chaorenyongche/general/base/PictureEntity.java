/*
 * Gson target for the image upload reply: the base fields carry code and msg, and content.address
 * holds the stored image's server path.
 */
package com.garsano.chaorenyongche.general.base;

/**
 * 上传图片接口返回的数据，content.address 为图片在服务器上的地址
 */
public class PictureEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String address;//图片地址

        public String getAddress() {
            return address;
        }
    }
}
