/*
 * Holds one page of wallet transactions. content carries the total page count and the records of
 * this page. Each InformationListBean is Serializable, so a single transaction can be passed whole
 * to another screen in an Intent.
 */
package com.garsano.chaorenyongche.section.mine.purse.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 交易明细（分页）
 */
public class TransactionDetailsEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Wrapper for one page: the page count and the records of that page come from the same reply.
     */
    public static class ContentBean {
        private int pageNumber;//总页数
        private List<InformationListBean> informationList;//交易列表

        public int getPageNumber() {
            return pageNumber;
        }

        public List<InformationListBean> getInformationList() {
            return informationList;
        }

        /**
         * 一笔交易，经 Intent（"InformationListBean"）传给 DetailsActivity
         */
        public static class InformationListBean implements Serializable {
            private int type;//类型（1支出，2收入）
            private String title;//标题
            /**
             * Amount and remaining balance are doubles, so any display formatting is left to the
             * code that shows them.
             */
            private double money;//金额
            private long createdTime;//交易时间
            private String dealOrderNo;//交易单号
            private double residueMoney;//交易后余额
            private String reMark;//备注

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public double getMoney() {
                return money;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public String getDealOrderNo() {
                return dealOrderNo;
            }

            public double getResidueMoney() {
                return residueMoney;
            }

            public String getReMark() {
                return reMark;
            }
        }
    }
}
