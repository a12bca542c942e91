/*
 * Loop that posts the activity's update task to the shared handler, sleeping 16 ms between posts,
 * until the activity's destroyed flag is set.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

final class FlowerRefreshLoop implements Runnable{

	private BlowFlowerActivity activity;
	
	FlowerRefreshLoop(BlowFlowerActivity activity){
		this.activity = activity;
	}
	
    @Override
	public final void run(){
    	while(!activity.destroyed){
    		BlowFlowerActivity.handler.post(activity.updateTask);
	        try{
				Thread.sleep(16);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
	    }
    }
	
}
