/*
 * A singleton that runs Android BLE for one device at a time: a timed scan, a GATT connection,
 * notification enabling through the client configuration descriptor, and characteristic writes. A
 * connection counts as connected only after service discovery succeeds. GATT events arrive on the
 * platform's callback thread; the handlers that change fields or call listeners repost that work
 * to a main-looper Handler. Notification packets are queued and handed to the characteristic
 * callback one at a time, and the parser must call onDataParserCompleted to release the next
 * packet. clear stops everything and drops all callbacks and queued data.
 */
package com.garsano.chaorenyongche.other.baseble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.garsano.chaorenyongche.ZXApplication;
import com.garsano.chaorenyongche.other.baseble.callback.IConnectCallback;
import com.garsano.chaorenyongche.other.baseble.callback.data.ICharacteristicCallback;
import com.garsano.chaorenyongche.other.baseble.callback.scan.PeriodScanCallback;
import com.garsano.chaorenyongche.other.baseble.exception.BleException;
import com.garsano.chaorenyongche.other.baseble.model.BluetoothLeDevice;
import com.garsano.chaorenyongche.other.baseble.utils.Logger;

import java.util.LinkedList;
import java.util.UUID;

/**
 * 蓝牙扫描、连接、通知与写数据。所有回调都在主线程执行
 */
public class ViseBluetooth {
    private static final String TAG = "ViseBluetooth";
    /** 客户端特征配置描述符，写入它来打开通知 */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Created lazily in getInstance. That method is synchronized, so concurrent first calls still
     * produce one instance.
     */
    private static ViseBluetooth instance;

    /**
     * Main-looper handler that runs reposted GATT events and holds the scan timeout runnable,
     * which is tagged with the scan callback as its token.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Default scan length of 10000 ms, read when startScan posts its timeout.
     */
    private int scanTimeout = 10000;
    /**
     * The scan now running, or null. Kept so a new scan, stopScan or clear can stop it.
     */
    private PeriodScanCallback scanCallback;
    /**
     * The current connection. It is closed and replaced on each connect, and set to null by clear
     * or when its own disconnect event arrives.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothLeDevice connectedDevice;
    private IConnectCallback connectCallback;
    private ICharacteristicCallback characteristicCallback;
    /**
     * Set to true only after service discovery succeeds. On disconnect it decides between
     * onDisconnect and onConnectFailure.
     */
    private boolean isConnected;
    /** 收到但还没交给解析的通知数据，解析完一包再交下一包 */
    private final LinkedList<byte[]> receivedData = new LinkedList<>();
    /**
     * True while the characteristic callback holds a packet; no further packets are delivered
     * until it is reset.
     */
    private boolean isParsing;

    public static synchronized ViseBluetooth getInstance() {
        if (instance == null) {
            instance = new ViseBluetooth();
        }
        return instance;
    }

    /** 每次按当前的应用取，不留住旧的 Context */
    private static Context context() {
        return ZXApplication.getInstance();
    }

    private BluetoothAdapter getAdapter() {
        // Looks up the adapter on every call through the system BluetoothManager.
        return ((BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** 扫描时长（毫秒） */
    public ViseBluetooth setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    /** 开始扫描，到时未停止则停止并回调 scanTimeout */
    public void startScan(final PeriodScanCallback callback) {
        // Drops any timeout still pending for this same callback, so restarting a scan does not
        // fire an old timeout.
        handler.removeCallbacksAndMessages(callback);
        // Only one scan runs at a time. The previous scan is stopped and its timeout removed
        // before the new scan starts.
        if (scanCallback != null) {
            stopScan(scanCallback);
        }
        scanCallback = callback;
        // The callback is the token for this runnable, which lets stopScan remove it. Example:
        // started at uptime 5000 ms with the default timeout, it fires at 15000 ms unless the scan
        // is stopped first.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                getAdapter().stopLeScan(callback);
                // scanCallback is cleared before scanTimeout runs, so a new startScan called from
                // inside scanTimeout does not try to stop this finished scan.
                scanCallback = null;
                callback.scanTimeout();
            }
        }, callback, SystemClock.uptimeMillis() + scanTimeout);
        getAdapter().startLeScan(callback);
    }

    public void stopScan(PeriodScanCallback callback) {
        // Removing the pending timeout means scanTimeout is never called for a scan stopped here.
        handler.removeCallbacksAndMessages(callback);
        getAdapter().stopLeScan(callback);
        scanCallback = null;
    }

    /** 已连接且已发现服务 */
    public boolean isConnected() {
        return isConnected;
    }

