/*
 * Starts the camera to take a photo for a new moment and tells it to write the picture to a file
 * in the external storage root. The file is kept in activity.photoFile, and the request uses code
 * 1 for the returned result. The bottom menu is hidden once the camera is launched.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.io.File;

/**
 * 拍照点击事件.
 *
 */
final class PublishCameraClickListener implements View.OnClickListener {

	private MomentsPublishActivity activity;

	PublishCameraClickListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppUtils.logInfo(">>>> " + Environment.getExternalStorageDirectory()
				+ " ||| " + MomentsPublishActivity.createPhotoFileName(activity));
		activity.photoFile =
				new File(Environment.getExternalStorageDirectory(),
						MomentsPublishActivity.createPhotoFileName(activity));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera saves the full image to this file URI instead of
		// returning only a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(activity.photoFile));
		activity.startActivityForResult(intent, 1);
		activity.bottomMenu.setVisibility(View.INVISIBLE);
	}
	
}
