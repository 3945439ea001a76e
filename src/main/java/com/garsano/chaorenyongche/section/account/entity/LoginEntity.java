/*
 * Login response: content nests the account id as a long and the random string issued at login.
 * With only getters, they stay 0 and null until the response is mapped in.
 */
package com.garsano.chaorenyongche.section.account.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 登录接口返回的数据
 */
public class LoginEntity extends BaseEntity {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private long accountId;//账户id
        private String random;//登录随机串

        public long getAccountId() {
            return accountId;
        }

        public String getRandom() {
            return random;
        }
    }
}
