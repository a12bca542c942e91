/*
 * Makes the shown barcode the user's usual brand through SmokingData.updateUserBrand and records
 * it with recordCigarettes(barcode, 2). It then returns result 3 with brand_id 1 and closes the
 * detail screen.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

final class DetailSetCommonClickListener implements View.OnClickListener {

	private CigaDetailActivity activity;

	DetailSetCommonClickListener(CigaDetailActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		// With no barcode nothing is saved, yet the result still carries brand_id 1.
		if (activity.barcode != null) {
			SmokingData.updateUserBrand(activity.barcode);
			SmokingData.recordCigarettes(activity.barcode, 2);
		}
		Intent i = new Intent();
		i.putExtra("brand_id", 1);
		activity.setResult(3, i);
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_right_out);
		// The name is only known for a local database hit, so a brand found remotely gets no
		// toast.
		if (activity.cigarette != null) {
			Toast.makeText(activity, "【" + activity.cigarette.getName() + "】已设为常用烟", Toast.LENGTH_SHORT).show();
		}
	}
}
