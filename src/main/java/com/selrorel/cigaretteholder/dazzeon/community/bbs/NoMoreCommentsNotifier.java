/*
 * Runnable that ends the list's refresh indicator and shows a short toast, reaching the activity
 * through the task's package-visible field.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.widget.Toast;

final class NoMoreCommentsNotifier implements Runnable {
    private LoadMoreCommentsTask loadMoreTask;

    NoMoreCommentsNotifier(LoadMoreCommentsTask task) {
        loadMoreTask = task;
    }

    @Override
    public final void run()
    {
        loadMoreTask.activity.listView.onRefreshComplete();
        Toast.makeText(loadMoreTask.activity, "无更多数据了", Toast.LENGTH_SHORT).show();
    }
}
