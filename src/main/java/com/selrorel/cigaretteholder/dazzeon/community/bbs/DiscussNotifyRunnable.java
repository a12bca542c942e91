/*
 * Runs on the discussion screen's uiHandler after a comment is added: it hands the activity's
 * comments list to the adapter and tells the adapter to redraw.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

final class DiscussNotifyRunnable
  implements Runnable
{
  private DiscussCommentHandler handler;

  DiscussNotifyRunnable(DiscussCommentHandler discussCommentHandler)
  {
    this.handler = discussCommentHandler;
  }

  public final void run()
  {
    this.handler.listener.activity.adapter.setItems(this.handler.listener.activity.comments);
    this.handler.listener.activity.adapter.notifyDataSetChanged();
  }
}
