/*
 * Runnable whose constructor ignores its HistoryFragment argument and whose run method has an
 * empty body.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

/**
 * 空的run
 */
final class HistoryFragmentEmptyRunnable implements Runnable {

	/**
	 * 空的run
	 * 
	 * @param fragment
	 *            HistoryFragment
	 */
	HistoryFragmentEmptyRunnable(HistoryFragment fragment) {
	}

	@Override
	public final void run() {
	}
}
