/*
 * A singleton that writes commands to the characteristic set by setBluetoothGattCharacteristic and
 * tracks at most one command waiting for a result. A command that is not a normal reply replaces
 * any pending one, is written once, can be rewritten every 2 s up to three writes, and times out
 * after 10 s. The reply side should call cancleRepeat when the device acknowledges and
 * cancleTimeOut when the result arrives. If neither happens, the timeout reports the command and
 * its write count through onTimeOut.
 */
package com.garsano.chaorenyongche.other.baseble.manager;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.garsano.chaorenyongche.other.baseble.ViseBluetooth;
import com.garsano.chaorenyongche.other.baseble.bean.OrderCmd;
import com.garsano.chaorenyongche.other.baseble.helper.ICallBackCmd;
import com.garsano.chaorenyongche.other.baseble.utils.HexUtil;
import com.garsano.chaorenyongche.other.baseble.utils.Logger;

/**
 * 写指令到写特征。需应答的指令在设备确认收到前按间隔重发，超时仍无结果则回调 onTimeOut
 */
public class BLESendManager {
    private static final String TAG = "BLESendManager";
    /** 重发间隔与最多发送次数 */
    private static final int REPEAT_INTERVAL = 2000;
    private static final int MAX_SEND_COUNT = 3;
    /** 等待结果的时长 */
    private static final int TIME_OUT = 10000;

    private static BLESendManager instance;
    /**
     * Both the repeat and the timeout runnables run on the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGattCharacteristic bluetoothGattCharacteristic;
    private ICallBackCmd callBackCmd;
    /**
     * The command waiting for a result; null when idle, which also makes the repeat runnable stop.
     */
    private OrderCmd currentCmd;
    /**
     * Number of writes made so far for currentCmd, including the first.
     */
    private int sendCount;

    public static synchronized BLESendManager getInstance() {
        if (instance == null) {
            instance = new BLESendManager();
        }
        return instance;
    }

    public void setBluetoothGattCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        this.bluetoothGattCharacteristic = bluetoothGattCharacteristic;
    }

    public void setCallBackCmd(ICallBackCmd callBackCmd) {
        this.callBackCmd = callBackCmd;
    }

    /** 只发一次 */
    public void send(OrderCmd orderCmd) {
        send(orderCmd, false);
    }

    /**
     * 通用应答写出即结束；其他指令开始计时，repeat 为 true 时未确认前重发
     */
    public void send(OrderCmd orderCmd, boolean repeat) {
        // Normal replies skip reSet, so they go out without disturbing a command that is still
        // waiting.
        if (orderCmd.isNormalCode()) {
            write(orderCmd);
            if (callBackCmd != null) {
                callBackCmd.onNormalCmdSendEnd();
            }
            return;
        }
        // Any earlier command is dropped along with its timers and never gets onTimeOut.
        reSet();
        currentCmd = orderCmd;
        if (callBackCmd != null) {
            callBackCmd.onStartSend();
        }
        write(orderCmd);
        sendCount = 1;
        if (repeat) {
            handler.postDelayed(repeatRunnable, REPEAT_INTERVAL);
        }
        // The timeout counts from the first write. With repeat on, writes happen at 0, 2 and 4 s
        // and the timeout fires at 10 s.
        handler.postDelayed(timeOutRunnable, TIME_OUT);
    }

    private void write(OrderCmd orderCmd) {
        // With no characteristic set, the write is skipped without notice, but the timers still
        // run and the command can time out.
        if (bluetoothGattCharacteristic == null) {
            return;
        }
        boolean written = ViseBluetooth.getInstance().writeCharacteristic(bluetoothGattCharacteristic, orderCmd.getCmd());
        Logger.e(TAG, "write " + HexUtil.encodeHexStr(orderCmd.getCmd()) + " " + written);
    }

    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling after MAX_SEND_COUNT writes, or once the command has been
            // cleared.
            if (currentCmd != null && sendCount < MAX_SEND_COUNT) {
                write(currentCmd);
                sendCount++;
                handler.postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // The command and count are saved before reSet clears them, so onTimeOut receives the
            // values of the command that timed out.
            OrderCmd orderCmd = currentCmd;
            int count = sendCount;
            reSet();
            if (callBackCmd != null) {
                callBackCmd.onTimeOut(orderCmd, count);
            }
        }
    };

    /** 设备已确认收到，停止重发（继续等结果） */
    public void cancleRepeat() {
        // Only repeating stops here; the timeout keeps running until cancleTimeOut or reSet.
        handler.removeCallbacks(repeatRunnable);
    }

    /** 已收到结果，停止重发与计时 */
    public void cancleTimeOut() {
        reSet();
    }

    /** 放弃当前指令 */
    public void reSet() {
        handler.removeCallbacks(repeatRunnable);
        handler.removeCallbacks(timeOutRunnable);
        currentCmd = null;
        sendCount = 0;
    }
}
