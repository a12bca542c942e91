/*
 * Tests for the smoking-history screens. setUp stores four days placed relative to today. openList
 * reaches HistoryActivity the way a user does, through MainActivity and either of two menu
 * entries. The list is read in day, week and month modes, switching cycles through them, and a
 * clicked row opens HistoryDetailActivity. The detail test checks the formatted figures, the score
 * count-up, and the tap that swaps the info and score panels; a zh variant checks the localised
 * labels and date.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/** Stored days, oldest first; day i has i + 5 cigarettes. */
	private static final int[] DAYS_AGO = {45, 10, 3, 0};
	/**
	 * Fixed once per test and used both to seed the days and to build the expected labels, so the
	 * two agree on the date.
	 */
	private final LocalDate today = LocalDate.now();
	private Application app;

	@Before
	public void setUp() {
		app = AppHost.start();
		for (int i = 0; i < DAYS_AGO.length; i++) {
			LocalDate date = today.minusDays(DAYS_AGO[i]);
			SmokeHistory day = new SmokeHistory();
			day.setTimeYear(date.getYear());
			day.setTimeMonth(date.getMonthValue());
			day.setTimeDay(date.getDayOfMonth());
			// Amounts 5, 6, 7 and 8 for 45, 10, 3 and 0 days ago, so today's row shows 8.
			day.setSmokeAmount(i + 5);
			// The same figures for every day. The detail test expects them as 12.3mg CO, 5.6mg
			// tar, 0.8mg nicotine, 45 % filtered and $12.3 cost.
			day.setSmokeCo(1234);
			day.setSmokeTar(567);
			day.setSmokeNicotine(89);
			day.setFilterRate(4567);
			day.setCost(1234);
			day.setScore(85);
			CigaretteDatabase.insertSmokeHistory(day, 1);
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The history list as the app opens it: from the discover overlay, or the Community tab in Chinese. */
	private HistoryActivity openList(boolean zh) {
		// Starts MainActivity with the launcher's intent, as the app would be opened.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// idleFor(0) runs the tasks already posted before the next click.
		AppHost.idleFor(0);
		main.findViewById(R.id.main_bottom_ll_menu_2).performClick();
		AppHost.idleFor(0);
		// The zh route goes through the community tab's first entry; the other uses the discover
		// overlay's history entry.
		main.findViewById(zh ? R.id.community_fragment_ll_menu_1 : R.id.main_activity_discover_ll_history).performClick();
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		AppHost.idleFor(0);
		return history;
	}

	private static ListView list(HistoryActivity history) {
		return ((PullToRefreshListView) history.findViewById(R.id.history_activity_ptr_content)).getRefreshableView();
	}

	/** "when | cigarettes" of the row shown at data position i. */
	private static String row(HistoryActivity history, int i) {
		// getChildAt returns laid-out children only, so i must be a row on screen. The header
		// count is added to skip the pull-to-refresh header.
		View row = list(history).getChildAt(list(history).getHeaderViewsCount() + i);
		return ((TextView) row.findViewById(R.id.history_fragment_data_item_tv_time_unit)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.history_fragment_data_item_tv_content_1)).getText();
	}

	private static void switchType(HistoryActivity history) {
		history.findViewById(R.id.history_activity_tv_type).performClick();
		// Waits 200 ms for the new mode's rows to be laid out. Each tap moves Day to Week to Month
		// and back to Day.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private static Intent openItem(HistoryActivity history, int i) {
		ListView list = list(history);
		int position = list.getHeaderViewsCount() + i;
		// The position is passed as both position and id.
		list.performItemClick(list.getChildAt(position), position, position);
		return shadowOf(history).getNextStartedActivity();
	}

	@Test
	public void listShowsDaysWeeksAndMonthsNewestFirstAndOpensAnItem() {
		HistoryActivity history = openList(false);
		assertEquals("Day", text(history, R.id.history_activity_tv_type));
		// Newest first: today with 8, then 3 days ago with 7, and 45 days ago with 5 at data
		// position 3.
		assertEquals("Today|8", row(history, 0));
		assertEquals("3 days ago|7", row(history, 1));
		assertEquals("45 days ago|5", row(history, 3));

		switchType(history);
		assertEquals("Week", text(history, R.id.history_activity_tv_type));
		assertTrue(row(history, 0).startsWith("This week|"));

		switchType(history);
		assertEquals("Month", text(history, R.id.history_activity_tv_type));
		// Sums i + 5 over the days falling in today's month. On the 20th, days 0, 3 and 10 ago
		// count, giving 8 + 7 + 6 = 21; on the 2nd only today counts, giving 8.
		int thisMonth = 0;
		for (int i = 0; i < DAYS_AGO.length; i++) {
			thisMonth += today.minusDays(DAYS_AGO[i]).getMonth() == today.getMonth() ? i + 5 : 0;
		}
		assertEquals("This month|" + thisMonth, row(history, 0));
		// One month row per distinct year-month among the four dates, so 2 or 3 depending on
		// today.
		assertEquals(java.util.Arrays.stream(DAYS_AGO).mapToObj(d -> java.time.YearMonth.from(today.minusDays(d))).distinct().count(),
				history.adapter.getCount());

		switchType(history);
		assertEquals("Day", text(history, R.id.history_activity_tv_type));
		// Item 1 is the day 3 days ago. The intent carries that SmokeHistory with amount 7, and
		// type 0 for day mode.
		Intent detail = openItem(history, 1);
		assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(7, ((SmokeHistory) detail.getSerializableExtra("obj")).getSmokeAmount());
		assertEquals(0, detail.getIntExtra("type", -1));
	}

	@Test
	public void detailShowsTheRecordCountsUpTheScoreAndTogglesOnTap() {
		// Opens the newest day, today.
		ActivityController<HistoryDetailActivity> screen = Robolectric.buildActivity(HistoryDetailActivity.class, openItem(openList(false), 0)).setup();
		HistoryDetailActivity detail = screen.get();
		assertEquals(today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + ", " + today.getDayOfMonth() + ", " + today.getYear(),
				text(detail, R.id.history_item_detail_tv_date));
		assertEquals("Excellent|12.3mg|5.6mg|0.8mg|8|45%|$12.3", text(detail, R.id.history_item_detail_tv_info) + "|"
				+ text(detail, R.id.history_item_detail_tv_co) + "|" + text(detail, R.id.history_item_detail_tv_tar) + "|"
				+ text(detail, R.id.history_item_detail_tv_nicotine) + "|" + text(detail, R.id.history_item_detail_tv_amount) + "|"
				+ text(detail, R.id.history_item_detail_tv_filter) + "|" + text(detail, R.id.history_item_detail_tv_cost));

		// Window focus starts the score animation. Up to 100 rounds of 50 ms idling, on AppHost
		// and on the main looper, run until animationDone is set.
		screen.windowFocusChanged(true);
		for (int i = 0; i < 100 && !detail.animationDone; i++) {
			AppHost.idleFor(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals("85", text(detail, R.id.history_item_detail_tv_score));
		assertEquals(View.VISIBLE, detail.infoLayout.getVisibility());
		assertEquals(View.INVISIBLE, detail.scoreLayout.getVisibility());
		// Each tap on the progress view swaps which panel, info or score, is visible.
		detail.findViewById(R.id.history_item_detail_ca_progress).performClick();
		assertEquals(View.INVISIBLE, detail.infoLayout.getVisibility());
		assertEquals(View.VISIBLE, detail.scoreLayout.getVisibility());
		detail.findViewById(R.id.history_item_detail_ca_progress).performClick();
		assertEquals(View.VISIBLE, detail.infoLayout.getVisibility());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseListAndDetail() {
		HistoryActivity history = openList(true);
		assertEquals(app.getString(R.string.history_fragment_today) + "|8", row(history, 0));
		switchType(history);
		assertEquals(app.getString(R.string.history_fragment_switch_2), text(history, R.id.history_activity_tv_type));
		assertTrue(row(history, 0).startsWith(app.getString(R.string.history_fragment_thisweek) + "|"));
		switchType(history);
		// Two more switches go from Week through Month back to Day, so the opened item is today's
		// day record.
		switchType(history);
		HistoryDetailActivity detail = Robolectric.buildActivity(HistoryDetailActivity.class, openItem(history, 0)).setup().get();
		// The Chinese date is built as year, month and day, each followed by its string resource.
		assertEquals(today.getYear() + app.getString(R.string.history_date_year) + today.getMonthValue() + app.getString(R.string.history_date_month)
				+ today.getDayOfMonth() + app.getString(R.string.history_date_day), text(detail, R.id.history_item_detail_tv_date));
	}
}
