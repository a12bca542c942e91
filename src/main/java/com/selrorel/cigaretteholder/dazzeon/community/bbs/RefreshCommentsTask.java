/*
 * Refresh task that pauses 500 ms in the background, then requests the first comment page and
 * resets the paging state that LoadMoreCommentsTask reads.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.os.AsyncTask;

final class RefreshCommentsTask extends AsyncTask {
    private IdentifyDiscussActivity activity;

    RefreshCommentsTask(IdentifyDiscussActivity activity) {
        super();
        this.activity = activity;
    }

    private static String[] pauseBeforeLoad() {
        try {
            // An interrupt only shortens the wait; the result is always null, and onPostExecute
            // still runs.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return pauseBeforeLoad();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.fetchComments(0, 20);
        // busy and counter are reset on the UI thread after the fetch call, so the next load-more
        // starts counting from 0.
        activity.busy = false;
        activity.counter = 0;
    }

}
