/*
 * Handles the online brand lookup that onResult starts for one scanned barcode. Code 0 opens the
 * detail screen with the returned brand details. Code 1002 and any other code show a toast and
 * resume scanning. A failed request falls back to the local database check in processBarcode.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaDetailActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteDetail;

final class QueryResultCallback implements MomentsCallback {
	private final String barcode;
	private MipcaActivityCapture activity;

	QueryResultCallback(MipcaActivityCapture activity, String barcode) {
		this.activity = activity;
		this.barcode = barcode;
	}

	@Override
	public final void onResult(int code, String message, Object o) {
		switch (code) {
		case 0: {
			Intent intent = new Intent(activity,
					CigaDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("barcode", barcode);
			// On success the payload must be a CigaretteDetail, or this cast throws
			// ClassCastException.
			bundle.putSerializable("info", (CigaretteDetail) o);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1);
			// 从底上显示的启动动画
			activity.overridePendingTransition(R.anim.push_buttom_in,
					R.anim.common_stay);
			break;
		}
		case 1002: {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.zxing_capture_info_null),
					Toast.LENGTH_SHORT).show();
			// The handler is null after onPause, so decoding restarts only while the camera is
			// active.
			if (activity.captureHandler != null) {
				activity.captureHandler.restartPreviewAndDecode();
			}
			break;
		}
		default:
			// Appending an empty string lets a null message be shown as text instead of throwing.
			Toast.makeText(activity,
					message + "", Toast.LENGTH_SHORT).show();
			if (activity.captureHandler != null) {
				activity.captureHandler.restartPreviewAndDecode();
			}
			break;
		}
	}

	@Override
	public final void onFailure() {
		MipcaActivityCapture.processBarcode(activity, barcode);
	}
}
