/*
 * Stand-in for MPAndroidChart (not served by any registry): the Legend, with the members the app
 * calls. The plain chart draws no legend, so it only keeps the settings.
 */
package com.github.mikephil.charting.components;

public class Legend {
	private boolean enabled = true;
	private LegendForm form = LegendForm.LINE;

	public enum LegendForm {
		LINE
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setForm(LegendForm form) {
		this.form = form;
	}
}
