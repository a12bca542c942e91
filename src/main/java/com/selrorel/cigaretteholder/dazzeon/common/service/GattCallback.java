/*
 * Receives GATT events for BluetoothLeService and turns them into broadcasts and
 * SmokingData.syncState updates. A connection sets syncState to 20 and starts service discovery
 * along with a 5-second DiscoveryTimeoutTask. The discovery result sets syncState to 30, fills
 * serviceMap and sends the command for the current BLE step. Read and write results are
 * hex-encoded and passed to BleCommands.handleResponse with that same step. Failure statuses and
 * unexpected states are broadcast as a common error.
 */
package com.selrorel.cigaretteholder.dazzeon.common.service;

import static com.selrorel.cigaretteholder.dazzeon.common.AppUtils.logInfo;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.selrorel.cigaretteholder.dazzeon.ble.BleCommands;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

import java.util.List;

final class GattCallback extends BluetoothGattCallback {

    /**
     * Back-reference used to send broadcasts and to reach gatt and discoveryPending.
     */
    BluetoothLeService service;


    GattCallback(BluetoothLeService service) {
        this.service = service;
    }

    public final void onCharacteristicChanged(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent("com.selrorel.cigaretteholder.ACTION_DATA_AVAILABLE");
        if (characteristic != null) {
            // When the characteristic's UUID equals dataServiceUuid, an integer read at byte
            // offset 1 is sent as decimal text; any other characteristic's value is sent as
            // uppercase hex.
            if (BluetoothLeService.dataServiceUuid.equals(characteristic.getUuid())) {
                // Bit 0 of the characteristic properties picks the integer width: clear gives
                // UINT8, set gives UINT16.
                int format = characteristic.getProperties() & 0x1;
                int dataType = BluetoothGattCharacteristic.FORMAT_UINT8;
                if (format != 0)
                    dataType = BluetoothGattCharacteristic.FORMAT_UINT16;
                int stepCount = characteristic.getIntValue(dataType,
                        1);
                intent.putExtra("com.selrorel.cigaretteholder.EXTRA_DATA", String.valueOf(stepCount));
            } else {
                byte[] data = characteristic.getValue();
                if ((data != null) && (data.length > 0)) {
                    StringBuilder stringBuilder = new StringBuilder(data.length);
                    for (byte byteChar : data) {
                        // Each byte becomes two uppercase hex digits, so bytes 0x0A and 0xFF give
                        // "0AFF"; a negative byte is formatted unsigned and still gives two
                        // digits.
                        stringBuilder.append(String.format("%02X", byteChar));
                    }
                    intent.putExtra("com.selrorel.cigaretteholder.EXTRA_DATA", stringBuilder.toString());
                }
            }
        }
        // Broadcast even when no extra was added, as for a null characteristic or an empty value.
        service.sendBroadcast(intent);
        characteristic.getValue();
    }

