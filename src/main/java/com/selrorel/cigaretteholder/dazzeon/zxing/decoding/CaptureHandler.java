/*
 * Drives the scan loop on the main thread, between CameraManager, a dedicated decode thread and
 * the scan screen. Each frame goes to DecodeHandler on that thread, and its DECODE_SUCCEEDED or
 * DECODE_FAILED reply comes back here. A failure asks for exactly one more frame, so at most one
 * frame is in flight. The state field keeps restartPreviewAndDecode from stacking requests and
 * makes it idle after quitSynchronously.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.selrorel.cigaretteholder.dazzeon.common.activity.ScanBaseActivity;
import com.selrorel.cigaretteholder.dazzeon.zxing.camera.CameraManager;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the scan on the main thread: starts the preview, feeds preview frames one at a time to a
 * decode thread, asks for the next frame while nothing is found, and gives a found code to the
 * screen's onResult. After a result it waits for restartPreviewAndDecode.
 */
public final class CaptureHandler extends Handler {
	/**
	 * Codes shared with DecodeHandler: DECODE goes to the decode thread, and the other two come
	 * back here.
	 */
	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	/** PREVIEW: a frame is being decoded; SUCCESS: a result was given; DONE: stopped. */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final ScanBaseActivity activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;
	private State state;

	/**
	 * The camera must be open. Null formats (or none) let the reader try every format; a null
	 * character set leaves the reader's default.
	 */
	public CaptureHandler(ScanBaseActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// An empty vector is treated like null.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), activity, hints);
		// Starting in SUCCESS lets the restartPreviewAndDecode call below go through.
		state = State.SUCCESS;
		// Must come first, because requestPreviewFrame ignores requests until the preview runs.
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			state = State.SUCCESS;
			// State stays SUCCESS, so no new frame is asked for until restartPreviewAndDecode.
			activity.onResult((Result) message.obj);
			break;
		case DECODE_FAILED:
			// Nothing in this frame: decode the next one.
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			break;
		default:
			break;
		}
	}

	/**
	 * Decoding goes on after a result (e.g. an unknown barcode); does nothing while a frame is
	 * being decoded or after quitSynchronously.
	 */
	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			// Switched to PREVIEW before requesting, so a second call before the reply does
			// nothing.
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			activity.onPrepare();
		}
	}

	/**
	 * Stops the preview and the decode thread, waiting for a frame being decoded, and drops any
	 * result still queued; the camera can then be closed.
	 */
	public void quitSynchronously() {
		// Set first, so a late restartPreviewAndDecode does nothing.
		state = State.DONE;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Joining waits out any decode in progress; its reply is then already queued and is
			// removed below.
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