    /** 连接设备并发现服务，结果回调 connectCallback */
    public void connect(BluetoothLeDevice device, boolean autoConnect, IConnectCallback connectCallback) {
        // An earlier connection is closed at once, without waiting for its disconnect, so at most
        // one GATT is held.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        // Reset here so that a disconnect arriving before discovery finishes is reported as a
        // connection failure.
        isConnected = false;
        this.connectCallback = connectCallback;
        this.connectedDevice = device;
        // From here gattCallback drives the connection: the connected state starts discovery, and
        // success or failure reaches connectCallback on the main thread.
        bluetoothGatt = device.getDevice().connectGatt(context(), autoConnect, gattCallback);
    }

    /** 断开连接，断开后回调 onDisconnect */
    public void disconnect() {
        if (bluetoothGatt != null) {
            // Only asks for the disconnect. The GATT is closed and cleared later, in the
            // STATE_DISCONNECTED handler, which also calls onDisconnect.
            bluetoothGatt.disconnect();
        }
    }

    /** 停止扫描、关闭连接并丢弃回调 */
    public void clear() {
        if (scanCallback != null) {
            stopScan(scanCallback);
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        isConnected = false;
        connectedDevice = null;
        // With connectCallback null, later connection events still reset state but notify no
        // listener.
        connectCallback = null;
        characteristicCallback = null;
        // Pending packets are dropped and isParsing is reset, so the next session starts with an
        // empty queue.
        receivedData.clear();
        isParsing = false;
    }

    /** 当前连接设备的名称，未连接时为 null */
    public String getDeviceName() {
        return connectedDevice == null ? null : connectedDevice.getName();
    }

    /** 打开特征的通知（或指示），收到的数据交给 callback */
    public void enableCharacteristicNotification(BluetoothGattCharacteristic characteristic, ICharacteristicCallback callback,
                                                 boolean isIndication) {
        // The callback is stored before the checks, so later descriptor-write failures and
        // received packets can reach it.
        characteristicCallback = callback;
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // Fails at once when there is no connection, when the local notification switch is
        // refused, or when the characteristic has no client configuration descriptor.
        if (bluetoothGatt == null || !bluetoothGatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
            callback.onFailure(new BleException("打开通知失败"));
            return;
        }
        // Writing this value to the descriptor asks the peripheral to start sending. isIndication
        // chooses between indications and notifications.
        descriptor.setValue(isIndication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // A refused write is reported here. A failure that arrives later is reported through
        // onDescriptorWrite.
        if (!bluetoothGatt.writeDescriptor(descriptor)) {
            callback.onFailure(new BleException("打开通知失败"));
        }
    }

    /** 写一帧数据到特征，返回是否已交给系统发送 */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (bluetoothGatt == null) {
            return false;
        }
        // The value is set on the characteristic object just before the write, so the write sends
        // this data.
        characteristic.setValue(data);
        // True only means the write was queued. False means the system did not accept it.
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /** 上一包数据已解析完，交下一包 */
    public void onDataParserCompleted() {
        // The parser must call this after each onSuccess; otherwise isParsing stays true and the
        // queue never drains.
        isParsing = false;
        deliverData();
    }

    private void deliverData() {
        // Packets stay queued while one is being parsed or while no callback is set.
        if (isParsing || receivedData.isEmpty() || characteristicCallback == null) {
            return;
        }
        isParsing = true;
        // Hands over the oldest packet first, so packets are delivered in arrival order.
        characteristicCallback.onSuccess(receivedData.poll());
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, int newState) {
            // Service discovery is started directly from the callback thread. The connected state
            // is set only once onServicesDiscovered succeeds.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.e(TAG, "connected, discover services");
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Records whether discovery had succeeded before the flag is cleared; this
                        // picks onDisconnect or onConnectFailure below.
                        boolean wasConnected = isConnected;
                        isConnected = false;
                        gatt.close();
                        // The field is cleared only when this event belongs to the current GATT. A
                        // late disconnect from a connection that connect already replaced then
                        // leaves the new one in place.
                        if (gatt == bluetoothGatt) {
                            bluetoothGatt = null;
                        }
                        if (connectCallback == null) {
                            return;
                        }
                        if (wasConnected) {
                            connectCallback.onDisconnect();
                        } else {
                            // status is the raw GATT status carried by the disconnect event.
                            connectCallback.onConnectFailure(new BleException("连接失败，状态码 " + status));
                        }
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connectCallback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        isConnected = true;
                        connectCallback.onConnectSuccess(gatt, status);
                    } else {
                        // Failed discovery disconnects. The resulting STATE_DISCONNECTED event
                        // finds isConnected false and reports onConnectFailure.
                        gatt.disconnect();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            // Only failures are forwarded; a successful descriptor write produces no callback.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (characteristicCallback != null) {
                            characteristicCallback.onFailure(new BleException("打开通知失败，状态码 " + status));
                        }
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The value is read on the callback thread, then queued on the main thread, where
            // delivery is attempted.
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    receivedData.offer(value);
                    deliverData();
                }
            });
        }
    };
}
