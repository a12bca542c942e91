/*
 * Shared launch and click helpers for the core tests. start writes a bound holder to the database
 * first, because the main activity reads it at launch. It then builds the launcher with window
 * focus and idles so posted work finishes.
 */
package com.selrorel.cigaretteholder.dazzeon.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.common.data.ChDevice;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** Steps the core tests share: the start with a bound holder, clicks on views and dialog buttons. */
public final class CoreSteps {

	private CoreSteps() {
	}

	/** A holder bound earlier (the binding screen stores it), then the launcher with window focus. */
	public static MainActivity launch(int filter) {
		return start(filter).get();
	}

	/**
	 * The filter is stored as given: the tests pass 10000 for a full one and 2500 to get the
	 * start's filter reminder dialog.
	 */
	public static ActivityController<MainActivity> start(int filter) {
		ChDevice device = CigaretteDatabase.getChDevice();
		device.setMac("C8:FD:19:00:12:34");
		device.setFilter(filter);
		CigaretteDatabase.updateChDevice(device);
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true);
		AppHost.idleFor(300);
		return main;
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after the click lets fragment switches and posted work finish before the caller
		// checks the screen.
		AppHost.idleFor(100);
	}

	/** Clicks the button of a shown dialog that carries the given text. */
}
