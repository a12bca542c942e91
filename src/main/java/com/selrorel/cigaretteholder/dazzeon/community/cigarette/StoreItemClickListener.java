/*
 * Handles taps on the store list. The last row closes the store with result code 3 and brand_id
 * -1. Any other row opens the detail screen for that row's barcode, started for a result with
 * request code 1.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.holder.core.store.CigaretteItem;

final class StoreItemClickListener implements AdapterView.OnItemClickListener {

	private CigaStoreActivity activity;

	StoreItemClickListener(CigaStoreActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// 最后一项
		if (position == activity.adapter.getItems().size() - 1) {
			Intent intent = new Intent();
			intent.putExtra("brand_id", -1);
			activity.setResult(3, intent);

			activity.finish();
			activity.overridePendingTransition(0, R.anim.slide_right_out);
			return;
		}

		// 查看详情
		Intent intent = new Intent(activity, CigaDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("barcode", new StringBuilder(String.valueOf(((CigaretteItem) activity.adapter.getItems().get(
				position)).getBarcode())).toString());
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
	}

}
