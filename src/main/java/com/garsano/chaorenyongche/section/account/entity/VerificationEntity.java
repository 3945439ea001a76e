/*
 * Response whose content is the verification code itself, a single string with no nested fields.
 */
package com.garsano.chaorenyongche.section.account.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 发送短信验证码接口返回的数据，content 为验证码
 */
public class VerificationEntity extends BaseEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
