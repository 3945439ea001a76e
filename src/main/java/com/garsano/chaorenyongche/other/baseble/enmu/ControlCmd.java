/*
 * Control codes as two-digit hex strings. DeviceControlManager parses the code in base 16 into the
 * first body byte of a control frame, so "05" becomes 0x05.
 */
package com.garsano.chaorenyongche.other.baseble.enmu;

/**
 * 车辆控制指令，getCmd() 为控制码（十六进制一字节）
 */
public enum ControlCmd {
    /** 开门 */
    CONTROL_OPEN_DOOR("01"),
    /** 锁门 */
    CONTROL_CLOSE_DOOR("02"),
    /** 锁门并断电 */
    CONTROL_CLOSE_DOOR_OUTAGE("03"),
    /** 开门并通电 */
    CONTROL_OPEN_DOOR_POWER("04"),
    /** 鸣笛寻车 */
    CONTROL_REMOTE_LOOK_FOR_CAR("05"),
    /** 断电 */
    CONTROL_OUTAGE("06");

    private final String cmd;

    ControlCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }
}
