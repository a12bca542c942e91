/*
 * Applies a like or unlike reply to the tapped row, which it reaches through the
 * MomentsClickListener's adapter and position.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.moments.model.Moments;

/**
 * Handles the result of the like request sent from MomentsClickListener.
 */
final class MomentsLikeCallback implements MomentsCallback {
	private MomentsClickListener listener;
	MomentsLikeCallback(final MomentsClickListener listener) {
		this.listener = listener;
	}
	@Override
	public final void onResult(int state, String msg, Object data) {
		// Example: type 0 or 1 with 5 likes becomes 6; any other type, such as 2, becomes 4. data
		// must be an Integer or the cast throws.
		if (state == 0) {
			// The like count moves by one based on the old type, so it must run before setType
			// stores the new state from data. Loading is dismissed on every outcome.
			if (((Moments)listener.adapter.items.get(listener.position)).getType() != 0
				&& ((Moments)listener.adapter.items.get(listener.position)).getType() != 1) {// 已赞
				((Moments)listener.adapter.items.get(listener.position)).setLikeCount(((Moments)listener.adapter.items.get(listener.position)).getLikeCount() - 1);
			}else{
				((Moments)listener.adapter.items.get(listener.position)).setLikeCount(((Moments)listener.adapter.items.get(listener.position)).getLikeCount() + 1);
			}
			((Moments)listener.adapter.items.get(listener.position)).setType((Integer)data);
			// Redraws every row, so the new count and like state show.
			listener.adapter.notifyDataSetChanged();
		}else{
			// msg+"" turns a null message into the text "null" instead of throwing.
			Toast.makeText(listener.adapter.activity, (msg+""), Toast.LENGTH_SHORT).show();
		}
		listener.adapter.activity.dismissLoading();
	}
	@Override
	public final void onFailure() {
		// A failed request leaves the item unchanged and only removes the loading state.
		listener.adapter.activity.dismissLoading();
	}
}
