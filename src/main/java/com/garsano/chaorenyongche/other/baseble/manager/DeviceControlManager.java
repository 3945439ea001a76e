/*
 * Builds request frames for the device and pairs each with the reply message id that ends it.
 * Every builder goes through frame. frame stamps a 16-bit serial number and the body length,
 * copies the body after the 8-byte header, and appends an XOR check byte. A control command also
 * queues its control code in a list owned by the caller, so a later control result can be matched
 * to it.
 */
package com.garsano.chaorenyongche.other.baseble.manager;

import com.garsano.chaorenyongche.other.baseble.bean.OrderCmd;
import com.garsano.chaorenyongche.other.baseble.enmu.MsgSendType;

import java.nio.charset.Charset;
import java.util.LinkedList;

/**
 * 组装发给车载蓝牙盒子的指令帧。帧格式（收发相同）：
 * <pre>
 * 下标  0     1-2     3-4     5-6         7       8...     末字节
 *      7E    消息号   流水号   数据体长度   结果码   数据体    校验（下标 1 到倒数第二字节的异或）
 * </pre>
 * App 发出的结果码为 0；设备回复的结果码 0 为成功，其他为失败原因。
 */
public class DeviceControlManager {
    static final byte HEAD = 0x7E;
    /** 帧头长度，数据体从此下标开始 */
    static final int HEAD_LENGTH = 8;

    /** App 发出：通用应答（数据体为被应答的消息号）、控制（控制码 + 密码）、查询定位、查询状态、查询车辆信息 */
    static final int MSG_NORMAL_REPLY = 0x6001;
    static final int MSG_CONTROL = 0x6101;
    static final int MSG_QUERY_GPS = 0x6102;
    static final int MSG_QUERY_STATE = 0x6103;
    static final int MSG_QUERY_CAR = 0x6104;
    /** 设备发出：通用应答（已收到指令）、控制结果、定位、车辆状态、车辆信息 */
    static final int MSG_DEVICE_REPLY = 0x5001;
    static final int MSG_CONTROL_RESULT = 0x5101;
    static final int MSG_GPS = 0x5102;
    static final int MSG_STATE = 0x5103;
    static final int MSG_CAR = 0x5104;

    private static DeviceControlManager instance;
    /**
     * The last serial number used. It wraps from 0xFFFF to 0, so the first frame carries 1.
     */
    private int serialNo;

    public static synchronized DeviceControlManager getInstance() {
        if (instance == null) {
            instance = new DeviceControlManager();
        }
        return instance;
    }

    /**
     * 控制指令：数据体为控制码一字节加密码（ASCII）。控制码记入 controlCmds，收到控制结果时据此知道是哪条指令的结果
     */
    public OrderCmd getDeviceControlCmd(String cmd, String pwd, LinkedList<String> controlCmds) {
        // A null password gives an empty password part, leaving the control code byte as the whole
        // body.
        byte[] password = pwd == null ? new byte[0] : pwd.getBytes(Charset.forName("US-ASCII"));
        byte[] body = new byte[1 + password.length];
        // The hex code becomes one byte, so "03" becomes 0x03. Text that is not hex throws
        // NumberFormatException before anything is queued.
        body[0] = (byte) Integer.parseInt(cmd, 16);
        System.arraycopy(password, 0, body, 1, password.length);
        // Codes are queued in call order, each when its command is built.
        controlCmds.offer(cmd);
        return new OrderCmd(frame(MSG_CONTROL, body), MSG_CONTROL_RESULT, MsgSendType.MSG_CONTROL, pwd, cmd);
    }

    public OrderCmd getGPSDataCmd() {
        return new OrderCmd(frame(MSG_QUERY_GPS, new byte[0]), MSG_GPS, MsgSendType.MSG_GPS, null, null);
    }

    public OrderCmd getDeviceStateCmd() {
        return new OrderCmd(frame(MSG_QUERY_STATE, new byte[0]), MSG_STATE, MsgSendType.MSG_STATE, null, null);
    }

    public OrderCmd getDeviceCarInfo() {
        return new OrderCmd(frame(MSG_QUERY_CAR, new byte[0]), MSG_CAR, MsgSendType.MSG_CAR, null, null);
    }

    /** 通用应答：告诉设备已收到消息号为 type 的数据 */
    public OrderCmd getNormalCmd(int type) {
        // The message id is written high byte first: 0x5102 becomes 0x51 0x02.
        byte[] body = {(byte) (type >> 8), (byte) type};
        // A reply id of 0 marks that no reply ends this command.
        return new OrderCmd(frame(MSG_NORMAL_REPLY, body), 0, MsgSendType.MSG_NORMAL, null, null);
    }

    /**
     * Synchronized, so concurrent builders get distinct serial numbers.
     */
    private synchronized byte[] frame(int msgId, byte[] body) {
        serialNo = (serialNo + 1) & 0xFFFF;
        // The frame is the 8-byte header, the body and one check byte, so an empty query body
        // gives a 9-byte frame. Byte 7, the result code, stays 0 from array initialization.
        byte[] frame = new byte[HEAD_LENGTH + body.length + 1];
        frame[0] = HEAD;
        frame[1] = (byte) (msgId >> 8);
        frame[2] = (byte) msgId;
        frame[3] = (byte) (serialNo >> 8);
        frame[4] = (byte) serialNo;
        frame[5] = (byte) (body.length >> 8);
        frame[6] = (byte) body.length;
        System.arraycopy(body, 0, frame, HEAD_LENGTH, body.length);
        // The check covers index 1 through the byte before it, leaving out the 0x7E head and the
        // check byte itself.
        frame[frame.length - 1] = xor(frame, 1, frame.length - 1);
        return frame;
    }

    /** data[from, to) 的异或 */
    static byte xor(byte[] data, int from, int to) {
        // Starting from 0 makes an empty range give 0, and XOR with 0 leaves the first byte
        // unchanged.
        byte check = 0;
        for (int i = from; i < to; i++) {
            check ^= data[i];
        }
        return check;
    }
}
