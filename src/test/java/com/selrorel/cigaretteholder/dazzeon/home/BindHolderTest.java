/*
 * Drives binding a holder end to end under Robolectric: AppHost.start and Holder.bluetooth give a
 * phone with BLE and Bluetooth on, and startScan walks from Home's logo to the binding screen and
 * presses its start button, which registers an LE scan on the adapter shadow. Each test then plays
 * the scan by hand. The success test feeds the registered callback one foreign device and the
 * holder, then checks the binding screen, the saved ChDevice and Home after it gets the result.
 * The timeout test only lets scan time pass. startScan must run first, because it sets home and
 * opened, which the success test reads later.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.data.ChDevice;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.setting.BindingGifActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Binding a holder from Home's logo, the holder found through the adapter's LE scan shadow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class BindHolderTest {

	/**
	 * The phone's adapter; its shadow holds the LE scan callbacks the binding screen registers and
	 * removes.
	 */
	private BluetoothAdapter adapter;
	/**
	 * Set by startScan and kept so the success test can hand the binding result back to Home and
	 * change its window focus.
	 */
	private ActivityController<MainActivity> home;
	/**
	 * The recorded start of the binding screen; its intent builds that screen and is reused to
	 * deliver the result back to Home.
	 */
	private ShadowActivity.IntentForResult opened;

	@Before
	public void setUp() {
		// Holder.bluetooth also clears Holder.gatt, so nothing left by an earlier test is seen
		// here.
		adapter = Holder.bluetooth(AppHost.start());
	}

	/** Home, unbound: its logo opens the binding screen, whose start button starts the scan. */
	private BindingGifActivity startScan() {
		home = Holder.launch();
		home.get().findViewById(R.id.home_fragment_top_iv_logo).performClick();
		// The shadow only records the start, so the binding screen is built from the recorded
		// intent on the next line; 1001 is the request code Home asks for it with.
		opened = shadowOf(home.get()).getNextStartedActivityForResult();
		assertEquals(1001, opened.requestCode);
		BindingGifActivity binding = Robolectric.buildActivity(BindingGifActivity.class, opened.intent).setup().get();
		binding.findViewById(R.id.bindinggif_activity_tv_start).performClick();
		return binding;
	}

	@Test
	public void scanFindsTheHolderSavesItAndHomeShowsItBound() {
		BindingGifActivity binding = startScan();
		// The callback the start button registered; calling it by hand plays the devices the scan
		// sees.
		BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
		// A device under another address and name is reported first, so the assertions that follow
		// show it is passed over and only the second device is saved.
		scan.onLeScan(Holder.device("66:55:44:33:22:11", "Headset"), -60, new byte[0]);
		scan.onLeScan(Holder.device(Holder.MAC, "SelrorelCH"), -50, new byte[0]);
		AppHost.idleFor(0);

		assertEquals("绑定成功", ((TextView) binding.findViewById(R.id.bindinggif_activity_tv_title)).getText().toString());
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		// Two seconds of main looper time cover the delay between showing the success and
		// returning the result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the success shows, then the screen returns
		assertTrue(binding.isFinishing());
		// 3001 is the code the binding screen returns on success, and the same code is handed to
		// Home below.
		assertEquals(3001, shadowOf(binding).getResultCode());
		ChDevice holder = CigaretteDatabase.getChDevice();
		assertEquals(Holder.MAC, holder.getMac());
		// The first bind time is stored in seconds, so it is compared with the current time
		// divided by 1000 and allowed a minute of slack.
		assertTrue(Math.abs(holder.getFirstTime() - System.currentTimeMillis() / 1000) < 60);

		shadowOf(home.get()).receiveResult(opened.intent, 3001, null);
		// Losing and regaining window focus, as coming back to Home does on a device, before the
		// refreshed views are read.
		home.windowFocusChanged(false).windowFocusChanged(true);
		AppHost.idleFor(100);
		// A holder bound moments ago already counts as its first day of use.
		assertEquals("已使用1天", ((TextView) home.get().findViewById(R.id.home_fragment_content_1_tv_msg)).getText().toString());
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.home_fragment_ll_content_2).getVisibility());
		assertEquals(View.GONE, home.get().findViewById(R.id.home_fragment_top_ll_binding).getVisibility());
	}

	@Test
	public void noHolderWithinTheScanTimeShowsTheTimeout() {
		BindingGifActivity binding = startScan();
		// Thirty seconds of main looper time pass with no device reported, which is enough for the
		// scan to give up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("未搜索到烟嘴，请靠近后重试", ((TextView) binding.findViewById(R.id.bindinggif_activity_tv_msg)).getText().toString());
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
		assertEquals(View.INVISIBLE, binding.findViewById(R.id.bindinggif_activity_pb).getVisibility());
		// "-1" is the MAC an unbound ChDevice reads back with, so nothing was saved by the failed
		// scan.
		assertEquals("-1", CigaretteDatabase.getChDevice().getMac()); // nothing bound
	}
}