    public final void onCharacteristicWrite(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic, int status) {
        Intent intent;
        // On success the written bytes go as hex to BleCommands.handleResponse for the current
        // step before the write broadcast; any other status broadcasts a common error.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data)
                    stringBuilder.append(String.format("%02X", byteChar));
                BleCommands.handleResponse(SmokingData.getBleStep(), stringBuilder.toString());
            }
            intent = new Intent("com.selrorel.cigaretteholder.ACTION_DATA_WRITE");
        } else {
            intent = new Intent("com.selrorel.cigaretteholder.BLE_COMMON_ERROR");
        }
        service.sendBroadcast(intent);
    }

    public final void onCharacteristicRead(BluetoothGatt gatt,
                                           BluetoothGattCharacteristic characteristic, int status) {
        Intent intent;
        // Same hex handling as for writes, but success is broadcast as data available.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                StringBuilder stringBuilder = new StringBuilder(data.length);
                for (byte byteChar : data)
                    stringBuilder.append(String.format("%02X", byteChar));
                BleCommands.handleResponse(SmokingData.getBleStep(), stringBuilder.toString());
            }

            intent = new Intent("com.selrorel.cigaretteholder.ACTION_DATA_AVAILABLE");
        } else {
            intent = new Intent("com.selrorel.cigaretteholder.BLE_COMMON_ERROR");
        }
        service.sendBroadcast(intent);
    }

    public final void onConnectionStateChange(BluetoothGatt gatt, int status,
                                              int newState) {
        Intent intent;
        // Any other state, such as connecting, is reported as a common error.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            logInfo("烟嘴设备已连接");
            SmokingData.syncState = 20;
            intent = new Intent("com.selrorel.cigaretteholder.ACTION_GATT_CONNECTED");
            service.sendBroadcast(intent);
            // Reset before discoverServices so the coming result is handled and the timeout task
            // can report if none arrives.
            service.discoveryPending = false;
            if (this.service.gatt != null) {
                this.service.gatt.discoverServices();
                new Thread(new DiscoveryTimeoutTask(this)).start();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            logInfo("烟嘴设备已断开连接");
            intent = new Intent("com.selrorel.cigaretteholder.ACTION_GATT_DISCONNECTED");
            service.sendBroadcast(intent);
            // closeGatt sets discoveryPending true, which keeps a pending DiscoveryTimeoutTask
            // from reporting, and clears serviceMap.
            service.closeGatt();
        } else {
            logInfo("其他异常，状态码为：" + newState);
            intent = new Intent("com.selrorel.cigaretteholder.BLE_COMMON_ERROR");
            service.sendBroadcast(intent);
        }
    }

    public final void onDescriptorWrite(BluetoothGatt gatt,
                                        BluetoothGattDescriptor descriptor, int status) {
    }

    public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi,
                                       int status) {
    }

    /**
     * syncState is set before the guard, so duplicate callbacks still update it.
     */
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Intent intent;
        logInfo("发现服务回调成功，状态码为：" + status);
        SmokingData.syncState = 30;
        // A result arriving after one was handled, or after closeGatt, is ignored until
        // onConnectionStateChange resets the flag.
        if (this.service.discoveryPending) {
            return;
        }
        this.service.discoveryPending = true;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The map is filled only when empty, so entries already present are kept. Services are
            // read through BleState.service, which must point at the live service.
            if (BluetoothLeService.serviceMap.isEmpty()) {
                // services are keyed by their 16-bit short UUID
                for (BluetoothGattService gattService
                        : (List<BluetoothGattService>) BleState.service.getSupportedGattServices()) {
                    // substring(4, 8) takes the short form, so
                    // 0000ffa0-0000-1000-8000-00805f9b34fb yields "ffa0".
                    BluetoothLeService.serviceMap.put(
                            gattService.getUuid().toString().substring(4, 8),
                            gattService);
                }
            }

            // Discovery succeeds only when service ffa0 exposes recordUuid; then the command for
            // the current BLE step is sent.
            if (BluetoothLeService.getCharacteristic("ffa0",
                    BleCommands.recordUuid) == null) {
                logInfo("特征值信息残缺/不对称");
                intent = new Intent("com.selrorel.cigaretteholder.BLE_DISCOVERSERVICE_ERROR");
                this.service.sendBroadcast(intent);
            } else {
                BleCommands.sendCommand(SmokingData.getBleStep());
            }
        } else {
            // Status 129 and every other failure broadcast the same common error and differ only
            // in the log line.
            if (status == 129) {
                logInfo("129129129129129129129129129129129129129129129129129");
                intent = new Intent("com.selrorel.cigaretteholder.BLE_COMMON_ERROR");
                this.service.sendBroadcast(intent);
            } else {
                logInfo("发现服务发生异常，状态码为:" + status);
                intent = new Intent("com.selrorel.cigaretteholder.BLE_COMMON_ERROR");
                this.service.sendBroadcast(intent);
            }
        }
    }


}
