/*
 * Ends a pull-up that has no further page: stops the list's refresh indicator and shows a short
 * no-more-data toast.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 提示无更多数据可以加载
 * 
 */
final class NoMoreDataRunnable implements Runnable {

    private LoadMoreTask loadMoreTask;

    NoMoreDataRunnable(LoadMoreTask loadMoreTask) {
        this.loadMoreTask = loadMoreTask;
    }

    @Override
    public final void run() {
        // Without this, the pull-up spinner would stay shown.
        this.loadMoreTask.fragment.refreshListView.onRefreshComplete();
        // Runs through the fragment's handler on the main thread, where Toast and view calls must
        // be made.
        Toast.makeText(
                this.loadMoreTask.fragment.getActivity(),
                this.loadMoreTask.fragment.getResources().getString(R.string.common_no_more_data),
                Toast.LENGTH_SHORT).show();
    }

}
