package com.garsano.chaorenyongche.section.mine.mytrips.entity;

/**
 * ApiRequest.imageupoload 上传图片后返回的数据（BaseBean 的 result）
 */
public class ImageUploadBean {

    private String address;//图片在服务器上的地址

    public String getAddress() {
        return address;
    }
}
