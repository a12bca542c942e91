/*
 * Opens the community screen for the cigarette shown on the detail screen. It passes the detail
 * activity's barcode under the "barcode" extra and slides the new screen in from the right while
 * the detail screen stays in place.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class OpenCommunityClickListener implements View.OnClickListener {

	private CigaDetailActivity activity;

	OpenCommunityClickListener(CigaDetailActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, CigaCommunityActivity.class);
		Bundle bundle = new Bundle();
		// The barcode is passed through unchanged even when it is null.
		bundle.putString("barcode", activity.barcode);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
	}
}
