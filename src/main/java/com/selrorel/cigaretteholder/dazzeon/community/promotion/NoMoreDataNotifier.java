/*
 * Runs on the promotions activity's UI handler to end the pull-up refresh and tell the user there
 * is no more data.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;

final class NoMoreDataNotifier implements Runnable
{
	private LoadMoreTask task;

	NoMoreDataNotifier(LoadMoreTask loadmoreTask)
	{
		task = loadmoreTask;
	}

	public final void run()
	{
		// Ending the refresh stops the loading indicator even though no page was added.
		task.activity.listView.onRefreshComplete();// 刷新完成
		// 没有了更多数据
		Toast.makeText(task.activity, task.activity.getResources().getString(R.string.common_no_more_data), Toast.LENGTH_SHORT).show();
	}
}
