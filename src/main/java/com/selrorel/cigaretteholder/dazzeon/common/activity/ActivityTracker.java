/*
 * Keeps three static lists of BaseActivity instances, updated from BaseActivity lifecycle
 * callbacks: created, started and resumed. Each add skips an instance already present, so a list
 * holds it at most once, and removeActivity drops it from all three lists.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import java.util.ArrayList;

public final class ActivityTracker {
	private static ArrayList createdActivities = new ArrayList();
	private static ArrayList startedActivities = new ArrayList();
	private static ArrayList resumedActivities = new ArrayList();
	
	/**
	 * Called from onCreate. The contains check makes repeated calls harmless.
	 */
	public static void addCreated(BaseActivity act) {
		if (!createdActivities.contains(act)) {
			createdActivities.add(act);
		}
	}
	
	public static void removeActivity(BaseActivity act) {
		createdActivities.remove(act);
		startedActivities.remove(act);
		resumedActivities.remove(act);
	}

	public static void addStarted(BaseActivity act) {
		if (!startedActivities.contains(act)) {
			startedActivities.add(act);
		}
	}

	public static void removeStarted(BaseActivity act) {
		startedActivities.remove(act);
	}

	public static void addResumed(BaseActivity act) {
		if (!resumedActivities.contains(act)) {
			resumedActivities.add(act);
		}
	}

	public static void removeResumed(BaseActivity act) {
		resumedActivities.remove(act);
	}

}
