package com.garsano.chaorenyongche.section.ztc.deposit.entity;

import com.garsano.chaorenyongche.section.mine.deposit.entity.DepositSettingEntity;

/**
 * 直通车保证金设置（ZTCMineApi.ztcDepositSetting），与普通押金设置的数据相同：
 * getContent().getDepositSettingId()、getContent().getMoney()
 */
public class ZTCDepositSettingEntity extends DepositSettingEntity {
}
