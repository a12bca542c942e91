package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;

import java.util.List;

final class CommentCallback implements MomentsCallback {

	private CigaCommunityActivity activity;
	private final int offset;
	private final int pageSize;

	CommentCallback(CigaCommunityActivity act, int offs, int pageS) {
		activity = act;
		offset = offs;
		pageSize = pageS;
	}

	@Override
	public final void onFailure() {
		if (activity != null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.network_err_timeout), 1000).show();
			// A failed load-more gives its page back, so the next pull-up asks for it again.
			if (offset > 0 && activity.counter == offset) {
				activity.counter--;
			}
			// Ends the pull spinner, as a reply does.
			activity.showComments();
		}
	}

	@Override
	public final void onResult(int code, String errMsg, Object data) {
		if (code == 0) {
			// Offset 0 replaces the list, as on refresh; any other offset appends to it.
			if (offset == 0) {
				activity.comments = ((List) data);
			} else {
				activity.comments.addAll((List) data);
			}
			AppUtils.saveStringPreference(activity, "tempCigaComment",
					(new StringBuilder()).append(activity.barcode).toString(),
					(new com.google.gson.Gson()).toJson(activity.comments), Context.MODE_PRIVATE);
			// A short page ends paging: with pageSize 20, a reply of 7 sets busy. A full
			// page leaves it false until a later page comes back short.
			if (((List) data).size() < pageSize) {
				activity.busy = true;
			}
		} else {
			// Shows the server message as it is; a null message shows "null".
			Toast.makeText(activity, (new StringBuilder()).append(errMsg).toString(), 1000).show();
		}
		activity.showComments();
	}
}
