/*
 * Tests the Home tab drawn from what is stored: the holder's bind and sync times, the brand taken
 * from the barcode in the user info, and the chart built from SmokeHistory rows per day, week and
 * month. Each test stores its rows first and launches Home after, since Home reads them when it
 * starts. tapFirstPoint switches the chart type and touches its first point, after which the info
 * texts and the marker show that point's values, and limitLine reads the daily limit the chart
 * draws for the chosen span.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.zxing.MipcaActivityCapture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The Home tab of the launcher: the holder's state, the brand and the chart from the database. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class HomeFragmentTest {

	private Activity main;

	@Before
	public void setUp() {
		AppHost.start();
	}

	/**
	 * Stores one day's SmokeHistory row with the counts and totals given, in the units the
	 * database keeps them in.
	 */
	private static void day(int year, int month, int day, int count, int nicotine, int tar, int co, int cost, int filter) {
		SmokeHistory row = new SmokeHistory();
		row.setTimeYear(year);
		row.setTimeMonth(month);
		row.setTimeDay(day);
		row.setSmokeAmount(count);
		row.setSmokeNicotine(nicotine);
		row.setSmokeTar(tar);
		row.setSmokeCo(co);
		row.setCost(cost);
		row.setFilterRate(filter);
		CigaretteDatabase.insertSmokeHistory(row, 1);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Taps the chart's first point and answers its cigarette count as Home shows it. */
	private String tapFirstPoint(int type) {
		// Switching the type first, so the tap lands on a chart built for that span.
		main.findViewById(type).performClick();
		View chart = main.findViewById(R.id.home_fragment_lc_top);
		long t = SystemClock.uptimeMillis();
		// The point 16, 20 lies on the chart's first entry; down and up 50 ms apart make a tap and
		// not a drag.
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 16, 20, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 16, 20, 0));
		return text(R.id.home_fragment_top_tv_info_5);
	}

	private float limitLine() {
		// Only the first limit line is read, and the chart must have one or get(0) throws.
		return ((LineChart) main.findViewById(R.id.home_fragment_lc_top)).getAxisLeft().getLimitLines().get(0).getLimit();
	}

	@Test
	public void homeShowsTheHolderTheBrandAndTheChartOfDaysWeeksAndMonths() {
		long now = System.currentTimeMillis() / 1000;
		SmokingData.getChDevice().setMac(Holder.MAC);
		// Bound 36 hours ago, which Home shows as its second day in use.
		SmokingData.getChDevice().setFirstTime((int) (now - 36 * 3600)); // bound a day and a half ago
		SmokingData.getChDevice().setSyncTime(1765000000);
		SmokingData.saveChDevice();
		// Inserts the brand row straight into the database, so the barcode set below finds its
		// name.
		CigaretteDatabase.getInstance().openDatabase("ich.db").execSQL("insert into ich_cigarette_brand (amount, barcode, name, price, co, tar, nicotine) values (20, ?, ?, 2000, 12, 10, 1)",
				new Object[] {"6901028075015", "红塔山"});
		SmokingData.getUserInfo().setBrandBarcode("6901028075015");
		SmokingData.getUserInfo().setDayAmount(12);
		SmokingData.saveUserInfo();
		// Nicotine 123, tar 456 and CO 789 are shown divided by 100 as 1.23, 4.56 and 7.89, cost
		// 1000 as 10.0, and filter 4567 as 45.6%.
		day(2026, 3, 2, 4, 123, 456, 789, 1000, 4567);
		day(2026, 3, 4, 6, 100, 100, 100, 100, 5000);
		day(2026, 4, 1, 2, 100, 100, 100, 100, 5000);
		// Launched only after every row is stored, since Home reads them when it starts.
		main = Holder.launch().get();

		assertEquals("已使用2天", text(R.id.home_fragment_content_1_tv_msg));
		assertEquals("上次同步：" + new SimpleDateFormat("yy/MM/dd HH:mm").format(new Date(1765000000000L)), text(R.id.home_fragment_content_1_tv_sync));
		assertEquals("红塔山", text(R.id.home_fragment_content_2_tv_msg));
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_fragment_ll_content_2).getVisibility());

		assertEquals("2026-04-01", text(R.id.home_fragment_top_tv_date)); // the latest day
		assertEquals("2", text(R.id.home_fragment_top_tv_info_5));
		// The day limit is the user's daily amount of 12.
		assertEquals(12f, limitLine(), 0f);
		assertEquals("4", tapFirstPoint(R.id.home_fragment_top_tv_type_1));
		assertEquals("2026-03-02", text(R.id.home_fragment_top_tv_date));
		assertEquals("1.23", text(R.id.home_fragment_top_tv_info_1)); // nicotine
		assertEquals("4.56", text(R.id.home_fragment_top_tv_info_2)); // tar
		assertEquals("7.89", text(R.id.home_fragment_top_tv_info_3)); // CO
		assertEquals("10.0", text(R.id.home_fragment_top_tv_info_4)); // cost
		assertEquals("45.6%", text(R.id.home_fragment_top_tv_info_6)); // filter
		LineChart chart = main.findViewById(R.id.home_fragment_lc_top);
		// Drawing the chart into a bitmap is what fills the marker with the highlighted point's
		// value.
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals("4", ((TextView) chart.getMarkerView().findViewById(R.id.home_fragment_chart_marker_tv_content)).getText().toString()); // the marker

		assertEquals("10", tapFirstPoint(R.id.home_fragment_top_tv_type_2)); // the week of 2 and 4 March
		// A week's limit is the daily 12 times 7.
		assertEquals(84f, limitLine(), 0f);
		assertEquals("10", tapFirstPoint(R.id.home_fragment_top_tv_type_3)); // March
		assertEquals("2026年-3月", text(R.id.home_fragment_top_tv_date));
		// A month's limit is the daily 12 times 30.
		assertEquals(360f, limitLine(), 0f);

		main.findViewById(R.id.home_fragment_content_2_iv_scan).performClick();
		assertEquals(MipcaActivityCapture.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutADailyLimitTheWeekChartShowsItsHighestCountWhole() {
		day(2026, 3, 2, 4, 100, 100, 100, 100, 5000);
		day(2026, 3, 4, 6, 100, 100, 100, 100, 5000);
		main = Holder.launch().get();

		assertEquals("10", tapFirstPoint(R.id.home_fragment_top_tv_type_2)); // the week of 2 and 4 March
		LineChart chart = main.findViewById(R.id.home_fragment_lc_top);
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals("10", ((TextView) chart.getMarkerView().findViewById(R.id.home_fragment_chart_marker_tv_content)).getText().toString()); // the marker
	}
}
