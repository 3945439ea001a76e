/*
 * Wraps the server's reply to a confirmed car request, whose only payload is one string.
 */
package com.garsano.chaorenyongche.section.ztc.home.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 直通车确认用车（立即用车/预约用车）返回的数据，content 为订单id
 */
public class ConfirmUseCarEntity extends BaseEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
