/*
 * Pull gestures on the detail screen: pulling down and pulling up both start a DetailRefreshTask,
 * so either direction reloads the article after its short delay, with no paging.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
  private IdentifyDetailActivity activity;

  DetailRefreshListener(IdentifyDetailActivity activity)
  {
    this.activity = activity;
  }

  public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
    new DetailRefreshTask(this.activity).execute(new Void[0]);
  }

  public final void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    new DetailRefreshTask(this.activity).execute(new Void[0]);
  }
}
