/*
 * Runs on a pull-up of the article list: after about 500 ms off the main thread it either asks for
 * the next page or, once busy marks the end, posts NoMoreDataRunnable.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.os.AsyncTask;

final class LoadMoreTask extends AsyncTask<Object, String, Object> {
	IdentifyCigaretteActivity activity;

	LoadMoreTask(IdentifyCigaretteActivity identifyCigaretteActivity) {
		this.activity = identifyCigaretteActivity;
	}

	private static String[] delay() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException ie) {  }
		return null;
	}
	
    @Override
	protected final Object doInBackground(Object... um) {
        return delay();
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        
        if (!this.activity.busy) {
			// counter is advanced before the request, e.g. 2 becomes 3 and page 3 of 20 is
			// fetched; ArticleListHandler steps it back if that page fails.
			int page = this.activity.counter + 1;
		    this.activity.counter = page;
	    	this.activity.fetchArticles(page, 20);
		}
		else {
			this.activity.uiHandler.post(new NoMoreDataRunnable(this));
		}
    }
}
