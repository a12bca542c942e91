/*
 * Tests Home's "tap to sync" against a holder played by Holder.answers through Robolectric's
 * Bluetooth shadows. A test first binds a holder by saving a MAC and a filter value, queues the
 * records the holder will answer, launches Home and taps the sync text, then waits on that text
 * for the outcome. After a successful sync the database, the ChDevice and Home's views are
 * checked, as is the health tip dialog. The remaining tests cover the paths that stop a sync
 * before a connection: no holder bound, Bluetooth off, no answer, and an English locale.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.ChDevice;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.setting.BindingGifActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.util.Calendar;

/** Syncing the holder from Home's "tap to sync", the holder played by Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class BleSyncTest {

	/**
	 * Set fresh before each test; its shadow switches Bluetooth off and on and knows the remote
	 * device the sync connects to.
	 */
	private BluetoothAdapter adapter;

	@Before
	public void setUp() {
		adapter = Holder.bluetooth(AppHost.start());
	}

	/**
	 * Saving through SmokingData makes the database hold the MAC and filter, so Home sees a bound
	 * holder when it launches afterwards.
	 */
	private static void bind(int filter) {
		SmokingData.getChDevice().setMac(Holder.MAC);
		SmokingData.getChDevice().setFilter(filter);
		SmokingData.saveChDevice();
	}

	private static TextView syncText(Activity main) {
		return main.findViewById(R.id.home_fragment_content_1_tv_sync);
	}

	@Test
	public void syncReadsTheRecordsIntoTheDatabaseAndHome() {
		bind(10000);
		// Seconds, so that "%08x" gives the eight hex digits the record's time fields take.
		long now = System.currentTimeMillis() / 1000;
		String t = String.format("%08x", now);
		// Two records carrying the same current time; answers serves them one per read, in order,
		// and a zero-filled one after them.
		Holder.answers(adapter, "01" + t + t + "00000001" + "05" + "0000" + "01", "02" + t + t + "00000001" + "03" + "0000" + "01");
		Activity main = Holder.launch().get();
		TextView sync = syncText(main);
		assertEquals("点击同步", sync.getText().toString());

		sync.performClick();
		// waitFor returns whatever the text is when its time runs out, so the startsWith check
		// fails rather than hangs if the sync never ends.
		assertTrue(Holder.waitFor(sync, "上次同步：", 5000).startsWith("上次同步："));
		byte[] written = shadowOf(Holder.gatt).getLatestWrittenBytes(); // the time, three times, and 01
		assertEquals(13, written.length);
		// ByteBuffer reads big-endian, and the mask turns the first four bytes into an unsigned
		// second count compared with now within a minute.
		assertTrue(Math.abs((ByteBuffer.wrap(written).getInt() & 0xffffffffL) - now) < 60);
		assertEquals(2, CigaretteDatabase.listOneSmokeData().size());
		// Each of the two records counts as one cigarette of today.
		assertEquals(2, CigaretteDatabase.getTodaySmokeData().getSmokeAmount());
		ChDevice holder = CigaretteDatabase.getChDevice();
		assertEquals(10000 - 800, holder.getFilter()); // 100 a puff
		// Holder.answers gives the battery characteristic the byte 0x5a, which is 90.
		assertEquals(90, holder.getBattery()); // the battery
		assertTrue(Math.abs(holder.getSyncTime() - now) < 60); // the last sync
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so one is added to get the month the history rows use.
		assertEquals(2, CigaretteDatabase.findSmokeHistory(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)).getSmokeAmount());
		assertEquals("2", ((TextView) main.findViewById(R.id.home_fragment_top_tv_info_5)).getText().toString());
		assertNull(ShadowDialog.getLatestDialog()); // 2 of 10: no health tip
	}

	@Test
	public void syncWithoutHolderBluetoothOrAnswer() {
		Activity main = Holder.launch().get();
		TextView sync = syncText(main);
		sync.performClick();
		// With no MAC saved, the tap opens the binding screen instead of syncing.
		assertEquals(BindingGifActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		bind(10000);
		shadowOf(adapter).setEnabled(false);
		sync.performClick();
		// With Bluetooth off the tap asks the system to enable it, and the sync text then tells
		// the user to sync again.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
		assertEquals("请打开蓝牙后重新同步", Holder.waitFor(sync, "请打开", 3000));

		shadowOf(adapter).setEnabled(true);
		// Holder.answers was never called here, so no connection interceptor answers and the sync
		// can only time out.
		sync.performClick(); // the holder never answers
		// Fifteen seconds of waiting leave room for the app's own sync timeout to end the attempt.
		assertEquals("同步失败，请重试", Holder.waitFor(sync, "同步失败", 15000));
	}

	@Test
	public void healthTipAt70PercentOfTheDailyLimitAfterASync() {
		bind(5000);
		// No records are queued, so the holder's first read already answers the zero-filled
		// record.
		Holder.answers(adapter);
		Activity main = Holder.launch().get();
		// Seven of a limit of 10 is exactly 70%, the share at which the tip is expected.
		SmokingData.getTotals().setSmokeAmount(7); // 7 cigarettes today; the sync sets the limit to 10
		CigaretteDatabase.updateTodaySmokeData(SmokingData.getTotals());
		syncText(main).performClick();
		Holder.waitFor(syncText(main), "上次同步：", 5000);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("今日吸烟量已超过限量的70%，请注意控制。", Holder.message(tip));
		AppHost.press(tip, R.string.dialog_builder_ok);
		// 5000 is the value bind saved, so confirming the tip changed no filter value.
		assertEquals(5000, CigaretteDatabase.getChDevice().getFilter()); // the tip leaves the filter alone
	}

	@Test
	@Config(qualifiers = "en")
	public void offZhASyncWantsTheCigaretteSetFirst() {
		bind(10000);
		Holder.answers(adapter);
		Activity main = Holder.launch().get();
		syncText(main).performClick();
		assertEquals(main.getString(R.string.main_activity_guide), Holder.waitFor(syncText(main), "Please set", 3000));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Holder.bluetooth cleared gatt and no connection was made afterwards, so it is still
		// null.
		assertNull(Holder.gatt); // no connection
	}
}
