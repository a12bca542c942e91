/*
 * Wraps the device camera for QR scanning behind one static instance, which each scan screen
 * replaces through init. Calls go in this order: init, openDriver, startPreview, then
 * requestPreviewFrame for each frame wanted, with stopPreview and closeDriver on the way out. It
 * also works out where the square scan frame sits, both on screen for drawing and in preview
 * coordinates for cropping.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera behind the scan screens: preview on the screen's SurfaceHolder, one-shot preview
 * frames handed to the decoder, and the torch. One instance, made by init on each scan screen.
 */
public final class CameraManager {
	/**
	 * Side of the square scan frame in layout units; the scale passed to init turns it into pixels.
	 */
	private static final int FRAME_SIZE = 240;

	/**
	 * Replaced on every init; get() returns null before the first init.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private final float scale;
	/**
	 * One callback object serves every frame request; only its handler changes per request.
	 */
	private final PreviewCallback previewCallback = new PreviewCallback();
	private Camera camera;
	/**
	 * Preview size as the camera delivers it (landscape: x is the long side).
	 */
	private Point previewResolution;
	private Rect framingRect;
	/**
	 * Makes startPreview and stopPreview act once per change, and gates requestPreviewFrame.
	 */
	private boolean previewing;

	/**
	 * Called from each scan screen's onCreate, before any get(); the scale is
	 * SmokingData.getScale(), which sizes the scan frame.
	 */
	public static void init(Context context, float scale) {
		cameraManager = new CameraManager(context, scale);
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context, float scale) {
		this.context = context;
		this.scale = scale;
	}

	/**
	 * Opens the back camera and shows its preview on the holder's surface. The scan screens are
	 * portrait, so the landscape sensor image is turned a quarter for display.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// A second call while the camera is open does nothing, so the first holder stays in use.
		if (camera == null) {
			camera = Camera.open();
			// Camera.open() gives null on a device without a back camera.
			if (camera == null) {
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);
			// Turns only the on-screen preview; the frame bytes handed to the decoder stay
			// landscape, which is why DecodeHandler rotates them.
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			// Continuous focus is set only when the camera lists it; otherwise the camera keeps
			// its own focus mode.
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			Camera.Size size = parameters.getPreviewSize();
			previewResolution = new Point(size.width, size.height);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is cleared and the handler forgotten before stopping,
			// so no later frame reaches a decoder.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * Asks for the next preview frame; it arrives at the handler as message `what` with the frame in
	 * obj and its width and height in arg1 and arg2.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		// Does nothing unless the preview is running, so a request made before startPreview is
		// lost.
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * 打开闪光灯
	 */
	public void openLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	/**
	 * 关闭闪光灯
	 */
	public void closeLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		// Without an open camera the torch request is ignored.
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/**
	 * The square scan frame in screen pixels, centred on the screen; the viewfinder draws it and
	 * only this part of each frame is decoded.
	 */
	public Rect getFramingRect() {
		// Computed once and cached; later calls return the same Rect object, so callers must not
		// change it.
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Example: scale 2.0 on a 1080x1920 screen gives side min(480, 1080) = 480, left
			// (1080-480)/2 = 300 and top (1920-480)/2 = 720, so the frame runs from 300,720 to
			// 780,1200. The side never exceeds the screen width.
			int side = Math.min((int) (FRAME_SIZE * scale), metrics.widthPixels);
			int left = (metrics.widthPixels - side) / 2;
			int top = (metrics.heightPixels - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * The scan frame in the coordinates of a preview frame turned upright (portrait), i.e. of a
	 * frame previewResolution.y wide and previewResolution.x high.
	 */
	public Rect getFramingRectInPreview() {
		// Copied so that the cached screen rect stays unchanged.
		Rect rect = new Rect(getFramingRect());
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Screen width maps to the preview's short side and screen height to its long side, with
		// integer division. With a 1280x720 preview and the frame above: left 300*720/1080 = 200,
		// right 780*720/1080 = 520, top 720*1280/1920 = 480, bottom 1200*1280/1920 = 800.
		// previewResolution must have been set by openDriver.
		rect.left = rect.left * previewResolution.y / metrics.widthPixels;
		rect.right = rect.right * previewResolution.y / metrics.widthPixels;
		rect.top = rect.top * previewResolution.x / metrics.heightPixels;
		rect.bottom = rect.bottom * previewResolution.x / metrics.heightPixels;
		return rect;
	}
}
