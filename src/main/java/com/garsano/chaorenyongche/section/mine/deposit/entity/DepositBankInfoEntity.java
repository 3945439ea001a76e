/*
 * Returns the bank cards a deposit refund can be paid to. Here content is a list rather than a
 * single object, and each entry holds the account holder, bank, branch and card number.
 */
package com.garsano.chaorenyongche.section.mine.deposit.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 退押金的收款银行卡（ApiRequest.getBankCardInfo）
 */
public class DepositBankInfoEntity extends BaseEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * The card number is a String, so leading zeros and long digit runs are kept exactly as sent.
     */
    public static class ContentBean {
        private String userName;//户名
        private String bank;//开户银行
        private String accountOpeningBranch;//开户支行
        private String bankCardNumbe;//银行卡号

        public String getUserName() {
            return userName;
        }

        public String getBank() {
            return bank;
        }

        public String getAccountOpeningBranch() {
            return accountOpeningBranch;
        }

        public String getBankCardNumbe() {
            return bankCardNumbe;
        }
    }
}
