/*
 * Drives the balloon and flower blow games with a scripted microphone. The Robolectric audio
 * source returns loud or silent samples from a shared countdown, and play advances time until a
 * game state is reached. The counters are static and volatile because the source runs on the
 * game's recording thread while the test thread sets and reads them. Each read sleeps 10 ms, so
 * the tests step the clocks in small slices while polling.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BlowGamesTest {
	/** How many more reads of the microphone hear a loud blow; the others hear silence. */
	private static volatile int loudReads;
	/** Reads so far: the recorder skips its first 20. */
	private static volatile int reads;
	private Application app;
	private ActivityController<? extends Activity> game;

	@Before
	public void setUp() {
		app = AppHost.start();
		loudReads = 0;
		reads = 0;
		// Installed before each test so every AudioRecord the games open reads from this source;
		// both counters are reset first so one test's blows cannot carry into the next.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Mean square 70 * 70 = 4900, above both games' thresholds.
				Arrays.fill(data, offset, offset + size, (byte) (loudReads-- > 0 ? 70 : 0));
				LockSupport.parkNanos(10_000_000L);
				reads++;
				return size;
			}
		});
	}

	@After
	public void tearDown() {
		// Ends the game's lifecycle when a test left it alive, so the game is torn down before the
		// next test installs its source.
		if (!game.get().isDestroyed()) {
			game.pause().stop().destroy();
		}
	}

	/** Lets the game's threads run and the main looper's clock follow, until the condition holds (at most about 20 s). */
	private static boolean play(BooleanSupplier until) {
		// The condition is polled before each step and once more at the end, so a condition
		// already true costs no time and a timeout returns false to the caller's assertTrue.
		for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
			AppHost.idleFor(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		return until.getAsBoolean();
	}

	private static boolean dialogShown() {
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	private static String texts(View view) {
		// Gathers every TextView's text depth first, each followed by a bar, so a test can search
		// a dialog's whole content with contains.
		String all = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += texts(((ViewGroup) view).getChildAt(i));
		}
		return all;
	}


	@Test
	public void balloonGrowsShrinksBurstsAndRestarts() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		AppHost.idleFor(0);
		main.findViewById(R.id.main_bottom_ll_menu_2).performClick();
		main.findViewById(R.id.main_activity_discover_ll_game).performClick();
		ActivityController<BlowBallonActivity> controller = Robolectric.buildActivity(BlowBallonActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		game = controller;
		BlowBallonActivity balloon = controller.get();
		controller.windowFocusChanged(true);
		assertEquals(app.getString(R.string.blow_activity_tips), ShadowToast.getTextOfLatestToast());
		int start = balloon.balloonView.getWidth();
		// Waits out the recorder's first 20 reads, so the loud reads set next are all heard.
		assertTrue(play(() -> reads > 20));

		loudReads = 25;
		// loudReads below zero means all 25 loud reads were used and at least one silent read
		// followed. The balloon must then have grown by more than 20 and, while silent, must
		// shrink by more than 10.
		assertTrue(play(() -> loudReads < 0 && balloon.blowCredit < 0));
		int blown = balloon.balloonView.getWidth();
		assertTrue(blown > start + 20);
		assertTrue(play(() -> balloon.balloonView.getWidth() < blown - 10));

		for (int round = 0; round < 2; round++) {
			// An endless loud stream pushes the balloon to phase 4; silence is restored before
			// waiting for the result dialog.
			loudReads = Integer.MAX_VALUE;
			assertTrue(play(() -> balloon.phase >= 4));
			loudReads = 0;
			// The boom, then the monsters' flight; the last one's end opens the result dialog.
			assertTrue(play(BlowGamesTest::dialogShown));
			Dialog result = ShadowDialog.getLatestDialog();
			assertEquals(6, balloon.phase);
			assertTrue(balloon.fanAnimation.isRunning());
			assertEquals(View.INVISIBLE, balloon.balloonView.getVisibility());
			assertEquals(View.INVISIBLE, balloon.monsterView20.getVisibility());
			// The dialog's text must contain the game's shown time followed by a comma.
			assertTrue(texts(result.getWindow().getDecorView()).contains(balloon.timeView2.getText() + ","));
			// Round 0 presses OK, which restarts at phase 2 with the start width; round 1 presses
			// cancel, which leaves the activity finishing.
			AppHost.press(result, round == 0 ? R.string.dialog_builder_ok : R.string.dialog_builder_cancel);
			controller.windowFocusChanged(true);
			AppHost.idleFor(0);
			if (round == 0) {
				assertEquals(2, balloon.phase);
				assertEquals(start, balloon.balloonParams.width);
				assertEquals(View.VISIBLE, balloon.balloonView.getVisibility());
			}
		}
		assertTrue(balloon.isFinishing());
	}

	@Test
	public void flowerGrowsSendsFlowersWinsAndRetries() {
		ActivityController<BlowFlowerActivity> controller = Robolectric.buildActivity(BlowFlowerActivity.class).setup();
		game = controller;
		BlowFlowerActivity flower = controller.get();
		ImageView stem = flower.findViewById(R.id.blow_iv_flower);
		assertTrue(play(() -> reads > 20));
		// Twelve loud reads give growth 12, one per loud read. The wait also needs the flower
		// queue drained and the stem drawable switched.
		loudReads = 12;
		// Every third loud read queues a flower (4 here); each one sent lowers the queue.
		assertTrue(play(() -> flower.growth == 12 && flower.pendingFlowers == 0
				&& shadowOf(stem.getDrawable()).getCreatedFromResId() == R.drawable.blow_flower_root_2));
		assertEquals(View.INVISIBLE, flower.glassLayout.getVisibility());
		loudReads = 60;
		assertTrue(play(() -> flower.glassLayout.getVisibility() == View.VISIBLE));
		// Sixty more loud reads bring growth to 12 + 60 = 72 by the time the glass layout shows.
		assertEquals(72, flower.growth);
		flower.findViewById(R.id.blow_tv_retry).performClick();
		assertEquals(View.INVISIBLE, flower.glassLayout.getVisibility());
		assertTrue(play(() -> shadowOf(stem.getDrawable()).getCreatedFromResId() == R.drawable.blow_flower_root_1));
		flower.findViewById(R.id.blow_tv_back).performClick();
		assertTrue(flower.isFinishing());
		// The recorder is fetched by reflection before destroy, so its state can still be checked
		// once the activity is gone.
		AudioRecord microphone = ReflectionHelpers.getField(ReflectionHelpers.getField(flower, "voiceRecorder"), "recorder");
		controller.pause().stop().destroy();
		assertTrue(play(() -> microphone.getState() == AudioRecord.STATE_UNINITIALIZED)); // released for other apps
	}
}
