package com.selrorel.cigaretteholder.dazzeon.community;

import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

/**
 * 延时加载，等待界面显示加载完成
 * 
 */
final class DelayedLoadRunnable implements Runnable {

    private CommunityFragment fragment;

    DelayedLoadRunnable(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // When the list is empty, setRefreshing shows the header (this PullToRefresh's
        // setRefreshing calls no refresh listener), and RefreshTask loads as a pull does. Otherwise
        // page 0 is fetched without the header, and pageIndex and loading keep their values until
        // its reply replaces the rows and starts paging again.
        if (this.fragment.rankingItems.size() == 0) {// 如果没有数据则调用刷新动作
            this.fragment.refreshListView.setRefreshing();
            new RefreshTask(this.fragment).execute(new Void[0]);
        } else {// 已经存在排行数据，重新加载第一页
            AppUtils.getHttpClient(this.fragment.getActivity()).post(
                    "http://vendor.example/ch/cigaranking/all_data.action",
                    RequestParams.buildPagedParams(0, this.fragment.pageSize),
                    new RankingResponseHandler(this.fragment, 0, this.fragment.pageSize));
        }
    }

}
