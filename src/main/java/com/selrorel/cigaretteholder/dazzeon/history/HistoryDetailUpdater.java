package com.selrorel.cigaretteholder.dazzeon.history;

/**
 * 历史详情界面更新任务
 */
final class HistoryDetailUpdater implements Runnable {

	private HistoryDetailActivity activity;

	/**
	 * 历史详情界面更新任务
	 * 
	 * @param activity
	 *            HistoryDetailActivity
	 */
	HistoryDetailUpdater(final HistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The progress thread writes pendingUpdate. 1001 shows the current progress, 1002 swaps
		// the info and score layouts, and any other value does nothing.
		switch (this.activity.pendingUpdate) {
		case 1001:
			this.activity.scoreView
					.setText(new StringBuilder(String
							.valueOf(this.activity.progress)).toString());
			break;
		case 1002:
			HistoryDetailActivity.crossFadeViews(this.activity,
					this.activity.infoLayout, this.activity.scoreLayout);
			break;
		default:
			break;
		}
	}
}
