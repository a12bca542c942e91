/*
 * Closes the scan screen from its close button. It returns result code 1001 with an empty Intent,
 * exactly as the back key does in PromotionCapture.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class CaptureCloseListener implements View.OnClickListener
{

	private PromotionCapture capture;

	CaptureCloseListener(PromotionCapture promotionCapture)
	{
		this.capture = promotionCapture;
	}

	public final void onClick(View view)
	{

		// 关闭
		Intent intent = new Intent();
		// The result is set before finish() so the calling activity receives it.
		capture.setResult(1001, intent);
		capture.finish();
		capture.overridePendingTransition(0, R.anim.slide_right_out);
	}

}
