/*
 * Per-frame step for BlowBallonActivity: unless the activity is destroyed, each run refreshes the
 * elapsed-time label and then acts on activity.phase. Phase 1 lifts the second balloon until the
 * stage ends. Phase 2 grows or shrinks the main balloon from blowCredit and, past 80% of the
 * screen width, jumps to phase 4 and starts a shake. Phase 3 starts the same shake once. Phase 4
 * pops the boom layout or hands off to a BoomWaitRunnable thread. Phase 5 moves to 6 and sends the
 * twenty monster views flying away. All state read and written lives on the activity.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

final class BlowPhaseRunnable implements Runnable {
	final BlowBallonActivity activity;
	/**
	 * Set while one BoomWaitRunnable waits for the boom; the ones started by later frames return.
	 */
	boolean boomWaiting = false;
	
	BlowPhaseRunnable(BlowBallonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Nothing happens once the activity is destroyed.
		if (!activity.destroyed) {
			// startTime -1 means the timer has not begun, so the first run records the current
			// time; -99, set in phase 4, freezes the label. Example: with 12345 ms elapsed, 12345
			// / 1000 = 12 and 12345 % 1000 / 100 = 3, so the label shows "12.3s".
			if(activity.startTime == -1){
				activity.startTime = System.currentTimeMillis();
			}else if(activity.startTime != -99){
				long endTime = System.currentTimeMillis();
				activity.timeView2.setText((endTime - activity.startTime)/1000+"."+(endTime - activity.startTime)%1000/100 + "s");
			}
			switch (activity.phase) {
			case 1:
				// Phase 1 raises the bottom margin by balloon2Step each frame until balloon2Bottom
				// rises above -90, which finishes the stage.
				if (activity.balloon2Bottom > -90) {
					BlowBallonActivity.setStageFinished(activity, true);
				} else {
					// The check runs before the step: with balloon2Bottom -150 and a step of 10,
					// the margin reaches -80 after seven runs and the eighth run finishes the
					// stage.
					activity.balloon2Bottom += activity.balloon2Step;
					activity.balloonParams2.setMargins(0, 0, 0, activity.balloon2Bottom);
					activity.balloonView2.setLayoutParams(activity.balloonParams2);
				}
				break;
			case 2:
				// Example: on a 1080 px wide screen the balloon pops once its width exceeds 864
				// px.
				if (activity.balloonParams.width > activity.screenWidth * 0.8f) {
					// Adding 2 from phase 2 lands on 4, so phase 3 is skipped and the next run
					// plays the boom.
					activity.phase += 2;
					BlowBallonActivity.setStageFinished(activity, true);
					// boomDone keeps the shake from being started twice, whether it is reached
					// here or through phase 3.
					if (!activity.boomDone) {
						BlowBallonActivity.setBoomDone(activity, true);

						// 运用ImageView显示动画
						activity.animationSet = new AnimationSet(false);
						// 移动
						TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.01f,
								Animation.RELATIVE_TO_SELF, 0.01f, Animation.RELATIVE_TO_SELF, 0f,
								Animation.RELATIVE_TO_SELF, 0);
						// The translate jitters the balloon from -1% to +1% of its own width every
						// 300 ms, repeated 100000 times, so it keeps running until phase 4 cancels
						// it.
						translateAnimation.setDuration(300);
						translateAnimation.setRepeatCount(100000);

						activity.animationSet.addAnimation(translateAnimation);
						activity.balloonView.startAnimation(activity.animationSet);
					}
				} else {
					// blowCredit is blow credit added by BallonVoiceLevelListener. Positive credit spends
					// 0.1 per frame and grows the balloon 2 px. Negative credit recovers 0.1 and
					// shrinks it 1 px.
					if (activity.blowCredit > 0.0f) {
						activity.blowCredit -= 0.1f;
						// The new size is read from the view's current width and height, not from
						// the params, so it follows what was last laid out.
						activity.balloonParams.height = activity.balloonView.getHeight() + 2;
						activity.balloonParams.width = activity.balloonView.getWidth() + 2;

						activity.balloonView.setLayoutParams(activity.balloonParams);
					} else if (activity.blowCredit < 0.0f) {
						activity.blowCredit += 0.1f;
						activity.balloonParams.height = activity.balloonView.getHeight() - 1;
						activity.balloonParams.width = activity.balloonView.getWidth() - 1;

						activity.balloonView.setLayoutParams(activity.balloonParams);
					}
					// While the width is above 10% of the screen, another 0.1 is drained each run,
					// so positive credit costs 0.2 per 2 px of growth. For example, credit 0.5
					// with a 500 px balloon on a 1080 px screen drops to 0.3 after one run. At or
					// below 10% the credit is zeroed and the balloon stops changing until more
					// credit arrives.
					if (activity.balloonParams.width > activity.screenWidth * 0.1f) {
						activity.blowCredit -= 0.1f;
					} else {
						activity.blowCredit = 0.0f;
					}
				}
				break;
			// Phase 3 only starts the shake and leaves phase unchanged.
			case 3:
				if (!activity.boomDone) {
					BlowBallonActivity.setBoomDone(activity, true);

					// 运用ImageView显示动画
					activity.animationSet = new AnimationSet(false);
					// 移动
					TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.01f,
							Animation.RELATIVE_TO_SELF, 0.01f, Animation.RELATIVE_TO_SELF, 0f,
							Animation.RELATIVE_TO_SELF, 0);
					translateAnimation.setDuration(300);
					translateAnimation.setRepeatCount(100000);

					activity.animationSet.addAnimation(translateAnimation);
					activity.balloonView.startAnimation(activity.animationSet);
				}
				break;
			case 4:
				// -99 stops the elapsed-time label from updating.
				activity.startTime = -99;
				// The first run in phase 4 finds the boom layout hidden, so it stops the shake,
				// pops the layout in and makes it visible. Later runs find it visible and each
				// start a BoomWaitRunnable thread.
				if (activity.boomLayout.getVisibility() == View.INVISIBLE) {
					activity.animationSet.cancel();
					activity.balloonView.clearAnimation();

					AnimationSet boomAnimationSet = new AnimationSet(false);
					// 透明度动画
					Animation anim1 = new AlphaAnimation(0, 1.0f);
					anim1.setDuration(700);

					// 缩放动画
					Animation anim2 = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
							activity.screenWidth / 2.0f, activity.screenHeight / 2.0f);
					// Scales from 10% to full size about a pivot of half the screen width and
					// height in pixels, together with a 0 to 1 fade, over 700 ms.
					anim2.setDuration(700);

					boomAnimationSet.addAnimation(anim1);
					boomAnimationSet.addAnimation(anim2);

					activity.boomLayout.startAnimation(boomAnimationSet);

					// When the pop ends, HideViewsListener hides the boom layout and both
					// balloons.
					boomAnimationSet.setAnimationListener(new HideViewsListener(this));
					activity.boomLayout.setVisibility(View.VISIBLE);
				} else {
					new Thread(new BoomWaitRunnable(this)).start();
				}
				break;
			case 5:
				// Moving to 6 right away makes this case run once.
				activity.phase++;
				activity.fanAnimation.start();

				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView1, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView2, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView3, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView4, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView5, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView6, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView7, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView8, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView9, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView10, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView11, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView12, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView13, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView14, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView15, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView16, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView17, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView18, false);
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView19, false);
				// Only this last call passes true; the other nineteen monsters pass false.
				BlowBallonActivity.startFlyAwayAnimation(activity, new AnimationSet(false), activity.monsterView20, true);
				break;
			}
		}
	}
	
}
