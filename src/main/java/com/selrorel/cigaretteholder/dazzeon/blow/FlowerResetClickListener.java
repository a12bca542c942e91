/*
 * On click, hides the glass layout and zeroes growth and pending flowers, the values
 * FlowerUpdateTask reads to decide what to show.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;

final class FlowerResetClickListener implements View.OnClickListener{

	private BlowFlowerActivity activity;
	
	FlowerResetClickListener(BlowFlowerActivity activity){
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v){
    	activity.glassLayout.setVisibility(View.INVISIBLE);
	  	activity.growth = 0;
	  	activity.pendingFlowers = 0;
    }
	
}
