/*
 * Data holder for a response whose content is a list of recharge options. Each option carries two
 * ids, an amount, a gift amount and an integer status, with plain getters and setters and no
 * checks.
 */
package com.garsano.chaorenyongche.section.mine.purse.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

public class RechargeEntity extends BaseEntity{

    /**
     * Stays null until setContent is called, and getContent returns whatever list was last set.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Being a static nested class, an entry can be created without an outer RechargeEntity
     * instance. Both amounts are held as double.
     */
    public static class ContentBean {
        private String rechargeGivingId;
        private double money;
        private double giftAmount;
        private String rechargeSettingId;
        private int status;

        public String getRechargeGivingId() {
            return rechargeGivingId;
        }

        public void setRechargeGivingId(String rechargeGivingId) {
            this.rechargeGivingId = rechargeGivingId;
        }

        public double getGiftAmount() {
            return giftAmount;
        }

        public void setGiftAmount(double giftAmount) {
            this.giftAmount = giftAmount;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getRechargeSettingId() {
            return rechargeSettingId;
        }

        public void setRechargeSettingId(String rechargeSettingId) {
            this.rechargeSettingId = rechargeSettingId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
