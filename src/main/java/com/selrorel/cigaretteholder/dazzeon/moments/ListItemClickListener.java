package com.selrorel.cigaretteholder.dazzeon.moments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.moments.model.Moments;

/**
 * 列表点击监听器.
 *
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	private MomentsListActivity activity;

	ListItemClickListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	/* 重写点击方法 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, MomentsDetailActivity.class);
		// List positions run one ahead of moments, so position 1 opens the first moment; the id
		// is read via getAvatarUrl.
		intent.putExtra("momentsUid", ((Moments) activity.moments.get(position-1)).getAvatarUrl()+"");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
	}
	
}
