/*
 * Stand-in for MPAndroidChart (not served by any registry): the Legend, with the members the app
 * calls under their short names. The plain chart draws no legend, so it only keeps the settings.
 */
package com.github.mikephil.charting.c;

public class c {
	private boolean enabled = true;
	private e form = e.LINE;

	/** setEnabled */
	public void d(boolean enabled) {
		this.enabled = enabled;
	}

	/** setForm */
	public void a(e form) {
		this.form = form;
	}
}
