package com.selrorel.cigaretteholder.dazzeon.community.bbs;

final class DiscussRefreshRunnable
  implements Runnable
{
  private IdentifyDiscussActivity activity;

  DiscussRefreshRunnable(IdentifyDiscussActivity paramIdentifyDiscussActivity)
  {
    this.activity = paramIdentifyDiscussActivity;
  }

  public final void run()
  {
    this.activity.listView.setRefreshing();
  }
}
