package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
  private IdentifyDetailActivity activity;

  DetailRefreshListener(IdentifyDetailActivity paramIdentifyDetailActivity)
  {
    this.activity = paramIdentifyDetailActivity;
  }

  public final void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase) {
    new DetailRefreshTask(this.activity, (byte)0).execute(new Void[0]);
  }

  public final void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    new DetailRefreshTask(this.activity, (byte)0).execute(new Void[0]);
  }
}
