/*
 * Animates a score count-up for HistoryDetailActivity on a worker thread, raising the activity's
 * shared progress field toward record.getScore(). Each step writes pendingUpdate 1001 and posts
 * updateTask to the handler, so the UI thread shows the number. After the loop it posts 1002,
 * which makes the updater cross-fade the info and score layouts. All view text changes go through
 * the handler because this code runs off the main thread.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

/**
 * 进度动画线程：逐步推进进度并通知界面更新
 */
final class HistoryDetailProgressRunnable implements Runnable {

	private HistoryDetailActivity activity;

	/**
	 * 进度动画线程
	 * 
	 * @param activity
	 *            HistoryDetailActivity
	 */
	HistoryDetailProgressRunnable(final HistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Waits 500 ms, then raises progress to the level. Each step posts updateTask and then
			// sleeps about 16 ms.
			Thread.sleep(500);
			this.activity.progress = 0;
			while (this.activity.progress < this.activity.record.getScore()) {
				this.activity.progressArc.setPercent(this.activity.progress);
				// 进度在 10%~80% 之间时加速推进
				if ((this.activity.progress > (int) (this.activity.record
						.getScore() * 0.8f))
						|| (this.activity.progress < (int) (this.activity.record
								.getScore() * 0.1f))
						|| (this.activity.progress > (int) (this.activity.record
								.getScore() * 0.8f))) {
					this.activity.progress++;
				} else {
					this.activity.progress = this.activity.progress + 3;
				}
				this.activity.pendingUpdate = 1001;
				this.activity.handler.post(this.activity.updateTask);
				Thread.sleep(16);
			}
			Thread.sleep(300);
			this.activity.pendingUpdate = 1002;
			this.activity.handler.post(this.activity.updateTask);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
