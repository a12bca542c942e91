package com.selrorel.cigaretteholder.dazzeon.main;

import android.app.Application;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.github.mikephil.charting.a.b;

/**
 * Sets up what every screen needs before the first one opens: the database, the context kept by
 * the utility class, and the image loader.
 */
public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CigaretteDatabase.init(this);
		b.setContext(this);
		SmokingData.initImageLoader(this);
	}
}
