/*
 * Handles taps on a feed row's comment, delete, like and main-image views, telling them apart by
 * view id. Comment opens MomentsDetailActivity with the moment's id in the "momentsUid" extra.
 * Delete asks for confirmation in a dialog. Like sends likeMoments with a MomentsLikeCallback. The
 * image opens ImagePagerActivity with all photo urls.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.ImagePagerActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsApi;
import com.selrorel.cigaretteholder.dazzeon.moments.MomentsDetailActivity;
import com.selrorel.cigaretteholder.dazzeon.moments.model.Moments;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogAnimation;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogBuilder;

final class MomentsClickListener implements View.OnClickListener {
	int position = 0;
	MomentsAdapter adapter = null;
	public MomentsClickListener(MomentsAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.moments_list_item_ll_comment:
				intent.setClass(adapter.activity, 
						MomentsDetailActivity.class);
				// Appending "" makes the extra a non-null string, so a null id arrives as "null".
				intent.putExtra("momentsUid", ((Moments)adapter.items.get(position)).getAvatarUrl()+"");
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(R.anim.slide_right_in,R.anim.common_stay);
				break;
			case R.id.moments_list_item_ll_delete:
				// The confirm callback gets this listener, so the delete path can reach the
				// adapter and position later.
				DialogBuilder dlg = DialogBuilder.getInstance(adapter.activity);
				dlg.withCancelable(true).withDuration(500)
				.withMessage("确定删除该动态？")
				.withEffect(DialogAnimation.Fadein)
				.withCallback(new DeleteConfirmListener(MomentsClickListener.this))
				.show();
				dlg.setOnDismissListener(new DeleteDialogDismissListener(MomentsClickListener.this));
				break;
			case R.id.moments_list_item_ll_like:
				if (!SmokingData.hasUserInfo()) {
					Toast.makeText(adapter.activity,
							(adapter.activity.getResources().getString(R.string.common_login_first)),
							Toast.LENGTH_SHORT).show();
				}else{
					//点赞
					adapter.activity.showMessage(null, 5000);
					// Action 2 is sent when type is 0 or 1 (shown unliked), else 1, matching the
					// icon rule in MomentsAdapter.
					MomentsApi.likeMoments(adapter.activity, 
							((Moments)adapter.items.get(position)).getAvatarUrl(), 
							((Moments)adapter.items.get(position)).getType() == 0
							|| ((Moments)adapter.items.get(position)).getType() == 1 ? 2:1, 
							new MomentsLikeCallback(MomentsClickListener.this));
				}
				break;
			case R.id.moments_list_item_iv_img:
				if (adapter.items.get(position) != null) {
					intent.setClass(adapter.activity, ImagePagerActivity.class);
					Bundle bundle = new Bundle();
					// The full url list goes to the pager, not just the first photo shown in the
					// row.
					bundle.putStringArrayList("uris", ((Moments)adapter.items.get(position)).getPhotoUrls());
					intent.putExtras(bundle);
					adapter.activity.startActivity(intent);
					adapter.activity.overridePendingTransition(R.anim.scale_large_in,R.anim.common_stay);
				}
				break;
			default:
				break;
		}
		
	}
}
