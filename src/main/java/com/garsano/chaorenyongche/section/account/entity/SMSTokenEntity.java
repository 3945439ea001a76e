/*
 * Response that carries the token directly as the content string, not in a nested object.
 */
package com.garsano.chaorenyongche.section.account.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 发送短信前获取的令牌
 */
public class SMSTokenEntity extends BaseEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
