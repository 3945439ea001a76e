package com.garsano.chaorenyongche.other.baseble.enmu;

/**
 * 发送的消息类别
 */
public enum MsgSendType {
    /** 车辆控制 */
    MSG_CONTROL,
    /** 查询定位 */
    MSG_GPS,
    /** 查询车辆状态 */
    MSG_STATE,
    /** 查询车辆信息（里程、续航） */
    MSG_CAR,
    /** 通用应答 */
    MSG_NORMAL
}
