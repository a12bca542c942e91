/*
 * Load-more task that waits 500 ms off the UI thread, then either requests the next comment page
 * or posts a no-more notice, depending on the activity's busy flag.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.os.AsyncTask;

final class LoadMoreCommentsTask extends AsyncTask {
    IdentifyDiscussActivity activity;

    LoadMoreCommentsTask(IdentifyDiscussActivity activity) {
        super();
        this.activity = activity;
    }

    private static String[] pauseBeforeLoad() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return pauseBeforeLoad();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        if (!activity.busy)
        {
            // counter advances and is passed as startIndex: after a refresh resets it to 0, the
            // next load-more calls fetchComments(1, 20).
            int page = activity.counter + 1;
            activity.counter = page;
            activity.fetchComments(page, 20);
        } else
        {
            activity.uiHandler.post(new NoMoreCommentsNotifier(this));
        }
    }
}
