/*
 * Fetches the next ranking page after a pull-up. It sleeps 500 ms on a background thread, then on
 * the main thread it either requests the next page or posts NoMoreDataRunnable when the fragment's
 * loading flag says the last page was reached.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import android.os.AsyncTask;

import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

/**
 * 加载更多操作异步任务
 * 
 */
final class LoadMoreTask extends AsyncTask {
    /**
     * Package-private so that NoMoreDataRunnable can reach the fragment.
     */
    CommunityFragment fragment;

    LoadMoreTask(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    private static String[] waitAndLoad() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException ie) {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return waitAndLoad();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (!this.fragment.loading) {// 如果已经是最后一页了则不再加载后续数据
            // pageIndex moves before any reply: from 2 it becomes 3 and page 3 is requested. If
            // that request fails, RankingResponseHandler sets it back to 2.
            this.fragment.pageIndex++;
            AppUtils.getHttpClient(this.fragment.getActivity()).post(
                    "http://vendor.example/ch/cigaranking/all_data.action",
                    RequestParams.buildPagedParams(this.fragment.pageIndex,
                            this.fragment.pageSize),
                    new RankingResponseHandler(this.fragment, this.fragment.pageIndex,
                            this.fragment.pageSize));
        } else {// 已经到达最后一页，无更多数据可以加载采取的处理方法
            this.fragment.handler.post(new NoMoreDataRunnable(this));
        }
    }
}
