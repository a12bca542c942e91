/*
 * Turns the ranking list's pull gestures into loads: pull-down starts RefreshTask for page 0, and
 * pull-up starts LoadMoreTask for the next page.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommunityRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private CommunityFragment fragment;

    CommunityRefreshListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A fresh task is made per pull, since an AsyncTask instance can run only once.
        AppUtils.logInfo("onPullDownToRefresh");
        // 向下拉动事件
        new RefreshTask(this.fragment).execute(new Void[0]);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        AppUtils.logInfo("onPullUpToRefresh");
        // 向上拉动事件
        new LoadMoreTask(this.fragment).execute(new Void[0]);
    }
}
