/*
 * Pull gestures on the discussion list: pulling down starts a RefreshCommentsTask and pulling up a
 * LoadMoreCommentsTask, each given the activity and started with no arguments.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DiscussRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
  private IdentifyDiscussActivity activity;

  DiscussRefreshListener(IdentifyDiscussActivity activity)
  {
    this.activity = activity;
  }

  public final void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    new RefreshCommentsTask(this.activity).execute(new Void[0]);
  }

  public final void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    new LoadMoreCommentsTask(this.activity).execute(new Void[0]);
  }
}
