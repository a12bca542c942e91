/*
 * Starts the discussion screen's first load: it shows the list's refresh spinner, then runs the
 * same RefreshCommentsTask a pull-down would.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

final class DiscussRefreshRunnable
  implements Runnable
{
  private IdentifyDiscussActivity activity;

  DiscussRefreshRunnable(IdentifyDiscussActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.listView.setRefreshing();
    // This PullToRefresh's setRefreshing() calls no refresh listener: load as a pull does.
    new RefreshCommentsTask(this.activity).execute(new Void[0]);
  }
}
