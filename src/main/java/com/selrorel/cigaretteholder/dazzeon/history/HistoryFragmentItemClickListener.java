/*
 * Opens HistoryDetailActivity for a tapped row of the history list. It passes the row's record
 * under the extra "obj" and the adapter's type under "type", then sets a bottom push-in transition
 * on the main activity.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

import java.io.Serializable;

/**
 * 历史界面数据项单击事件监听器
 */
final class HistoryFragmentItemClickListener implements OnItemClickListener {

	private HistoryFragment fragment;

	/**
	 * 历史界面数据项单击事件监听器
	 * 
	 * @param fragment
	 *            HistoryFragment
	 */
	HistoryFragmentItemClickListener(final HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The intent is built with the main activity as context; the record extra below is cast to
		// Serializable, so list elements must implement it or the click throws ClassCastException.
		Intent intent = new Intent(SmokingData.getMainActivity(),
				HistoryDetailActivity.class);
		// 列表带下拉刷新头部，位置需减一
		intent.putExtra("obj", (Serializable) this.fragment.adapter.getValues()
				.get(position - 1));
		intent.putExtra("type", this.fragment.adapter.getType());
		this.fragment.startActivity(intent);
		// The transition is set on the same main activity the intent was built from, with
		// common_stay as the exit animation of the current screen.
		SmokingData.getMainActivity().overridePendingTransition(
				R.anim.push_buttom_in, R.anim.common_stay);
	}
}
