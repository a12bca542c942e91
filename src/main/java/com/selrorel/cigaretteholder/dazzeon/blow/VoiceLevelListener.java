/*
 * Turns volume readings into wind and growth: a reading above 3400 sets fastWind and adds one to
 * growth, and a reading at or below it clears fastWind.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import com.selrorel.cigaretteholder.dazzeon.blow.audio.VolumeListener;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

final class VoiceLevelListener implements VolumeListener{

	private BlowFlowerActivity activity;
	
	VoiceLevelListener(BlowFlowerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onVolumeChanged(float volume){
		if(volume > 3400){
			AppUtils.logInfo("voice-->"+volume);
			activity.fastWind = true;
			activity.growth++;
			// Growth reaching 3, 6, 9 and so on queues one more pending flower each time.
			if(activity.growth > 0 && activity.growth%3==0){
				activity.pendingFlowers++;
			}
		}else{
			activity.fastWind = false;
		}
	}
	
}
