/*
 * Checks two dialogs on the main screen. CoreSteps.start opens the main screen with the given
 * filter value. At 2500 it shows a replacement reminder, where cancel keeps the value and OK sets
 * it to 10000. The loading test calls showMessage without and with a message, and polls until the
 * dialog closes by itself. A given message must then also appear as a toast.
 */
package com.selrorel.cigaretteholder.dazzeon.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.CoreSteps;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The app's confirm dialog and the loading dialog of every screen. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Before
	public void setUp() {
		AppHost.start();
	}

	@Test
	public void filterReminderAnswersFalseOnCancelAndTrueOnOk() {
		// a bound holder with a quarter of its filter left: the start reminds to replace it
		ActivityController<MainActivity> first = CoreSteps.start(2500);
		Dialog reminder = ShadowDialog.getLatestDialog();
		ArrayList found = new ArrayList();
		// findViewsWithText matches text containing 25, ignoring case. 2500 of 10000 is 25
		// percent, so exactly one view should show it.
		reminder.getWindow().getDecorView().findViewsWithText(found, "25", TextView.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		AppHost.press(reminder, R.string.dialog_builder_cancel);
		assertFalse(reminder.isShowing());
		assertEquals(2500, CigaretteDatabase.getChDevice().getFilter());

		first.pause().stop().destroy(); // the next start reminds again
		CoreSteps.start(2500);
		AppHost.press(ShadowDialog.getLatestDialog(), R.string.dialog_builder_ok);
		assertEquals(10000, CigaretteDatabase.getChDevice().getFilter());
	}

	private static void waitClosed(Dialog dialog) {
		// Polls at most 50 times 100 ms, five seconds in all, and stops as soon as the dialog
		// closes.
		for (int i = 0; i < 50 && dialog.isShowing(); i++) {
			AppHost.idleFor(100);
		}
		// Fails if the dialog is still showing after the whole five seconds.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loadingDialogClosesAfterItsTimeWithOrWithoutAMessage() {
		MainActivity main = CoreSteps.start(10000).get();
		// A null message still shows the loading dialog, which closes after its time.
		main.showMessage(null, 200); // as a like or a logout with pending records waits
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		waitClosed(loading);

		main.showMessage("Network error", 200);
		loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitClosed(loading);
		// The message also reaches the user as a toast.
		assertEquals("Network error", ShadowToast.getTextOfLatestToast());
	}
}
