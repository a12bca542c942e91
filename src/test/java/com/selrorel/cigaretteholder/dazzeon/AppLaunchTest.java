/*
 * Launches the app from its manifest launcher intent under Robolectric in the Chinese locale, then
 * walks the bottom menu. After each click it checks that exactly one of the main screen's three
 * fragments is visible. Every click is followed by AppHost.idleFor, so the fragment switch the
 * click posts has run before the check.
 */
package com.selrorel.cigaretteholder.dazzeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.selrorel.cigaretteholder.dazzeon.community.CommunityFragment;
import com.selrorel.cigaretteholder.dazzeon.home.HomeFragment;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.setting.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

	private Context app;

	@Before
	public void setUp() {
		app = AppHost.start();
	}

	/**
	 * True only when the single visible fragment is an instance of kind. Any other visible
	 * fragment returns false at once, and found stays or ends false when no fragment of kind
	 * exists or the last one of kind is hidden.
	 */
	private static boolean showsOnly(Activity activity, Class<?> kind) {
		boolean found = false;
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (kind.isInstance(fragment)) {
				found = !fragment.isHidden();
			} else if (!fragment.isHidden()) {
				return false;
			}
		}
		return found;
	}

	@Test
	@Config(qualifiers = "zh")
	public void launcherOpensOnHomeAndEachTabShowsItsFragment() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Proves the manifest's launcher entry names MainActivity before the test builds that
		// class directly.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		AppHost.idleFor(200);

		assertEquals(3, main.getFragmentManager().getFragments().size());
		assertTrue(showsOnly(main, HomeFragment.class));
		main.findViewById(R.id.main_bottom_ll_menu_2).performClick();
		AppHost.idleFor(200);
		assertTrue(showsOnly(main, CommunityFragment.class));
		main.findViewById(R.id.main_bottom_ll_menu_3).performClick();
		AppHost.idleFor(200);
		assertTrue(showsOnly(main, SettingFragment.class));
		main.findViewById(R.id.main_bottom_ll_menu_1).performClick();
		AppHost.idleFor(200);
		assertTrue(showsOnly(main, HomeFragment.class));
		assertFalse(main.isFinishing());
	}
}
