/*
 * Toggles the camera torch from the capture screen's flashlight button, keeping the on/off state
 * in the button's tag.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.zxing.camera.CameraManager;

final class FlashlightToggleListener implements View.OnClickListener
{

	private PromotionCapture capture;

	FlashlightToggleListener(PromotionCapture promotionCapture)
	{
		this.capture = promotionCapture;
	}

	public final void onClick(View view)
	{

		// Tag 1 means off, as set in PromotionCapture.onCreate, and 2 means on; the tag is flipped
		// before the light call, and any other value changes nothing.
		switch ((Integer) capture.flashlightButton.getTag())
		{

			case 1:
			{
				capture.flashlightButton.setTag(2);
				// 打开闪光灯
				CameraManager.get().openLight();
				break;
			}

			case 2:
			{
				capture.flashlightButton.setTag(1);
				// 关闭闪光灯
				CameraManager.get().closeLight();
				break;
			}
		}
	}

}
