/*
 * Click handler for the album button in MomentsPublishActivity; it starts the system image picker
 * and leaves the result to the activity's result callback.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 相册点击事件.
 *
 */
final class PublishAlbumClickListener implements View.OnClickListener {

	private MomentsPublishActivity activity;

	PublishAlbumClickListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// ACTION_PICK over the external images store lets the user choose one image from the
		// gallery.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 2 marks this as the album result; the picked image's Uri comes back as the
		// result data.
		activity.startActivityForResult(intent, 2);
		// The menu is hidden once the album has been opened.
		activity.bottomMenu.setVisibility(View.INVISIBLE);
	}
	
}
