/*
 * Plays the holder and the phone's Bluetooth for the Home, sync and binding tests, and holds the
 * steps those tests share. bluetooth switches on BLE and the adapter and clears gatt; answers
 * installs a connection interceptor on the holder's remote device that builds its three GATT
 * services, records the GATT client in gatt, wraps the app's callback so events reach it through
 * the main looper, and reports the connection. launch and waitFor start Home and idle until a text
 * appears, and device builds scan results. gatt is static and shared, so bluetooth must run before
 * each test for a null gatt to mean that no connection was made.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The holder as Robolectric's Bluetooth shadows play it, and the steps the tests of the main
 * shell, Home, the sync and the binding share.
 */
public final class Holder {

	/**
	 * The address the tests bind and the one answers installs its interceptor on; a sync to any
	 * other address meets no holder.
	 */
	public static final String MAC = "00:11:22:33:44:55";
	/** The GATT client of the last connection to the holder. */
	static BluetoothGatt gatt;

	private Holder() {
	}

	/** A phone with BLE, Bluetooth on; answers its adapter. */
	public static BluetoothAdapter bluetooth(Application app) {
		// gatt is static and outlives a test, so clearing it here keeps a connection from an
		// earlier test from being seen.
		gatt = null;
		// Robolectric reports no BLE feature by default, so the feature is declared before the app
		// asks for it.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		return adapter;
	}

	/** A device the scan sees, not yet bonded. */
	public static BluetoothDevice device(String mac, String name) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
		shadowOf(device).setName(name);
		// BOND_NONE presents the device as found but never paired.
		shadowOf(device).setBondState(BluetoothDevice.BOND_NONE);
		return device;
	}

	/** The launcher, with window focus as Android gives it. */
	public static ActivityController<MainActivity> launch() {
		// setup runs create, start and resume, and the focus change is then given as Android gives
		// it to a shown window.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
		// A hundred milliseconds of idling let the launcher's posted start-up work run before the
		// caller reads its views.
		AppHost.idleFor(100);
		return main;
	}

	/** Idles until the view's text starts with the given one, at most the given time; answers the text. */
	static String waitFor(TextView view, String start, long millis) {
		// The limit is wall-clock time while each turn idles 50 ms, so for example a 5000 ms wait
		// gives the app about a hundred turns to reach the text.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !view.getText().toString().startsWith(start); ) {
			AppHost.idleFor(50);
		}
		return view.getText().toString();
	}

	/** Presses the dialog's button that shows the given text. */

	/** The dialog's message (the messages these tests read carry a "%"). */
	public static String message(Dialog dialog) {
		// findViewsWithText matches every view whose text contains "%", and the first one found is
		// taken, so a dialog without such a text fails on get(0).
		ArrayList<View> found = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(found, "%", View.FIND_VIEWS_WITH_TEXT);
		return ((TextView) found.get(0)).getText().toString();
	}

	private static UUID uuid(String s) {
		// Expands a 16-bit id into the Bluetooth base UUID, for example "180f" into
		// 0000180f-0000-1000-8000-00805f9b34fb.
		return UUID.fromString("0000" + s + "-0000-1000-8000-00805f9b34fb");
	}

	private static byte[] hex(String s) {
		// Two hex digits make one byte, for example "5a" gives 90, and a trailing odd digit is
		// dropped by the division.
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	/**
	 * On a device the GATT events reach the app later, on another thread; the shadow calls them at
	 * once, inside the call that caused them. This hands them on through the main looper.
	 */
	private static BluetoothGattCallback later(BluetoothGattCallback app) {
		// Posting to the main looper makes each event wait until the test idles, after the call
		// that caused it has returned.
		Handler main = new Handler(Looper.getMainLooper());
		return new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
				main.post(() -> app.onConnectionStateChange(g, status, state));
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				main.post(() -> app.onServicesDiscovered(g, status));
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				main.post(() -> app.onCharacteristicWrite(g, c, status));
			}

			@Override
			public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v, int status) {
				main.post(() -> app.onCharacteristicRead(g, c, v, status));
			}
		};
	}

	/** The holder answers a connection: services ffa0/ffb7, 180f/2a19 (battery 90 %), fff0/fff7; the records, then the empty one. */
	static void answers(BluetoothAdapter adapter, String... records) {
		// Each record is turned into bytes once, before any connection, so reads only take from
		// the queue.
		ArrayDeque<byte[]> queue = new ArrayDeque<byte[]>();
		for (String r : records) {
			queue.add(hex(r));
		}
		shadowOf(adapter.getRemoteDevice(MAC)).setGattConnectionInterceptor(g -> {
			// Records the client of this connection so tests can read what the app wrote to it.
			gatt = g;
			BluetoothGattService data = new BluetoothGattService(uuid("ffa0"), 0);
			data.addCharacteristic(new BluetoothGattCharacteristic(uuid("ffb7"), BluetoothGattCharacteristic.PROPERTY_READ, 0) {
				byte[] current;
				int reads;

				// Reads come in pairs, so only every even call moves on: calls 0 and 1 give the
				// first record, calls 2 and 3 the second, and once the queue is empty each pair
				// gives 19 zero bytes.
				@Override
				public byte[] getValue() { // called once by the shadow, then once by the app, per read
					if (reads++ % 2 == 0) {
						current = queue.isEmpty() ? new byte[19] : queue.poll();
					}
					return current;
				}
			});
			BluetoothGattService battery = new BluetoothGattService(uuid("180f"), 0);
			BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(uuid("2a19"), BluetoothGattCharacteristic.PROPERTY_READ, 0);
			// The battery level read answers 0x5a, the 90 % the sync is expected to store.
			level.setValue(new byte[] {0x5a});
			battery.addCharacteristic(level);
			BluetoothGattService time = new BluetoothGattService(uuid("fff0"), 0);
			time.addCharacteristic(new BluetoothGattCharacteristic(uuid("fff7"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
			ShadowBluetoothGatt shadow = shadowOf(g);
			shadow.addDiscoverableService(data);
			shadow.addDiscoverableService(battery);
			shadow.addDiscoverableService(time);
			// The app's callback is wrapped before notifyConnection, so the connection event
			// already goes through the main looper.
			shadow.setGattCallback(later(shadow.getGattCallback()));
			shadow.notifyConnection(MAC);
		});
	}
}
