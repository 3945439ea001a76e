/*
 * One outgoing command, built by DeviceControlManager and sent by BLESendManager. It carries the
 * framed bytes, the reply message id that ends the command, its category and, for control
 * commands, the password and control code. The bytes and the reply id cannot change after
 * construction.
 */
package com.garsano.chaorenyongche.other.baseble.bean;

import com.garsano.chaorenyongche.other.baseble.enmu.MsgSendType;

/**
 * 一条待发送的指令
 */
public class OrderCmd {
    /** 要写出的整帧数据 */
    private byte[] cmd;
    /** 结束这条指令的应答消息号，通用应答为 0 */
    private int result;
    private MsgSendType type;
    /** 控制密码 */
    private String pwd;
    /** 控制码（ControlCmd.getCmd()） */
    private String cmdS;
    /** 是否为通用应答（写出即可，不等回复） */
    private boolean normalCode;

    public OrderCmd(byte[] cmd, int result, MsgSendType type, String pwd, String cmdS) {
        this.cmd = cmd;
        this.result = result;
        this.type = type;
        this.pwd = pwd;
        this.cmdS = cmdS;
    }

    public byte[] getCmd() {
        return cmd;
    }

    public int getResult() {
        return result;
    }

    public MsgSendType getType() {
        return type;
    }

    public void setType(MsgSendType type) {
        this.type = type;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCmdS() {
        return cmdS;
    }

    public void setCmdS(String cmdS) {
        this.cmdS = cmdS;
    }

    public boolean isNormalCode() {
        return normalCode;
    }

    public void setNormalCode(boolean normalCode) {
        this.normalCode = normalCode;
    }
}
