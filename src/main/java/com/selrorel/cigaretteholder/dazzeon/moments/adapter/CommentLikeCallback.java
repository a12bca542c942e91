/*
 * Handles the server reply to a comment like or unlike started by CommentLikeListener. It finds
 * the comment through the listener's adapter and position. On success it moves the shown count by
 * one and stores the new like state returned in data.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.moments.model.ProductInfo;

final class CommentLikeCallback implements MomentsCallback {
	private CommentLikeListener listener;
	CommentLikeCallback(final CommentLikeListener listener) {
		this.listener = listener;
	}
	@Override
	public final void onResult(int state, String msg, Object data) {
		// If the comment was liked (quantity not 0 or 1), the count drops by one, otherwise it
		// rises by one; the old quantity must be read before setQuantity overwrites it.
		if (state == 0) {
			if (((ProductInfo)listener.adapter.items.get(listener.position)).getQuantity() != 0
				&& ((ProductInfo)listener.adapter.items.get(listener.position)).getQuantity() != 1) {// 已赞
				((ProductInfo)listener.adapter.items.get(listener.position)).setTarLevel(((ProductInfo)listener.adapter.items.get(listener.position)).getTarLevel() - 1);
			}else{
				((ProductInfo)listener.adapter.items.get(listener.position)).setTarLevel(((ProductInfo)listener.adapter.items.get(listener.position)).getTarLevel() + 1);
			}
			((ProductInfo)listener.adapter.items.get(listener.position)).setQuantity((Integer)data);
			// Redrawing lets getView pick the new icon and count.
			listener.adapter.notifyDataSetChanged();
		}else{
			Toast.makeText(listener.adapter.activity, (msg+""), 1000).show();
		}
		// The loading indicator is dismissed on every path, matching the showMessage made before
		// the request.
		listener.adapter.activity.dismissLoading();
	}
	@Override
	public final void onFailure() {
		listener.adapter.activity.dismissLoading();
	}
}
