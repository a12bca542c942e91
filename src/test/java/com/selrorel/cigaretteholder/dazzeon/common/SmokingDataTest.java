/*
 * Exercises the app's smoke bookkeeping end to end. Records are fed to BleCommands.handleResponse
 * as if read from the holder. The tests then read the database to check raw rows, today's totals,
 * the filter's wear and the per-day history. Other tests reach the history screen, the settings
 * editors and the scan frame through clicks on a launched main activity, and use
 * SmokingData.clearAll to force a reread from storage.
 */
package com.selrorel.cigaretteholder.dazzeon.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.ble.BleCommands;
import com.selrorel.cigaretteholder.dazzeon.common.data.TodaySmokeData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.common.data.OneSmokeData;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.history.HistoryActivity;
import com.selrorel.cigaretteholder.dazzeon.history.adapter.HistoryDataAdapter;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.zxing.MipcaActivityCapture;
import com.selrorel.cigaretteholder.dazzeon.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The central state's jobs, run from the launcher as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SmokingDataTest {

	@Before
	public void setUp() {
		AppHost.start();
	}

	/** One record as the holder's ffb7 characteristic answers it, in GattCallback's hex. */
	private static String record(long seconds, int puffs) {
		// Builds the hex line from the format's fields in order: a leading 1, the given seconds,
		// 600 seconds earlier, 7, the puff count, four zero digits and a trailing 1. For example,
		// 5 puffs give a puff field of 05.
		return String.format("%02X%08X%08X%08X%02X0000%02X", 1, seconds, seconds - 600, 7, puffs, 1);
	}

	private static SmokeHistory historyDay(Calendar day) {
		// Calendar months start at 0, so the month is shifted to the database's 1-based month.
		return CigaretteDatabase.findSmokeHistory(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	@Config(qualifiers = "zh")
	public void smokeEventReadFromTheHolderIsRecorded() {
		// Filter 10000 makes the wear easy to trace: 5 puffs leave 9500, that is 100 per puff.
		MainActivity main = CoreSteps.launch(10000);
		CoreSteps.click(main, R.id.home_fragment_content_1_tv_sync); // the sync first sets the defaults
		String hex = record(System.currentTimeMillis() / 1000, 5);
		BleCommands.handleResponse(1, hex); // the holder's first record, as GattCallback hands it on

		List raw = CigaretteDatabase.listOneSmokeData();
		assertEquals(1, raw.size());
		assertEquals(hex, ((OneSmokeData) raw.get(0)).getRawData());
		assertEquals(5, ((OneSmokeData) raw.get(0)).getSmokeTimes());
		TodaySmokeData today = CigaretteDatabase.getTodaySmokeData();
		assertEquals(5, today.getSmokeTimes());
		assertEquals(1, today.getSmokeAmount());
		assertEquals(9500, CigaretteDatabase.getChDevice().getFilter());
		SmokeHistory day = historyDay(Calendar.getInstance());
		assertEquals(1, day.getSmokeAmount());
		assertEquals(5, day.getSmokeTimes());
		// The day's setting amount is the default limit of 10 that the sync stored.
		assertEquals(10, day.getSettingAmount());
		assertEquals(90, day.getScore());
	}

	@Test
	public void recordsOfOtherDaysOutOfRangeTimesAndLongSessionsFollowTheRules() {
		MainActivity main = CoreSteps.launch(10000);
		// an English account's cigarette, as the login stores it
		SmokingData.getCigaretteData().setCo(1000);
		SmokingData.getCigaretteData().setNicotine(100);
		SmokingData.getCigaretteData().setTar(1000);
		SmokingData.getCigaretteData().setPrice(50);
		SmokingData.saveCigaretteData();

		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		BleCommands.handleResponse(1, record(yesterday.getTimeInMillis() / 1000, 4));
		// A record from another day goes only to that day's history: today stays at zero and the
		// filter is not worn.
		assertEquals(0, CigaretteDatabase.getTodaySmokeData().getSmokeAmount());
		assertEquals(10000, CigaretteDatabase.getChDevice().getFilter());
		assertEquals(4, historyDay(yesterday).getSmokeTimes());
		assertEquals(50, historyDay(yesterday).getCost()); // price 50 a cigarette of one

		BleCommands.handleResponse(1, record(System.currentTimeMillis() / 1000, 40)); // 40 puffs count 13
		BleCommands.handleResponse(1, record(1000000, 5)); // a time before 2015 counts as now
		TodaySmokeData today = CigaretteDatabase.getTodaySmokeData();
		// Today's 18 puffs are the 40-puff session counted as 13, plus the 5 puffs of the record
		// moved to now.
		assertEquals(18, today.getSmokeTimes());
		assertEquals(2, today.getSmokeAmount());
		assertTrue(today.getSmokeTar() > today.getSmokeNicotine()); // smoked tar above nicotine, as the brand's 1000 to 100
		assertTrue(today.getFilterTar() > today.getFilterNicotine()); // and the filter's
		// The filter loses 100 per counted puff: 10000 - 18 * 100 = 8200.
		assertEquals(10000 - 1800, CigaretteDatabase.getChDevice().getFilter());
		assertEquals(2, historyDay(Calendar.getInstance()).getSmokeAmount());

		SmokingData.getChDevice().setFilter(300);
		BleCommands.handleResponse(1, record(System.currentTimeMillis() / 1000, 5));
		// With 300 left, 5 puffs of 100 would reach -200, yet the stored filter reads 0.
		assertEquals(0, CigaretteDatabase.getChDevice().getFilter()); // the filter stops at empty
		// All four records are kept raw, including the other day's and the one with the
		// out-of-range time.
		assertEquals(4, CigaretteDatabase.listOneSmokeData().size());
	}

	private static void seedHistory() {
		// Puff counts are the powers of two from 1 to 16, so every grouped total shows exactly
		// which days it merged.
		int[][] days = {{3, 2, 1}, {3, 4, 2}, {3, 8, 4}, {3, 9, 8}, {4, 1, 16}}; // Mon, Wed, Sun, Mon 2026; Wed 1 April
		for (int[] d : days) {
			SmokeHistory day = new SmokeHistory();
			day.setTimeYear(2026);
			day.setTimeMonth(d[0]);
			day.setTimeDay(d[1]);
			day.setSmokeTimes(d[2]);
			day.setSmokeAmount(1);
			CigaretteDatabase.insertSmokeHistory(day, 1);
		}
	}

	/** Puff totals per row of the history screen, in each of its three modes. */
	private static List<String> historyModes(Activity history) {
		List<String> modes = new ArrayList<>();
		for (int mode = 0; mode < 3; mode++) {
			// The adapter is read on every pass, after each mode click. It is unwrapped from the
			// header wrapper that the pull-to-refresh list adds around it.
			ListAdapter adapter = ((PullToRefreshListView) history.findViewById(R.id.history_activity_ptr_content)).getRefreshableView().getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			List rows = new ArrayList();
			for (Object row : ((HistoryDataAdapter) adapter).getValues()) {
				rows.add(((SmokeHistory) row).getSmokeTimes());
			}
			modes.add(rows.toString());
			CoreSteps.click(history, R.id.history_activity_tv_type); // days, weeks, months
		}
		return modes;
	}

	private static Activity openHistory(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
	}

	@Test
	public void historyIsGroupedByDaysSundayToSaturdayWeeksAndMonths() {
		seedHistory();
		MainActivity main = CoreSteps.launch(10000);
		CoreSteps.click(main, R.id.main_bottom_ll_menu_2); // "Discover"
		CoreSteps.click(main, R.id.main_activity_discover_ll_history);
		// Here weeks run Sunday to Saturday, giving 16 alone, 8 + 4 = 12 and 2 + 1 = 3. The months
		// are 16 alone and 1 + 2 + 4 + 8 = 15.
		assertEquals("[[16, 8, 4, 2, 1], [16, 12, 3], [16, 15]]", historyModes(openHistory(main)).toString());
	}

	@Test
	@Config(qualifiers = "zh")
	public void historyIsGroupedByDaysMondayToSundayWeeksAndMonthsInChinese() {
		seedHistory();
		MainActivity main = CoreSteps.launch(10000);
		CoreSteps.click(main, R.id.main_bottom_ll_menu_2); // the community tab
		CoreSteps.click(main, R.id.community_fragment_ll_menu_1);
		// Monday-to-Sunday weeks regroup the same days as 16, 8 and 4 + 2 + 1 = 7, while days and
		// months stay as before.
		assertEquals("[[16, 8, 4, 2, 1], [16, 8, 7], [16, 15]]", historyModes(openHistory(main)).toString());
	}

	@Test
	@Config(qualifiers = "zh")
	public void dailyLimitFilterAndBrandAreSavedAndReadBack() {
		MainActivity main = CoreSteps.launch(2500);
		ShadowDialog.getLatestDialog().dismiss(); // the start's filter reminder
		// No brand is selected until the sync stores its defaults.
		assertNull(SmokingData.getSelectedBrand(main));
		CoreSteps.click(main, R.id.home_fragment_content_1_tv_sync); // defaults: limit 10, the "no brand" brand

		CoreSteps.click(main, R.id.main_bottom_ll_menu_3); // settings
		CoreSteps.click(main, R.id.setting_fragment_ll_dayamount); // opens the editor
		((SeekBar) main.findViewById(R.id.setting_fragment_sb_dayamount)).setProgress(15);
		CoreSteps.click(main, R.id.setting_fragment_ll_dayamount); // closes it and stores the amount
		CoreSteps.click(main, R.id.setting_fragment_ll_menu_2); // replace the filter
		// Confirming the replacement resets the filter to 10000, which the reread below finds.
		AppHost.press(ShadowDialog.getLatestDialog(), R.string.dialog_builder_ok);

		SmokingData.clearAll(); // as after a restart: read again from the database
		assertEquals(15, SmokingData.getUserInfo().getDayAmount());
		assertEquals(10000, SmokingData.getChDevice().getFilter());
		assertEquals("0000000000000", SmokingData.getSelectedBrand(main).getBarcode());
	}

	@Test
	public void scanFrameKeepsTheFractionOfTheScreensScale() {
		MainActivity main = CoreSteps.launch(10000);
		CoreSteps.click(main, R.id.home_fragment_content_2_iv_scan);
		Robolectric.buildActivity(MipcaActivityCapture.class, shadowOf(main).getNextStartedActivity()).create();
		int width = main.getResources().getDisplayMetrics().widthPixels; // 320: a scale of 0.95, not 0
		// 240 is scaled by width * 3 / 1008 in float: 320 * 3 / 1008 is about 0.952, giving 228
		// pixels, whereas integer division 960 / 1008 would give 0.
		assertEquals((int) (240 * (width * 3 / 1008f)), CameraManager.get().getFramingRect().width());
	}
}
