package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.os.AsyncTask;

final class LoadMoreCommentsTask extends AsyncTask {
    IdentifyDiscussActivity activity;

    private LoadMoreCommentsTask(IdentifyDiscussActivity activity) {
        super();
        this.activity = activity;
    }

    LoadMoreCommentsTask(IdentifyDiscussActivity activity, byte marker) {
        this(activity);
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
        super.onPostExecute(((String[]) result));
        if (!activity.busy)
        {
            int page = activity.counter + 1;
            activity.counter = page;
            activity.fetchComments(page, 20);
        } else
        {
            activity.uiHandler.post(new NoMoreCommentsNotifier(this));
        }
    }
}
