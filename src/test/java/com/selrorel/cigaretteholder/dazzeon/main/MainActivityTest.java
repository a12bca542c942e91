/*
 * Tests the main shell from a launch: the discover overlay opened from the second bottom menu, its
 * entries each starting their screen, closing the overlay, and leaving with two back presses. The
 * second test saves a bound holder with a low filter value, so the reminder dialog shows at
 * launch, and checks that confirming it resets the filter in the database.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.blow.BlowBallonActivity;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.history.HistoryActivity;
import com.selrorel.cigaretteholder.dazzeon.home.Holder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main shell from the launcher (its tabs and the history entry: AppLaunchTest). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		AppHost.start();
	}

	@Test
	public void discoverEntriesOpenTheirScreensAndBackTwiceExits() {
		MainActivity main = Holder.launch().get();
		View overlay = main.findViewById(R.id.main_activity_discover_ll_bg);
		// The second bottom menu shows the overlay rather than a tab, and idling lets that change
		// be applied before its visibility is read.
		main.findViewById(R.id.main_bottom_ll_menu_2).performClick();
		AppHost.idleFor(0);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		main.findViewById(R.id.main_activity_discover_ll_history).performClick();
		assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.main_activity_discover_ll_game).performClick();
		assertEquals(BlowBallonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.main_activity_discover_ll_mall).performClick();
		// The mall entry opens the web screen with the address passed in its "url" extra.
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.vendor.example/en/app_agency.html", web.getStringExtra("url"));
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());

		// The first back press only warns and the second one exits, so the activity is finishing
		// after the second press and not after the first.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh")
	public void filterUnder30PercentIsRemindedAtStartAndConfirmingResetsIt() {
		SmokingData.getChDevice().setMac(Holder.MAC);
		// A filter value of 2500 shows as 25%, under the 30% that brings the reminder up at
		// launch.
		SmokingData.getChDevice().setFilter(2500);
		SmokingData.saveChDevice();
		Holder.launch();
		Dialog reminder = ShadowDialog.getLatestDialog();
		assertEquals("滤网剩余25%，请尽快更换。", Holder.message(reminder));
		AppHost.press(reminder, R.string.dialog_builder_ok);
		// Confirming the reminder stores a full filter of 10000.
		assertEquals(10000, CigaretteDatabase.getChDevice().getFilter());
	}
}
