/*
 * Click handler for the promotions list's back button. It finishes PromotionsActivity and plays
 * the same slide-right exit as the hardware back key.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class BackClickListener implements View.OnClickListener
{
	private PromotionsActivity activity;
	
	BackClickListener(PromotionsActivity promotionsActivity)
	{
		activity = promotionsActivity;
	}

	@Override
	public final void onClick(View view)
	{
		// 关闭
		activity.finish();
		// Passing 0 as the enter animation leaves the screen underneath still while this one
		// slides out.
		activity.overridePendingTransition(0, R.anim.slide_right_out);
	}
}
