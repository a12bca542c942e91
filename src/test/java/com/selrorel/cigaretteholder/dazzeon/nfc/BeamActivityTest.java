/*
 * Drives the NFC check screen under Robolectric by handing BeamActivity the intent that the
 * manifest's tech-discovered filter resolves to, with one NDEF text record in it. setUp starts the
 * app host and has the package manager report NFC hardware before each test; tag() depends on that
 * host because it resolves its target through the package manager. The first test covers a
 * recognised payload, a replacement payload arriving through onNewIntent, and the close button.
 * The second covers NFC switched off and NFC hardware missing.
 */
package com.selrorel.cigaretteholder.dazzeon.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The genuine-pack check, started by Android when an NDEF tag is held to the phone. */
@RunWith(RobolectricTestRunner.class)
public class BeamActivityTest {
	private Application app;

	@Before
	public void setUp() {
		app = AppHost.start();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
	}

	/** The intent Android sends for a tag, addressed by the manifest's filter. */
	private Intent tag(String payload) {
		Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).setPackage(app.getPackageName());
		// resolveActivity returns null when no manifest filter matches, so a lost or changed
		// filter fails here with a NullPointerException rather than silently launching the wrong
		// screen.
		ActivityInfo target = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
		intent.setClassName(target.packageName, target.name);
		return intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
				new NdefMessage[] {new NdefMessage(NdefRecord.createTextRecord("en", payload))});
	}

	private static String prompt(ActivityController<?> beam) {
		return ((TextView) beam.get().findViewById(R.id.beam_tv_promt)).getText().toString();
	}

	@Test
	public void knownTagShowsGenuineOtherTagShowsNothingAndCloseButtonCloses() throws Exception {
		// Only this test enables the adapter; the other test leaves it disabled, and that is its
		// NFC-off case.
		shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
		Intent known = tag("pack:6480f1e3ee1f44b9ad3ff8a00c43387e");
		assertEquals(BeamActivity.class.getName(), known.getComponent().getClassName());
		ActivityController<BeamActivity> beam = Robolectric.buildActivity(BeamActivity.class, known).setup();
		// Only the start of the prompt is checked, so any text the screen adds after the verdict
		// does not affect the test.
		assertTrue(prompt(beam).startsWith("\u8FD9\u662F\u771F\u70DF"));
		// A second tag while the screen is up arrives as a new intent (singleTop).
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(known.getComponent(), 0).launchMode);
		// A different payload delivered to the running screen must clear the prompt to an empty
		// string while the activity stays open until the close button is tapped.
		beam.newIntent(tag("pack:00000000000000000000000000000000"));
		assertEquals("", prompt(beam));
		assertFalse(beam.get().isFinishing());
		beam.get().findViewById(R.id.beam_iv_close).performClick();
		assertTrue(beam.get().isFinishing());
	}

	@Test
	public void withoutNfcOrWithNfcOffItPromptsAndCloses() {
		// No setEnabled call is made here, so the shadow adapter stays disabled.
		ActivityController<BeamActivity> off = Robolectric.buildActivity(BeamActivity.class, tag("df91b713c19c46d896d669137e8d0cdc")).setup();
		assertTrue(prompt(off).contains("NFC"));
		assertTrue(off.get().isFinishing());
		// Hardware is removed only after the NFC-off case, and the last assertion requires the two
		// prompts to differ, so each case has its own message.
		ShadowNfcAdapter.setNfcHardwareExists(false);
		ActivityController<BeamActivity> none = Robolectric.buildActivity(BeamActivity.class, tag("df91b713c19c46d896d669137e8d0cdc")).setup();
		assertTrue(prompt(none).contains("NFC"));
		assertTrue(none.get().isFinishing());
		assertFalse(prompt(none).equals(prompt(off)));
	}
}
