/*
 * Listens to one bubble animation and, when it ends, hides that bubble's image view and records
 * false for its index in the activity's flowerVisible collection.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class BubbleAnimationListener implements Animation.AnimationListener{

	private BlowFlowerActivity activity;
	private final ImageView imageView;
	private final int index; 
	
	BubbleAnimationListener(BlowFlowerActivity activity, final ImageView imageView, final int index){
		this.activity = activity;
		this.imageView = imageView;
		this.index = index;
	}
	
	/**
	 * Repeat and start events need no handling; only the end of the animation changes state.
	 */
	@Override
	public final void onAnimationRepeat(Animation animation){
	}

	@Override
	public final void onAnimationStart(Animation animation){
	}

	@Override
	public final void onAnimationEnd(Animation animation){
		imageView.setVisibility(View.INVISIBLE);
		// The index fixed at construction picks the entry, so each listener updates only its own
		// flower.
		activity.flowerVisible.put(index, false);
	}
	
}
