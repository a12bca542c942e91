/*
 * Runs on a pull-down of the article list: after about 500 ms off the main thread it requests page
 * 0 of 20 and resets the paging state.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask<Object, String, Object>
{
  private IdentifyCigaretteActivity activity;

  RefreshTask(IdentifyCigaretteActivity identifyCigaretteActivity)
  {
    this.activity = identifyCigaretteActivity;
  }

  private static String[] delay()
  {
    try
    {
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
    this.activity.fetchArticles(0, 20);
    // Clearing busy and counter lets the next pull-up ask for page 1 again, even if the last page
    // fetched was short.
    this.activity.busy = false;
    this.activity.counter = 0;
  }
}
