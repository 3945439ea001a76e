/*
 * Holds one page of invoice history: the total page count and a short summary of each invoice on
 * this page.
 */
package com.garsano.chaorenyongche.section.mine.setting.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 开票历史（分页）
 */
public class InvoiceHistoryEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * A caller paging through the history can stop once it has loaded this many pages.
         */
        private int pageNumber;//总页数
        private List<InformationListBean> informationList;//发票列表

        public int getPageNumber() {
            return pageNumber;
        }

        public List<InformationListBean> getInformationList() {
            return informationList;
        }

        /**
         * 一张发票，status 0、1 未发出，2 已发出；location 为空的是电子发票
         */
        public static class InformationListBean {
            /**
             * The summary has no receiver name, phone, street address or postcode; those fields
             * are in InvoiceHistoryDetailEntity.
             */
            private int invoiceManageId;//发票id
            private int status;//状态
            private String title;//发票抬头
            private double money;//金额
            private long createdTime;//开票时间
            private String location;//收件地区

            public int getInvoiceManageId() {
                return invoiceManageId;
            }

            public int getStatus() {
                return status;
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

            public String getLocation() {
                return location;
            }
        }
    }
}
