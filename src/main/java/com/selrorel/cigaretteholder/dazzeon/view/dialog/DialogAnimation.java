/*
 * Entrance effects for DialogBuilder. Fadein ramps alpha from 0 to 1 over duration milliseconds,
 * so a duration of 0 shows the content at once.
 */
package com.selrorel.cigaretteholder.dazzeon.view.dialog;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Entrance effect of a dialog's content, played over the dialog's duration.
 */
public enum DialogAnimation {
	Fadein;

	public final void start(View view, int duration) {
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		view.startAnimation(animation);
	}
}
