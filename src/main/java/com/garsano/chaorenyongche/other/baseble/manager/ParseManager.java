/*
 * Reassembles device notifications into whole frames and dispatches them. parse appends each chunk
 * to buffer, skips to the next HEAD byte and reads a big-endian body length from bytes 5 and 6. It
 * then waits until HEAD_LENGTH + body + 1 bytes are present, checks the final checksum byte,
 * removes the frame and hands it to handle. handle reads the message id from bytes 1 and 2 and
 * reports through IParseResultCallback, pairing control results with the oldest code in
 * mControlCmds. parse and reSet share one lock on the singleton.
 */
package com.garsano.chaorenyongche.other.baseble.manager;

import com.garsano.chaorenyongche.other.baseble.ViseBluetooth;
import com.garsano.chaorenyongche.other.baseble.bean.CommandBleDbBean;
import com.garsano.chaorenyongche.other.baseble.helper.IParseResultCallback;
import com.garsano.chaorenyongche.other.baseble.utils.HexUtil;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 解析设备回复：通知数据可能分包到达，拼成整帧（格式见 DeviceControlManager）校验后分发
 */
public class ParseManager {
    /** 数据体长度上限，超过视为错帧 */
    private static final int MAX_BODY_LENGTH = 255;

    /**
     * Created lazily by getInstance; all callers share its buffer and queue.
     */
    private static ParseManager instance;
    /** 已发出、等待结果的控制码 */
    private final LinkedList<String> mControlCmds = new LinkedList<>();
    /**
     * Bytes received but not yet consumed as a frame; a new array replaces it each time bytes are
     * appended or dropped.
     */
    private byte[] buffer = new byte[0];

    /**
     * Synchronized so two threads calling it first at the same time still get one instance.
     */
    public static synchronized ParseManager getInstance() {
        if (instance == null) {
            instance = new ParseManager();
        }
        return instance;
    }

    /**
     * Returns the live queue, not a copy, so codes added through it are what handle polls for each
     * control result.
     */
    public LinkedList<String> getmControlCmds() {
        return mControlCmds;
    }

    /** 追加一包数据，解析出其中所有完整的帧 */
    public synchronized void parse(byte[] data, IParseResultCallback callback) {
        // Appending the chunk lets a frame split over several notifications be parsed once its
        // last piece arrives.
        byte[] joined = Arrays.copyOf(buffer, buffer.length + data.length);
        System.arraycopy(data, 0, joined, buffer.length, data.length);
        buffer = joined;
        // Loops until no complete frame remains, so one chunk carrying several frames dispatches
        // all of them.
        while (true) {
            // Bytes before the first HEAD are discarded; if no HEAD is found at all, the whole
            // buffer is cleared.
            int start = 0;
            while (start < buffer.length && buffer[start] != DeviceControlManager.HEAD) {
                start++;
            }
            drop(start);
            // Too short to read the length field and checksum yet, so keep the bytes and wait for
            // the next chunk.
            if (buffer.length < DeviceControlManager.HEAD_LENGTH + 1) {
                return;
            }
            // Bytes 0x00, 0x0A give a body length of 10, so the frame spans HEAD_LENGTH + 10 + 1
            // bytes including the checksum.
            int bodyLength = ((buffer[5] & 0xFF) << 8) | (buffer[6] & 0xFF);
            // A length such as 0x01, 0x00 = 256 is rejected, so this HEAD byte is treated as data
            // and the search resumes one byte later.
            if (bodyLength > MAX_BODY_LENGTH) {
                drop(1);
                continue;
            }
            int frameLength = DeviceControlManager.HEAD_LENGTH + bodyLength + 1;
            if (buffer.length < frameLength) {
                return;
            }
            byte[] frame = Arrays.copyOf(buffer, frameLength);
            // On a checksum mismatch only the leading byte is dropped, since a real frame may
            // start inside the rejected bytes.
            if (DeviceControlManager.xor(frame, 1, frameLength - 1) != frame[frameLength - 1]) {
                drop(1);
                continue;
            }
            // The frame is removed before dispatch, so the loop continues with the bytes that
            // follow it.
            drop(frameLength);
            handle(frame, callback);
        }
    }

    /**
     * Message id comes from bytes 1 and 2 (big-endian) and result from byte 7 as an unsigned
     * value; the whole frame goes out as uppercase hex tagged with the current device name. Each
     * listed id gets its own bean type number, and unlisted ids are dropped silently.
     */
    private void handle(byte[] frame, IParseResultCallback callback) {
        int msgId = ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF);
        int result = frame[7] & 0xFF;
        String idc = ViseBluetooth.getInstance().getDeviceName();
        String data = HexUtil.encodeHexStr(frame);
        switch (msgId) {
            case DeviceControlManager.MSG_DEVICE_REPLY:
                callback.onCancleRepeatSend();
                break;
            case DeviceControlManager.MSG_CONTROL_RESULT:
                callback.onSendNormalCmd(msgId);
                // Pairs the result with the oldest queued control code; with an empty queue, poll
                // gives null.
                callback.parseEnd(new CommandBleDbBean(4, idc, data), mControlCmds.poll(), result);
                break;
            case DeviceControlManager.MSG_GPS:
                // 数据体首字节为记录数，记录从下标 9 开始
                callback.onSendNormalCmd(msgId);
                callback.parseEnd(new CommandBleDbBean(1, idc, data), null, result);
                break;
            case DeviceControlManager.MSG_STATE:
                callback.onSendNormalCmd(msgId);
                callback.parseEnd(new CommandBleDbBean(2, idc, data), null, result);
                break;
            case DeviceControlManager.MSG_CAR:
                callback.onSendNormalCmd(msgId);
                callback.parseEnd(new CommandBleDbBean(3, idc, data), null, result);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the bytes from count onward; a count equal to the length leaves an empty array.
     */
    private void drop(int count) {
        buffer = Arrays.copyOfRange(buffer, count, buffer.length);
    }

    /** 丢弃未拼完的数据和等待中的控制码 */
    public synchronized void reSet() {
        buffer = new byte[0];
        mControlCmds.clear();
    }
}
