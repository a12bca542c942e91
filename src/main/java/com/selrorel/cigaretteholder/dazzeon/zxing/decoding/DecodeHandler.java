/*
 * Runs on the decode thread that CaptureHandler starts. It takes DECODE messages carrying a
 * preview frame, turns the luminance upright, crops it to the scan frame and tries the hinted
 * formats with one MultiFormatReader. Each outcome is posted to the handler from
 * activity.getHandler().
 */
package com.selrorel.cigaretteholder.dazzeon.zxing.decoding;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrorel.cigaretteholder.dazzeon.common.activity.ScanBaseActivity;
import com.selrorel.cigaretteholder.dazzeon.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * Decodes preview frames on the decode thread and reports each outcome to the screen's handler.
 */
final class DecodeHandler extends Handler {
	private final ScanBaseActivity activity;
	/**
	 * One reader for this thread, reused for every frame with the hints set once in the
	 * constructor.
	 */
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(Looper looper, ScanBaseActivity activity, Hashtable<DecodeHintType, Object> hints) {
		super(looper);
		this.activity = activity;
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		// Any other message code is ignored.
		if (message.what == CaptureHandler.DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		}
	}

	/**
	 * Decodes the scan frame's part of one preview frame (NV21: its first width*height bytes are
	 * the luminance).
	 */
	private void decode(byte[] data, int width, int height) {
		// The sensor gives landscape frames while the screens are portrait: turn the luminance a
		// quarter clockwise, so the frame matches what the user sees.
		byte[] rotatedData = new byte[width * height];
		// Pixel (x, y) moves to row x, column height-1-y, in a frame that is height pixels wide.
		// With a 4x2 frame, (0,0) lands at index 0*2+2-0-1 = 1, and (3,1) at 3*2+2-1-1 = 6, which
		// is row 3, column 0. Only the luminance plane is copied; chroma bytes after width*height
		// are left out.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		Rect rect = CameraManager.get().getFramingRectInPreview();
		// Width and height are swapped because the data is now portrait. The crop comes from
		// getFramingRectInPreview in the same portrait coordinates, and false means no horizontal
		// mirroring.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, height, width,
				rect.left, rect.top, rect.width(), rect.height(), false);
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// nothing found in this frame
		} finally {
			// The reader's state is cleared after every attempt, whether a code was found or not.
			multiFormatReader.reset();
		}
		// Exactly one reply per frame, which keeps CaptureHandler's loop going.
		if (rawResult != null) {
			Message.obtain(activity.getHandler(), CaptureHandler.DECODE_SUCCEEDED, rawResult).sendToTarget();
		} else {
			Message.obtain(activity.getHandler(), CaptureHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
