/*
 * Closes BlowFlowerActivity when its view is clicked, through
 * AppUtils.finishActivityWithTransition, which sets the slide_left_in and slide_right_out pair
 * before finishing.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

/**
 * On click, passes the activity and the value 2 to b.b.
 */
final class FlowerBackClickListener implements View.OnClickListener{

	private BlowFlowerActivity activity;
	
	FlowerBackClickListener(BlowFlowerActivity activity){
		this.activity = activity;
	}
    
    @Override
	public final void onClick(View v){
    	AppUtils.finishActivityWithTransition(this.activity, 2);
    }
	
}
