/*
 * Click listener that keeps the HistoryFragment passed to its constructor and, on each click,
 * reads that fragment's ImageProvider listener field.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.view.View;
import android.view.View.OnClickListener;

import com.selrorel.cigaretteholder.dazzeon.common.moments.ImageProvider;

/**
 * 历史界面按钮单击事件监听器
 */
final class HistoryFragmentClickListener implements OnClickListener {

	/**
	 * HistoryFragment
	 */
	private HistoryFragment fragment;

	/**
	 * 
	 * @param historyFragment
	 *            HistoryFragment
	 */
	HistoryFragmentClickListener(HistoryFragment historyFragment) {
		this.fragment = historyFragment;
	}

	@Override
	public final void onClick(final View view) {
		ImageProvider listener = this.fragment.listener;
	}
}
