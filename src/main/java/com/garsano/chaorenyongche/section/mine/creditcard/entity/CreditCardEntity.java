/*
 * Lists the credit cards bound to the account: content wraps a list, and each item carries an id,
 * the holder's name, a reserved phone number and a card number. All the types are getter-only
 * holders.
 */
package com.garsano.chaorenyongche.section.mine.creditcard.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 已绑定的信用卡列表
 */
public class CreditCardEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<InformationListBean> informationList;//信用卡列表

        /**
         * Returns the list object itself, so callers share it and any change they make shows up
         * for everyone holding this entity. The result is null if the list was never assigned.
         */
        public List<InformationListBean> getInformationList() {
            return informationList;
        }

        public static class InformationListBean {
            private int creditCardId;//信用卡id
            private String name;//持卡人姓名
            private String mobile;//预留手机号
            private String cardNum;//卡号

            public int getCreditCardId() {
                return creditCardId;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getCardNum() {
                return cardNum;
            }
        }
    }
}
