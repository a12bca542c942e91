package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.os.AsyncTask;

final class DetailRefreshTask extends AsyncTask<Object, String, Object>
{
  private IdentifyDetailActivity activity;

  private DetailRefreshTask(IdentifyDetailActivity paramIdentifyDetailActivity)
  {
    this.activity = paramIdentifyDetailActivity;
  }

  DetailRefreshTask(IdentifyDetailActivity paramIdentifyDetailActivity, byte dummy)
  {
    this(paramIdentifyDetailActivity);
  }

  private static String[] delay()
  {
    try
    {
      Thread.sleep(500L);
    }
    catch (InterruptedException localInterruptedException)
    {
    }
    return null;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return delay();
  }

  protected final void onPostExecute(Object paramObject)
  {
    super.onPostExecute((String[])paramObject);
    this.activity.loadDetail();
  }
}
