/*
 * Handles the brand-detail reply for CigaCommunityActivity. On code 0 it copies two counts into
 * the activity and caches the detail as JSON in the "tempCigaBrandApp" preference, keyed by
 * barcode. It then shows the detail. Failures and non-zero codes change nothing.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteDetail;

final class DetailCallback implements MomentsCallback {

	private CigaCommunityActivity activity;

	DetailCallback(CigaCommunityActivity act) {
		activity = act;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onResult(int code, String msg, Object data) {
		if (code == 0) {
			// likeState is read from getLikeCount and likeNumber from getCommentCount;
			// LikeCallback later toggles these same two fields.
			activity.likeState = ((CigaretteDetail) data).getLikeCount();
			activity.likeNumber = ((CigaretteDetail) data).getCommentCount();
			AppUtils.saveStringPreference(activity, "tempCigaBrandApp", (new StringBuilder())
					.append(activity.barcode).toString(), (new com.google.gson.Gson()).toJson((CigaretteDetail) data), Context.MODE_PRIVATE);
			activity.showCigaInfo((CigaretteDetail) data);
		}
	}
}
