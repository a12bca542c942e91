/*
 * The single Camera.PreviewCallback that CameraManager registers for one-shot frames. It posts
 * each frame, with its size, to whichever handler was set last.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the handler that asked for it, then forgets the handler until the
 * next request.
 */
final class PreviewCallback implements Camera.PreviewCallback {
	private Handler previewHandler;
	private int previewMessage;

	void setHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		// A null handler, as stopPreview leaves it, drops the frame.
		if (previewHandler != null) {
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
			// Cleared after one frame, so a stray extra callback sends nothing until the next
			// request.
			previewHandler = null;
		}
	}
}
