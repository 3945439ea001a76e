/*
 * Holds the full record of one invoice: its state, title and amount plus the postal details of the
 * person who receives it.
 */
package com.garsano.chaorenyongche.section.mine.setting.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 发票详情
 */
public class InvoiceHistoryDetailEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Two values, 0 and 1, both count as not sent, so a check for sent must test for 2 rather
         * than for non-zero.
         */
        private int status;//状态（0、1 未发出，2 已发出）
        private String title;//发票抬头
        private double money;//金额
        private String receiverName;//收件人
        private String receiverMobile;//收件人电话
        /**
         * Region and detailAddress are separate strings; showing a full address means joining
         * them.
         */
        private String location;//收件地区
        private String detailAddress;//详细地址
        private String postcode;//邮编

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getLocation() {
            return location;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getPostcode() {
            return postcode;
        }
    }
}
