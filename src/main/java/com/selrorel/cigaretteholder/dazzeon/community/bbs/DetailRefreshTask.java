/*
 * Waits about 500 ms off the main thread, then calls activity.loadDetail() from onPostExecute,
 * which AsyncTask runs on the main thread.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.os.AsyncTask;

final class DetailRefreshTask extends AsyncTask<Object, String, Object>
{
  private IdentifyDetailActivity activity;

  DetailRefreshTask(IdentifyDetailActivity activity)
  {
    this.activity = activity;
  }

  private static String[] delay()
  {
    try
    {
      // An interrupted sleep is ignored, and the load still follows.
      Thread.sleep(500L);
    }
    catch (InterruptedException e)
    {
    }
    return null;
  }

  protected final Object doInBackground(Object[] params)
  {
    return delay();
  }

  protected final void onPostExecute(Object result)
  {
    super.onPostExecute(result);
    this.activity.loadDetail();
  }
}
