/*
 * Applies one loaded page of comments for a moment to the detail screen. A successful page either
 * replaces or extends the activity's comment list, the whole list is cached as JSON under the
 * moment's id, and a short page turns further paging off through busy. Success and refusal both
 * end in showComments, and so does a failure when an activity is present.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.moments.model.ProductInfo;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.List;

/**
 * 加载评论回调.
 *
 */
final class DetailLoadCallback implements MomentsCallback {

	private MomentsDetailActivity activity;
	/**
	 * 0 makes a success replace the comment list; any other value appends the page to it.
	 */
	private final int reset;
	
	DetailLoadCallback(MomentsDetailActivity activity, int reset) {
		this.activity = activity;
		this.reset = reset;
	}

	/* 重写两个方法 */
	@Override
	public final void onFailure() {
		if (activity != null) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.network_err_timeout), 1000).show();
			MomentsDetailActivity.showComments(activity);
		}
	}

	@Override
	public final void onResult(int retcode, String message, Object result) {
		if (retcode == 0) {
			if (reset == 0)
				activity.comments = (List<ProductInfo>) result;
			else
				activity.comments.addAll((List<ProductInfo>) result);
			// Stored under preference "tempMomentsDetail" with momentsUid as key, e.g. "42" for
			// uid 42, so each moment keeps its own cached list.
			AppUtils.saveStringPreference(activity,
					"tempMomentsDetail",
					activity.momentsUid + "",
					new com.google.gson.Gson().toJson(activity.comments), Context.MODE_PRIVATE);
			// A page shorter than 10 (the page size MomentsApi asks for) marks the end, and busy then stops further pull-up loads.
			if (((List<ProductInfo>) result).size() < 10) {
				activity.busy = true;
			}
		} else {
			Toast.makeText(activity, message + "", 1000)
			.show();
		}
		MomentsDetailActivity.showComments(activity);
	}
	
}
