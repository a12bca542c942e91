/*
 * Toggles the camera light from the flashlight button, keeping the on/off state as an Integer tag
 * on that button that onCreate sets to 1.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.zxing.camera.CameraManager;

final class FlashlightClickListener implements View.OnClickListener {
	private MipcaActivityCapture activity;
	FlashlightClickListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The tag must hold an Integer. A value of 1 means off, so a click turns the light on and
		// stores 2; a value of 2 does the reverse.
		int state = (Integer) activity.flashlightButton.getTag();
		switch (state) {
		case 1:
			activity.flashlightButton.setTag(2);
			CameraManager.get().openLight();
			break;
		case 2:
			activity.flashlightButton.setTag(1);
			CameraManager.get().closeLight();
			break;
		default:
			break;
		}
	}
}
