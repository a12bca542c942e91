/*
 * Runnable that HistoryCustomArc.setPercent posts to redraw the arc on the view's thread.
 */
package com.selrorel.cigaretteholder.dazzeon.view;

final class InvalidateTask implements Runnable {

	private HistoryCustomArc arc;

	InvalidateTask(HistoryCustomArc arc) {
		this.arc = arc;
	}

	@Override
	public final void run() {
		arc.invalidate();
	}
}
