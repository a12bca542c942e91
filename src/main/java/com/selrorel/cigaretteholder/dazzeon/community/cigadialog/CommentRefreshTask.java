/*
 * Runnable posted to the comment ListView that gives the activity's comments list to its adapter
 * and then redraws the list.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

/**
*刷新
*/
final class CommentRefreshTask implements Runnable {
    private CommentSubmitListener listener;

    CommentRefreshTask(CommentSubmitListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.activity.adapter.setItems(this.listener.activity.comments);
        this.listener.activity.adapter.notifyDataSetChanged();
    }
}
