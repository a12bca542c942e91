package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * One frame of the balloon game, dispatched on phase. FrameTickRunnable posts it about every 16
 * ms.
 */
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
		if (!activity.destroyed) {
			// startTime -1 means the timer has not started, so the first frame records it. -99,
			// set in phase 4, freezes the display.
			if(activity.startTime == -1){
				activity.startTime = System.currentTimeMillis();
			}else if(activity.startTime != -99){
				long endTime = System.currentTimeMillis();
				// Shows seconds with one decimal: 12345 ms becomes "12.3s".
				activity.timeView2.setText((endTime - activity.startTime)/1000+"."+(endTime - activity.startTime)%1000/100 + "s");
			}
			switch (activity.phase) {
			case 1:
				// Phase 1 raises the bottom margin by phaseLimit each frame until balloonCount
				// rises above -90, which finishes the stage.
				if (activity.balloonCount > -90) {
					BlowBallonActivity.setStageFinished(activity, true);
				} else {
					activity.balloonCount += activity.phaseLimit;
					activity.balloonParams2.setMargins(0, 0, 0, activity.balloonCount);
					activity.balloonView2.setLayoutParams(activity.balloonParams2);
				}
				break;
			case 2:
				// Above 80% of the screen width, for example 864 px of 1080, phase jumps from 2 to
				// 4 and skips 3.
				if (activity.balloonParams.width > activity.screenWidth * 0.8f) {
					activity.phase += 2;
					BlowBallonActivity.setStageFinished(activity, true);
					// boomDone makes sure the shake animation is built only once.
					if (!activity.boomDone) {
						BlowBallonActivity.setBoomDone(activity, true);

						// 运用ImageView显示动画
						activity.animationSet = new AnimationSet(false);
						// 移动
						TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.01f,
								Animation.RELATIVE_TO_SELF, 0.01f, Animation.RELATIVE_TO_SELF, 0f,
								Animation.RELATIVE_TO_SELF, 0);
						// A ±1% sideways jiggle of 300 ms repeated 100000 times, about 30000 s. It
						// is stopped by the cancel in phase 4.
						translateAnimation.setDuration(300);
						translateAnimation.setRepeatCount(100000);

						activity.animationSet.addAnimation(translateAnimation);
						activity.balloonView.startAnimation(activity.animationSet);
					}
				} else {
					// elapsed is blow credit added by ShakeSpeedListener. Positive credit spends
					// 0.1 per frame and grows the balloon 2 px. Negative credit recovers 0.1 and
					// shrinks it 1 px.
					if (activity.elapsed > 0.0f) {
						activity.elapsed -= 0.1f;
						activity.balloonParams.height = activity.balloonView.getHeight() + 2;
						activity.balloonParams.width = activity.balloonView.getWidth() + 2;

						activity.balloonView.setLayoutParams(activity.balloonParams);
					} else if (activity.elapsed < 0.0f) {
						activity.elapsed += 0.1f;
						activity.balloonParams.height = activity.balloonView.getHeight() - 1;
						activity.balloonParams.width = activity.balloonView.getWidth() - 1;

						activity.balloonView.setLayoutParams(activity.balloonParams);
					}
					// Above 10% of screen width (108 px of 1080) the balloon leaks 0.1 per frame,
					// so without blowing the credit goes negative and it shrinks. At or below that
					// width the credit resets to 0 and shrinking stops.
					if (activity.balloonParams.width > activity.screenWidth * 0.1f) {
						activity.elapsed -= 0.1f;
					} else {
						activity.elapsed = 0.0f;
					}
				}
				break;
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
				activity.startTime = -99;
				// Only the first frame finds the boom hidden. While it is visible, the else branch
				// runs instead.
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
					anim2.setDuration(700);

					boomAnimationSet.addAnimation(anim1);
					boomAnimationSet.addAnimation(anim2);

					activity.boomLayout.startAnimation(boomAnimationSet);

					boomAnimationSet.setAnimationListener(new HideViewsListener(this));
					activity.boomLayout.setVisibility(View.VISIBLE);
				} else {
					new Thread(new BoomWaitRunnable(this)).start();
				}
				break;
			case 5:
				// phase is advanced first so the fly-away is started only once.
				activity.phase++;
				activity.fanAnimation.start();

				AnimationSet monsterAnimationSet1 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet1, activity.monsterView1, false);
				AnimationSet monsterAnimationSet2 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet2, activity.monsterView2, false);
				AnimationSet monsterAnimationSet3 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet3, activity.monsterView3, false);
				AnimationSet monsterAnimationSet4 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet4, activity.monsterView4, false);
				AnimationSet monsterAnimationSet5 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet5, activity.monsterView5, false);
				AnimationSet monsterAnimationSet6 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet6, activity.monsterView6, false);
				AnimationSet monsterAnimationSet7 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet7, activity.monsterView7, false);
				AnimationSet monsterAnimationSet8 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet8, activity.monsterView8, false);
				AnimationSet monsterAnimationSet9 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet9, activity.monsterView9, false);
				AnimationSet monsterAnimationSet10 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet10, activity.monsterView10, false);
				AnimationSet monsterAnimationSet11 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet11, activity.monsterView11, false);
				AnimationSet monsterAnimationSet12 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet12, activity.monsterView12, false);
				AnimationSet monsterAnimationSet13 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet13, activity.monsterView13, false);
				AnimationSet monsterAnimationSet14 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet14, activity.monsterView14, false);
				AnimationSet monsterAnimationSet15 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet15, activity.monsterView15, false);
				AnimationSet monsterAnimationSet16 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet16, activity.monsterView16, false);
				AnimationSet monsterAnimationSet17 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet17, activity.monsterView17, false);
				AnimationSet monsterAnimationSet18 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet18, activity.monsterView18, false);
				AnimationSet monsterAnimationSet19 = new AnimationSet(false);
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet19, activity.monsterView19, false);
				AnimationSet monsterAnimationSet20 = new AnimationSet(false);
				// Only the last monster passes true, so its end opens the result dialog.
				BlowBallonActivity.startFlyAwayAnimation(activity, monsterAnimationSet20, activity.monsterView20, true);
				break;
			}
		}
	}
	
}
