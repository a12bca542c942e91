/*
 * One frame of the flower scene: it returns at once if the activity is destroyed, shows the glass
 * layout once growth is high enough, and otherwise moves the four clouds, updates the root image
 * and blows a random flower while flowers are pending.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;

final class FlowerUpdateTask implements Runnable{

	private BlowFlowerActivity activity;
	
	FlowerUpdateTask(BlowFlowerActivity activity){
		this.activity = activity;
	}
	
    @Override
	public final void run(){
    	if(activity.destroyed){
    		return;
    	}
    	// Integer division: growth 72 gives level 9 and shows the glass, while growth 71 gives
    	// level 8.
    	int level = activity.growth/8;
    	if(level >= 9){
    		activity.glassLayout.setVisibility(View.VISIBLE);
    	}else{
    		// cloudSpeed must hold at least four Float entries, one per cloud image.
    		BlowFlowerActivity.moveCloud(activity, activity.cloudImage1, (Float) activity.cloudSpeed.get(0));
    		BlowFlowerActivity.moveCloud(activity, activity.cloudImage2, (Float) activity.cloudSpeed.get(1));
    		BlowFlowerActivity.moveCloud(activity, activity.cloudImage3, (Float) activity.cloudSpeed.get(2));
    		BlowFlowerActivity.moveCloud(activity, activity.cloudImage4, (Float) activity.cloudSpeed.get(3));
    		activity.updateRootImage();
    		if(activity.pendingFlowers > 0){
    			BlowFlowerActivity.blowRandomFlower(activity);
    		}
    	}
    	System.currentTimeMillis();
    	System.currentTimeMillis();
    }
	
}
