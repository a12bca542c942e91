/*
 * Uses BlowPhaseRunnable.boomWaiting, guarded by that object's lock, as a flag, so threads started
 * by overlapping frames collapse into one 600 ms wait and at most one phase change.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

/**
 * Started on a new thread by every phase-4 frame while the boom shows. Only the first one waits
 * for the boom and then moves the phase from 4 to 5 (the fly-away); the others return at once.
 */
final class BoomWaitRunnable implements Runnable {

	private BlowPhaseRunnable phaseRunnable;

	BoomWaitRunnable(BlowPhaseRunnable blowPhaseRunnable) {
		phaseRunnable = blowPhaseRunnable;
	}

	@Override
	public final void run() {
		// The test and the set share one lock, so two threads started by adjacent frames cannot
		// both get past it.
		synchronized (phaseRunnable) {
			if (phaseRunnable.boomWaiting) {
				return;
			}
			phaseRunnable.boomWaiting = true;
		}
		try {
			// The boom plays 700 ms from the frame before this one. Phase 5 must be set before
			// HideViewsListener hides the boom, or the next phase-4 frame would start it again.
			Thread.sleep(600L);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short; the phase change below still goes ahead.
			e.printStackTrace();
		}
		// 只从爆炸阶段进入下一阶段
		if (phaseRunnable.activity.phase == 4) {
			phaseRunnable.activity.phase = 5;
		}
		// Cleared after the phase change, so a later boom can start a fresh wait.
		phaseRunnable.boomWaiting = false;
	}
}
