/*
 * Background loop that, until the activity is destroyed, posts activity.runnable to the static
 * handler and sleeps 16 ms, skipping the post while either is null; an interrupt is logged and the
 * loop continues.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

final class FrameTickRunnable implements Runnable {
	private BlowBallonActivity activity;

	FrameTickRunnable(BlowBallonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (!activity.destroyed) {
			try {
				if (BlowBallonActivity.handler != null && activity.runnable != null) {
					BlowBallonActivity.handler.post(activity.runnable);
				}
				Thread.sleep(16L); // 16毫秒
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
