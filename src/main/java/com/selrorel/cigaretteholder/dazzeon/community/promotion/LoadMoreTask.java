/*
 * Pull-up task for the promotions list. It waits about half a second off the UI thread, then on
 * the UI thread either counts one more page and ends the refresh, or, when the activity is busy,
 * posts a notifier that ends the refresh and shows a no-more-data toast.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.os.AsyncTask;

final class LoadMoreTask extends AsyncTask
{
	PromotionsActivity activity;

	LoadMoreTask(PromotionsActivity promotionsActivity)
	{
		activity = promotionsActivity;
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	private static String[] fetchData()
	{
		try
		{
			// An interrupt only ends the wait early; the result is null either way.
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
		}

		return null;
	}

	/**
	 * 执行动作
	 */
	@Override
	protected final Object doInBackground(Object[] aobj)
	{
		return fetchData();
	}

	/**
	 * 后置执行
	 */
	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);// 执行结果

		// busy is reset to false by RefreshTask after each pull-down.
		if (!activity.busy)// 不忙
		{
			activity.counter++;// 页数+1
			activity.listView.onRefreshComplete();// 刷新完成
		}

		// 没有更多数据
		else
		{
			activity.uiHandler.post(new NoMoreDataNotifier(this));
		}
	}
}
