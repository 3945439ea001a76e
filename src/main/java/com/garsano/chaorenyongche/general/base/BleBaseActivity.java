/*
 * Finds a BLE vehicle unit whose name or raw advertisement matches idc, connects to it, and
 * exchanges command and reply frames through the singleton ViseBluetooth, BLESendManager,
 * ParseManager and DeviceControlManager. Control runs checkBluetoothPermission, then
 * scanBluetooth, then periodScanCallback.onDeviceFound, then startConnect, then
 * connectCallback.onConnectSuccess. That last step picks the write and notify characteristics,
 * replays a command queued while disconnected, and after one second calls
 * ConnCallBack.connSuccess. Notifications go from bleCallback to ParseManager and back through
 * iParseResultCallback to saveData, which shows results and fires ControlCallBack. Subclasses must
 * call openBle and initPeriodScanCallBack and assign progressDialog and idc before scanning.
 */
package com.garsano.chaorenyongche.general.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.garsano.chaorenyongche.general.camera.MainActivity;
import com.garsano.chaorenyongche.general.util.ToastUtil;
import com.garsano.chaorenyongche.other.baseble.ViseBluetooth;
import com.garsano.chaorenyongche.other.baseble.bean.CommandBleDbBean;
import com.garsano.chaorenyongche.other.baseble.bean.OrderCmd;
import com.garsano.chaorenyongche.other.baseble.bean.ZisCarStatusBean;
import com.garsano.chaorenyongche.other.baseble.bean.ZisGpsBean;
import com.garsano.chaorenyongche.other.baseble.bean.ZisMileRangeBean;
import com.garsano.chaorenyongche.other.baseble.callback.IConnectCallback;
import com.garsano.chaorenyongche.other.baseble.callback.data.ICharacteristicCallback;
import com.garsano.chaorenyongche.other.baseble.callback.scan.PeriodScanCallback;
import com.garsano.chaorenyongche.other.baseble.enmu.ControlCmd;
import com.garsano.chaorenyongche.other.baseble.enmu.MsgSendType;
import com.garsano.chaorenyongche.other.baseble.exception.BleException;
import com.garsano.chaorenyongche.other.baseble.helper.ICallBackCmd;
import com.garsano.chaorenyongche.other.baseble.helper.IParseResultCallback;
import com.garsano.chaorenyongche.other.baseble.manager.BLESendManager;
import com.garsano.chaorenyongche.other.baseble.manager.DeviceControlManager;
import com.garsano.chaorenyongche.other.baseble.manager.ParseManager;
import com.garsano.chaorenyongche.other.baseble.model.BluetoothLeDevice;
import com.garsano.chaorenyongche.other.baseble.utils.BleUtil;
import com.garsano.chaorenyongche.other.baseble.utils.ConvertUtil;
import com.garsano.chaorenyongche.other.baseble.utils.HexUtil;
import com.garsano.chaorenyongche.other.baseble.utils.Logger;
import com.garsano.chaorenyongche.other.baseble.utils.StringUtils;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class BleBaseActivity extends BaseActivity implements ICallBackCmd{
    /**
     * Static tag taken from the camera MainActivity's simple name, so every log line from this
     * class carries that tag.
     */
    protected static final String TAG = MainActivity.class.getSimpleName();
    public String control;
    /**
     * Matched against each scanned device's name or advertisement, and trimmed first;
     * onDeviceFound calls idc.trim(), so it must be non-null before a scan reports devices.
     */
    public String idc;
    /**
     * These fragments are looked for inside the lowercased part of a UUID string before its first
     * hyphen; for example 0000ffe9-0000-1000-8000-00805f9b34fb yields "0000ffe9", which contains
     * "ffe9".
     */
    public static final String readServiceUUID = "ffe0";
    public static final String writeServiceUUID = "ffe5";
    public static final String readCharacteristicUUID = "ffe4";
    public static final String writeCharacteristicUUID = "ffe9";
    /**
     * Write characteristic chosen in initGattServices; while it is null, a connected sendBle
     * builds the command but sends nothing.
     */
    public BluetoothGattCharacteristic mBluetoothGattCharacteristic;
    /**
     * Not created in this class; the subclass must assign it, because the scan, connect, timeout
     * and reply paths all call show or dismiss on it without a null check.
     */
    public ProgressDialog progressDialog;
    /**
     * Set only by openBle; while false, sendBle builds no command and scanBluetooth does nothing,
     * so openBle must run first.
     */
    protected boolean isSupportBle;
    /**
     * Records whether Bluetooth was already on when openBle ran; onDestroy turns Bluetooth off
     * when it is false.
     */
    protected boolean isOpenBle;
    protected BluetoothLeDevice mDevice;

    private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 100;
    /**
     * Milliseconds passed to setScanTimeout; scanTimeout fires if no matching device is found
     * within 8 s.
     */
    private int defaultScanTime = 8000;
    private PeriodScanCallback periodScanCallback;

    private ControlCallBack controlCallBack;
    public interface ControlCallBack {
        public void openDoorSuccess();
        public void closeDoorSuccess();
        public void outageSuccess();

    }

    private ConnCallBack connCallBack;
    public interface ConnCallBack {
        public void connSuccess();
    }

    /**
     * Must run before any scan, since startScan and stopScan pass periodScanCallback. Below API 18
     * it returns before creating the callback, so periodScanCallback stays null there.
     */
    public void initPeriodScanCallBack(ConnCallBack connCallBack) {
        this.connCallBack = connCallBack;

        if (Build.VERSION.SDK_INT < 18) {
            return;
        }

        periodScanCallback = new PeriodScanCallback() {

            @Override
            public void scanTimeout() {
                Logger.e(TAG, "BLE scan timeout!");
                // Timeout only closes the dialog and shows a toast; no retry is started.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "扫描超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDeviceFound(BluetoothLeDevice mDevice) {
                //如果设备名称为空，则判断广播的原始信息中是否包含设备名称
                if(mDevice != null){
                    if(TextUtils.isEmpty(mDevice.getName())) {
                        //如果广播信息包含设备名称，则连接
                        if (mDevice.getScanRecord() != null && ConvertUtil.bytesToString(mDevice.getScanRecord()).contains(idc.trim())) {
                            Logger.e(TAG, "BLE has found");
                            // Scanning is stopped before connecting; the parameter shadows the
                            // field, hence the qualified assignment that startConnect then reads.
                            stopScan();
                            BleBaseActivity.this.mDevice = mDevice;
                            startConnect();
                        }
                    }else{
                        //下面的处理逻辑和上面一样的
                        if (idc.trim().equals(mDevice.getName())){
                            Logger.e(TAG, "BLE has found");
                            stopScan();
                            BleBaseActivity.this.mDevice = mDevice;
                            startConnect();
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The link is dropped whenever the activity leaves the foreground; the next sendBle then
        // reconnects through the stored mDevice or rescans.
        disConnect();
    }

    private void startScan() {
        //开始扫描
        ViseBluetooth.getInstance().setScanTimeout(defaultScanTime).startScan(periodScanCallback);
    }

    private void stopScan() {
        ViseBluetooth.getInstance().stopScan(periodScanCallback);
    }

    //处理打开蓝牙请求的结果，取消则关闭页面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the BleUtil.enableBluetooth(..., 1) calls in startConnect and
        // scanBluetooth. After the user turns Bluetooth on, a fresh scan starts even if a device
        // was already known. Cancelling the prompt closes the activity.
        if (resultCode == RESULT_OK) {//是否成功
            switch (requestCode) {
                case 1:
                    progressDialog.show();
                    startScan();
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    private IConnectCallback connectCallback = new IConnectCallback() {
        @Override
        public void onConnectSuccess(BluetoothGatt gatt, int status) {
            progressDialog.dismiss();
            Logger.e(TAG, "Connect Success!");
            if (gatt != null) {
                Logger.e(TAG, "initGattServices");
                // Picks the write characteristic and turns on notifications before the toast below
                // checks whether a write target was found.
                initGattServices(gatt.getServices());
            }

            if (mBluetoothGattCharacteristic != null) {

                Toast.makeText(getApplicationContext(), "连接成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "未发现服务", Toast.LENGTH_SHORT).show();
            }
            // The queue holds at most one command, because each send clears it before offering.
            // Replaying through sendBle(OrderCmd) rebuilds the frame from its idc, password and
            // type. Since the link is now up, the frame goes straight out if a write
            // characteristic was found.
            OrderCmd pending = unCompleteCmd.poll();
            if (pending != null) {
                sendBle(pending);
            }
            // connSuccess runs one second after every successful connect; connCallBack comes from
            // initPeriodScanCallBack, and onDestroy removes this pending post.
            mHandler.postDelayed(mRunnable, 1000);
        }

        @Override
        public void onConnectFailure(BleException exception) {
            Logger.e(TAG, "Connect Failure!");
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDisconnect() {
            Logger.e(TAG, "Disconnect!");
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "断开连接", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Adds no message handling; it serves only for postDelayed, on the looper of the thread that
     * constructs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            connCallBack.connSuccess();
        }
    };

    /**
     * Does nothing when no device is stored or a link already exists. If Bluetooth is off it asks
     * the user to enable it, and onActivityResult then rescans instead of connecting directly.
     */
    private void startConnect() {
        if (mDevice != null && !ViseBluetooth.getInstance().isConnected()) {
            if (BleUtil.isBleEnable(this)) {
                Logger.e(TAG, "开始连接");
                ViseBluetooth.getInstance().connect(mDevice, false, connectCallback);
            } else {
                Logger.e(TAG, "打开蓝牙");
                BleUtil.enableBluetooth(this, 1);
            }
        }
    }

    private void disConnect() {
        if (ViseBluetooth.getInstance().isConnected()) {
            Logger.e(TAG, "关闭连接");
            ViseBluetooth.getInstance().disconnect();
        }
    }

    /**
     * Only records support and state; it does not turn Bluetooth on.
     */
    public void openBle() {
        isSupportBle = BleUtil.isSupportBle(this);
        if (isSupportBle) {
            isOpenBle = BleUtil.isBleEnable(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        // isOpenBle also stays false when BLE is unsupported or openBle never ran, so this branch
        // runs in those cases too.
        if (!isOpenBle) {
            BleUtil.disableBluetooth(this);
        }
        reSetBleManager();
        reSetParseManager();
        clearBle();
    }

    private void clearBle() {
        if (isSupportBle) {
            ViseBluetooth.getInstance().clear();
        }
    }

    /**
     * Looks at services whose UUID prefix contains ffe5 or ffe0. Inside them, a characteristic
     * matching ffe9 becomes the write target and is handed to BLESendManager. One matching ffe4
     * gets notifications routed to bleCallback. The loop stops once a single service has supplied
     * both; otherwise it goes on, and later matches replace earlier ones.
     */
    private void initGattServices(List<BluetoothGattService> gattServices) {

        for (BluetoothGattService service : gattServices) {
            //写和通知特征需在同一个服务中找到才停止遍历
            boolean isBreak_1 = false, isBreak_2 = false;
            String uuid = service.getUuid().toString();
            if (!StringUtils.isEmpty(uuid) && uuid.substring(0, uuid.indexOf("-")).toLowerCase().contains(writeServiceUUID) || uuid.substring(0, uuid.indexOf("-")).toLowerCase().contains(readServiceUUID)) {

                //特征
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {

                    if (!StringUtils.isEmpty(c.getUuid().toString())) {
                        // The cut uses the hyphen index of the service UUID; for standard
                        // 36-character UUID strings both first groups are 8 characters, so it
                        // lands at the same place.
                        if (c.getUuid().toString().substring(0, uuid.indexOf("-")).toLowerCase().contains(writeCharacteristicUUID)) {
                            Logger.e("匹配成功");
                            mBluetoothGattCharacteristic = c;
                            isBreak_2 = true;
                            BLESendManager.getInstance().setBluetoothGattCharacteristic(mBluetoothGattCharacteristic);
                        }
                        if (c.getUuid().toString().substring(0, uuid.indexOf("-")).toLowerCase().contains(readCharacteristicUUID)) {
                            //特征通知为接受数据
                            ViseBluetooth.getInstance().enableCharacteristicNotification(c, bleCallback, false);
                            isBreak_1 = true;
                        }
                    }
                }
            }

            if (isBreak_1 && isBreak_2) {
                break;
            }
        }
    }


    //设置有些指令的内容是在其他地方，有些需要我们自己在类里面赋值
    private OrderCmd setOrderCmd(String idc, String PEPIO, boolean isAppControl, MsgSendType type, OrderCmd orderCmd){
        orderCmd.setType(type);
        orderCmd.setPwd(PEPIO);
        orderCmd.setCmdS(idc);
        orderCmd.setNormalCode(isAppControl);
        return orderCmd;
    }

    /**
     * Sends with an empty idc and password; for MSG_CONTROL these empty strings are what
     * DeviceControlManager receives.
     */
    protected void sendBle(MsgSendType type) {
        sendBle("", "", type);
    }

    /**
     * Used to replay the queued command after connecting; it rebuilds the frame rather than
     * resending the stored bytes.
     */
    protected synchronized void sendBle(OrderCmd orderCmd) {
        sendBle(orderCmd.getCmdS(),orderCmd.getPwd(),orderCmd.getType());
    }



    /**
     * Returns without effect when BLE support was not recorded or the type is not one of the four
     * that initOrderCmd maps. When disconnected, a copy is queued and a scan or reconnect starts,
     * and onConnectSuccess replays it. When connected, it sends at once if a write characteristic
     * exists.
     */
    protected synchronized void sendBle(String idc, String pwd, MsgSendType type) {

        Logger.e(TAG, "sendBle:" + idc);
        OrderCmd orderCmd = null;
        if (isSupportBle) {
            Logger.e(TAG, "是否支持ble:" + isSupportBle);
            // Clearing first means only the newest command waits for a connection.
            if (!unCompleteCmd.isEmpty()) {
                unCompleteCmd.clear();
            }
            //1.重置bleManager和ParseManager
            reSetBleManager();
            reSetParseManager();
            //2.获取指令，初始化OrderCmd
            orderCmd = initOrderCmd(idc, pwd, type);
        }
        //3.连接设备
        //3.1 发现设备的回掉，获取蓝牙的GattService和GattCharacteristic的时候给BLESendManager的bluetoothGattCharacteristic赋值
        if (orderCmd != null) {
            if (!ViseBluetooth.getInstance().isConnected()) {
                Logger.e(TAG, "BLE未连接");
                unCompleteCmd.offer(generateOrderCmd(orderCmd));

                if (mDevice == null) {
                    Logger.e(TAG, "重新扫描");
                    scanBluetooth();
                } else {
                    Logger.e(TAG, "重新连接");

                    startConnect();
                }
            } else {
                Logger.e(TAG, "BLE已连接");
                if (mBluetoothGattCharacteristic != null) {
                    Logger.e(TAG, "发送指令");
                    BLESendManager.getInstance().send(orderCmd, true);
                }
            }
        }
    }

    /**
     * Same flow as sendBle. The callback stays stored afterwards, so later control results sent
     * through plain sendBle also reach it.
     */
    protected synchronized void sendBleWithCallback(String idc, String pwd, MsgSendType type,ControlCallBack controlCallBack) {
        this.controlCallBack = controlCallBack;

        Logger.e(TAG, "sendBle:" + idc);
        OrderCmd orderCmd = null;
        if (isSupportBle) {
            Logger.e(TAG, "是否支持ble:" + isSupportBle);
            if (!unCompleteCmd.isEmpty()) {
                unCompleteCmd.clear();
            }
            //1.重置bleManager和ParseManager
            reSetBleManager();
            reSetParseManager();
            //2.获取指令，初始化OrderCmd
            orderCmd = initOrderCmd(idc, pwd, type);
        }
        //3.连接设备
        //3.1 发现设备的回掉，获取蓝牙的GattService和GattCharacteristic的时候给BLESendManager的bluetoothGattCharacteristic赋值
        if (orderCmd != null) {
            if (!ViseBluetooth.getInstance().isConnected()) {
                Logger.e(TAG, "BLE未连接");
                unCompleteCmd.offer(generateOrderCmd(orderCmd));

                if (mDevice == null) {
                    Logger.e(TAG, "重新扫描");
                    scanBluetooth();
                } else {
                    Logger.e(TAG, "重新连接");

                    startConnect();
                }
            } else {
                Logger.e(TAG, "BLE已连接");
                if (mBluetoothGattCharacteristic != null) {
                    Logger.e(TAG, "发送指令");
                    BLESendManager.getInstance().send(orderCmd, true);
                }
            }
        }
    }

    /**
     * Queues a separate instance holding the same command, result, type, password and idc, not the
     * object just built for the managers.
     */
    private OrderCmd generateOrderCmd(OrderCmd orderCmd){
        return new OrderCmd(orderCmd.getCmd(),orderCmd.getResult(),orderCmd.getType(),orderCmd.getPwd(),orderCmd.getCmdS());
    }

    /**
     * Commands waiting for a connection; offered only by the two send methods after clearing, and
     * polled once per successful connect.
     */
    private LinkedBlockingDeque<OrderCmd> unCompleteCmd = new LinkedBlockingDeque<>();


    /**
     *  记录上一次发送的控制指令
     */
    private String lastControlCmd;
    private int lastControlResult = -1;
    /**
     * 记录当前设备剩余请求控制密码的次数
     */
    protected int requestControlPwdCount = 3;

    //发送前初始化OrderCmd，获取要发送的指令
    private OrderCmd initOrderCmd(String idc, String PEPIO, MsgSendType type) {
        OrderCmd orderCmd = null;
        if (type == MsgSendType.MSG_CONTROL) {//控制
            orderCmd = setOrderCmd(idc, PEPIO, false, type, DeviceControlManager.getInstance().getDeviceControlCmd(idc, PEPIO, ParseManager.getInstance().getmControlCmds()));
        } else if (type == MsgSendType.MSG_GPS) {
            orderCmd = setOrderCmd(idc, PEPIO, false, type, DeviceControlManager.getInstance().getGPSDataCmd());
        } else if (type == MsgSendType.MSG_STATE) {
            orderCmd = setOrderCmd(idc, PEPIO, false, type, DeviceControlManager.getInstance().getDeviceStateCmd());
        } else if (type == MsgSendType.MSG_CAR) {
            orderCmd = setOrderCmd(idc, PEPIO, false, type, DeviceControlManager.getInstance().getDeviceCarInfo());
        }
        return orderCmd;
    }

    /**
     * 根据设备返回，解析控制指令
     *
     * @param retCode
     */
    private void parseControlResult(int retCode, String cmd) { //根据返回解析指令失败还是成功的原因
        switch (retCode) {
            case 4://无效授权
                Toast.makeText(getApplicationContext(), "无效授权", Toast.LENGTH_SHORT).show();
                break;
            case 6://无效授权
                Toast.makeText(getApplicationContext(), "无效授权", Toast.LENGTH_SHORT).show();
                break;
            case 1://总线忙
                Toast.makeText(getApplicationContext(), "总线忙", Toast.LENGTH_SHORT).show();
                break;
            case 2://不支持
                Toast.makeText(getApplicationContext(), "不支持", Toast.LENGTH_SHORT).show();
                break;
            case 0:


                // Plain open-door success shows a toast only and fires no callback.
                if (ControlCmd.CONTROL_OPEN_DOOR.getCmd().equals(cmd)) {
                    Toast.makeText(getApplicationContext(), "开门成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_CLOSE_DOOR.getCmd().equals(cmd)) {
                    if (controlCallBack != null) {
                        controlCallBack.closeDoorSuccess();
                    }
                    Toast.makeText(getApplicationContext(), "控制成功", Toast.LENGTH_SHORT).show();
                } else if (ControlCmd.CONTROL_CLOSE_DOOR_OUTAGE.getCmd().equals(cmd)) {
                // The close-door-with-outage command is reported through closeDoorSuccess, the
                // same as a plain close.
                if (controlCallBack != null) {
                    controlCallBack.closeDoorSuccess();
                }

                ToastUtil.toastShow(getApplicationContext(), "控制成功");
                } else if (ControlCmd.CONTROL_OPEN_DOOR_POWER.getCmd().equals(cmd)) {
                    if (controlCallBack != null) {
                        controlCallBack.openDoorSuccess();
                    }

                    ToastUtil.toastShow(getApplicationContext(), "控制成功");
                } else if (ControlCmd.CONTROL_REMOTE_LOOK_FOR_CAR.getCmd().equals(cmd)) {
                    ToastUtil.toastShow(getApplicationContext(), "控制成功");
                } else if (ControlCmd.CONTROL_OUTAGE.getCmd().equals(cmd)) {
                    // Outage success shows no toast and only notifies the callback.
                    progressDialog.dismiss();
                    if (controlCallBack != null) {
                        controlCallBack.outageSuccess();
                    }
                }
                break;
            case 25:
                Toast.makeText(getApplicationContext(), "请先熄火", Toast.LENGTH_SHORT).show();
                break;
            case 26:
                Toast.makeText(getApplicationContext(), "原车PKE操作退出执行（仅开门有）", Toast.LENGTH_SHORT).show();
                break;
            case 27:
                Toast.makeText(getApplicationContext(), "门未关", Toast.LENGTH_SHORT).show();
                break;
            case 30:
                Toast.makeText(getApplicationContext(), "开锁后中控锁为锁状态 (开锁门不成功)", Toast.LENGTH_SHORT).show();
                break;
            case 28:
                Toast.makeText(getApplicationContext(), "动作执行前执行失败（开门、锁门、寻车都有，出现此问题基本", Toast.LENGTH_SHORT).show();
                break;
            case 29:
                Toast.makeText(getApplicationContext(), "中控锁未锁（仅锁门有）", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimeOut(OrderCmd orderCmd, int retryCmd) {//超时
        // Called by BLESendManager through the ICallBackCmd registered in onCreate; the retry
        // count is not used.
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "超时", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartSend() {

    }

    @Override
    public void onNormalCmdSendEnd() {

    }

    //解析
    private IParseResultCallback iParseResultCallback = new IParseResultCallback() {
        @Override
        public void onSendNormalCmd(int type) {
            Logger.e(TAG, "发送6001");
            // Acknowledgements built by getNormalCmd(type) are sent only when a write
            // characteristic exists, and go out as MSG_NORMAL with empty idc and password.
            if (mBluetoothGattCharacteristic != null) {
                OrderCmd orderCmd = DeviceControlManager.getInstance().getNormalCmd(type);
                BLESendManager.getInstance().send(setOrderCmd("", "", true, MsgSendType.MSG_NORMAL, orderCmd));
            }
        }

        @Override
        public void onCancleRepeatSend() {
            Logger.e(TAG, "取消重复发送");
            BLESendManager.getInstance().cancleRepeat();
        }

        @Override
        public void parseEnd(CommandBleDbBean commandBleDbBean, String CH, int stausCmd) {
            Logger.e(TAG, "回复指令解析成功");
            // A parsed reply cancels the pending send timeout before saveData handles it, so
            // onTimeOut is not reached for that command.
            BLESendManager.getInstance().cancleTimeOut();

            saveData(commandBleDbBean, CH, stausCmd);
        }
    };

    private ICharacteristicCallback bleCallback = new ICharacteristicCallback() {
        @Override
        public void onSuccess(final byte[] data) {
            // Each notification payload is parsed synchronously, and ViseBluetooth is told parsing
            // has finished only after parse returns.
            ParseManager.getInstance().parse(data, iParseResultCallback);
            ViseBluetooth.getInstance().onDataParserCompleted();//通知数据解析完成
        }

        @Override
        public void onFailure(final BleException exception) {
            if (exception == null) {
                return;
            }

            // Notify failures are only logged; no reconnect or user message follows.
            Logger.e(TAG, "notify fail:" + exception.getDescription());

        }
    };


    private void reSetBleManager() {
        BLESendManager.getInstance().reSet();
    }

    private void reSetParseManager() {
        ParseManager.getInstance().reSet();
    }

    //扫描
    protected void scanBluetooth() {
        if (isSupportBle) {
            if (BleUtil.isBleEnable(this)) {
                progressDialog.show();
                Logger.e(TAG, "开始扫描");
                startScan();
            } else {
                BleUtil.enableBluetooth(BleBaseActivity.this, 1);
            }
        }
    }

    //处理设备返回的数据
    private void saveData(CommandBleDbBean commandBleDbBean, String ch, int status) {
        // Every parsed reply closes the dialog. Type 4 is a control result, with ch as the command
        // and status as its code. Types 1, 2 and 3 carry GPS, status and mileage data, which are
        // parsed only for logging. Other types only close the dialog.
        progressDialog.dismiss();
        if (commandBleDbBean.getType() == 4) {
            parseControlResult(status, ch);
        } else if (commandBleDbBean.getType() == 1) {
            Toast.makeText(getApplicationContext(), "接收到GPS消息", Toast.LENGTH_SHORT).show();
            Logger.e(ZisGpsBean.createBean3(commandBleDbBean.getIdc(), System.currentTimeMillis(), HexUtil.hexStringToByteArray(commandBleDbBean.getData()), 9).toString());
        } else if (commandBleDbBean.getType() == 2) {
            Toast.makeText(getApplicationContext(), "接收到状态信息", Toast.LENGTH_SHORT).show();
            // Only the status parse is wrapped; a failure there prints a stack trace, while GPS or
            // mileage parse errors propagate out of the callback.
            try {
                ZisCarStatusBean bean = ZisCarStatusBean.CreateBean(commandBleDbBean.getIdc(), System.currentTimeMillis(), HexUtil.hexStringToByteArray(commandBleDbBean.getData()), 8);
                if (bean != null) {
                    Logger.e(bean.toString());
                    Logger.e(ZisCarStatusBean.AnalyticStatusNew(bean.LightState, bean.DoorState, bean.OtherState).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (commandBleDbBean.getType() == 3) {
            Toast.makeText(getApplicationContext(), "接收到车辆信息", Toast.LENGTH_SHORT).show();
            Logger.e(ZisMileRangeBean.CreateBean(commandBleDbBean.getIdc(), System.currentTimeMillis(), HexUtil.hexStringToByteArray(commandBleDbBean.getData()), 8).toString());

        }
    }


    //动态申请蓝牙权限
    public void checkBluetoothPermission() {
        // On Android 6.0 and later, BLE scanning needs a location permission granted at runtime.
        // If it is missing, the request result arrives in onRequestPermissionsResult and then
        // doNext.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            } else {
                scanBluetooth();
            }
        } else {
            scanBluetooth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            // An empty result array, as when the request is interrupted, counts as a denial and
            // closes the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanBluetooth();
            } else {
                denyPermission();
            }
        }
    }

    private void denyPermission() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registers this activity as the singleton's ICallBackCmd so onTimeOut, onStartSend and
        // onNormalCmdSendEnd reach it.
        BLESendManager.getInstance().setCallBackCmd(this);
    }
}
