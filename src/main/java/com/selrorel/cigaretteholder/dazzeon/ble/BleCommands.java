/*
 * Drives one sync exchange with the holder over Bluetooth LE through the shared BleState.service.
 * sendCommand starts a step: step 1 reads a smoke record, step 2 reads the battery, and step 3
 * writes the current time. handleResponse chains the replies. Each non-empty record is stored and
 * the record characteristic is read again. An empty record switches to a battery read, and the
 * battery reply disconnects and sets syncState to 100. The step held in SmokingData and syncState
 * change at each hop, and BleState.service must be connected before any call.
 */
package com.selrorel.cigaretteholder.dazzeon.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeEvent;
import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;
import com.selrorel.cigaretteholder.dazzeon.common.service.BluetoothLeService;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.Date;
import java.util.UUID;

/**
 * 蓝牙命令类,本类为操作蓝牙交互的静态类
 */
public final class BleCommands {
	
	static {
		UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
	}
	
	/**
	 * Record characteristic under the ffa0 service, read again after every stored record until the
	 * box reports none.
	 */
	public final static UUID recordUuid = UUID.fromString("0000ffb7-0000-1000-8000-00805f9b34fb");
	private static UUID timeUuid = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb");
	private static UUID batteryUuid = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
	public static String deviceUuidString = "0000C004-0000-1000-8000-00805f9b34fb";
	
	/**
	 * Returns null when the device lacks the Bluetooth LE feature, so callers must test for null
	 * before using the result.
	 */
	public static BluetoothAdapter getBluetoothAdapter(Context context) {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return null;
		}
		BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		return bluetoothManager.getAdapter();
	}
	
	/**
	 * 读写数据、读电量的命令
	 * @param step 1-->读取盒子数据<br>2-->获取盒子电量<br>3-->向盒子写入当前时间
	 */
	public static void sendCommand(int step) {
		AppUtils.logInfo("链接正常，可以开始读/写数据: " + step);
		UUID uuid;
		BluetoothGattCharacteristic characteristic;
		switch (step) {
		case 1:
			uuid = recordUuid;
			characteristic = BleState.service.getCharacteristic("ffa0", uuid);
			BleState.service.readCharacteristic(characteristic);
			break;
		case 2:
			uuid = batteryUuid;
			characteristic = BleState.service.getCharacteristic("180f", uuid);
			BleState.service.readCharacteristic(characteristic);
			break;
		case 3:
			uuid = timeUuid;
			characteristic = BleState.service.getCharacteristic("fff0", uuid);
			// Seconds since the epoch. Each copy is unpadded hex, written three times and followed
			// by 01; for time 0x5f000000 the string is 26 hex chars, which hexToBytes turns into
			// the payload.
			long time = System.currentTimeMillis() / 1000;
			String data = Long.toHexString(time) +
					Long.toHexString(time) +
					Long.toHexString(time) + "01";
			characteristic.setValue(AppUtils.hexToBytes(data));
			BleState.service.writeCharacteristic(characteristic);
			break;
		}
	}
	/**
	 * 盒子返回的数据，都经过此方法处理
	 * @param step 1-->交互数据<br>2-->电池电量<br>3-->继续读取盒子数据
	 * @param data 蓝牙返回的数据
	 */
	public static void handleResponse(int step, String data) {
		switch (step) {
		case 1:// 拿回交互数据
			SmokeEvent eventRecord;
			AppUtils.logInfo("stringToSingleSmokeData -->" + data);
			// A null string, one shorter than two chars, or a first byte of 00 means the box has
			// no record left.
			if (data == null
					|| data.length() < 2
					|| Integer.parseInt(data.substring(0, 2), 16) == 0) {//无可读数据
				eventRecord = null;
			} else {
				// Fields are fixed hex slices: 0–2 code, 2–10 event seconds, 10–18 previous
				// seconds, 18–26 uuid, 26–28 puff count and 32–34 flag. Chars 28–32 are skipped,
				// and any slice past the end of the string yields 0. Seconds are multiplied by
				// 1000 to give milliseconds.
				int code = data.length() < 2 ? 0 : Integer.parseInt(data.substring(0, 2), 16);
				long eventTimestamp = data.length() < 10 ? 0 : Long.parseLong(data.substring(2, 10), 16) * 1000;
				long previousTimestamp = data.length() < 18 ? 0 : Long.parseLong(data.substring(10, 18), 16) * 1000;
				long uuid = data.length() < 26 ? 0 : Long.parseLong(data.substring(18, 26), 16);
				int count = data.length() < 28 ? 0 : Integer.parseInt(data.substring(26, 28), 16);
				int flag = data.length() < 34 ? 0 : Integer.parseInt(data.substring(32, 34), 16);
				
				// A count of 0 becomes 6 and anything above 15 becomes 15, so the stored count is
				// always 1 to 15; for example, hex 20 (32) is stored as 15.
				if (count == 0) {
					count = 6;
				}
				if (count > 15) {
					count = 15;
				}
				String str = "\nid:" + code + "\ntime:" + AppUtils.formatDateTime(new Date(eventTimestamp)) + "(" + eventTimestamp + ")"
							+ "\nlast:" + AppUtils.formatDateTime(new Date(previousTimestamp)) + "(" + previousTimestamp + ")"
							+ "\nnum.=" + count + "\n";
				SmokingData.prepareStore();
				AppUtils.logInfo("序号:" + code + "//抽烟时间:" + AppUtils.formatDateTime(new Date(eventTimestamp))
						+ "//上次时间点:" + previousTimestamp + "//用户uuid:" + uuid + "//多少口:"
						+ count + "//状态码:" + flag);
				eventRecord = new SmokeEvent(code, eventTimestamp, previousTimestamp, uuid, count, flag, data);
			}
			// With no record, syncState is set to 80 and the exchange moves to step 2 by reading
			// the battery characteristic under 180f.
			if (eventRecord == null) {
				SmokingData.syncState = 80;// 盒子端没有抽烟记录，读取电池电量
				SmokingData.setBleStep(2);
				BleState.service.readCharacteristic(BleState.service.getCharacteristic("180f", batteryUuid));
			} else {//拿到一条抽烟记录，保存
				AppUtils.logInfo("实际 // 根数：" + eventRecord.getStatus() + " // 口数：" + eventRecord.getSmokeTimes());
				// Stores the record, then reads the same characteristic again, so the loop runs
				// until an empty record arrives.
				SmokingData.recordSmokeEvent(eventRecord, SmokingData.getMainActivity());
				SmokingData.setBleStep(1);
				BleState.service.readCharacteristic(BleState.service.getCharacteristic("ffa0", recordUuid));//继续读盒子
			}
			break;
		case 2:// 拿回电池电量
			// The battery reply is parsed as hex, so 64 gives 100. The link is dropped before the
			// level is stored.
			AppUtils.logInfo("电池电量：" + Integer.parseInt(data, 16));
			BleState.service.disconnect();
			SmokingData.updateBatteryLevel(Integer.parseInt(data, 16));
			SmokingData.setBleStep(0);
			SmokingData.syncState = 100;
			break;
		case 3:
			// syncState passes through 40 and ends at 50, so after this call only 50 can be
			// observed.
			SmokingData.syncState = 40;
			SmokingData.setBleStep(1);
			SmokingData.syncState = 50;
			BleState.service.readCharacteristic(BleState.service.getCharacteristic("ffa0", recordUuid));
			break;
		// Any other step ends the session: it disconnects and resets the step to 0.
		default:
			BleState.service.disconnect();
			SmokingData.setBleStep(0);
			break;
		}
	}
}
