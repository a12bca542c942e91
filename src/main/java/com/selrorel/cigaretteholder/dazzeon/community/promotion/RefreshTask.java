/*
 * Pull-down task. It waits about half a second in the background, then on the UI thread clears the
 * busy flag, resets the page counter and ends the list refresh.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask
{
	private PromotionsActivity activity;
	
	RefreshTask(PromotionsActivity promotionsActivity)
	{
		activity = promotionsActivity;
	}

	/**
	 * 获取数据
	 * @return
	 */
	private static String[] fetchData()
	{
		try
		{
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
		// With counter back at 0, the next pull-up LoadMoreTask counts from the first page again.
		super.onPostExecute(result);// 执行结果
		// 不忙
		activity.busy = false;
		// 页数归零
		activity.counter = 0;
		// 刷新完成
		activity.listView.onRefreshComplete();
	}
}
