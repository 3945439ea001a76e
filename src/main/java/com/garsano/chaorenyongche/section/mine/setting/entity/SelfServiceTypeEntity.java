/*
 * Holds a self-service type result as nested plain beans. The entity's content carries a type
 * string plus an info object with an account id, a money amount and its own type string. Only
 * getters and setters are present, with no validation.
 */
package com.garsano.chaorenyongche.section.mine.setting.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

public class SelfServiceTypeEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Declared static, so ContentBean and its nested SelfServiceInfoBean can be created without an
     * enclosing entity instance.
     */
    public static class ContentBean {

        private SelfServiceInfoBean selfServiceInfo;
        /**
         * Independent of the type inside SelfServiceInfoBean; nothing here keeps the two in sync,
         * so either may be null or differ from the other.
         */
        private String selfServiceType;

        public SelfServiceInfoBean getSelfServiceInfo() {
            return selfServiceInfo;
        }

        public void setSelfServiceInfo(SelfServiceInfoBean selfServiceInfo) {
            this.selfServiceInfo = selfServiceInfo;
        }

        public String getSelfServiceType() {
            return selfServiceType;
        }

        public void setSelfServiceType(String selfServiceType) {
            this.selfServiceType = selfServiceType;
        }

        public static class SelfServiceInfoBean {

            private int accountId;
            /**
             * Stored as a double, so an amount such as 0.1 is held as a binary approximation
             * rather than an exact decimal.
             */
            private double selfServiceMoney;
            private String selfServiceType;

            public int getAccountId() {
                return accountId;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public double getSelfServiceMoney() {
                return selfServiceMoney;
            }

            public void setSelfServiceMoney(double selfServiceMoney) {
                this.selfServiceMoney = selfServiceMoney;
            }

            public String getSelfServiceType() {
                return selfServiceType;
            }

            public void setSelfServiceType(String selfServiceType) {
                this.selfServiceType = selfServiceType;
            }
        }
    }
}
