/*
 * Handles a confirm dialog's answer: restart sets the activity's phase to 99, resets startTime to
 * -1 and posts its runnable on the shared static handler; otherwise the activity finishes with a
 * slide-out transition.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.ConfirmCallback;

final class BallonResultListener implements ConfirmCallback{

	private BlowBallonActivity activity;

	BallonResultListener(BlowBallonActivity activity){
		this.activity = activity;
	}
    
	@Override
	public final void onResult(boolean restart){
		if(restart){
			activity.phase = 99;
			activity.startTime = -1;
			BlowBallonActivity.handler.post(activity.runnable);
		}else{
			activity.finish();
			activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
		}
	}
	
}
