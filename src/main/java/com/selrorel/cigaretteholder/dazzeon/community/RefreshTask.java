/*
 * Reloads the ranking from page 0. It sleeps 500 ms on a background thread, then on the main
 * thread posts the page-0 request and resets paging on the fragment.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import android.os.AsyncTask;

import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

/**
 * 刷新操作异步任务
 * 
 */
final class RefreshTask extends AsyncTask {

    private CommunityFragment fragment;

    RefreshTask(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    private static String[] delayFetch() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException ie) {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return delayFetch();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // 获取后台排行数据
        AppUtils.getHttpClient(this.fragment.getActivity()).post(
                "http://vendor.example/ch/cigaranking/all_data.action",
                RequestParams.buildPagedParams(0, this.fragment.pageSize),
                new RankingResponseHandler(this.fragment, 0, this.fragment.pageSize));
        // The reset runs right after the asynchronous post and before any reply, so the next
        // pull-up asks for page 1 even if the last page had been reached.
        this.fragment.loading = false;// 重新开始加载,重置加载结束标志位
        this.fragment.pageIndex = 0;// 重新开始加载
    }

}
