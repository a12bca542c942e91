/*
 * Opens the QR scan screen whenever any promotion row is tapped. Position and id are ignored, so
 * every item leads to the same PromotionCapture.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.dazzeon.R;

final class OpenCaptureListener implements AdapterView.OnItemClickListener
{
	private PromotionsActivity activity;
	
	OpenCaptureListener(PromotionsActivity promotionsActivity)
	{
		activity = promotionsActivity;
	}

	// 列表项点击事件
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Intent promotionCaptureIntent = new Intent();
		promotionCaptureIntent.setClass(activity, PromotionCapture.class);
		activity.startActivity(promotionCaptureIntent);
		// The scan screen slides in from the right while this one stays put; startActivity is
		// used, so no result comes back here.
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
	}
}
