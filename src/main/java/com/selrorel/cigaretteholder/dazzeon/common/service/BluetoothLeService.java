/*
 * Bound Android service around a single BLE GATT link. initialize caches the adapter in BleState,
 * and connect opens the link and starts a 10-second wait thread. GattCallback then fills the
 * static serviceMap, where other code looks up characteristics by short service UUID to read or
 * write them through the shared gatt. Results come back only as broadcasts and
 * SmokingData.syncState changes. The discoveryPending flag is shared with GattCallback and
 * DiscoveryTimeoutTask to mark whether a service discovery result is still awaited.
 */
package com.selrorel.cigaretteholder.dazzeon.common.service;

import static com.selrorel.cigaretteholder.dazzeon.common.AppUtils.logInfo;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.IBinder;

import com.selrorel.cigaretteholder.dazzeon.ble.BleCommands;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Owns one GATT connection at a time; its status is broadcast as Intents and tracked through
 * SmokingData.syncState.
 */
public class BluetoothLeService extends Service {


    private BluetoothManager bluetoothManager;

    /**
     * Static and raw-typed: keys are the four-hex-digit short UUID strings that GattCallback cuts
     * from each service UUID, such as "ffa0", and values are BluetoothGattService objects.
     */
    public static HashMap serviceMap = new HashMap();
    public BluetoothGatt gatt;

    private String deviceAddress;
    /**
     * False while a service discovery result is awaited. It becomes true once onServicesDiscovered
     * handles a result or closeGatt runs, and either also silences DiscoveryTimeoutTask.
     */
    boolean discoveryPending = false;

    private final BluetoothGattCallback gattCallback = new GattCallback(this);

    private final IBinder binder = new LocalBinder(this);


    static UUID dataServiceUuid = UUID.fromString(BleCommands.deviceUuidString);

    public static BluetoothGattCharacteristic getCharacteristic(
            String strServiceUuid, UUID characteristicUUID) {
        // Returns null when the key is absent, as before discovery or after the map has been
        // cleared or replaced.
        if (serviceMap == null || serviceMap.get(strServiceUuid) == null) {
            return null;
        }
        BluetoothGattService gattService = (BluetoothGattService) serviceMap
                .get(strServiceUuid);
        return gattService.getCharacteristic(characteristicUUID);
    }

    public final void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Does nothing without an adapter or an open gatt; the outcome arrives in
        // GattCallback.onCharacteristicWrite.
        if ((BleState.adapter != null) && (gatt != null)) {
            gatt.writeCharacteristic(characteristic);
            gatt.executeReliableWrite();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // A fresh map replaces the old one before closing, so lookups after unbinding find no
        // services.
        serviceMap = new HashMap();
        disconnect();
        closeGatt();
        return super.onUnbind(intent);
    }

    /**
     * Returns false when no BluetoothManager or adapter can be obtained; values already cached are
     * kept, so repeated calls do not fetch them again.
     */
    public final boolean initialize() {
        if (bluetoothManager == null) {
            this.bluetoothManager = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE));
            if (this.bluetoothManager == null) {
                return false;
            }
        }

        if (BleState.adapter == null) {
            BleState.adapter = bluetoothManager.getAdapter();
            if (BleState.adapter == null) {
                return false;
            }
        }
        return true;
    }


    /**
     * True only means connectGatt was started; the connection result arrives in GattCallback.
     * Without an adapter or a logged-in user, syncState becomes -3 and false is returned.
     */
    public final boolean connect(String address) {
        boolean result = false;
        if ((BleState.adapter == null)) {
            SmokingData.syncState = -3;
        } else if (!SmokingData.hasLoggedInUser()) {
            SmokingData.syncState = -3;
        } else {
            // Stops any running device scan before the connection attempt.
            BleState.adapter.cancelDiscovery();

            // Connecting again, to the same or another address, tears down the old gatt and
            // services first.
            if (gatt != null) {
                logInfo("上次同步异常了，重新初始化gatt");
                gatt.disconnect();
                gatt.close();
                gatt = null;
                serviceMap.clear();
            }
            logInfo("烟嘴设备mac：" + address);
            BluetoothDevice device = BleState.adapter.getRemoteDevice(address);
            if (device == null) {
                logInfo("查找不到设备，连接失败");
            } else {
                // autoConnect false makes this a direct connection attempt rather than a
                // background one.
                this.gatt = device.connectGatt(this, false, this.gattCallback);
                logInfo("正在尝试创建一个新的连接");
                this.deviceAddress = address;

                result = true;
                // Reports a timeout if syncState does not reach 100 in about 10 s.
                new Thread(new ConnectWaitTask(this)).start();
            }
        }
        return result;
    }

    public final void disconnect() {
        // The result comes through onConnectionStateChange, whose disconnected branch then closes
        // the gatt.
        if ((BleState.adapter != null) && (this.gatt != null))
            this.gatt.disconnect();
    }

    public final void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if ((BleState.adapter != null) && (this.gatt != null))
            this.gatt.readCharacteristic(characteristic);
    }

    /**
     * gatt is closed and nulled and the map cleared; discoveryPending is set first so a pending
     * discovery callback is ignored.
     */
    public final void closeGatt() {
        if ((BleState.adapter != null) && (this.gatt != null)) {
            discoveryPending = true;
            if (gatt != null) {
                gatt.close();
                gatt = null;
                serviceMap.clear();
            }
        }
    }

    public final List getSupportedGattServices() {
        return this.gatt == null ? null : this.gatt.getServices();
    }

    public void onDestroy() {
        super.onDestroy();
    }


}
