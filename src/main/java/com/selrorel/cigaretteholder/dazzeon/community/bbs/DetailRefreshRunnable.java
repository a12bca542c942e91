package com.selrorel.cigaretteholder.dazzeon.community.bbs;

final class DetailRefreshRunnable implements Runnable
{
  private IdentifyDetailActivity activity;

  DetailRefreshRunnable(IdentifyDetailActivity paramIdentifyDetailActivity)
  {
    this.activity = paramIdentifyDetailActivity;
  }

  public final void run()
  {
    this.activity.scrollView.setRefreshing();
  }
}
