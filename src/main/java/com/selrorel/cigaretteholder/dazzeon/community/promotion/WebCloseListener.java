/*
 * Close button handler for the web page. It finishes PromotionWebActivity at once, skipping any
 * page history, and plays the push-bottom-out exit animation.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class WebCloseListener implements View.OnClickListener
{
	private PromotionWebActivity activity;
	
	WebCloseListener(PromotionWebActivity promotionWebActivity)
	{
		activity = promotionWebActivity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
		activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
	}
}
