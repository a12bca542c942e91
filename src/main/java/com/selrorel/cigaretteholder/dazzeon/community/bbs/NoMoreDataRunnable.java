/*
 * Posted by LoadMoreTask when busy is set: it ends the article list's pull-up spinner, since no
 * request is made, and shows the no-more-data toast.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;

final class NoMoreDataRunnable implements Runnable
{
  private LoadMoreTask task;

  NoMoreDataRunnable(LoadMoreTask loadMoreTask)
  {
    this.task = loadMoreTask;
  }

  public final void run()
  {
	this.task.activity.listView.onRefreshComplete();
    Toast.makeText(this.task.activity, this.task.activity.getResources().getString(R.string.common_no_more_data), Toast.LENGTH_SHORT).show();
  }
}
