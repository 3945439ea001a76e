/*
 * Holds the invoice history as a list of the same item type that InvoiceHistoryEntity uses, so
 * items from either source share one type.
 */
package com.garsano.chaorenyongche.section.mine.invoice.bean;

import com.garsano.chaorenyongche.section.mine.setting.entity.InvoiceHistoryEntity;

import java.util.List;

/**
 * ApiRequest.myInvoiceHistory 返回的开票历史（BaseBean 的 result），条目与 InvoiceHistoryEntity 相同
 */
public class MyInvoiceHisBean {

    private List<InvoiceHistoryEntity.ContentBean.InformationListBean> informationList;

    public List<InvoiceHistoryEntity.ContentBean.InformationListBean> getInformationList() {
        return informationList;
    }
}
