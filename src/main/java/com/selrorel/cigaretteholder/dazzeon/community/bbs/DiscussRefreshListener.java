package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DiscussRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
  private IdentifyDiscussActivity activity;

  DiscussRefreshListener(IdentifyDiscussActivity paramIdentifyDiscussActivity)
  {
    this.activity = paramIdentifyDiscussActivity;
  }

  public final void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    new RefreshCommentsTask(this.activity, (byte)0).execute(new Void[0]);
  }

  public final void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    new LoadMoreCommentsTask(this.activity, (byte)0).execute(new Void[0]);
  }
}
