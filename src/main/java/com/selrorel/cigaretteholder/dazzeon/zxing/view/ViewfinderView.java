/*
 * Draws the scan overlay from CameraManager's framing rect, so init must have run before the first
 * draw. Each draw paints a translucent mask in four bands around the frame, then a 2-pixel white
 * border inside the frame's edges, then green L-shaped corner marks. The marks come last so they
 * cover the border.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.zxing.camera.CameraManager;

/**
 * Laid over the camera preview: darkens everything outside the scan frame and draws the frame
 * with its corner marks.
 */
public final class ViewfinderView extends View {
	/**
	 * ARGB values; the mask's partial alpha lets the preview show through.
	 */
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFFFFFFFF;
	private static final int CORNER_COLOR = 0xFF07C896;
	/** Corner mark length and thickness, in pixels. */
	private static final int CORNER_LENGTH = 40;
	private static final int CORNER_WIDTH = 8;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = CameraManager.get().getFramingRect();
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Top and bottom bands span the full width, and the side strips cover only the frame's
		// height, so no area is painted twice.
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setColor(FRAME_COLOR);
		// Border lines lie inside the frame and are 2 pixels thick.
		canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + 2, frame.bottom, paint);
		canvas.drawRect(frame.right - 2, frame.top, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - 2, frame.right, frame.bottom, paint);

		paint.setColor(CORNER_COLOR);
		// Each corner is two rects forming an L, 40 pixels along the edge and 8 thick, inside the
		// frame. With the frame at 300,720, the top-left marks cover 300..340 by 720..728 and
		// 300..308 by 720..760.
		canvas.drawRect(frame.left, frame.top, frame.left + CORNER_LENGTH, frame.top + CORNER_WIDTH, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top + CORNER_LENGTH, paint);
		canvas.drawRect(frame.right - CORNER_LENGTH, frame.top, frame.right, frame.top + CORNER_WIDTH, paint);
		canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + CORNER_LENGTH, paint);
		canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + CORNER_LENGTH, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - CORNER_LENGTH, frame.left + CORNER_WIDTH, frame.bottom, paint);
		canvas.drawRect(frame.right - CORNER_LENGTH, frame.bottom - CORNER_WIDTH, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - CORNER_LENGTH, frame.right, frame.bottom, paint);
	}

	/**
	 * Redraws the frame, e.g. when decoding starts again.
	 */
	public void drawViewfinder() {
		// invalidate schedules onDraw again; the frame rect is cached, so the same overlay is
		// redrawn.
		invalidate();
	}
}
