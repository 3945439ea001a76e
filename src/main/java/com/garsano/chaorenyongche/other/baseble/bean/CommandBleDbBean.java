/*
 * Holds one decoded device reply: its message category, the device id and the whole frame as hex
 * text. All three are set once in the constructor.
 */
package com.garsano.chaorenyongche.other.baseble.bean;

/**
 * 设备回复的一帧
 */
public class CommandBleDbBean {
    /** 消息类别：1 定位，2 车辆状态，3 车辆信息，4 控制结果 */
    private int type;
    /** 设备号（蓝牙名称） */
    private String idc;
    /** 整帧的十六进制串 */
    private String data;

    public CommandBleDbBean(int type, String idc, String data) {
        this.type = type;
        this.idc = idc;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getIdc() {
        return idc;
    }

    public String getData() {
        return data;
    }
}
