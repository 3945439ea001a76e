package carbox;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the car's Bluetooth box (a device in the car, which can't be had here), on Robolectric's
 * Bluetooth classes. It advertises its name (the car's idc) every 100 ms to any running LE scan, accepts
 * a GATT connection with service ffe0 (notify characteristic ffe4) and service ffe5 (write characteristic
 * ffe9), and answers each control frame written to ffe9 (0x6101: control code + password) with the
 * box's receipt (0x5001) and the control result (0x5101) as notifications on ffe4, once the app has
 * subscribed. Frame: 7E, message id (2), serial (2), body length (2), result, body, XOR of bytes 1..n-2.
 * Keeps the control frames it received, so a test can read what the app sent.
 */
public class CarBox {
    public static final UUID NOTIFY_SERVICE = uuid("ffe0");
    public static final UUID NOTIFY = uuid("ffe4");
    public static final UUID WRITE_SERVICE = uuid("ffe5");
    public static final UUID WRITE = uuid("ffe9");
    private static final UUID CCCD = uuid("2902");
    private static final int MSG_CONTROL = 0x6101;
    private static final int MSG_RECEIPT = 0x5001;
    private static final int MSG_CONTROL_RESULT = 0x5101;

    private final String idc;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<byte[]> received = new ArrayList<>();
    private int result;
    private int serial;
    private boolean advertising = true;

    private CarBox(Context context, String idc, String address) {
        this.idc = idc;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(idc);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        handler.post(advertise);
    }

    /** A box named idc within reach of a phone that has Bluetooth LE, switched on. */
    public static CarBox nearby(Context context, String idc, String address) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        CarBox box = new CarBox(context, idc, address);
        shadowOf(box.adapter).setEnabled(true);
        return box;
    }

    /** The result code the box reports for the following commands: 0 done, else the failure (e.g. 25 engine on). */
    public void setResult(int result) {
        this.result = result;
    }

    /** The control frames the box received, in order. */
    public List<byte[]> received() {
        return received;
    }

    /** The control code (body byte 0) and password (the rest of the body) of a control frame. */
    public static int controlCode(byte[] frame) {
        return frame[8] & 0xFF;
    }

    public static String password(byte[] frame) {
        return new String(frame, 9, frame.length - 10, StandardCharsets.US_ASCII);
    }

    /** Out of reach: no more advertising. */
    public void remove() {
        advertising = false;
        handler.removeCallbacks(advertise);
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            // advertising packet: one AD structure, "complete local name" (0x09)
            byte[] name = idc.getBytes(StandardCharsets.US_ASCII);
            byte[] record = new byte[name.length + 2];
            record[0] = (byte) (name.length + 1);
            record[1] = 0x09;
            System.arraycopy(name, 0, record, 2, name.length);
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                scan.onLeScan(device, -60, record);
            }
            if (advertising) {
                handler.postDelayed(this, 100);
            }
        }
    };

    /** The app called connectGatt: offer the services, then report the link as a device does, a moment later. */
    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService notifyService = new BluetoothGattService(NOTIFY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        notifyService.addCharacteristic(notify);
        BluetoothGattService writeService = new BluetoothGattService(WRITE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeService.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(notifyService);
        shadow.addDiscoverableService(writeService);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(shadow.getGattCallback(), notify));
        handler.postDelayed(() -> shadow.notifyConnection(device.getAddress()), 50);
    }

    /** Passes the link's events on to the app and answers what the app writes. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;

        Link(BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            byte[] frame = characteristic.getValue();
            if (!WRITE.equals(characteristic.getUuid()) || frame == null || frame.length < 9 || frame[0] != 0x7E
                    || xor(frame, 1, frame.length - 1) != frame[frame.length - 1]) {
                return;
            }
            int msgId = ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF);
            if (msgId != MSG_CONTROL) {
                return;
            }
            received.add(frame.clone());
            final int code = controlCode(frame);
            handler.post(() -> {
                send(gatt, MSG_RECEIPT, 0, new byte[]{(byte) (msgId >> 8), (byte) msgId});
                send(gatt, MSG_CONTROL_RESULT, result, new byte[]{(byte) code});
            });
        }

        /** A notification on ffe4, if the app subscribed to it. */
        private void send(BluetoothGatt gatt, int msgId, int result, byte[] body) {
            byte[] subscribed = notify.getDescriptor(CCCD).getValue();
            if (!Arrays.equals(subscribed, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                return;
            }
            serial = (serial + 1) & 0xFFFF;
            byte[] frame = new byte[9 + body.length];
            frame[0] = 0x7E;
            frame[1] = (byte) (msgId >> 8);
            frame[2] = (byte) msgId;
            frame[3] = (byte) (serial >> 8);
            frame[4] = (byte) serial;
            frame[5] = (byte) (body.length >> 8);
            frame[6] = (byte) body.length;
            frame[7] = (byte) result;
            System.arraycopy(body, 0, frame, 8, body.length);
            frame[frame.length - 1] = xor(frame, 1, frame.length - 1);
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify);
        }
    }

    private static byte xor(byte[] data, int from, int to) {
        byte check = 0;
        for (int i = from; i < to; i++) {
            check ^= data[i];
        }
        return check;
    }

    private static UUID uuid(String short16) {
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }
}
