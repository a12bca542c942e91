/*
 * Click listener that takes the flower activity but ignores it and every click.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;

final class FlowerNoopClickListener implements View.OnClickListener{

	
	FlowerNoopClickListener(BlowFlowerActivity activity){
	}
    
    @Override
	public final void onClick(View v){
    }
	
}
