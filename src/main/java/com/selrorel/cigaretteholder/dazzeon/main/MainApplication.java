/*
 * Application subclass whose onCreate runs once per process, before any activity.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

import android.app.Application;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

/**
 * Sets up what every screen needs before the first one opens: the database, the context kept by
 * the utility class, and the image loader.
 */
public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate() and passes the Application itself, so the stored context
		// outlives any single screen.
		CigaretteDatabase.init(this);
		AppUtils.setContext(this);
		SmokingData.initImageLoader(this);
	}
}
