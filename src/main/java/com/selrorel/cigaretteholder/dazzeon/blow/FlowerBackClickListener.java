package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;

import com.github.mikephil.charting.a.b;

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
    	b.b(this.activity, 2);
    }
	
}
