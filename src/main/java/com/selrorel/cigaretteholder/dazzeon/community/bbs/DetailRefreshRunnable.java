/*
 * Starts the detail screen's first load: it shows the pull-to-refresh spinner on scrollView, then
 * runs the same delayed DetailRefreshTask that a pull would.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

final class DetailRefreshRunnable implements Runnable
{
  private IdentifyDetailActivity activity;

  DetailRefreshRunnable(IdentifyDetailActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.scrollView.setRefreshing();
    // This PullToRefresh's setRefreshing() calls no refresh listener: load as a pull does.
    new DetailRefreshTask(this.activity).execute(new Void[0]);
  }
}
