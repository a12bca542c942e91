/*
 * Routes pull gestures on the promotions list to async tasks: pull-down starts a RefreshTask,
 * pull-up a LoadMoreTask. A fresh instance is built each time because an AsyncTask can run only
 * once.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener2
{
	private PromotionsActivity activity;// 更多活动

	RefreshListener(PromotionsActivity promotionsActivity)
	{
		activity = promotionsActivity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		(new RefreshTask(activity)).execute(new Void[0]);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		(new LoadMoreTask(activity)).execute(new Void[0]);
	}
}
