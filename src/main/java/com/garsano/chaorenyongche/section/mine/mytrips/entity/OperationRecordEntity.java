/*
 * Pairs a status name with a time, both set once by the constructor and never changed, since no
 * setters exist.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

/**
 * 行程详情里的一条操作记录（状态和时间），由页面自己生成
 */
public class OperationRecordEntity {

    private String statusName;//状态名称
    private String time;//时间

    public OperationRecordEntity(String statusName, String time) {
        this.statusName = statusName;
        this.time = time;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTime() {
        return time;
    }
}
