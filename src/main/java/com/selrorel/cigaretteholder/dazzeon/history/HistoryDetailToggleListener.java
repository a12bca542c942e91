/*
 * Swaps between the info and score layouts of a HistoryDetailActivity on each click. The
 * progressArc tag records which layout is showing: 1 means info is visible, 2 means score. Clicks
 * do nothing until animationDone is true.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 历史详情切换数据监听器
 */
final class HistoryDetailToggleListener implements OnClickListener {

	private HistoryDetailActivity activity;

	/**
	 * 历史详情切换数据监听器
	 * 
	 * @param activity
	 *            HistoryDetailActivity
	 */
	HistoryDetailToggleListener(HistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// The tag is turned into text and parsed, so it has to hold an integer; any value other
		// than 1 or 2 leaves both layouts unchanged.
		if (this.activity.animationDone
				&& (Integer.parseInt(""
						+ this.activity.progressArc.getTag()) == 1)) {
			this.activity.infoLayout.setVisibility(View.INVISIBLE);
			this.activity.scoreLayout.setVisibility(View.VISIBLE);
			this.activity.progressArc
					.setTag(Integer.valueOf(2));
		} else if (this.activity.animationDone
				&& (Integer.parseInt(""
						+ this.activity.progressArc.getTag()) == 2)) {
			this.activity.scoreLayout.setVisibility(View.INVISIBLE);
			this.activity.infoLayout.setVisibility(View.VISIBLE);
			this.activity.progressArc
					.setTag(Integer.valueOf(1));
		}
	}
}
