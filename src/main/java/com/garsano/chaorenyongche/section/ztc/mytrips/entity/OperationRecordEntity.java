/*
 * Gives ZTC trip code the mine trip record type under its own package, adding only a pass-through
 * constructor.
 */
package com.garsano.chaorenyongche.section.ztc.mytrips.entity;

/**
 * 直通车行程详情里的一条操作记录，与 mine.mytrips.entity.OperationRecordEntity 相同
 */
public class OperationRecordEntity extends com.garsano.chaorenyongche.section.mine.mytrips.entity.OperationRecordEntity {

    public OperationRecordEntity(String statusName, String time) {
        super(statusName, time);
    }
}
